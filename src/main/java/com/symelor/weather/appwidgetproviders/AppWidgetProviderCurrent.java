/*
 * Renders the full current-conditions widget from stored data. updateWidget reads a widget's
 * WidgetConfig, picks a light or dark layout, and fills in the condition, location, and current,
 * high and low temperatures from the matching LocationItem. It also wires a whole-widget click and
 * a settings button. Both clicks broadcast back here, where onReceive opens Main or
 * AppWidgetConfigCurrent for that widget and then re-renders every widget of this provider. Config
 * rows are removed on the database write executor, and work tagged WEATHER_WORK_TAG is cancelled
 * once the DAO's widget count reaches zero.
 */
package com.symelor.weather.appwidgetproviders;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.symelor.weather.R;
import com.symelor.weather.activities.AppWidgetConfigCurrent;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import androidx.work.WorkManager;

import entities.WidgetConfig;
import entities.LocationItem;

import app.billing.WeatherIcons;
import app.billing.FormatUtils;
import app.billing.DisplayUtils;

public class AppWidgetProviderCurrent extends AppWidgetProvider {

    /**
     * Deletes each id's row before counting, so removed widgets are not counted. Cancellation
     * happens only at a count of zero.
     */
    private static void removeWidgetEntries(int[] appWidgetIds, Context context) {
        for (int appWidgetId : appWidgetIds) {
            WeatherHubDatabase.getDatabase(context).getAppWidgetDao().deleteByWidgetId(appWidgetId);
        }
        // Stop the scheduled weather work once no widgets remain
        if (WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getWidgetCount() == 0) {
            WorkManager.getInstance(context).cancelAllWorkByTag("WEATHER_WORK_TAG");
        }
    }

    /**
     * Collects this provider's current ids and re-renders them through onUpdate. An empty array
     * skips the call.
     */
    private void refreshWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProviderCurrent.class));
        if (appWidgetIds.length > 0) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * A missing config row means an early return and no update at all. Without a location name,
     * only the layout choice, opacity-free defaults and click targets are applied.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Retrieve selected location details
        WidgetConfig config = WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getByWidgetId(appWidgetId);
        if (config == null) return;

        // Theme 0 is light, 1 is dark, anything else follows the system night mode
        int layout = R.layout.appwidget_current_light;
        // For example, theme 2 gives the dark layout only while DisplayUtils.isNightMode returns
        // true, and the light layout otherwise. Theme 1 is dark regardless.
        if (config.getTheme() != 0) {
            if (config.getTheme() == 1 || DisplayUtils.isNightMode(context)) {
                layout = R.layout.appwidget_current_dark;
            }
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);

        String units = sp.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));

        // Opacity below is a percent scaled with integer math: 50 gives 50 * 255 / 100 = 127.
        if (config.getLocationName() != null) {
            LocationItem locationItem = WeatherHubDatabase.getDatabase(context).getTodayDao().getByLocationId(config.getLocationId());
            if (locationItem != null) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(locationItem.getTimeZone()));
                long nowSeconds = calendar.getTimeInMillis() / 1000;
                calendar.setTimeInMillis(Long.parseLong(locationItem.getSunrise()) * 1000);
                calendar.add(Calendar.DATE, 1);
                long tomorrowSeconds = calendar.getTimeInMillis() / 1000;
                // Night is before sunrise, or after sunset but before sunrise moved one calendar
                // day forward in the location's zone. With sunrise 1000 and sunset 5000, a now of
                // 6000 is night and 3000 is day.
                boolean isNight = nowSeconds < Long.parseLong(locationItem.getSunrise()) || (nowSeconds > Long.parseLong(locationItem.getSunset()) && nowSeconds < tomorrowSeconds);

                int resource = WeatherIcons.getIconResource(locationItem.getIconCode(), isNight);

                views.setViewVisibility(R.id.iv_alert, locationItem.getAlertEvent() == null || locationItem.getAlertEvent().length() == 0 ? View.GONE : View.VISIBLE);
                // capitalize turns "light rain" into "Light rain".
                views.setTextViewText(R.id.tv_condition, capitalize(locationItem.getDescription()));
                views.setImageViewResource(R.id.iv_climacon, resource);
                // Keeps the text before the first comma, so "Paris, FR" becomes "Paris". A name
                // without a comma is shown whole.
                views.setTextViewText(R.id.tv_location, FormatUtils.getFirstPart(config.getLocationName()));
                views.setTextViewText(R.id.tv_temperature, FormatUtils.formatTemperature(context, units, locationItem.getTemperature()));
                views.setTextViewText(R.id.tv_max_temp, FormatUtils.formatTemperature(context, units, locationItem.getMaxTemp()));
                views.setTextViewText(R.id.tv_min_temp, FormatUtils.formatTemperature(context, units, locationItem.getMinTemp()));
            }

            // Convert to Alpha (0-255)
            views.setInt(R.id.widget_base, "setImageAlpha", config.getOpacity() * 255 / 100);

            // Only the value 1 hides the settings button, and any other value shows it.
            if (config.getHideSettings() == 1) {
                views.setViewVisibility(R.id.iv_settings, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_settings, View.VISIBLE);
            }
        }

        Intent locationIntent = new Intent(context, AppWidgetProviderCurrent.class);
        locationIntent.putExtra("extra_locationId", config.getLocationId());
        locationIntent.setAction("com.symelor.weather.ACTION_WIDGET_CLICK");
        // Using the location id as the request code keeps PendingIntents for different locations
        // apart, since matching ignores extras. FLAG_IMMUTABLE stops the extra from being changed.
        PendingIntent locationPendingIntent = PendingIntent.getBroadcast(context, config.getLocationId(), locationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent settingsIntent = new Intent(context, AppWidgetProviderCurrent.class);
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        settingsIntent.setAction("com.symelor.weather.ACTION_WIDGET_SETTINGS_CLICK");
        // The settings intent is keyed by widget id, so each widget opens its own configuration.
        PendingIntent settingsPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, settingsIntent, PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.main_layout, locationPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_settings, settingsPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The removal runs on the shared write executor, off the broadcast thread.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeWidgetEntries(appWidgetIds, context));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // After the last widget is gone, all config rows of widget type 0 are deleted.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeAllWidgetEntries(context));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        // super.onReceive first routes the standard widget broadcasts to the lifecycle callbacks.
        // Because Objects.equals is used, a missing action falls through both branches.
        super.onReceive(context, intent);

        if (Objects.equals(intent.getAction(), "com.symelor.weather.ACTION_WIDGET_CLICK")) {
            // Defaults to location 1 when the extra is absent.
            int locationId = intent.getIntExtra("extra_locationId", 1);
            Intent startIntent = new Intent(context, Main.class);
            startIntent.putExtra("extra_locationId", locationId);
            // NEW_TASK is required outside an activity, and CLEAR_TASK restarts Main's task with
            // this id.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(startIntent);
            DisplayUtils.vibrateTap(context);
            refreshWidgets(context);
        } else if (Objects.equals(intent.getAction(), "com.symelor.weather.ACTION_WIDGET_SETTINGS_CLICK")) {
            // INVALID_APPWIDGET_ID is passed on if the extra is missing.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent settingsIntent = new Intent(context, AppWidgetConfigCurrent.class);
            settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Only NEW_TASK is set here, so unlike the location click the existing task is not
            // cleared.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
            DisplayUtils.vibrateTap(context);
            refreshWidgets(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Upper-cases only the first character. It needs at least one character: an empty string makes
     * charAt(0) throw, and null throws NullPointerException.
     */
    private static String capitalize(String string) {
        return Character.toUpperCase(string.charAt(0)) + string.substring(1);
    }

    private static void removeAllWidgetEntries(Context context) {
        WeatherHubDatabase.getDatabase(context).getAppWidgetDao().deleteByWidgetType(0);
    }
}

/*
 * Renders the alternate current-conditions widget. For each id, updateWidget loads its
 * WidgetConfig and chooses a light or dark layout from the theme. It then fills the location,
 * icon, alert marker, current and feels-like temperatures, humidity, and the high and low from the
 * location's LocationItem. A tap on the body or on the settings icon broadcasts back here, where
 * onReceive launches Main or AppWidgetConfigCurrentAlt and re-renders all widgets of this
 * provider. Deletions clear config rows on the database write executor, and the WEATHER_WORK_TAG
 * work is cancelled when the DAO's widget count reaches zero.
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
import com.symelor.weather.activities.AppWidgetConfigCurrentAlt;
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

public class AppWidgetProviderCurrentAlt extends AppWidgetProvider {

    /**
     * Row deletes come first so the count that follows reflects them. For example, deleting the
     * only remaining widget yields a count of 0 and cancels the work.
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
     * Fetches every id bound to this provider and re-renders them. Nothing runs when no widgets
     * are placed.
     */
    private void refreshWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProviderCurrentAlt.class));
        if (appWidgetIds.length > 0) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * Returns early, changing nothing, when the id has no config row. The weather fields are
     * filled only when both a location name and a LocationItem exist.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Retrieve selected location details
        WidgetConfig config = WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getByWidgetId(appWidgetId);
        if (config == null) return;

        // Theme 0 is light, 1 is dark, anything else follows the system night mode
        int layout = R.layout.appwidget_current_alt_light;
        // Theme 0 stays on the light layout without checking night mode. For example, theme 2 is
        // dark at night and light by day.
        if (config.getTheme() != 0) {
            if (config.getTheme() == 1 || DisplayUtils.isNightMode(context)) {
                layout = R.layout.appwidget_current_alt_dark;
            }
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);

        String units = sp.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));

        // Opacity below uses integer math on a percent: 25 gives 25 * 255 / 100 = 63.
        if (config.getLocationName() != null) {
            LocationItem locationItem = WeatherHubDatabase.getDatabase(context).getTodayDao().getByLocationId(config.getLocationId());
            if (locationItem != null) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(locationItem.getTimeZone()));
                long nowSeconds = calendar.getTimeInMillis() / 1000;
                calendar.setTimeInMillis(Long.parseLong(locationItem.getSunrise()) * 1000);
                // Adding one calendar day to today's sunrise in the location's zone gives the
                // next-day bound, normally 86400 s later.
                calendar.add(Calendar.DATE, 1);
                long tomorrowSeconds = calendar.getTimeInMillis() / 1000;
                // With sunrise 1000, sunset 5000 and a next-day bound of 87400, a now of 500 or
                // 6000 is night and 3000 is day. Non-numeric sunrise or sunset text throws
                // NumberFormatException.
                boolean isNight = nowSeconds < Long.parseLong(locationItem.getSunrise()) || (nowSeconds > Long.parseLong(locationItem.getSunset()) && nowSeconds < tomorrowSeconds);

                int resource = WeatherIcons.getIconResource(locationItem.getIconCode(), isNight);

                views.setViewVisibility(R.id.iv_alert, locationItem.getAlertEvent() == null || locationItem.getAlertEvent().length() == 0 ? View.GONE : View.VISIBLE);
                views.setImageViewResource(R.id.iv_climacon, resource);
                // Shows the part before the first comma, so "Oslo, NO" becomes "Oslo". A name with
                // no comma is shown whole.
                views.setTextViewText(R.id.tv_location, FormatUtils.getFirstPart(config.getLocationName()));
                views.setTextViewText(R.id.tv_temperature, FormatUtils.formatTemperature(context, units, locationItem.getTemperature()));
                views.setTextViewText(R.id.tv_feels_like, FormatUtils.formatTemperature(context, units, locationItem.getFeelsLike()));
                // Humidity is formatted without the unit preference, which only the temperatures
                // use.
                views.setTextViewText(R.id.tv_humidity, FormatUtils.formatHumidity(context, locationItem.getHumidity()));
                views.setTextViewText(R.id.tv_max_temp, FormatUtils.formatTemperature(context, units, locationItem.getMaxTemp()));
                views.setTextViewText(R.id.tv_min_temp, FormatUtils.formatTemperature(context, units, locationItem.getMinTemp()));
            }

            // Convert to Alpha (0-255)
            views.setInt(R.id.widget_base, "setImageAlpha", config.getOpacity() * 255 / 100);

            // The settings button is hidden only for the value 1.
            if (config.getHideSettings() == 1) {
                views.setViewVisibility(R.id.iv_settings, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_settings, View.VISIBLE);
            }
        }

        Intent locationIntent = new Intent(context, AppWidgetProviderCurrentAlt.class);
        locationIntent.putExtra("extra_locationId", config.getLocationId());
        locationIntent.setAction("com.symelor.weather.ACTION_WIDGET_CLICK");
        // The request code is the location id because extras take no part in PendingIntent
        // matching, which keeps the intents for different locations apart. FLAG_IMMUTABLE locks
        // the extra.
        PendingIntent locationPendingIntent = PendingIntent.getBroadcast(context, config.getLocationId(), locationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent settingsIntent = new Intent(context, AppWidgetProviderCurrentAlt.class);
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        settingsIntent.setAction("com.symelor.weather.ACTION_WIDGET_SETTINGS_CLICK");
        // Keyed by widget id, so each widget's settings click carries its own id.
        PendingIntent settingsPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, settingsIntent, PendingIntent.FLAG_IMMUTABLE);

        // The whole layout opens the location, and the settings icon has its own target.
        views.setOnClickPendingIntent(R.id.main_layout, locationPendingIntent);
        views.setOnClickPendingIntent(R.id.iv_settings, settingsPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The deletes are posted to the database write executor rather than run on the broadcast
        // thread.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeWidgetEntries(appWidgetIds, context));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Fires when the last widget of this provider goes, and removes every config row of widget
        // type 1.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeAllWidgetEntries(context));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts. The checks below see only the
        // two click actions, and a null action matches neither.
        super.onReceive(context, intent);

        if (Objects.equals(intent.getAction(), "com.symelor.weather.ACTION_WIDGET_CLICK")) {
            // A missing extra gives location 1.
            int locationId = intent.getIntExtra("extra_locationId", 1);
            Intent startIntent = new Intent(context, Main.class);
            startIntent.putExtra("extra_locationId", locationId);
            // A receiver context needs NEW_TASK, and CLEAR_TASK discards Main's old task so Main
            // opens on this location.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(startIntent);
            DisplayUtils.vibrateTap(context);
            refreshWidgets(context);
        } else if (Objects.equals(intent.getAction(), "com.symelor.weather.ACTION_WIDGET_SETTINGS_CLICK")) {
            // A missing extra passes INVALID_APPWIDGET_ID to the configuration screen.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent settingsIntent = new Intent(context, AppWidgetConfigCurrentAlt.class);
            settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Without CLEAR_TASK, the existing task is kept.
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
            // An id lacking a config row is left untouched by updateWidget.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private static void removeAllWidgetEntries(Context context) {
        WeatherHubDatabase.getDatabase(context).getAppWidgetDao().deleteByWidgetType(1);
    }
}

/*
 * Renders the small current-conditions widget, showing only the icon, alert marker and temperature
 * for the configured location. updateWidget reads the WidgetConfig and LocationItem from
 * WeatherHubDatabase, picks a light or dark layout, and makes the whole widget a click target that
 * broadcasts back here. onReceive then opens Main for that location and re-renders every widget of
 * this provider. Removal deletes config rows on the database write executor and cancels
 * WEATHER_WORK_TAG work once the DAO's widget count is zero.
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

public class AppWidgetProviderCurrentSmall extends AppWidgetProvider {

    /**
     * Config rows are deleted first, so the count afterwards no longer includes the removed
     * widgets.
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
     * Re-renders every widget of this provider through onUpdate, and skips the call when there are
     * none.
     */
    private void refreshWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProviderCurrentSmall.class));
        if (appWidgetIds.length > 0) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * A missing config row means no update. The icon and temperature need both a location name and
     * a LocationItem, but the layout and click target are applied either way.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Retrieve selected location details
        WidgetConfig config = WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getByWidgetId(appWidgetId);
        if (config == null) return;

        // Theme 0 is light, 1 is dark, anything else follows the system night mode
        int layout = R.layout.appwidget_current_small_light;
        // For example, theme 2 shows the dark layout only while DisplayUtils.isNightMode returns
        // true.
        if (config.getTheme() != 0) {
            if (config.getTheme() == 1 || DisplayUtils.isNightMode(context)) {
                layout = R.layout.appwidget_current_small_dark;
            }
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);

        String units = sp.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));

        // Opacity below is a percent scaled in integer math: 60 gives 60 * 255 / 100 = 153.
        if (config.getLocationName() != null) {
            LocationItem locationItem = WeatherHubDatabase.getDatabase(context).getTodayDao().getByLocationId(config.getLocationId());
            if (locationItem != null) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(locationItem.getTimeZone()));
                long nowSeconds = calendar.getTimeInMillis() / 1000;
                calendar.setTimeInMillis(Long.parseLong(locationItem.getSunrise()) * 1000);
                calendar.add(Calendar.DATE, 1);
                // This is one calendar day after sunrise in the location's zone, normally sunrise
                // + 86400 s.
                long tomorrowSeconds = calendar.getTimeInMillis() / 1000;
                // Night means before sunrise, or after sunset and before that next-day time. With
                // sunrise 1000 and sunset 5000, a now of 6000 is night and 3000 is day.
                boolean isNight = nowSeconds < Long.parseLong(locationItem.getSunrise()) || (nowSeconds > Long.parseLong(locationItem.getSunset()) && nowSeconds < tomorrowSeconds);

                int resource = WeatherIcons.getIconResource(locationItem.getIconCode(), isNight);

                // Null or empty alert text hides the marker with GONE.
                views.setViewVisibility(R.id.iv_alert, locationItem.getAlertEvent() == null || locationItem.getAlertEvent().length() == 0 ? View.GONE : View.VISIBLE);
                views.setImageViewResource(R.id.iv_climacon, resource);
                views.setTextViewText(R.id.tv_temperature, FormatUtils.formatTemperature(context, units, locationItem.getTemperature()));
            }

            // Convert to Alpha (0-255)
            views.setInt(R.id.widget_base, "setImageAlpha", config.getOpacity() * 255 / 100);
        }

        Intent locationIntent = new Intent(context, AppWidgetProviderCurrentSmall.class);
        locationIntent.putExtra("extra_locationId", config.getLocationId());
        locationIntent.setAction("com.symelor.weather.ACTION_WIDGET_CLICK");
        // Requests are keyed by location id because extras don't count in PendingIntent matching.
        // FLAG_IMMUTABLE keeps the extra fixed.
        PendingIntent locationPendingIntent = PendingIntent.getBroadcast(context, config.getLocationId(), locationIntent, PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.main_layout, locationPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The deletes are handed to the database write executor.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeWidgetEntries(appWidgetIds, context));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // After the last widget of this provider is removed, all config rows of widget type 5 are
        // deleted.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeAllWidgetEntries(context));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        // super.onReceive handles the standard widget broadcasts. Only the click action is handled
        // below, and any other or null action is ignored.
        super.onReceive(context, intent);

        if (Objects.equals(intent.getAction(), "com.symelor.weather.ACTION_WIDGET_CLICK")) {
            // Location 1 is used if the extra is absent.
            int locationId = intent.getIntExtra("extra_locationId", 1);
            Intent startIntent = new Intent(context, Main.class);
            startIntent.putExtra("extra_locationId", locationId);
            // NEW_TASK is required from a receiver context, and CLEAR_TASK restarts Main's task
            // for this location.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(startIntent);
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

    private static void removeAllWidgetEntries(Context context) {
        WeatherHubDatabase.getDatabase(context).getAppWidgetDao().deleteByWidgetType(5);
    }
}

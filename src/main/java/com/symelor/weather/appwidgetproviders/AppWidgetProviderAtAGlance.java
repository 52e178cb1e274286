/*
 * Keeps this kind of home-screen widget in step with stored weather data. onUpdate renders each
 * widget id through updateWidget, which reads the widget's WidgetConfig and the matching
 * LocationItem from WeatherHubDatabase and pushes a RemoteViews showing the condition icon, alert
 * marker and temperature. Taps come back to this class as broadcasts, and onReceive opens Main or
 * the calendar app, then re-renders every widget of this provider. When widgets are removed, their
 * config rows are deleted on the database write executor.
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
import android.graphics.Color;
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

public class AppWidgetProviderAtAGlance extends AppWidgetProvider {

    /**
     * Deletes the config row of every removed id before counting, so the count no longer includes
     * them. Work tagged WEATHER_WORK_TAG is cancelled only when that count reaches zero.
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

    private void refreshWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetProviderAtAGlance.class));
        if (appWidgetIds.length > 0) {
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * Returns without updating when no config row exists, so the widget keeps what it last showed.
     * With no location name, only the click targets are set. With no LocationItem, the icon and
     * temperature are skipped but opacity is still applied.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Retrieve selected location details
        WidgetConfig config = WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getByWidgetId(appWidgetId);
        if (config == null) return;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_at_a_glance);

        String units = sp.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));

        // Opacity is stored as a percent and scaled below with integer math: 80 gives 80 * 255 /
        // 100 = 204.
        if (config.getLocationName() != null) {
            LocationItem locationItem = WeatherHubDatabase.getDatabase(context).getTodayDao().getByLocationId(config.getLocationId());
            if (locationItem != null) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(locationItem.getTimeZone()));
                long nowSeconds = calendar.getTimeInMillis() / 1000;
                calendar.setTimeInMillis(Long.parseLong(locationItem.getSunrise()) * 1000);
                calendar.add(Calendar.DATE, 1);
                // This is sunrise plus one calendar day in the location's zone, normally sunrise +
                // 86400 s.
                long tomorrowSeconds = calendar.getTimeInMillis() / 1000;
                // Night is before sunrise, or after sunset but before that next-day time. With
                // sunrise 1000 and sunset 5000, a now of 500 is night, 3000 is day and 6000 is
                // night. The sunrise and sunset strings must parse as longs.
                boolean isNight = nowSeconds < Long.parseLong(locationItem.getSunrise()) || (nowSeconds > Long.parseLong(locationItem.getSunset()) && nowSeconds < tomorrowSeconds);

                int resource = WeatherIcons.getIconResource(locationItem.getIconCode(), isNight);

                views.setInt(R.id.iv_climacon, "setColorFilter", Color.WHITE);

                // A null or empty alert event hides the marker with GONE.
                views.setViewVisibility(R.id.iv_alert, locationItem.getAlertEvent() == null || locationItem.getAlertEvent().length() == 0 ? View.GONE : View.VISIBLE);
                views.setImageViewResource(R.id.iv_climacon, resource);
                views.setTextViewText(R.id.tv_temperature, FormatUtils.formatTemperature(context, units, locationItem.getTemperature()));
            }

            // Convert to Alpha (0-255)
            views.setInt(R.id.widget_base, "setImageAlpha", config.getOpacity() * 255 / 100);
        }

        Intent locationIntent = new Intent(context, AppWidgetProviderAtAGlance.class);
        locationIntent.putExtra("extra_locationId", config.getLocationId());
        locationIntent.setAction("com.symelor.weather.ACTION_WIDGET_CLICK");
        // The location id is the request code because PendingIntent matching ignores extras, so
        // widgets for different locations get distinct intents. FLAG_IMMUTABLE stops the extra
        // from being altered.
        PendingIntent locationPendingIntent = PendingIntent.getBroadcast(context, config.getLocationId(), locationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent dateIntent = new Intent(context, AppWidgetProviderAtAGlance.class);
        dateIntent.setAction("com.symelor.weather.ACTION_DATE_CLICK");

        // The date click is keyed by widget id instead.
        views.setOnClickPendingIntent(R.id.tv_date, PendingIntent.getBroadcast(context, appWidgetId, dateIntent, PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.iv_climacon, locationPendingIntent);
        views.setOnClickPendingIntent(R.id.tv_temperature, locationPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // The deletes run on the shared write executor, off the broadcast thread.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeWidgetEntries(appWidgetIds, context));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // This runs once the last widget of this provider is gone, and it deletes all config rows
        // of widget type 2.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> removeAllWidgetEntries(context));
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts to onUpdate, onDeleted and
        // onDisabled. The switch handles only the two click actions.
        super.onReceive(context, intent);

        // A broadcast without an action throws NullPointerException here.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "com.symelor.weather.ACTION_WIDGET_CLICK":
                // Location id 1 is used when the extra is missing.
                int locationId = intent.getIntExtra("extra_locationId", 1);
                Intent startIntent = new Intent(context, Main.class);
                startIntent.putExtra("extra_locationId", locationId);
                // NEW_TASK is required to start an activity from outside an activity, and
                // CLEAR_TASK restarts Main's task with this id.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(startIntent);
                DisplayUtils.vibrateTap(context);
                refreshWidgets(context);
                break;
            case "com.symelor.weather.ACTION_DATE_CLICK":
                // If no app handles CATEGORY_APP_CALENDAR, startActivity throws
                // ActivityNotFoundException.
                Intent calendarIntent = new Intent(Intent.ACTION_MAIN);
                calendarIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(calendarIntent);
                DisplayUtils.vibrateTap(context);
                refreshWidgets(context);
                break;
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
        WeatherHubDatabase.getDatabase(context).getAppWidgetDao().deleteByWidgetType(2);
    }
}

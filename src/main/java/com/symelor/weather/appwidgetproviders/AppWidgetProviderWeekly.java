/*
 * Draws a home-screen widget with a five-day forecast for one saved location and handles taps on
 * it. onUpdate calls updateWidget for each id. updateWidget reads the widget's stored config and
 * that location's daily forecast from the Room database, fills a RemoteViews, and attaches two
 * broadcast PendingIntents that point back at this provider. onReceive handles those broadcasts by
 * starting Main or AppWidgetConfigWeekly and then redrawing every instance. onDeleted and
 * onDisabled remove stored rows on the database write executor, and deleteWidgets cancels the
 * tagged background work once the widget count reaches zero.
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
import com.symelor.weather.activities.AppWidgetConfigWeekly;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.work.WorkManager;

import entities.WidgetConfig;
import entities.DailyWeather;

import app.billing.WeatherIcons;
import app.billing.FormatUtils;
import app.billing.DisplayUtils;

public class AppWidgetProviderWeekly extends AppWidgetProvider {

    //=== Constants
    private static final String extraLocationId = "extra_locationId";
    /**
     * Custom actions that let onReceive tell the two click broadcasts apart; updateWidget must set
     * exactly these strings on its intents.
     */
    private static final String intentUpdate = "com.symelor.weather.ACTION_WIDGET_CLICK";
    private static final String intentSettings = "com.symelor.weather.ACTION_WIDGET_SETTINGS_CLICK";


    //=== Methods
    private static void deleteWidgets(int[] appWidgetIds, Context context) {
        // Runs on the database write executor because each DAO call blocks. The count is checked
        // only after every id is deleted, so the work is cancelled just once no widget row of any
        // type remains.
        for (int appWidgetId : appWidgetIds) {
            WeatherHubDatabase.getDatabase(context)
                    .getAppWidgetDao()
                    .deleteWidget(appWidgetId);
        }
        // Stop the background weather work once no widgets are left
        if (WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getWidgetCount() == 0) {
            WorkManager.getInstance(context).cancelAllWorkByTag("WEATHER_WORK_TAG");
        }
    }

    /**
     * Collects every placed instance of this provider and reruns onUpdate on them; it does nothing
     * when none are placed.
     */
    private void updateAllWidgets(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, AppWidgetProviderWeekly.class);
        int[] ids = mgr.getAppWidgetIds(cn);
        if (ids.length > 0) onUpdate(context, mgr, ids);
    }

    /**
     * Builds and pushes the RemoteViews for one widget id, querying the database on the caller's
     * thread; a missing config row returns early and leaves the widget as it was.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        //=== Get Preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        //=== Get details for this widget
        WidgetConfig widget = WeatherHubDatabase.getDatabase(context).getAppWidgetDao().getWidget(appWidgetId);
        if (widget == null) {
            return;
        }

        //=== Initialize Views
        int colorTheme = (widget.getTheme() == 0) ? 0 : (widget.getTheme() == 1 || DisplayUtils.isNightMode(context)) ? 2 : 1;
        // Values 0 and 1 both pick the light layout, and only 2 picks the dark one.
        int layoutId = (colorTheme == 0) ? R.layout.appwidget_weekly_light : (colorTheme == 1) ? R.layout.appwidget_weekly_light : R.layout.appwidget_weekly_dark;

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

        //=== Configure the Views
        String units = sp.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));


        // UI Weather stuff
        if (widget.getLocationName() != null) {
            // The forecast is looked up by the location id stored with the widget. When it is null
            // or empty, labels, icons and temperatures keep the layout's defaults.
            List<DailyWeather> listWeeklyWeather = WeatherHubDatabase.getDatabase(context).getWeeklyDao().getDailyForecast(widget.getLocationId());
            if (listWeeklyWeather != null && listWeeklyWeather.size() != 0) {
                Calendar c = Calendar.getInstance();
                // The loop reads entries 1 to 4 for the labels tv_day2 to tv_day5, and the icons
                // and temperatures below read entries 0 to 4, so the list is expected to hold at
                // least five days. The date is a string of epoch seconds, scaled to milliseconds
                // for Calendar.
                for (int i = 0; i < 4; i++) {
                    c.setTimeInMillis(Long.parseLong(listWeeklyWeather.get(i + 1).getDate()) * 1000);
                    String dayOfTheWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                    // Throws if the default locale yields no short weekday name, instead of
                    // putting null into the view.
                    Objects.requireNonNull(dayOfTheWeek);
                    dayOfTheWeek = dayOfTheWeek.toUpperCase();
                    views.setTextViewText(getDayViewId(i), dayOfTheWeek);
                }

                // Climacons
                views.setImageViewResource(R.id.iv_climacon_day1, WeatherIcons.getIconResource(listWeeklyWeather.get(0).getIcon(), false));
                views.setImageViewResource(R.id.iv_climacon_day2, WeatherIcons.getIconResource(listWeeklyWeather.get(1).getIcon(), false));
                views.setImageViewResource(R.id.iv_climacon_day3, WeatherIcons.getIconResource(listWeeklyWeather.get(2).getIcon(), false));
                views.setImageViewResource(R.id.iv_climacon_day4, WeatherIcons.getIconResource(listWeeklyWeather.get(3).getIcon(), false));
                views.setImageViewResource(R.id.iv_climacon_day5, WeatherIcons.getIconResource(listWeeklyWeather.get(4).getIcon(), false));

                // High and low temps
                views.setTextViewText(R.id.tv_max_temp_day1, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(0).getMaxTemperature()));
                views.setTextViewText(R.id.tv_min_temp_day1, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(0).getMinTemperature()));
                views.setTextViewText(R.id.tv_max_temp_day2, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(1).getMaxTemperature()));
                views.setTextViewText(R.id.tv_min_temp_day2, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(1).getMinTemperature()));
                views.setTextViewText(R.id.tv_max_temp_day3, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(2).getMaxTemperature()));
                views.setTextViewText(R.id.tv_min_temp_day3, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(2).getMinTemperature()));
                views.setTextViewText(R.id.tv_max_temp_day4, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(3).getMaxTemperature()));
                views.setTextViewText(R.id.tv_min_temp_day4, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(3).getMinTemperature()));
                views.setTextViewText(R.id.tv_max_temp_day5, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(4).getMaxTemperature()));
                views.setTextViewText(R.id.tv_min_temp_day5, FormatUtils.formatTemperature(context, units, listWeeklyWeather.get(4).getMinTemperature()));
            }

            // Opacity is stored as a percentage and scaled to an alpha of 0–255 with integer
            // division: 50 becomes 127 and 100 becomes 255.
            views.setInt(R.id.widget_base, "setImageAlpha", (255 * widget.getOpacity()) / 100);

            // show or hide gear icon
            views.setViewVisibility(R.id.iv_settings, (widget.getHideSettings() == 1) ? View.GONE : View.VISIBLE);
        }


        //=== Click events
        // open the app for this location
        Intent updateIntent = new Intent(context, AppWidgetProviderWeekly.class);
        updateIntent.putExtra(extraLocationId, widget.getLocationId());
        updateIntent.setAction(intentUpdate);
        // Using the location id as the request code gives widgets for different locations separate
        // PendingIntents, because intents that differ only in extras would otherwise share one.
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, widget.getLocationId(), updateIntent, PendingIntent.FLAG_IMMUTABLE);

        // settings
        Intent settingsIntent = new Intent(context, AppWidgetProviderWeekly.class);
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        settingsIntent.setAction(intentSettings);
        // The widget id is the request code here, so each widget's settings intent carries its own
        // id.
        PendingIntent settingsPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, settingsIntent, PendingIntent.FLAG_IMMUTABLE);


        views.setOnClickPendingIntent(R.id.widget_box, updatePendingIntent);
        views.setOnClickPendingIntent(R.id.iv_settings, settingsPendingIntent);


        //=== Instruct the widget's manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }



    //=== Override methods
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        //=== When the user deletes the widget, delete the database entries associated with it.
        super.onDeleted(context, appWidgetIds);
        // The delete runs on the shared write executor rather than on the broadcast thread.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> deleteWidgets(appWidgetIds, context));
    }

    @Override
    public void onDisabled(Context context) {
        //=== Called when the last widget of this provider is removed
        super.onDisabled(context);
        // Removes every stored widget row whose type is 4.
        WeatherHubDatabase.databaseWriteExecutor.execute(() -> resetWidgetState(context));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive first dispatches the standard widget broadcasts. The custom actions are
        // matched here, with 1 used as the location id when the extra is absent, and NEW_TASK with
        // CLEAR_TASK makes Main start in a fresh task.
        if (Objects.equals(intent.getAction(), intentUpdate)) {
            int clickedLocationId = intent.getIntExtra(extraLocationId, 1);
            Intent goMain = new Intent(context, Main.class);
            goMain.putExtra(extraLocationId, clickedLocationId);
            goMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(goMain);

            DisplayUtils.vibrateTap(context);
            updateAllWidgets(context);
        } else if (Objects.equals(intent.getAction(), intentSettings)) {
            // INVALID_APPWIDGET_ID is passed on unchanged to the config activity if the extra is
            // missing.
            int clickedWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Intent goSettings = new Intent(context, AppWidgetConfigWeekly.class);
            goSettings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, clickedWidgetId);
            goSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goSettings);
            DisplayUtils.vibrateTap(context);
            updateAllWidgets(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //=== Perform this loop procedure for each widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Each id is redrawn on its own, and ids without a stored config are skipped inside
            // updateWidget.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    //=== Helper methods
    private static int getDayViewId(int i) {
        // Maps loop index 0–3 to tv_day2–tv_day5; any other value falls back to tv_day1, which the
        // label loop never asks for.
        switch (i) {
            case 0:
                return R.id.tv_day2;
            case 1:
                return R.id.tv_day3;
            case 2:
                return R.id.tv_day4;
            case 3:
                return R.id.tv_day5;
            default:
                return R.id.tv_day1;
        }
    }

    /**
     * Runs on the write executor from onDisabled.
     */
    private static void resetWidgetState(Context context) {
        // remove the stored widgets of type 4
        WeatherHubDatabase.getDatabase(context)
                .getAppWidgetDao()
                .deleteByWidgetType(4);
    }


}

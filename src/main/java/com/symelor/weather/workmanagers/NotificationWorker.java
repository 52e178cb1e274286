/*
 * Runs as a WorkManager job that refreshes the weather for the location picked in preferences and
 * reschedules itself for the same time of day tomorrow. doWork starts the request with this worker
 * as the callback and then returns success at once, without waiting for the answer. When the
 * callback arrives, a notification is built from the daily rows stored in the database for that
 * location, not from the response itself. The notification goes out on channel "10" with id 10.
 */
package com.symelor.weather.workmanagers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symelor.weather.R;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.weatherapis.OpenWeather.OpenWeatherAPI;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import callbacks.WeatherCallback;

import entities.DailyWeather;
import entities.Location2;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.billing.FormatUtils;

public class NotificationWorker extends Worker implements WeatherCallback {

    /**
     * Kept because the callback and the notification code need it after the constructor returns.
     */
    private final Context context;
    private final WeatherHubDatabase database;
    private final SharedPreferences preferences;

    public NotificationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        database = WeatherHubDatabase.getDatabase(context);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * An unknown id starts no request, so no callback follows and no notification is shown on that
     * run.
     */
    private void fetchWeather(int locationId) {
        Location2 location = database.getLocationDao().getLocation(locationId);
        if(location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

                // Passing this makes onWeatherFetched the point where the notification is built.
                OpenWeatherAPI.getInstance().requestWeather(context, location.getId(), location.getName(), latitude, longitude, this);

        }
    }

    @Override
    public ListenableWorker.Result doWork() {

        //retrieve location id chosen for the notification
        String locationId_S = preferences.getString(context.getString(R.string.pref_notification_location_key), "0");
        // A value that is not a number makes parseInt throw. The default "0" means no location is
        // chosen: the fetch is skipped, but the next run is still scheduled.
        Objects.requireNonNull(locationId_S);
        int locationId = Integer.parseInt(locationId_S);

        //fetch weather for the selected location
        if (locationId != 0) {
            fetchWeather(locationId);
        }

        //schedule the next run at completion of this run

        long time = preferences.getLong(context.getString(R.string.pref_notification_time_key), 8 * 60 * 60 * 1000L);

        Calendar calendar = Calendar.getInstance();
        //set time to 00:00
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The preference is an offset in milliseconds from today's midnight. For example, the
        // default of 8 * 60 * 60 * 1000 = 28,800,000 ms gives today at 08:00.
        long startTime = calendar.getTimeInMillis() + time;

        // Scheduling happens on every run, including runs with no location, so the daily chain
        // keeps going.
        scheduleNextRun(startTime);


        return ListenableWorker.Result.success();
    }


    /**
     * The delay targets startTime plus one day. For example, a run at 08:00:05 with an 08:00
     * offset gets a delay of 86,400,000 − 5,000 = 86,395,000 ms, which lands tomorrow at 08:00.
     */
    private void scheduleNextRun(long startTime) {

        long delay = startTime + 24 * 60 * 60 * 1000L - System.currentTimeMillis();

        WorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NotificationWorker.class)
                        .addTag("NOTIFICATION_WORK_TAG")
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .build();

        // Each run enqueues exactly one follow-up. The tag lets WorkManager find or cancel the
        // chain by name.
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    /**
     * The success flag is ignored, so a failed fetch still shows whatever daily rows are already
     * stored.
     */
    @Override
    public void onWeatherFetched(Context context, boolean success) {
        showDailyNotification();
    }


    /**
     * Reads the location id from preferences again rather than receiving it, so a change made
     * between doWork and the callback is picked up here.
     */
    private void showDailyNotification() {

        //retrieve location id chosen for the notification
        String locationId_S = preferences.getString(context.getString(R.string.pref_notification_location_key), "0");
        Objects.requireNonNull(locationId_S);
        int locationId = Integer.parseInt(locationId_S);


        //get current day start time
        Calendar calendar = Calendar.getInstance();
        //set time to 00:00
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long mStartDay = calendar.getTimeInMillis();


        List<DailyWeather> dailyWeatherList = WeatherHubDatabase.getDatabase(context).getWeeklyDao().getDailyWeather(locationId);

        if(dailyWeatherList == null || dailyWeatherList.size() == 0) {
            return;
        }

        //get current day index
        int currentDay = -1;
        for (int i = 0; i < dailyWeatherList.size(); i++) {
            // getDate is multiplied by 1000 to compare it with midnight in milliseconds. The first
            // row in list order dated at or after today's midnight becomes today; a row an hour
            // before midnight is skipped.
            if (mStartDay <= Long.parseLong(dailyWeatherList.get(i).getDate()) * 1000L) {
                currentDay = i;
                break;
            }
        }


        // If every stored row is older than today, no notification is shown.
        if(currentDay == -1) {
            return;
        }


        //get location name
        String locationName = dailyWeatherList.get(currentDay).getLocationName();


        //get weather description
        String description = dailyWeatherList.get(currentDay).getDescription();
        // Uppercases only the first character, so "light rain" becomes "Light rain". charAt(0)
        // needs a description with at least one character.
        description = Character.toUpperCase(description.charAt(0)) + description.substring(1);


        String tempUnit = preferences.getString(context.getString(R.string.pref_units_key), context.getString(R.string.pref_default_unit));
        Objects.requireNonNull(tempUnit);

        //get max temperatures
        String maxTemp = FormatUtils.formatTemperature(context, tempUnit, dailyWeatherList.get(currentDay).getMaxTemperature());

        //get min temperatures
        String minTemp = FormatUtils.formatTemperature(context, tempUnit, dailyWeatherList.get(currentDay).getMinTemperature());

        String precipitation_S;
        // Only an exact 0 selects the "no" string; any other value is formatted by FormatUtils.
        if (dailyWeatherList.get(currentDay).getPrecipitation() == 0) {
            precipitation_S = context.getString(R.string.no);
        } else {
            precipitation_S = FormatUtils.formatHumidity(context, dailyWeatherList.get( currentDay).getPrecipitation());
        }

        RemoteViews remoteViewsNotificationSmall = new RemoteViews(context.getPackageName(), R.layout.notification_daily);

        RemoteViews remoteViewsNotificationBig = new RemoteViews(context.getPackageName(), R.layout.notification_daily_expanded);


        remoteViewsNotificationSmall.setTextViewText(R.id.tv_location, FormatUtils.getFirstPart(locationName));
        remoteViewsNotificationSmall.setTextViewText(R.id.tv_max_temp, maxTemp);
        remoteViewsNotificationSmall.setTextViewText(R.id.tv_min_temp, minTemp);
        remoteViewsNotificationSmall.setTextViewText(R.id.tv_condition, description);
        // The collapsed view turns the "no" text back into "0%" so this slot always shows a
        // number.
        remoteViewsNotificationSmall.setTextViewText(R.id.tv_preci_dew, precipitation_S.equals(context.getString(R.string.no)) ? "0%" : precipitation_S);

        remoteViewsNotificationBig.setTextViewText(R.id.tv_location, FormatUtils.getFirstPart(locationName));
        remoteViewsNotificationBig.setTextViewText(R.id.tv_max_temp, maxTemp);
        remoteViewsNotificationBig.setTextViewText(R.id.tv_min_temp, minTemp);
        remoteViewsNotificationBig.setTextViewText(R.id.tv_condition, description);
        remoteViewsNotificationBig.setTextViewText(R.id.tv_preci_dew, precipitation_S.equals(context.getString(R.string.na)) ? "" : precipitation_S + " " + context.getString(R.string.chance_of_precipitation));


        Intent intent = new Intent(context, Main.class);
        // Passes the same location id that was read from preferences, so the tap opens that
        // location; an existing pending intent takes this extra too.
        intent.putExtra("extra_locationId", locationId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        String notificationChannelName = context.getString(R.string.pref_title_notification);
        String notificationChannelSummary = context.getString(R.string.pref_summary_notification);


        // When a channel with this id already exists, Android keeps its original sound and
        // vibration, and only the name and description take the new values.
        NotificationChannel channel = new NotificationChannel(String.valueOf(10),
                notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(notificationChannelSummary);
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(context, R.color.material_yellow));

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_tone);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();

        channel.setSound(soundUri, audioAttributes);
        channel.enableVibration(true);
        // The pattern alternates off and on in milliseconds: wait 0, vibrate 100, pause 200,
        // vibrate 350.
        channel.setVibrationPattern(new long[]{0, 100, 200, 350});
        manager.createNotificationChannel(channel);

        // Uses the same id "10" as the channel created above, so the channel's settings apply.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, String.valueOf(10));
        // Plain-text fallback with three lines: temperatures, condition, and precipitation chance.
        String message = maxTemp + " " + minTemp + "\n" + description + "\n" + precipitation_S + " " + context.getString(R.string.chance_of_precipitation);

        mBuilder.setContentTitle(FormatUtils.getFirstPart(locationName));
        mBuilder.setContentText(message);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.material_yellow));
        // Sets the light to 2000 ms on and 2000 ms off. On devices that use channels, the
        // channel's light, sound and vibration take precedence over these builder calls.
        mBuilder.setLights(ContextCompat.getColor(context, R.color.material_yellow), 2000, 2000);
        mBuilder.setSound(soundUri);
        mBuilder.setVibrate(new long[]{0, 100, 200, 350});
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setCustomContentView(remoteViewsNotificationSmall);
        mBuilder.setCustomBigContentView(remoteViewsNotificationBig);
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // Reusing id 10 replaces the previous day's notification instead of stacking a new one.
        manager.notify(10, mBuilder.build());
    }
}

/*
 * Robolectric tests of what Settings changes elsewhere: switching units to imperial re-renders
 * Main's temperature, and enabling the daily notification enqueues WorkManager work that, when
 * run, posts the chosen place's high and low and enqueues the next day's run. setUp starts the
 * StandInServer and marks the first run as done; tearDown clears any WorkManager delegate and
 * closes the database. Preferences are driven through the SettingsFragment in the container, and
 * results are checked against rows read back from the Room database.
 */
package com.symelor.weather.activities;

import static com.symelor.weather.TestSupport.addPlace;
import static com.symelor.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.symelor.weather.R;
import com.symelor.weather.TestSupport;
import com.symelor.weather.room.WeatherHubDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.billing.FormatUtils;
import entities.DailyWeather;
import entities.LocationItem;
import stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        // commit writes synchronously, so the flag is stored before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isFirstRun", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Drops the delegate installed by the notification test, so that later tests get the
        // default WorkManager.
        WorkManagerImpl.setDelegate(null);
        TestSupport.closeDatabase();
    }

    private static Settings.SettingsFragment fragmentOf(Settings settings) {
        return (Settings.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets the value only when the change listener accepts it, so the listener's side effects run
     * as they do in the app.
     */
    private static void choose(ListPreference preference, String value) {
        // What the list dialog does with the row the user taps
        if (preference.callChangeListener(value)) preference.setValue(value);
    }

    private List<WorkSpec> enqueuedNotificationWork() throws Exception {
        List<WorkSpec> specs = new ArrayList<>();
        // Only ENQUEUED work counts, which leaves out a run that has already finished under the
        // same tag; each WorkInfo is mapped by id to its WorkSpec to read the schedule.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag("NOTIFICATION_WORK_TAG").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                specs.add(WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()));
            }
        }
        return specs;
    }

    @Test
    public void imperialUnitsChangeTodaysTemperature() throws Exception {
        int paris = addPlace(app, "Paris, Île-de-France, France", 1, 0);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TextView temperature = main.findViewById(R.id.weather_details).findViewById(R.id.tv_temperature);
        // Weather loads asynchronously, and once the text is set, today's row can be read from the
        // database.
        waitFor(() -> temperature.getText().length() > 0);
        LocationItem today = WeatherHubDatabase.getDatabase(app).getTodayDao().getById(paris);
        assertEquals(FormatUtils.formatTemperature(app, "metric", today.getTemperature()), temperature.getText().toString());

        // The drawer item starts Settings for a result; the loop idles the main looper in 100 ms
        // steps until that request shows up, with no upper bound.
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowActivity.IntentForResult opened = null;
        while (opened == null) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            opened = shadowOf(main).getNextStartedActivityForResult();
        }
        // Settings is built from the captured intent, and its result code is handed back to Main
        // by hand, as the platform would do.
        Settings settings = Robolectric.buildActivity(Settings.class, opened.intent).setup().get();
        choose(fragmentOf(settings).findPreference(settings.getString(R.string.pref_units_key)), "imperial");
        settings.finish();
        shadowOf(main).receiveResult(opened.intent, shadowOf(settings).getResultCode(), null);

        // Passes once the same stored temperature is shown formatted as imperial.
        waitFor(() -> temperature.getText().toString().equals(FormatUtils.formatTemperature(app, "imperial", today.getTemperature())));
    }

    @Test
    public void dailyNotificationIsScheduledAndPostsThePlacesHighAndLow() throws Exception {
        // A WorkManager whose executors run each task inline on the calling thread, installed as
        // the delegate so that enqueued work and its database rows can be inspected at once.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        int paris = addPlace(app, "Paris, Île-de-France, France", 1, 0);

        Settings settings = Robolectric.buildActivity(Settings.class, new Intent(app, Settings.class)).setup().get();
        Settings.SettingsFragment fragment = fragmentOf(settings);
        // Turns notifications on, picks Paris by its id, then opens the time picker.
        fragment.findPreference(settings.getString(R.string.pref_notification_key)).performClick();
        choose(fragment.findPreference(settings.getString(R.string.pref_notification_location_key)), String.valueOf(paris));
        fragment.findPreference(settings.getString(R.string.pref_notification_time_key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialTimePicker picker = (MaterialTimePicker) fragment.getParentFragmentManager().findFragmentByTag("");
        // Picks two hours from now, e.g. 16:37 when it is 14:37, so the first run comes later the
        // same day.
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.HOUR_OF_DAY, 2);
        picker.setHour(slot.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(slot.get(Calendar.MINUTE));
        picker.requireView().findViewById(R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One run waits, for the next time the clock shows the picked time
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are zeroed because the picker sets only the hour and minute;
        // the run time is checked within five seconds.
        List<WorkSpec> work = enqueuedNotificationWork();
        assertEquals(1, work.size());
        assertEquals(slot.getTimeInMillis(), work.get(0).calculateNextRunTime(), 5000);

        // It runs: the place's weather is fetched and the day's high and low are posted
        WorkManagerImpl.getInstance(app).getProcessor().startWork(work.get(0).id);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up by id 10, and its channel below by the string "10".
        waitFor(() -> shadowOf(manager).getNotification(10) != null);
        Notification notification = shadowOf(manager).getNotification(10);
        // The first daily row dated at or after local midnight is today's; dates are stored in
        // epoch seconds, hence the multiplication by 1000.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        DailyWeather day = null;
        for (DailyWeather row : WeatherHubDatabase.getDatabase(app).getWeeklyDao().getDailyWeather(paris)) {
            if (day == null && Long.parseLong(row.getDate()) * 1000L >= midnight.getTimeInMillis()) day = row;
        }
        assertNotNull(day);
        assertEquals("Paris", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String highLow = FormatUtils.formatTemperature(app, "metric", day.getMaxTemperature()) + " "
                + FormatUtils.formatTemperature(app, "metric", day.getMinTemperature());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(highLow));
        assertEquals(2131230878, notification.getSmallIcon().getResId());
        assertTrue(manager.getNotificationChannel("10").getSound().toString().endsWith("/2131886080"));

        // and the next day's run waits in its place
        List<WorkSpec> next = enqueuedNotificationWork();
        assertEquals(1, next.size());
        // The next run is tomorrow's midnight plus the picked hour and minute, e.g. 16:37 adds 16
        // × 3,600,000 + 37 × 60,000 = 59,820,000 ms.
        Calendar tomorrow = (Calendar) midnight.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        long time = slot.get(Calendar.HOUR_OF_DAY) * 3600000L + slot.get(Calendar.MINUTE) * 60000L;
        assertEquals(tomorrow.getTimeInMillis() + time, next.get(0).calculateNextRunTime(), 5000);
    }
}

package com.symelor.weather.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.symelor.weather.R;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.NotificationWorker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import app.binding.SettingsBinding;

import app.billing.FormatUtils;

import entities.Location2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Display list of settings.
 */
public class Settings extends AppCompatActivity {

    /**
     * Inflated in onCreate; the toolbar setup reads it.
     */
    private SettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window uses it.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        binding = SettingsBinding.inflate(getLayoutInflater());

        // initialize window insets
        configureWindow();

        setContentView(binding.getRoot());

        setupToolbar();

        // replace() leaves only one settings fragment in the container, even when onCreate runs
        // again after recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new SettingsFragment())
                .commit();
    }

    /**
     * getSupportActionBar() returns the toolbar only after setSupportActionBar, so these two steps
     * cannot swap places.
     */
    private void setupToolbar() {
        // connect toolbar
        setSupportActionBar(binding.toolbar);
        // hide the title and show the up button
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button closes the screen. Any result code set by the fragment, such as 100, is
        // returned to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the content draw behind the system bars.
     */
    private void configureWindow() {
        // Unlike Onboarding, no insets listener is attached here.
        Window window = getWindow(); // in Activity's onCreate() for instance
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }


    /**
     * Each preference passed to initPreferenceSummary gets this fragment as its change listener.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        private Preference notificationLocationPreference;
        private Preference configureWidgetPreference;
        private Preference notificationTimePreference;

        private WeatherHubDatabase database;
        private SharedPreferences preferences;

        /**
         * determine what preference just changed and
         * handle it accordingly like
         * get notified when the user changes
         * notification location or time, to schedule
         * or cancel a work request using WorkManager
         *
         * @param preference the preference which has changed.
         * @param newValue   the new value of the preference.
         * @return true to update the state of the preference with the new value.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The framework calls this before the new value is stored. For the key being changed,
            // preferences still hold the old value, so each branch uses newValue for that key.
            // Other keys are read from preferences.
            if (preference.getKey().equals(getString(R.string.pref_notification_key))) {
                // the notification preference has changed
                if ((boolean) newValue) {
                    // the user has checked on the checkbox
                    // show location preference
                    notificationLocationPreference.setVisible(true);
                    // show the time preference only if the user already
                    // selected a real location
                    String locationId = preferences.getString(
                            getString(R.string.pref_notification_location_key), "0");
                    // The location is stored as a string. "0" means none has been chosen yet, and
                    // a non-numeric value would make parseInt throw.
                    Objects.requireNonNull(locationId);
                    if (Integer.parseInt(locationId) != 0) {
                        // show time preference
                        notificationTimePreference.setVisible(true);

                        // schedule the notification
                        long timeInMillis = preferences.getLong(getString(R.string.pref_notification_time_key),
                                28800000L);

                        // get mills from midnight, 0:00
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        // temp time
                        long someDayMills = calendar.getTimeInMillis();
                        // add time user chose
                        long sumMillis = someDayMills + timeInMillis;

                        // The default 28800000 ms is 8 × 3 600 000, which is 8:00. Added to
                        // today's midnight, it gives today's 8:00 in local time.
                        scheduleNotification(sumMillis);
                    }
                } else {
                    // the user unchecked the checkbox
                    // location preference won't show
                    notificationLocationPreference.setVisible(false);
                    // The location and time rows are only shown while notifications are on.
                    notificationTimePreference.setVisible(false);


                    // Cancels by the same tag that scheduleNotification uses.
                    cancelNotification();

                }
            } else if (preference.getKey().equals(getString(R.string.pref_notification_location_key))) {
                // show time preference
                notificationTimePreference.setVisible(true);

                // schedule work with the chosen time
                // reschedule work request
                long timeInMillis = preferences.getLong(getString(R.string.pref_notification_time_key),
                        28800000L);

                // get mills from midnight, 0:00
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // temp time
                long someDayMills = calendar.getTimeInMillis();
                // add time user chose
                long sumMillis = someDayMills + timeInMillis;

                // A location is only selectable while notifications are on, so choosing one always
                // reschedules with the stored time.
                scheduleNotification(sumMillis);


            } else if (preference.getKey().equals(getString(R.string.pref_notification_time_key))) {
                // temp time with 0:00 accuracy
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // temp time
                long someDayMills = calendar.getTimeInMillis();
                // add time user chose
                long sumMillis = someDayMills + (long) newValue;
                // newValue is a Long of milliseconds after midnight; onTimePicked passes it as a
                // boxed long.
                Date date = new Date(sumMillis);


                // update the preference summary
                // show correct summary based on time format
                String timeFormat = preferences.getString(getString(R.string.pref_time_format_key), getString(R.string.pref_default_time_format));
                SimpleDateFormat format;
                if (Objects.equals(timeFormat, getString(R.string.pref_time_12hour_value))) {
                    // The 12-hour value gives a summary such as "2:30 PM"; any other value gives
                    // "14:30".
                    format = new SimpleDateFormat("h:mm a", Locale.getDefault());
                } else {
                    format = new SimpleDateFormat("H:mm", Locale.getDefault());
                }
                updatePreferenceSummary(preference, format.format(date));

                // reset the work request
                scheduleNotification(sumMillis);
            } else if (preference.getKey().equals(getString(R.string.pref_units_key))) {
                // locationWeather metric or imperial is chosen
                // set result to update ui in main activity
                requireActivity().setResult(100);
                // set summary to ui
                updatePreferenceSummary(preference, newValue);
            } else if (preference.getKey().equals(getString(R.string.pref_time_format_key))) {
                // changed
                requireActivity().setResult(100);
                // Shows the label of the chosen format.
                updatePreferenceSummary(preference, newValue);

                // refresh the notification time summary a second later
                new Handler().postDelayed(this::refreshNotificationSummary, 1000);
            }
            // Returning true lets the framework store newValue.
            return true;
        }

        /**
         * Re-reads the stored time format. That is why it is delayed: the new format is only
         * stored after onPreferenceChange returns true. It also sets the change listener again,
         * which has no further effect.
         */
        private void refreshNotificationSummary() {
            initPreferenceSummary(notificationTimePreference);
        }

        /**
         * handle clicks on the notification time
         * and the configure widget preferences
         *
         * @param preference the preference that was some how clicked
         * @return true if click was handled.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only these two preferences have this fragment as their click listener.
            if (preference.equals(notificationTimePreference)) {
                // show a material time picker
                showTimePicker();
            } else if (preference.equals(configureWidgetPreference)) {
                // open the widget config activity
                startActivity(new Intent(getActivity(), ConfigureWidget.class));
            }
            // The click is treated as handled, so no default action follows.
            return true;
        }

        /**
         * A wrapper method for scheduling the same work.
         * It cancels the notification work first
         * and reschedule work with the new time.
         *
         * @param mills from midnight.
         */
        private void scheduleNotification(long mills) {
            // If today's time has passed, 86400000 ms (24 h) is added. Example: at 9:30 with a
            // time of 8:00, the work runs tomorrow at 8:00, after a delay of 22.5 h.
            if (System.currentTimeMillis() > mills) {
                //the time has already passed today, so add a day
                mills += DateUtils.DAY_IN_MILLIS;
            }
            long notifyAfter = mills - System.currentTimeMillis();

            // The work runs once; this request does not repeat.
            OneTimeWorkRequest notificationRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                    .addTag("NOTIFICATION_WORK_TAG")
                    .setInitialDelay(notifyAfter, TimeUnit.MILLISECONDS)
                    .build();

            // cancel existing work first
            WorkManager.getInstance(requireActivity())
                    .cancelAllWorkByTag("NOTIFICATION_WORK_TAG");

            // enqueue the new work
            WorkManager.getInstance(requireActivity()).enqueueUniqueWork(
                    "NOTIFICATION_WORK_TAG",
                    ExistingWorkPolicy.REPLACE,
                    notificationRequest
            );

        }

        /**
         * database and preferences must be set before the initPreferenceSummary calls, which read
         * both.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // singleton
            database = WeatherHubDatabase.getDatabase(getActivity());

            // get default shared preferences
            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());

            // Every key looked up below must exist in R.xml.preferences. A null preference would
            // throw inside initPreferenceSummary.
            setPreferencesFromResource(R.xml.preferences, rootKey);

            setHasOptionsMenu(true);

            // now get the saved shared preferences
            // if exists, set the preference summary
            // and enable, disable settings accordingly
            Preference notificationPreference =
                    findPreference(getString(R.string.pref_notification_key));
            // Both fields must be assigned before initPreferenceSummary(notificationPreference)
            // runs, because that branch changes their visibility.
            notificationLocationPreference =
                    findPreference(getString(R.string.pref_notification_location_key));
            notificationTimePreference =
                    findPreference(getString(R.string.pref_notification_time_key));

            configureWidgetPreference = findPreference(getString(R.string.pref_configure_widget_key));

            Preference unitsPreference = findPreference(getString(R.string.pref_units_key));

            Preference timeFormatPreference = findPreference(getString(R.string.pref_time_format_key));

            // set preference summary
            initPreferenceSummary(notificationPreference);
            initPreferenceSummary(notificationLocationPreference);
            initPreferenceSummary(notificationTimePreference);
            initPreferenceSummary(unitsPreference);
            initPreferenceSummary(timeFormatPreference);

            // set the listeners
            configureWidgetPreference.setOnPreferenceClickListener(this);
        }

        /**
         * Registers the change listener and sets the starting summary or visibility for one
         * preference. It is called again to refresh the time summary.
         */
        private void initPreferenceSummary(Preference preference) {
            preference.setOnPreferenceChangeListener(this);
            if (preference.getKey().equals(getString(R.string.pref_notification_key))) {
                // get the state of notification preference
                boolean isNotificationEnabled =
                        preferences.getBoolean(getString(R.string.pref_notification_key), false);
                if (!isNotificationEnabled) {
                    // disable location and time preference
                    notificationLocationPreference.setVisible(false);
                    notificationTimePreference.setVisible(false);
                } else {
                    // hide time preference if there is no location yet
                    String locationId = preferences.getString(
                            getString(R.string.pref_notification_location_key), "0");
                    Objects.requireNonNull(locationId);
                    // "0" is the default for no location. Unless a location was stored, the time
                    // row stays hidden.
                    if (Integer.parseInt(locationId) == 0) {
                        notificationTimePreference.setVisible(false);
                    }
                }
            } else {
                if (preference.getKey().equals(getString(R.string.pref_notification_location_key))) {
                    // initialize available locations for location preference
                    List<Location2> locations = database.getLocationDao().getAll();

                    // With no saved locations, the list keeps the entries defined in the XML.
                    if (locations != null && locations.size() != 0) {
                        // add the locations available
                        CharSequence[] locationsCityName = new CharSequence[locations.size()];
                        CharSequence[] locationsId = new CharSequence[locations.size()];
                        for (int i = 0; i < locations.size(); i++) {
                            locationsCityName[i] = FormatUtils.getFirstPart(locations.get(i).getName());
                            // Entry values are ids as strings, matching the string that
                            // onPreferenceChange parses with Integer.parseInt.
                            locationsId[i] = String.valueOf(locations.get(i).getId());
                        }
                        ListPreference listPreference = ((ListPreference) preference);
                        listPreference.setEntries(locationsCityName);
                        listPreference.setEntryValues(locationsId);
                    }
                } else if (preference.getKey().equals(getString(R.string.pref_notification_time_key))) {
                    // This preference is changed through a time picker and not by the framework,
                    // so it needs a click listener.
                    preference.setOnPreferenceClickListener(this);
                    // get mills from midnight, 0:00
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    // temp time
                    long someDayMills = calendar.getTimeInMillis();
                    // add time user chose
                    // default time is 8:00
                    long sumMillis = someDayMills +
                            preferences.getLong(
                                    preference.getKey(),
                                    28800000L);

                    // show correct summary based on time format
                    String timeFormat = preferences.getString(getString(R.string.pref_time_format_key), getString(R.string.pref_default_time_format));
                    SimpleDateFormat format;
                    if (Objects.equals(timeFormat, getString(R.string.pref_time_12hour_value))) {
                        format = new SimpleDateFormat("h:mm a", Locale.getDefault());
                    } else {
                        format = new SimpleDateFormat("H:mm", Locale.getDefault());
                    }


                    // The same 8:00 default applies here as when scheduling.
                    Date date = new Date(sumMillis);
                    // set the summary
                    updatePreferenceSummary(preference, format.format(date));
                } else if (preference.getKey().equals(getString(R.string.pref_units_key))) {
                    String preferenceDefaultValue = getString(R.string.pref_default_unit);
                    String preferenceValue = preferences.getString(preference.getKey(), preferenceDefaultValue);
                    Objects.requireNonNull(preferenceValue);
                    // The summary shows the label that matches the stored unit value.
                    updatePreferenceSummary(preference, preferenceValue);
                } else if (preference.getKey().equals(getString(R.string.pref_time_format_key))) {
                    String preferenceDefaultValue = getString(R.string.pref_default_time_format);
                    String preferenceValue = preferences.getString(preference.getKey(), preferenceDefaultValue);
                    Objects.requireNonNull(preferenceValue);
                    updatePreferenceSummary(preference, preferenceValue);
                }

            }
        }

        /**
         * For a ListPreference, the stored value is mapped to its visible label. A value that
         * matches no entry (index -1) leaves the old summary in place. Other preferences show
         * value.toString().
         */
        private void updatePreferenceSummary(Preference preference, Object value) {
            String summary = value.toString();
            if (preference instanceof ListPreference) {

                ListPreference listPreference = (ListPreference) preference;

                int prefIndex = listPreference.findIndexOfValue(summary);
                if (prefIndex >= 0) {
                    CharSequence[] labels = listPreference.getEntries();
                    preference.setSummary(labels[prefIndex]);
                }
            } else {
                preference.setSummary(summary);
            }
        }

        private void cancelNotification() {
            WorkManager.getInstance(requireActivity())
                    .cancelAllWorkByTag("NOTIFICATION_WORK_TAG");
        }

        /**
         * called if user cancelled the time picker
         *
         * @param dialog instance of MaterialTimePicker.
         * @param view   the clicked button.
         */
        private static void onTimePickerCancel(MaterialTimePicker dialog, View view) {
            // Only closes the picker; the stored time and scheduled work stay as they were.
            dialog.dismiss();
        }

        /**
         * called when user picked the time on time picker
         *
         * @param dialog for accessing the picked time
         */
        private void onTimePicked(MaterialTimePicker dialog, View view) {
            // Example: 14:30 gives 14 × 3 600 000 + 30 × 60 000 = 52 200 000 ms after midnight.
            dialog.dismiss();

            // get picked time
            int pickedHour = dialog.getHour();
            int pickedMinutes = dialog.getMinute();
            // get pickedTimeInDay time from midnight in mills
            long timeInMills = (pickedHour * 60L * 60L * 1000L)
                    + (pickedMinutes * 60L * 1000L);

            // save this time to preferences
            SharedPreferences.Editor preferenceEditor = preferences.edit();
            // Written here because the framework never stores this value: the preference changes
            // through the picker, not by its own editor.
            preferenceEditor.putLong(getString(R.string.pref_notification_time_key), timeInMills);
            preferenceEditor.apply();

            // Called by hand to update the summary and reschedule. requireActivity() and
            // getString() throw IllegalStateException if the fragment has been detached by the
            // time the picker returns.
            try {
                onPreferenceChange(notificationTimePreference, timeInMills);
            } catch (IllegalStateException illegalStateException) {
                // swallow up the exception
            }

        }

        /**
         * Splits the stored milliseconds into the hour and minute shown in the picker. The default
         * 28800000 opens it at 8:00.
         */
        private void showTimePicker() {
            // get midnight
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            //get the time user chose as mills from midnight
            long timeInMills = preferences.getLong(getString(R.string.pref_notification_time_key),
                    28800000L);

            // add then as current date
            calendar.setTimeInMillis(calendar.getTimeInMillis() + timeInMills);

            // get hour and minute to pass to time picker
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            String timeFormat = preferences.getString(getString(R.string.pref_time_format_key), getString(R.string.pref_default_time_format));
            int format;
            // Only the 24-hour value gives a 24-hour clock here. The summary code instead checks
            // for the 12-hour value, so a value matching neither gives a 12-hour picker but a
            // 24-hour summary.
            if (Objects.equals(timeFormat, getString(R.string.pref_time_24hour_value))) {
                format = TimeFormat.CLOCK_24H;
            } else {
                format = TimeFormat.CLOCK_12H;
            }

            MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
            builder.setTitleText(getString(R.string.pref_title_notification_time));
            builder.setHour(hour);
            builder.setMinute(minute);
            builder.setTimeFormat(format);

            // build and show
            MaterialTimePicker dialog = builder.build();
            dialog.show(getParentFragmentManager(), "");

            // Every click on OK or Cancel goes through this fragment's handlers.
            dialog.addOnPositiveButtonClickListener(view -> onTimePicked(dialog, view));
            dialog.addOnNegativeButtonClickListener(view -> onTimePickerCancel(dialog, view));
        }

    }
}

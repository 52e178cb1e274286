/*
 * Each test stores places through the DAOs, launches Main and uses waitFor until both the database
 * and the views show the result, because the fetch from StandInServer is asynchronous. Helpers
 * read text from the weather_details view, find tomorrow's start in a place's zone and compare
 * Fahrenheit text with stored Celsius values. Preferences written before buildActivity set the
 * unit, the paid flag and the review counter for that launch. setUp starts the server and reopens
 * the database before each test; tearDown closes it again.
 */
package com.symelor.weather.fragments;

import static com.symelor.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.symelor.weather.R;
import com.symelor.weather.TestSupport;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.weather.adapter.DetailsAdapter;
import entities.DailyWeather;
import entities.ForecastItem;
import entities.Location2;
import entities.LocationItem;
import stubs.server.StandInServer;

/**
 * The three tabs as Main hosts them, with two stored places and the stand-in weather server: the
 * launch fetches the first place's weather and the tabs show what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private WeatherHubDatabase database;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestSupport.closeDatabase();
        database = WeatherHubDatabase.getDatabase(app);
        prefs.edit().putBoolean("isFirstRun", false).apply();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeDatabase();
    }

    /**
     * Order 0 is the place the launch shows first. A stamp of "0" makes the launch fetch the
     * place, while a stamp of now makes it skip the fetch.
     */
    private int addPlace(String name, double latitude, double longitude, int order) {
        Location2 place = new Location2();
        place.setName(name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setOrder(order);
        place.setActive(1);
        place.setLastUpdated("0");
        return (int) database.getLocationDao().insert(place);
    }

    private static String detail(Main main, int id) {
        View details = main.findViewById(R.id.weather_details);
        // Returns "" while there is no weather_details view, for instance mid tab switch, so a
        // poll can run before a tab has drawn.
        return details == null ? "" : ((TextView) details.findViewById(id)).getText().toString();
    }

    private static String firstPart(String name) {
        return name.split(",")[0];
    }

    private static String capitalized(String text) {
        // Turns "light rain" into "Light rain"; the text must not be empty, because charAt(0)
        // would throw.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The number in a text such as "Day 68°", checked against a Celsius value shown in Fahrenheit. */
    private static void assertFahrenheit(double celsius, String shown) {
        // Keeps only digits and minus signs, so "Day 68°" gives 68. For 20°C the expected value is
        // 68.0; the 0.5 allows for rounding in the display and 1e-6 for floating error at exactly
        // half a degree.
        double fahrenheit = Double.parseDouble(shown.replaceAll("[^0-9-]", ""));
        assertEquals(shown, celsius * 1.8 + 32, fahrenheit, 0.5 + 1e-6);
    }

    /** Midnight starting tomorrow in the zone, in epoch seconds. */
    private static long tomorrowStart(String zone) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // Adding a day before zeroing the fields gives tomorrow's midnight in that zone, across
        // month and year ends; Calendar also applies any daylight-saving shift.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private LocationItem storedToday(int placeId) {
        return database.getTodayDao().getLocationItem(placeId);
    }

    @Test
    public void todayShowsTheFirstPlacesFetchedTemperatureAndConditionAndNoPaidCard() throws Exception {
        int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Waits for both the stored row and the drawn text, since storing and drawing end at
        // different times.
        waitFor(() -> storedToday(paris) != null && !detail(main, R.id.tv_temperature).isEmpty());

        LocationItem weather = storedToday(paris);
        assertEquals("Paris", detail(main, R.id.tv_toolbar_title));
        assertEquals(Math.round(weather.getTemperature()) + "°", detail(main, R.id.tv_temperature));
        assertEquals(capitalized(weather.getDescription()), detail(main, R.id.tv_weather_condition));
        // The air-quality card stays hidden for a free user.
        assertEquals(View.GONE, main.findViewById(R.id.card_aqi).getVisibility());
        // The free user's ad slot asks the ads stand-in, which has no fill, so the card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.card_ad).getVisibility());
    }

    @Test
    public void tomorrowAndWeekShowTheNextDayAndTheWeekInTheChosenUnit() throws Exception {
        // The unit is set before launch, so the whole session draws in Fahrenheit.
        prefs.edit().putString(app.getString(R.string.pref_units_key),
                app.getString(R.string.pref_units_imperial_value)).apply();
        int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> !detail(main, R.id.tv_temperature).isEmpty());
        List<DailyWeather> days = database.getWeeklyDao().getDailyWeathers(paris);
        String zone = storedToday(paris).getTimeZone();
        long start = tomorrowStart(zone);
        DailyWeather tomorrow = null;
        for (DailyWeather day : days) {
            long date = Long.parseLong(day.getDate());
            // A row counts as tomorrow when its epoch-second date falls in [start, start + 86400);
            // if several match, the last one wins.
            if (date >= start && date < start + 86400) tomorrow = day;
        }
        assertNotNull(tomorrow);
        int tomorrowHours = 0;
        for (ForecastItem hour : database.getForecastDao().getForecastItems(paris)) {
            long time = Long.parseLong(hour.getTime());
            // Hours counted in the same window are exactly what the Tomorrow tab's hourly list
            // must hold.
            if (time >= start && time < start + 86400) tomorrowHours++;
        }

        BottomNavigationView tabs = main.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.fragment_tomorrow);
        DailyWeather expected = tomorrow;
        // Today's view is gone once the fade between the tabs has ended.
        waitFor(() -> main.findViewById(R.id.card_uv) == null
                && detail(main, R.id.tv_temperature_minmax).startsWith("Day"));
        // The min-max text has the max before '|' and the min after it, each with a label such as
        // "Day".
        String[] range = detail(main, R.id.tv_temperature_minmax).split("\\|");
        assertFahrenheit(expected.getMaxTemperature(), range[0]);
        assertFahrenheit(expected.getMinTemperature(), range[1]);
        assertEquals(capitalized(expected.getDescription()), detail(main, R.id.tv_weather_condition));
        RecyclerView hours = main.findViewById(R.id.recyclerViewHourly);
        assertEquals(tomorrowHours, hours.getAdapter().getItemCount());

        tabs.setSelectedItemId(R.id.fragment_week);
        waitFor(() -> {
            RecyclerView week = main.findViewById(R.id.recyclerViewWeekly);
            return week != null && week.getChildCount() > 0;
        });
        RecyclerView week = main.findViewById(R.id.recyclerViewWeekly);
        // The week list shows one row per stored daily row, and the toolbar still names Paris
        // after the tab switch.
        assertEquals(days.size(), week.getAdapter().getItemCount());
        assertEquals("Paris", ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());

        DailyWeather first = days.get(0);
        View row = week.getChildAt(0);
        SimpleDateFormat format = new SimpleDateFormat("E, MMM dd");
        // The date is formatted in the row's own zone from its epoch seconds times 1000.
        format.setTimeZone(TimeZone.getTimeZone(first.getTimeZone()));
        assertEquals(format.format(new Date(Long.parseLong(first.getDate()) * 1000)),
                ((TextView) row.findViewById(R.id.tv_day)).getText().toString());
        // Tapping the row opens its detail grid, with the temperatures in the chosen unit.
        row.performClick();
        waitFor(() -> row.findViewById(R.id.grid_layout).getVisibility() == View.VISIBLE);
        assertFahrenheit(first.getMaxTemperature(),
                ((TextView) row.findViewById(R.id.tv_temperatureMax)).getText().toString());
        assertFahrenheit(first.getMinTemperature(),
                ((TextView) row.findViewById(R.id.tv_temperatureMin)).getText().toString());
        // The same view bound again for another day, as when it is recycled, shows that day collapsed.
        ((DetailsAdapter) week.getAdapter()).onBindViewHolder(week.getChildViewHolder(row), 1);
        assertEquals(View.GONE, row.findViewById(R.id.grid_layout).getVisibility());
    }

    @Test
    public void aTodayLoadThatEndsAfterMainIsGoneIsDropped() throws Exception {
        int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        waitFor(() -> storedToday(paris) != null && !detail(main, R.id.tv_temperature).isEmpty());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The Today tab is the nav host's primary navigation fragment.
        TodayFragment today = (TodayFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        controller.pause().stop().destroy();
        // A load still running when the user leaves ends after the tab is detached.
        today.loadWeather(main.getCurrentLocation());
        // Idling and short sleeps give the late load time to end; the tab must still be detached
        // afterwards.
        for (int i = 0; i < 50; i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        assertFalse(today.isAdded());
    }

    @Test
    public void tomorrowWithOnlyOneStoredDayLeavesItsCardEmpty() throws Exception {
        int paris = addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        Location2 place = database.getLocationDao().getLocation(paris);
        // Fetched just now, so the launch does not fetch again.
        place.setLastUpdated(String.valueOf(System.currentTimeMillis()));
        database.getLocationDao().update(place);
        addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);
        // Only one daily row is stored, dated now, so there is no row for tomorrow.
        long now = System.currentTimeMillis() / 1000;
        DailyWeather today = new DailyWeather();
        today.setLocationId(paris);
        today.setTime(String.valueOf(now));
        today.setIconId("800");
        today.setDescription("clear sky");
        today.timeZone = "Europe/Paris";
        today.sunRise = String.valueOf(now - 3600);
        today.sunSet = String.valueOf(now + 3600);
        database.getWeeklyDao().insert(today);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.fragment_tomorrow);
        // Tomorrow's view is in place once Today's card_uv is gone and the attribution shows.
        waitFor(() -> main.findViewById(R.id.card_uv) == null && main.findViewById(R.id.attribution) != null
                && main.findViewById(R.id.attribution).getVisibility() == View.VISIBLE);

        // With no tomorrow row, both the min-max text and the toolbar title stay empty.
        assertEquals("", detail(main, R.id.tv_temperature_minmax));
        assertEquals("", detail(main, R.id.tv_toolbar_title));
    }

    @Test
    public void pickingTheOtherPlaceInTheDrawerShowsItsWeather() throws Exception {
        addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        int tokyo = addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> detail(main, R.id.tv_toolbar_title).equals("Paris")
                && !detail(main, R.id.tv_temperature).isEmpty());

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Drawer items use place ids as their menu ids, so performing Tokyo's id picks Tokyo.
        drawer.getMenu().performIdentifierAction(tokyo, 0);
        waitFor(() -> storedToday(tokyo) != null
                && detail(main, R.id.tv_toolbar_title).equals("Tokyo")
                && !detail(main, R.id.tv_temperature).isEmpty());

        LocationItem weather = storedToday(tokyo);
        // The zone stored for Tokyo comes from the fetch.
        assertEquals("Asia/Tokyo", weather.getTimeZone());
        assertEquals(Math.round(weather.getTemperature()) + "°", detail(main, R.id.tv_temperature));
        assertEquals(capitalized(weather.getDescription()), detail(main, R.id.tv_weather_condition));
        assertTrue(drawer.getMenu().findItem(tokyo).isChecked());
    }

    @Test
    public void aFailedFetchShowsTheErrorDialog() throws Exception {
        // The stand-in server has no weather for a latitude beyond the pole.
        addPlace("Nowhere", 95, 0, 0);
        // Nowhere has order 0, so the launch fetches it first and fails.
        addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is read through AppCompat's alertTitle id.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(main.getString(R.string.unable_to_get_weather), title.getText().toString());
        assertEquals("", detail(main, R.id.tv_temperature));
    }

    @Test
    public void theAirQualityCardShowsTheFetchedIndexWhenThePaidFlagIsSet() throws Exception {
        // Set here in test code only: nothing in the app may make a free user paid.
        prefs.edit().putBoolean("mIsPremium", true).apply();
        int delhi = addPlace("Delhi, Delhi, India", 28.70, 77.10, 0);
        addPlace("Tokyo, Tokyo, Japan", 35.68, 139.65, 1);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Waits for a positive stored index and for the card's text to match that number.
        waitFor(() -> storedToday(delhi) != null && storedToday(delhi).getAqi() > 0
                && ((TextView) main.findViewById(R.id.tv_aqi_index)).getText().toString()
                        .equals(String.valueOf(storedToday(delhi).getAqi())));

        assertEquals(View.VISIBLE, main.findViewById(R.id.card_aqi).getVisibility());
        // A paid user's ad card stays hidden as well.
        assertEquals(View.GONE, main.findViewById(R.id.card_ad).getVisibility());
    }

    @Test
    public void theFifthLaunchArmsTheReviewThatBackAsksForOnce() throws Exception {
        addPlace("Paris, Île-de-France, France", 48.85, 2.35, 0);
        // The launch raises the counter from 4 to 5. The first back press is then taken by the
        // review request and resets the counter to 0 without finishing; the second press finishes
        // Main.
        prefs.edit().putInt("pref_rating_counter", 4).apply();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(5, prefs.getInt("pref_rating_counter", 0));

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(0, prefs.getInt("pref_rating_counter", 0));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

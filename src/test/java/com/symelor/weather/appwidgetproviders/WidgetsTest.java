/*
 * Each test seeds places, today rows, daily rows and widget config rows through the DAOs, then
 * drives a provider or a configuration screen and reads back what ShadowAppWidgetManager rendered.
 * pick and placeAndConfigureCurrentWidget chain together for the configuration flows. The two
 * workState helpers poll WorkManager, one by unique name and one by request id. setUp must run
 * before any helper, since they all write through database. tearDown closes the database and
 * removes the WorkManager delegate, so neither carries over into the next test.
 */
package com.symelor.weather.appwidgetproviders;

import static com.symelor.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.symelor.weather.R;
import com.symelor.weather.TestSupport;
import com.symelor.weather.activities.AppWidgetConfigAtAGlance;
import com.symelor.weather.activities.AppWidgetConfigCurrent;
import com.symelor.weather.activities.AppWidgetConfigCurrentAlt;
import com.symelor.weather.activities.AppWidgetConfigCurrentSmall;
import com.symelor.weather.activities.AppWidgetConfigWeekly;
import com.symelor.weather.activities.ConfigureWidget;
import com.symelor.weather.activities.Main;
import com.symelor.weather.room.WeatherHubDatabase;
import com.symelor.weather.workmanagers.WeatherWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import entities.DailyWeather;
import entities.Location2;
import entities.LocationItem;
import entities.WidgetConfig;
import stubs.server.StandInServer;

/**
 * The widgets as the home screen drives them: the host places a widget and opens its configuration
 * screen, draws it through the provider, delivers clicks and removals; WorkManager runs the refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Wallpaper.class)
public class WidgetsTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so the
     * configuration screens' wallpaper preview gets a plain colour here.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * A new ColorDrawable is returned on each call, and getBuiltInDrawable does the same, so a
         * screen gets a preview whichever getter it uses.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(0xFF3F51B5);
        }

        @Implementation
        protected Drawable getBuiltInDrawable() {
            return new ColorDrawable(0xFF3F51B5);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(app);
    /**
     * The shadow creates widget ids bound to a provider class and renders the RemoteViews the
     * provider pushes; getViewFor returns that rendering as a View.
     */
    private final ShadowAppWidgetManager host = shadowOf(appWidgetManager);
    /**
     * Assigned in setUp before each test; every helper that writes rows depends on it.
     */
    private WeatherHubDatabase database;

    @Before
    public void setUp() throws Exception {
        TestSupport.closeDatabase();
        database = WeatherHubDatabase.getDatabase(app);
        // WeatherWorker waits for the answers that the main looper delivers, so it runs on a thread of its own.
        Executor direct = Runnable::run;
        // The cached pool runs each worker on a pool thread, off the main looper. WorkManager's
        // own task queue uses direct, so its bookkeeping runs synchronously.
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newCachedThreadPool())
                .setTaskExecutor(direct).build();
        // Once set as the delegate, this instance is the one WorkManager.getInstance returns to
        // both the app and the helpers below.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the delegate keeps this test's WorkManager, and any work still queued on it,
        // out of the next test.
        WorkManagerImpl.setDelegate(null);
        TestSupport.closeDatabase();
    }

    /**
     * Every place gets the same coordinates; only the name and the stamp vary. The stamp is stored
     * as a millisecond string: tests pass now for a fresh place, an hour earlier for a stale one
     * and 0 for one never fetched. The returned row id is what config rows and intent extras refer
     * to.
     */
    private int addPlace(String name, long lastUpdatedMillis) {
        Location2 place = new Location2();
        place.setName(name);
        place.setLatitude(48.8566);
        place.setLongitude(2.3522);
        place.setLastUpdated(String.valueOf(lastUpdatedMillis));
        return (int) database.getLocationDao().insert(place);
    }

    private void addToday(int placeId, String name, double temperature, String condition) {
        // Sunrise and sunset are stored as epoch seconds, an hour either side of now, so the
        // current time falls between them. A temperature of 21.4 gives max 24.4 and min 16.4.
        long now = System.currentTimeMillis() / 1000;
        LocationItem today = new LocationItem();
        today.location = name;
        today.locationId = placeId;
        today.climacon = "500";
        today.condition = condition;
        today.temperature = temperature;
        today.maxTemp = temperature + 3;
        today.minTemp = temperature - 5;
        today.sunRise = String.valueOf(now - 3600);
        today.sunSet = String.valueOf(now + 3600);
        today.timeZone = "Europe/Paris";
        database.getTodayDao().insert(today);
    }

    /**
     * Theme, opacity and hideSettings are fixed; type is the number a configuration screen saves,
     * such as 0 for Current or 4 for Weekly, as the kinds table in a later test shows.
     */
    private WidgetConfig widgetRow(int widgetId, int type, int placeId, String name) {
        WidgetConfig config = new WidgetConfig();
        config.setWidgetId(widgetId);
        config.setWidgetType(type);
        config.setLocationId(placeId);
        config.setLocationName(name);
        config.setTheme(0);
        config.setOpacity(100);
        config.setHideSettings(0);
        database.getAppWidgetDao().insert(config);
        return config;
    }

    /**
     * Asserts exactly one entry under the unique name, so polling fails rather than hangs if
     * nothing was scheduled. Exceptions from get() are rethrown as AssertionError, so the helper
     * can sit inside a waitFor condition without handling checked exceptions.
     */
    private WorkInfo.State workState() {
        try {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WEATHER_WORK_TAG").get();
            assertEquals(1, work.size());
            return work.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks up work by request id, for work enqueued directly rather than as unique work.
     */
    private WorkInfo.State workState(OneTimeWorkRequest work) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The first idle lets the DialogFragment tagged "tag" be shown after the row click.
     * performItemClick then chooses the zero-based item-th entry, and the second idle lets the
     * screen apply the choice.
     */
    private static void pick(AppCompatActivity screen, int row, int item) {
        screen.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag");
        ((AlertDialog) picker.getDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Places a Current widget and runs its configuration screen: the place at placeIndex, the dark
     * theme, then save. The refresh it schedules runs at once and finds the place fresh.
     */
    private int placeAndConfigureCurrentWidget(int placeIndex) throws Exception {
        int widgetId = host.createWidget(AppWidgetProviderCurrent.class, R.layout.appwidget_current_light);
        // The CONFIGURE action and the widget id in the extras are what a host sends when a widget
        // is placed.
        AppWidgetConfigCurrent screen = Robolectric.buildActivity(AppWidgetConfigCurrent.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();

        pick(screen, R.id.layout_location, placeIndex);
        pick(screen, R.id.layout_widget_theme, 1);

        screen.findViewById(R.id.btn_add_to_home_screen).performClick();
        // RESULT_OK with the same widget id in the result intent is what tells the host to keep
        // the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Polls until the refresh that saving scheduled is back in ENQUEUED and is the only entry
        // under its name.
        waitFor(() -> workState() == WorkInfo.State.ENQUEUED);
        return widgetId;
    }

    @Test
    public void configuringACurrentWidgetSavesItDrawsThePlaceAndSchedulesTheRefresh() throws Exception {
        String name = "Paris, Ile-de-France, France";
        int placeId = addPlace(name, System.currentTimeMillis());
        addToday(placeId, name, 21.4, "light rain");

        int widgetId = placeAndConfigureCurrentWidget(0);

        WidgetConfig saved = database.getAppWidgetDao().getByWidgetId(widgetId);
        // Type 0 is what the Current screen saves; theme 1 is the second theme entry picked.
        assertEquals(0, saved.getWidgetType());
        assertEquals(placeId, saved.getLocationId());
        assertEquals(1, saved.getTheme());
        View widget = host.getViewFor(widgetId);
        // 21.4 is drawn rounded as 21°, the condition with a capital letter, and the name cut at
        // its first comma.
        assertEquals("21°", text(widget, R.id.tv_temperature));
        assertEquals("Light rain", text(widget, R.id.tv_condition));
        assertEquals("Paris", text(widget, R.id.tv_location));
        // The dark layout draws white text.
        assertEquals(0xFFFFFFFF, ((TextView) widget.findViewById(R.id.tv_temperature)).getCurrentTextColor());
    }

    @Test
    public void theWeeklyWidgetShowsFiveDaysFromTheStoredDailyRows() {
        String name = "Oslo, Norway";
        int placeId = addPlace(name, System.currentTimeMillis());
        long monday = 1_766_966_400L; // Monday 29 Dec 2025 00:00 UTC
        for (int i = 0; i < 8; i++) {
            DailyWeather day = new DailyWeather();
            day.location = name;
            day.locationId = placeId;
            day.climacon = "800";
            // Each row sits at noon UTC of day i, which keeps its weekday the same in any zone
            // less than 12 hours from UTC.
            day.dateInSeconds = String.valueOf(monday + i * 86_400L + 12 * 3600);
            // Max 10+i and min i give every day distinct numbers, so the checks below show which
            // stored row fills which slot.
            day.maxTemp = 10 + i;
            day.minTemp = i;
            database.getWeeklyDao().insert(day);
        }
        int widgetId = host.createWidget(AppWidgetProviderWeekly.class, R.layout.appwidget_weekly_light);
        // The config row, type 4, goes in before the update so the provider can find the widget's
        // place.
        widgetRow(widgetId, 4, placeId, name);

        // onReceive is called directly with the UPDATE action and the id array, as the host would
        // broadcast them.
        new AppWidgetProviderWeekly().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));

        View widget = host.getViewFor(widgetId);
        int[] max = {R.id.tv_max_temp_day1, R.id.tv_max_temp_day2, R.id.tv_max_temp_day3, R.id.tv_max_temp_day4, R.id.tv_max_temp_day5};
        int[] min = {R.id.tv_min_temp_day1, R.id.tv_min_temp_day2, R.id.tv_min_temp_day3, R.id.tv_min_temp_day4, R.id.tv_min_temp_day5};
        // Only the first five of the eight rows are drawn: slot n shows max 10+(n-1)° and min
        // (n-1)°.
        for (int i = 0; i < 5; i++) {
            assertEquals((10 + i) + "°", text(widget, max[i]));
            assertEquals(i + "°", text(widget, min[i]));
        }
        // TUE in slot 2 and FRI in slot 5 put Monday, the first stored row, in slot 1.
        assertEquals("TUE", text(widget, R.id.tv_day2));
        assertEquals("FRI", text(widget, R.id.tv_day5));
    }

    @Test
    public void aWidgetClickOpensMainOnThatPlace() throws Exception {
        // Lyon is stored first so that Paris is entry 1 in the place picker.
        addPlace("Lyon, France", System.currentTimeMillis());
        String name = "Paris, Ile-de-France, France";
        int placeId = addPlace(name, System.currentTimeMillis());
        addToday(placeId, name, 18, "clear sky");
        int widgetId = placeAndConfigureCurrentWidget(1);
        // Drops the activities started during configuration, so the next one read comes from the
        // click.
        shadowOf(app).clearNextStartedActivities();

        host.getViewFor(widgetId).findViewById(R.id.main_layout).performClick();
        // The start is awaited rather than read at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertEquals(placeId, started.getIntExtra("extra_locationId", -1));
        // The widget starts Main from outside any activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void deletingTheLastWidgetRemovesItsRowAndCancelsTheRefresh() throws Exception {
        String name = "Paris, Ile-de-France, France";
        int placeId = addPlace(name, System.currentTimeMillis());
        addToday(placeId, name, 18, "clear sky");
        int widgetId = placeAndConfigureCurrentWidget(0);

        AppWidgetProviderCurrent provider = new AppWidgetProviderCurrent();
        // DELETED carries the one widget id whose row is removed; DISABLED follows because no
        // widget of this provider is left. The two are sent in the order a host uses when the last
        // widget goes.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));

        // Disabling ends the unique refresh work as CANCELLED.
        waitFor(() -> workState() == WorkInfo.State.CANCELLED);
        assertNull(database.getAppWidgetDao().getByWidgetId(widgetId));
        assertEquals(0, database.getAppWidgetDao().getWidgetCount());
    }

    @Test
    public void theOtherConfigurationScreensSaveTheirWidgetTypeAndDrawIt() {
        // A name without a comma is shown whole, as the screen opens and when it is picked.
        String name = "Paris";
        int placeId = addPlace(name, System.currentTimeMillis());
        addToday(placeId, name, 21.4, "light rain");
        // The same DailyWeather, with max 24, is inserted five times; 24° is what the weekly row
        // expects in its first slot.
        DailyWeather day = new DailyWeather();
        day.locationId = placeId;
        day.climacon = "800";
        day.dateInSeconds = String.valueOf(System.currentTimeMillis() / 1000);
        day.maxTemp = 24;
        for (int i = 0; i < 5; i++) {
            database.getWeeklyDao().insert(day);
        }
        // Each row holds the provider class, the layout the widget is created with, the
        // configuration screen, the widget type it must save, the view to read and its expected
        // text. CurrentAlt appears twice so that both its location and its temperature are
        // checked.
        Object[][] kinds = {
                {AppWidgetProviderCurrent.class, R.layout.appwidget_current_light, AppWidgetConfigCurrent.class, 0, R.id.tv_location, "Paris"},
                {AppWidgetProviderCurrentAlt.class, R.layout.appwidget_current_alt_light, AppWidgetConfigCurrentAlt.class, 1, R.id.tv_location, "Paris"},
                {AppWidgetProviderCurrentAlt.class, R.layout.appwidget_current_alt_light, AppWidgetConfigCurrentAlt.class, 1, R.id.tv_temperature, "21°"},
                {AppWidgetProviderAtAGlance.class, R.layout.appwidget_at_a_glance, AppWidgetConfigAtAGlance.class, 2, R.id.tv_temperature, "21°"},
                {AppWidgetProviderWeekly.class, R.layout.appwidget_weekly_light, AppWidgetConfigWeekly.class, 4, R.id.tv_max_temp_day1, "24°"},
                {AppWidgetProviderCurrentSmall.class, R.layout.appwidget_current_small_light, AppWidgetConfigCurrentSmall.class, 5, R.id.tv_temperature, "21°"},
        };
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            int widgetId = host.createWidget((Class<? extends android.appwidget.AppWidgetProvider>) kind[0], (int) kind[1]);
            @SuppressWarnings("unchecked")
            AppCompatActivity screen = Robolectric.buildActivity((Class<? extends AppCompatActivity>) kind[2],
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
            pick(screen, R.id.layout_location, 0);
            screen.findViewById(R.id.btn_add_to_home_screen).performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(kind[3], database.getAppWidgetDao().getByWidgetId(widgetId).getWidgetType());
            View widget = host.getViewFor(widgetId);
            assertEquals(kind[5], text(widget, (int) kind[4]));
            // A home-screen cell offers the widget at most its size; the card fills what the widget takes.
            widget.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
            View card = widget.findViewById(R.id.widget_base);
            assertEquals(widget.getMeasuredHeight() - widget.getPaddingTop() - widget.getPaddingBottom(), card.getMeasuredHeight());
        }
    }

    @Test
    public void theWidgetListShowsPlacedWidgetsAndOpensTheScreenForTheirType() {
        // These rows use ids 7 and 8 and types 0 and 4, and are written straight to the database
        // without placing widgets through host.
        widgetRow(7, 0, addPlace("Paris, France", 0), "Paris, France");
        widgetRow(8, 4, addPlace("Oslo, Norway", 0), "Oslo, Norway");

        ConfigureWidget screen = Robolectric.buildActivity(ConfigureWidget.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A RecyclerView creates and binds rows only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        // With two rows listed, the no-widgets message is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_widgets).getVisibility());
        // Position 1 is the second stored row, the Oslo one of type 4.
        View weeklyRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Weekly forecast widget", text(weeklyRow, R.id.tv_widget_title));
        assertEquals("Oslo, Norway", text(weeklyRow, R.id.tv_widget_subtitle));

        weeklyRow.performClick();
        // The row starts its screen for a result; type 4 leads to AppWidgetConfigWeekly with
        // widget id 8 in the extras.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetConfigWeekly.class.getName(), opened.getComponent().getClassName());
        assertEquals(8, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void theWorkerRefreshesAStalePlaceSkipsAFreshOneAndEndsFailedAfterAFailedOne() throws Exception {
        StandInServer.start();
        long now = System.currentTimeMillis();
        int fresh = addPlace("Paris, Ile-de-France, France", now);
        // Stamped an hour before now, so this place counts as stale while the one stamped now
        // counts as fresh.
        int stale = addPlace("Oslo, Norway", now - 60 * 60 * 1000L);
        // The stand-in server has no weather beyond the pole.
        Location2 nowhere = database.getLocationDao().getLocation(addPlace("Nowhere", 0));
        nowhere.setLatitude(95);
        database.getLocationDao().updateLocation(nowhere);
        // One config row per place gives the worker three places, of types 0, 4 and 0.
        widgetRow(1, 0, fresh, "Paris, Ile-de-France, France");
        widgetRow(2, 4, stale, "Oslo, Norway");
        widgetRow(3, 0, nowhere.getId(), "Nowhere");

        // Enqueued directly rather than as unique work, so workState(work) follows it by its id.
        OneTimeWorkRequest work = OneTimeWorkRequest.from(WeatherWorker.class);
        WorkManager.getInstance(app).enqueue(work);

        // The work ends once every place's request has ended, and the failed one fails it.
        waitFor(() -> workState(work).isFinished());
        assertEquals(WorkInfo.State.FAILED, workState(work));
        // The stamp is written last, after the place's rows.
        assertTrue(Long.parseLong(database.getLocationDao().getLocation(stale).getLastUpdated()) >= now);
        assertNotNull(database.getTodayDao().getByLocationId(stale));
        assertTrue(database.getWeeklyDao().getDailyForecast(stale).size() >= 5);
        // The fresh place got no today row and kept its exact stamp, so the worker skipped it.
        assertNull(database.getTodayDao().getByLocationId(fresh));
        assertEquals(String.valueOf(now), database.getLocationDao().getLocation(fresh).getLastUpdated());
    }
}

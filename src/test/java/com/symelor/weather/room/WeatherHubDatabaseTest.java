/*
 * Robolectric tests for the Room database that WeatherHubDatabase.getDatabase hands out, driven
 * only through its DAOs. Each test fills a few rows through TestSupport.addPlace or DAO inserts,
 * and then checks what the queries return: order, lookups, live updates and deletes. The last test
 * writes a version-1 file by hand so that the first getDatabase call has to migrate it to version
 * 7. Every test gets fresh database files, and the shared instance is closed after it, so no rows
 * carry over between tests.
 */
package com.symelor.weather.room;

import static com.symelor.weather.TestSupport.addPlace;
import static com.symelor.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.symelor.weather.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import entities.DailyWeather;
import entities.ForecastItem;
import entities.Location2;
import entities.LocationItem;
import entities.WidgetConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherHubDatabaseTest {
    /**
     * The application context Robolectric provides; the database files, including the hand-built
     * Weather.db, live under its database path.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // Each test has its own files, so the shared instance of the previous test is closed and
    // dropped.
    @After
    public void closeDatabase() throws Exception {
        TestSupport.closeDatabase();
    }

    /**
     * This calls getDatabase at each use instead of caching the result, so a test always gets the
     * instance that is currently open. In the migration test, the first call is the one that
     * opens, and so migrates, the version-1 file.
     */
    private WeatherHubDatabase db() {
        return WeatherHubDatabase.getDatabase(context);
    }

    /**
     * This keeps the list's own order, so comparing it with Arrays.asList checks the DAO's
     * ordering as well as its contents.
     */
    private static List<String> names(List<Location2> places) {
        List<String> names = new ArrayList<>();
        for (Location2 place : places) names.add(place.getName());
        return names;
    }

    // Places (LocationDao)

    @Test
    public void detectedPlaceLeadsAndSavedPlacesFollowTheirOrder() {
        // The rows are inserted out of order: Lyon gets 2 before Oslo gets 1. Here is the only row
        // with 1 in the last argument, and it is the row the assertions expect as the detected
        // place.
        int lyon = addPlace(context, "Lyon", 2, 0);
        addPlace(context, "Oslo", 1, 0);
        int here = addPlace(context, "Here", 0, 1);

        assertEquals(3, db().getLocationDao().getCount());
        // The detected place is found by its flag, the first saved place is the lowest-ordered row
        // that is not detected, and the first place overall is the detected one.
        assertEquals(here, db().getLocationDao().getDetectedLocation().getId());
        assertEquals("Oslo", db().getLocationDao().getFirstSavedLocation().getName());
        assertEquals("Here", db().getLocationDao().getFirstLocation().getName());
        assertEquals(Arrays.asList("Here", "Oslo", "Lyon"), names(db().getLocationDao().getAll()));
        // A row read back by id carries its name as the searchQuery.
        assertEquals("Lyon", db().getLocationDao().getById(lyon).searchQuery);

        // ManagePlaces stores a new order for every row at once
        List<Location2> places = db().getLocationDao().getAll();
        // Index 1 is Oslo (order 1) and index 2 is Lyon (order 2). Oslo gets 3 and Lyon keeps 2,
        // so sorting gives Here (0), Lyon (2), Oslo (3).
        places.get(1).setOrder(3);
        places.get(2).setOrder(2);
        db().getLocationDao().updateAll(places);
        assertEquals(Arrays.asList("Here", "Lyon", "Oslo"), names(db().getLocationDao().getAll()));
    }

    @Test
    public void liveListLeavesOutRemovedPlacesAndFollowsChanges() throws Exception {
        addPlace(context, "Oslo", 1, 0);
        int lyon = addPlace(context, "Lyon", 2, 0);
        List<List<Location2>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every list the LiveData emits is appended to
        // seen. The checks only read the latest entry.
        db().getLocationDao().getLocations().observeForever(seen::add);
        // The first emission arrives asynchronously and may come before both rows are visible, so
        // the test waits for a list of two.
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 2);

        Location2 removed = db().getLocationDao().getLocationById(lyon);
        // Removal here only sets a flag and the row stays in the table, yet the next emitted list
        // must drop Lyon.
        removed.setRemoved(1);
        db().getLocationDao().update(removed);
        waitFor(() -> names(seen.get(seen.size() - 1)).equals(Arrays.asList("Oslo")));
    }

    @Test
    public void deletingAPlaceRemovesItsRowsInTheThreeWeatherTables() {
        int oslo = addPlace(context, "Oslo", 1, 0);
        int lyon = addPlace(context, "Lyon", 2, 0);
        // Each place gets one row in each of the three weather tables, so the checks below can
        // show that only Oslo's rows go.
        for (int id : new int[]{oslo, lyon}) {
            LocationItem today = new LocationItem();
            today.setLocationId(id);
            db().getTodayDao().insertLocationItem(today);
            ForecastItem hour = new ForecastItem();
            hour.setLocationId(id);
            db().getForecastDao().insertForecastItem(hour);
            DailyWeather day = new DailyWeather();
            day.setLocationId(id);
            db().getWeeklyDao().insertDailyWeather(day);
        }

        // As Main removes a place
        Location2 place = db().getLocationDao().getById(oslo);
        // Each table is cleared by its own call keyed on the location id. The assertions check all
        // four removals for Oslo and that Lyon's three rows stay.
        db().getLocationDao().delete(place);
        db().getForecastDao().deleteByLocationId(oslo);
        db().getWeeklyDao().deleteByLocationId(oslo);
        db().getTodayDao().deleteByLocationId(oslo);

        assertNull(db().getLocationDao().getById(oslo));
        assertNull(db().getTodayDao().getByLocationId(oslo));
        assertEquals(0, db().getForecastDao().getByLocationId(oslo).size());
        assertEquals(0, db().getWeeklyDao().getDailyForecast(oslo).size());
        assertEquals(lyon, db().getTodayDao().getByLocationId(lyon).locationId);
        assertEquals(1, db().getForecastDao().getByLocationId(lyon).size());
        assertEquals(1, db().getWeeklyDao().getDailyForecast(lyon).size());
    }

    // Weather rows (TodayWeatherDao, HourlyDao, WeeklyWeatherDao)

    @Test
    public void todayRowOfAPlaceIsUpdatedInPlaceAndKeepsItsId() {
        // Two places with different temperatures, so an update that hit the wrong row would show
        // up as a changed 30 on location 8.
        LocationItem first = new LocationItem();
        first.setLocationId(7);
        first.setTemperature(10);
        db().getTodayDao().insertLocationItem(first);
        LocationItem other = new LocationItem();
        other.setLocationId(8);
        other.setTemperature(30);
        db().getTodayDao().insertLocationItem(other);

        // As OpenWeatherAPI stores a later fetch
        LocationItem stored = db().getTodayDao().getLocationItem(7);
        LocationItem fresh = new LocationItem();
        fresh.setLocationId(7);
        fresh.setTemperature(12.5);
        fresh.setAlertEvent("wind warning");
        // Copying the stored id is what makes updateLocationItem overwrite the existing row for
        // location 7. The assertions then check that the id stays the same and that the new
        // temperature and alert come back.
        fresh.setId(stored.getId());
        db().getTodayDao().updateLocationItem(fresh);

        LocationItem latest = db().getTodayDao().getByLocationId(7);
        assertEquals(stored.getId(), latest.getId());
        assertEquals(12.5, latest.getTemperature(), 0);
        assertEquals("wind warning", latest.getAlertEvent());
        assertEquals(30, db().getTodayDao().getByLocationId(8).getTemperature(), 0);
    }

    @Test
    public void refetchReplacesHourlyAndDailyRowsKeptInTimeOrder() {
        // Two passes of delete-then-insert. Pass 0 writes times "0", "1", "2"; pass 1 deletes them
        // and writes "1000", "1001", "1002". Only the second set may remain, in ascending order.
        for (int fetch = 0; fetch < 2; fetch++) {
            // As OpenWeatherAPI stores each fetch: old rows out, new rows in
            db().getForecastDao().deleteForecastItems(5);
            db().getWeeklyDao().deleteDailyWeathers(5);
            for (int i = 0; i < 3; i++) {
                ForecastItem hour = new ForecastItem();
                hour.setLocationId(5);
                hour.setTime(String.valueOf(1000 * fetch + i));
                db().getForecastDao().insertForecastItem(hour);
                DailyWeather day = new DailyWeather();
                day.setLocationId(5);
                day.setTime(String.valueOf(1000 * fetch + i));
                db().getWeeklyDao().insertDailyWeather(day);
            }
        }
        List<ForecastItem> hours = db().getForecastDao().getForecastItems(5);
        List<DailyWeather> days = db().getWeeklyDao().getDailyWeathers(5);
        assertEquals(3, hours.size());
        assertEquals(3, days.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(1000 + i), hours.get(i).getTime());
            // The value set with setTime on a DailyWeather is read back with getDate.
            assertEquals(String.valueOf(1000 + i), days.get(i).getDate());
        }
    }

    // Widgets (AppWidgetDao)

    private static WidgetConfig widget(int widgetId, int type, int locationId) {
        WidgetConfig config = new WidgetConfig();
        config.setWidgetId(widgetId);
        config.setWidgetType(type);
        config.setLocationId(locationId);
        config.setLocationName("Place " + locationId);
        return config;
    }

    @Test
    public void widgetRowsAreSavedAndFoundByWidgetIdLocationAndType() {
        // New widgets are saved through update as well as insert
        db().getAppWidgetDao().updateWidgetConfig(widget(11, 0, 1));
        db().getAppWidgetDao().insert(widget(12, 4, 1));
        db().getAppWidgetDao().update(widget(13, 4, 2));
        // A reconfigured widget replaces its row
        WidgetConfig dark = widget(11, 0, 1);
        dark.setTheme(1);
        db().getAppWidgetDao().updateWidgetConfig(dark);

        assertEquals(3, db().getAppWidgetDao().getWidgetCount());
        assertEquals(1, db().getAppWidgetDao().getWidgetConfig(11).getTheme());
        assertEquals(13, db().getAppWidgetDao().getByLocationId(2).getWidgetId());
        // The widgets sit on locations 1, 1 and 2, yet one entry is left after removing one, so
        // the query returns each location once. The returned list must also allow remove.
        List<Integer> locationIds = db().getAppWidgetDao().getLocationIds();
        locationIds.remove(0);
        assertEquals(1, locationIds.size());

        // Widgets 12 and 13 both have type 4, so this leaves only widget 11, which the next delete
        // removes.
        db().getAppWidgetDao().deleteByWidgetType(4);
        assertNull(db().getAppWidgetDao().getWidget(12));
        assertEquals(1, db().getAppWidgetDao().getAll().size());
        db().getAppWidgetDao().deleteByWidgetId(11);
        assertEquals(0, db().getAppWidgetDao().getWidgetCount());
    }

    // Migrations

    @Test
    public void version1DatabaseArrivesAtVersion7WithItsRowsKept() {
        // Plain SQLiteDatabase writes the version-1 schema and rows at the path named Weather.db,
        // ahead of any Room access, so that db() finds an old file to migrate.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Weather.db"), null);
        v1.execSQL("CREATE TABLE Table_Locations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, serial INTEGER, location TEXT, detected INTEGER, latitude REAL, longitude REAL, last_updated INTEGER)");
        v1.execSQL("CREATE TABLE Table_Today (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, location TEXT, location_id INTEGER, climacon TEXT, condition TEXT, dew_point REAL, feels_like REAL, humidity INTEGER, max_temp REAL, min_temp REAL, precipitation INTEGER, sun_rise INTEGER, sun_set INTEGER, temperature REAL, time_zone TEXT, visibility REAL, wind_speed REAL, uv_index INTEGER, aqi INTEGER, main_pol TEXT, pm25 INTEGER, pm10 INTEGER, co REAL, no2 REAL, o3 REAL, so2 REAL)");
        v1.execSQL("CREATE TABLE Table_Hourly (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, location TEXT, location_id INTEGER, climacon TEXT, temperature REAL, time INTEGER, time_zone TEXT)");
        v1.execSQL("CREATE TABLE Table_Weekly (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, location TEXT, location_id INTEGER, climacon TEXT, date_in_seconds INTEGER, description TEXT, humidity INTEGER, max_temp REAL, min_temp REAL, precipitation INTEGER, time_zone TEXT, wind_speed REAL, visibility REAL, sun_rise INTEGER, sun_set INTEGER)");
        v1.execSQL("CREATE TABLE Table_AppWidget (appwidget_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, widget_type INTEGER, location_id INTEGER, location TEXT, bg_color INTEGER, opacity INTEGER, rounded_corners INTEGER, hide_options INTEGER)");
        // last_updated is an INTEGER here, and the migrated row must return it as the string
        // "1700000000000".
        v1.execSQL("INSERT INTO Table_Locations VALUES (3, 1, 'Oslo, Oslo, Norway', 0, 59.91, 10.75, 1700000000000)");
        v1.execSQL("INSERT INTO Table_Today VALUES (1, 'Oslo', 3, '800', 'clear sky', 1.5, 2.5, 70, 9.0, 1.0, 20, 1700000100, 1700030000, 4.5, 'Europe/Oslo', 9.5, 3.5, 2, 42, 'pm25', 12, 20, 0.3, 8.5, 30.5, 1.5)");
        v1.execSQL("INSERT INTO Table_Hourly VALUES (1, 'Oslo', 3, '801', 5.5, 1700003600, 'Europe/Oslo')");
        v1.execSQL("INSERT INTO Table_Weekly VALUES (1, 'Oslo', 3, '500', 1700000000, 'light rain', 65, 9.0, 1.0, 40, 'Europe/Oslo', 4.5, 10.0, 1700000100, 1700030000)");
        v1.execSQL("INSERT INTO Table_AppWidget VALUES (21, 4, 3, 'Oslo', 1, 80, 1, 1)");
        // The version is set and the handle closed before Room opens the file, so Room reads
        // version 1 and runs every step up to 7.
        v1.setVersion(1);
        v1.close();

        Location2 place = db().getLocationDao().getById(3);
        assertEquals(7, db().getOpenHelper().getReadableDatabase().getVersion());
        assertEquals("Oslo, Oslo, Norway", place.getName());
        assertEquals(59.91, place.getLatitude(), 0);
        assertEquals("1700000000000", place.getLastUpdated());
        // Neither column exists in version 1, so 1 and 0 are the values the migrations give to
        // existing places.
        assertEquals(1, place.photoAvailable);
        assertEquals(0, place.archived);

        LocationItem today = db().getTodayDao().getByLocationId(3);
        // sun_rise was an INTEGER and is now read as a string, while visibility, no2 and main_pol
        // keep their values.
        assertEquals("1700000100", today.getSunrise());
        assertEquals(9.5, today.getVisibility(), 0);
        assertEquals(8.5, today.getNo2(), 0);
        assertEquals("pm25", today.getMainPollutant());
        // Wind direction, moon phase and the alert fields are absent from version 1, so they read
        // as 0 or null after migration.
        assertEquals(0, today.getWindDirection(), 0);
        assertEquals(0, today.getMoonPhase(), 0);
        assertNull(today.getAlertEvent());
        assertNull(today.getAlertStart());

        ForecastItem hour = db().getForecastDao().getByLocationId(3).get(0);
        assertEquals("1700003600", hour.getTime());
        assertEquals(5.5, hour.getTemperature(), 0);

        DailyWeather day = db().getWeeklyDao().getDailyForecast(3).get(0);
        assertEquals("1700000000", day.getDate());
        assertEquals("light rain", day.getDescription());
        // Dew point is missing from the version-1 weekly table, so the migrated day reads 0.
        assertEquals(0, day.getDewPoint(), 0);

        WidgetConfig widget = db().getAppWidgetDao().getByWidgetId(21);
        assertEquals(4, widget.getWidgetType());
        // The old bg_color value 1 is read back as the theme, hide_options as hideSettings, and
        // location as the location name.
        assertEquals(1, widget.getTheme());
        assertEquals(80, widget.getOpacity());
        assertEquals(1, widget.getHideSettings());
        assertEquals("Oslo", widget.getLocationName());
    }
}

/*
 * Opens one shared Room database file and carries its schema forward from older versions through
 * migrations. getDatabase builds the single instance on first call and registers each migration,
 * so Room runs them in order when it opens an older file. The DAO getters then hand out query
 * objects for locations, today's weather, hourly and weekly forecasts and app widgets. Most
 * migrations add columns in place, while the 1→2 and 6→7 steps rebuild whole tables by copying
 * every row through a scratch table named Table_Temp.
 */
package com.symelor.weather.room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.location.dao.AppWidgetDao;
import app.location.dao.HourlyDao;
import app.location.dao.LocationDao;
import app.location.dao.TodayWeatherDao;
import app.location.dao.WeeklyWeatherDao;

public abstract class WeatherHubDatabase extends RoomDatabase {
    /**
     * Room supplies the bodies of these abstract getters in the class it generates for this
     * database.
     */
    public abstract AppWidgetDao getAppWidgetDao();
    public abstract LocationDao getLocationDao();
    public abstract TodayWeatherDao getTodayDao();
    public abstract WeeklyWeatherDao getWeeklyDao();
    /**
     * Hourly forecast queries come from this getter, which returns HourlyDao, while getHourlyDao
     * below returns the location DAO.
     */
    public abstract HourlyDao getForecastDao();
    // Other names that WeatherHubPro and PlacesAutocomplete use for the places DAO
    public LocationDao getPlaceDao() { return getLocationDao(); }
    public LocationDao getHourlyDao() { return getLocationDao(); }
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check in getDatabase also
     * sees the fully built database.
     */
    private static volatile WeatherHubDatabase instance;
    /**
     * A shared pool of four threads, created when the class loads; work handed to it runs off the
     * calling thread.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two databases.
     */
    public static WeatherHubDatabase getDatabase(Context context){
        if(instance == null){
            synchronized (WeatherHubDatabase.class){
                if(instance == null){
                    // The application context keeps this process-long instance from holding the
                    // caller's context. An older file is stepped through each registered migration
                    // in turn, so a version 3 file runs 3→4, then 4→5 and onward. Where no chain
                    // of migrations reaches the target, the destructive fallback drops and
                    // recreates the tables and their rows are lost. Main-thread queries are
                    // allowed, so calls made on the UI thread do not throw.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WeatherHubDatabase.class, "Weather.db")
                            .addMigrations(migration1To2)
                            .addMigrations(migration2To3)
                            .addMigrations(migration3To4)
                            .addMigrations(migration4To5)
                            .addMigrations(migration5To6)
                            .addMigrations(migration6To7)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        // Later calls return this same object, whatever context they pass.
        return instance;
    }

    // Each table is rebuilt through Table_Temp to apply the new column constraints
    static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The two new columns are appended, so they become positions 7 and 8 of SELECT *,
            // matching the last two places of Table_Temp.
            database.execSQL("ALTER TABLE Table_Locations ADD COLUMN photo_available INTEGER");
            database.execSQL("ALTER TABLE Table_Locations ADD COLUMN archived INTEGER");
            // Every existing row gets photo_available 1 and archived 0 before the copy, because
            // Table_Temp declares both columns NOT NULL.
            database.execSQL("UPDATE Table_Locations SET photo_available = 1, archived = 0");
            database.execSQL("CREATE TABLE Table_Temp (id INTEGER PRIMARY KEY NOT NULL, serial INTEGER NOT NULL, location TEXT, detected INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, last_updated TEXT, photo_available INTEGER NOT NULL, archived INTEGER NOT NULL)");
            // Rows are copied by column position, so the order of SELECT * must match the order of
            // Table_Temp's columns one for one.
            Cursor tCur = database.query("SELECT * FROM Table_Locations");
            if(tCur != null){
                tCur.moveToFirst();
                // The loop runs getCount times from the first row; for an empty table the count is
                // 0, so nothing is read at the position moveToFirst could not reach.
                for(int i = 0; i < tCur.getCount(); i++){
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getInt(1), tCur.getString(2), tCur.getInt(3), tCur.getDouble(4), tCur.getDouble(5), tCur.getLong(6), tCur.getInt(7), tCur.getInt(8)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            // The old table is dropped only after its cursor is closed, and the rename comes after
            // the drop so that the name is free.
            database.execSQL("DROP TABLE Table_Locations");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_Locations");
            // The same copy, drop and rename pattern repeats for Table_Today, Table_Hourly,
            // Table_Weekly and Table_AppWidget, each reusing the name Table_Temp, which is free
            // again after the previous rename.
            database.execSQL("CREATE TABLE Table_Temp (id INTEGER PRIMARY KEY NOT NULL, location TEXT, location_id INTEGER NOT NULL, climacon TEXT, condition TEXT, dew_point REAL NOT NULL, feels_like REAL NOT NULL, humidity INTEGER NOT NULL, max_temp REAL NOT NULL, min_temp REAL NOT NULL, precipitation INTEGER NOT NULL, sun_rise TEXT, sun_set TEXT, temperature REAL NOT NULL, time_zone TEXT, visibility REAL NOT NULL, wind_speed REAL NOT NULL, uv_index INTEGER NOT NULL, aqi INTEGER NOT NULL, main_pol TEXT, pm25 INTEGER NOT NULL, pm10 INTEGER NOT NULL, co REAL NOT NULL, no2 REAL NOT NULL, o3 REAL NOT NULL, so2 REAL NOT NULL)");
            tCur = database.query("SELECT * FROM Table_Today");
            if(tCur != null){
                tCur.moveToFirst();
                for(int i = 0; i < tCur.getCount(); i++){
                    // Twenty-six values are bound, one per column of the new Table_Today, at
                    // indices 0 through 25.
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getString(1), tCur.getInt(2), tCur.getString(3), tCur.getString(4), tCur.getDouble(5), tCur.getDouble(6), tCur.getInt(7), tCur.getDouble(8), tCur.getDouble(9), tCur.getInt(10), tCur.getLong(11), tCur.getLong(12), tCur.getDouble(13), tCur.getString(14), tCur.getDouble(15), tCur.getDouble(16), tCur.getInt(17), tCur.getInt(18), tCur.getString(19), tCur.getInt(20), tCur.getInt(21), tCur.getDouble(22), tCur.getDouble(23), tCur.getDouble(24), tCur.getDouble(25)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            database.execSQL("DROP TABLE Table_Today");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_Today");
            database.execSQL("CREATE TABLE Table_Temp (id INTEGER PRIMARY KEY NOT NULL, location TEXT, location_id INTEGER NOT NULL, climacon TEXT, temperature REAL NOT NULL, time TEXT, time_zone TEXT)");
            tCur = database.query("SELECT * FROM Table_Hourly");
            if(tCur != null){
                tCur.moveToFirst();
                for(int i = 0; i < tCur.getCount(); i++){
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getString(1), tCur.getInt(2), tCur.getString(3), tCur.getDouble(4), tCur.getLong(5), tCur.getString(6)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            database.execSQL("DROP TABLE Table_Hourly");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_Hourly");
            database.execSQL("CREATE TABLE Table_Temp (id INTEGER PRIMARY KEY NOT NULL, location TEXT, location_id INTEGER NOT NULL, climacon TEXT, date_in_seconds TEXT, description TEXT, humidity INTEGER NOT NULL, max_temp REAL NOT NULL, min_temp REAL NOT NULL, precipitation INTEGER NOT NULL, time_zone TEXT, wind_speed REAL NOT NULL, visibility REAL NOT NULL, sun_rise TEXT, sun_set TEXT)");
            tCur = database.query("SELECT * FROM Table_Weekly");
            if(tCur != null){
                tCur.moveToFirst();
                for(int i = 0; i < tCur.getCount(); i++){
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getString(1), tCur.getInt(2), tCur.getString(3), tCur.getInt(4), tCur.getString(5), tCur.getInt(6), tCur.getDouble(7), tCur.getDouble(8), tCur.getInt(9), tCur.getString(10), tCur.getDouble(11), tCur.getDouble(12), tCur.getLong(13), tCur.getLong(14)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            database.execSQL("DROP TABLE Table_Weekly");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_Weekly");
            // Widget rows keep eight columns here, with bg_color at position 4, rounded_corners at
            // 6 and hide_options at 7; the 6→7 step relies on these positions.
            database.execSQL("CREATE TABLE Table_Temp (appwidget_id INTEGER PRIMARY KEY NOT NULL, widget_type INTEGER NOT NULL, location_id INTEGER NOT NULL, location TEXT, bg_color INTEGER NOT NULL, opacity INTEGER NOT NULL, rounded_corners INTEGER NOT NULL, hide_options INTEGER NOT NULL)");
            tCur = database.query("SELECT * FROM Table_AppWidget");
            if(tCur != null){
                tCur.moveToFirst();
                for(int i = 0; i < tCur.getCount(); i++){
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getInt(1), tCur.getInt(2), tCur.getString(3), tCur.getInt(4), tCur.getInt(5), tCur.getInt(6), tCur.getInt(7)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            database.execSQL("DROP TABLE Table_AppWidget");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_AppWidget");
        }
    };

    static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only lets a NOT NULL column be added with a default, so existing rows start
            // with a dew_point of 0.
            database.execSQL("ALTER TABLE Table_Weekly ADD COLUMN dew_point REAL NOT NULL DEFAULT 0");
            database.execSQL("UPDATE Table_Weekly SET dew_point = 0");

        }
    };

    static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // As with dew_point, the default of 0 lets this NOT NULL column be added to rows that
            // already exist.
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN wind_deg REAL NOT NULL DEFAULT 0");
            database.execSQL("UPDATE Table_Today SET wind_deg = 0");

        }
    };

    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // moon_phase follows the same pattern, and the UPDATE sets every existing row to the 0
            // the default already gave it.
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN moon_phase REAL NOT NULL DEFAULT 0");
            database.execSQL("UPDATE Table_Today SET moon_phase = 0");

        }
    };

    static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // These alert columns are nullable TEXT with no default, so rows already present hold
            // null in all five until they are rewritten.
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN alert_sender TEXT");
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN alert_event TEXT");
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN alert_start TEXT");
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN alert_end TEXT");
            database.execSQL("ALTER TABLE Table_Today ADD COLUMN alert_description TEXT");
        }
    };

    // Rebuilds the widget table with the new theme layout; column 6 of the old table is dropped
    static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new table has seven columns against the old eight, so one value in each row has
            // no place.
            database.execSQL("CREATE TABLE Table_Temp (appwidget_id INTEGER PRIMARY KEY NOT NULL, widget_type INTEGER NOT NULL, location_id INTEGER NOT NULL, location TEXT, widget_theme INTEGER NOT NULL, opacity INTEGER NOT NULL, hide_settings INTEGER NOT NULL)");
            Cursor tCur = database.query("SELECT * FROM Table_AppWidget");
            if(tCur != null){
                tCur.moveToFirst();
                for(int i = 0; i < tCur.getCount(); i++){
                    // Positions 0 to 5 are copied straight across and position 7 fills the last
                    // column, skipping 6. With the layout built by the 1→2 step, the old bg_color
                    // value lands in widget_theme, rounded_corners is left behind, and
                    // hide_options becomes hide_settings.
                    database.execSQL("INSERT INTO Table_Temp VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{tCur.getInt(0), tCur.getInt(1), tCur.getInt(2), tCur.getString(3), tCur.getInt(4), tCur.getInt(5), tCur.getInt(7)});
                    tCur.moveToNext();
                }
                tCur.close();
            }
            // Dropping and then renaming leaves the new layout under the old name, so queries that
            // name Table_AppWidget reach the rebuilt table.
            database.execSQL("DROP TABLE Table_AppWidget");
            database.execSQL("ALTER TABLE Table_Temp RENAME TO Table_AppWidget");
        }
    };
}

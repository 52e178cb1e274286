/*
 * Wires five weather and widget tables into the Room library by building the SQLite open helper,
 * the schema checks and the per-table DAOs for a WeatherHubDatabase. On open, Room's
 * RoomOpenHelper calls the delegate below to create, drop, validate or announce the schema at
 * version 7, and the delegate's onOpen hands the live database back to this instance. The
 * invalidation tracker watches the same five table names that the SQL creates, deletes and
 * validates. DAOs are built lazily, once per database instance, and each receives this object so
 * its queries run through the shared open helper.
 */
package com.symelor.weather.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.location.dao.AppWidgetDao;
import app.location.dao.AppWidgetDaoImpl;
import app.location.dao.HourlyDao;
import app.location.dao.HourlyDaoImpl;
import app.location.dao.LocationDao;
import app.location.dao.LocationDaoImpl;
import app.location.dao.TodayWeatherDao;
import app.location.dao.TodayWeatherDaoImpl;
import app.location.dao.WeeklyWeatherDao;
import app.location.dao.WeeklyWeatherDaoImpl;

public final class WeatherHubDatabase_Impl extends WeatherHubDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter under a lock on this
   * instance; volatile lets the unlocked fast-path read in the getter see a fully built DAO
   * published by another thread.
   */
  private volatile LocationDao locationDao;

  private volatile TodayWeatherDao todayDao;

  private volatile HourlyDao hourlyDao;

  private volatile WeeklyWeatherDao weeklyDao;

  private volatile AppWidgetDao appWidgetDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has a shadow (FTS content) table, and no view depends on
    // these tables, so change notifications key only on the five plain table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the SQL table names exactly, or observers of a changed table will not
    // be told; adding a table means adding its name here as well as in the create, drop, delete
    // and validation steps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Table_Locations","Table_Today","Table_Hourly","Table_Weekly","Table_AppWidget");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 7 is the schema version. The two hex strings after the delegate are identity hashes that
    // RoomOpenHelper compares with the one stored in room_master_table to detect a schema that
    // differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes repeated creation harmless; AUTOINCREMENT means SQLite keeps the
        // highest id used in sqlite_sequence and never reuses it, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serial` INTEGER NOT NULL, `location` TEXT, `detected` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `last_updated` TEXT, `photo_available` INTEGER NOT NULL, `archived` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Today` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT, `location_id` INTEGER NOT NULL, `climacon` TEXT, `condition` TEXT, `dew_point` REAL NOT NULL, `feels_like` REAL NOT NULL, `humidity` INTEGER NOT NULL, `max_temp` REAL NOT NULL, `min_temp` REAL NOT NULL, `precipitation` INTEGER NOT NULL, `sun_rise` TEXT, `sun_set` TEXT, `temperature` REAL NOT NULL, `time_zone` TEXT, `visibility` REAL NOT NULL, `wind_speed` REAL NOT NULL, `wind_deg` REAL NOT NULL, `uv_index` INTEGER NOT NULL, `moon_phase` REAL NOT NULL, `aqi` INTEGER NOT NULL, `main_pol` TEXT, `pm25` INTEGER NOT NULL, `pm10` INTEGER NOT NULL, `co` REAL NOT NULL, `no2` REAL NOT NULL, `o3` REAL NOT NULL, `so2` REAL NOT NULL, `alert_sender` TEXT, `alert_event` TEXT, `alert_start` TEXT, `alert_end` TEXT, `alert_description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Hourly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT, `location_id` INTEGER NOT NULL, `climacon` TEXT, `temperature` REAL NOT NULL, `time` TEXT, `time_zone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_Weekly` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT, `location_id` INTEGER NOT NULL, `climacon` TEXT, `date_in_seconds` TEXT, `description` TEXT, `humidity` INTEGER NOT NULL, `max_temp` REAL NOT NULL, `min_temp` REAL NOT NULL, `precipitation` INTEGER NOT NULL, `time_zone` TEXT, `wind_speed` REAL NOT NULL, `visibility` REAL NOT NULL, `dew_point` REAL NOT NULL, `sun_rise` TEXT, `sun_set` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Table_AppWidget` (`appwidget_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_type` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `location` TEXT, `widget_theme` INTEGER NOT NULL, `opacity` INTEGER NOT NULL, `hide_settings` INTEGER NOT NULL)");
        // room_master_table holds the identity hash that later opens compare against; it is not
        // listed in the invalidation tracker, dropped, or cleared, so it survives clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so re-running table creation
        // overwrites the stored hash rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30f3243d9638aa07f771b92140eb59be')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five data tables, not room_master_table; RoomOpenHelper follows a
        // destructive reset with createAllTables, whose INSERT OR REPLACE rewrites the hash.
        _db.execSQL("DROP TABLE IF EXISTS `Table_Locations`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Today`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Hourly`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_Weekly`");
        _db.execSQL("DROP TABLE IF EXISTS `Table_AppWidget`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, hence the guard;
        // callbacks are told in registration order after all five tables are gone.
        if (WeatherHubDatabase_Impl.this.mCallbacks != null) {
          final int _size = WeatherHubDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            WeatherHubDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand new database file, so callbacks here can already
        // insert seed rows into the five tables.
        if (WeatherHubDatabase_Impl.this.mCallbacks != null) {
          final int _size = WeatherHubDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            WeatherHubDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the tracker initialised before user callbacks run, so that any
        // query or observer a callback starts works against this connection and records table
        // changes.
        WeatherHubDatabase_Impl.this.mDatabase = _db;
        WeatherHubDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (WeatherHubDatabase_Impl.this.mCallbacks != null) {
          final int _size = WeatherHubDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            WeatherHubDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing to restore after a migration, since no FTS triggers are recreated for these
      // tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration steps run, so a migration that alters
        // tables does not fire triggers tied to the old schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation rebuilds the expected shape of each table, reads the real shape with
        // TableInfo.read, and stops at the first table that differs; the tables are checked in the
        // same order they are created.
        final HashMap<String, TableInfo.Column> _columnsTableLocations = new HashMap<String, TableInfo.Column>(9);
        // TableInfo.Column arguments are name, declared type, not-null flag, position in the
        // primary key (1 for the sole key column, 0 otherwise), default value, and origin; for
        // example "location" is TEXT, nullable, not a key column, no default.
        _columnsTableLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableLocations.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, 1));
        _columnsTableLocations.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsTableLocations.put("detected", new TableInfo.Column("detected", "INTEGER", true, 0, null, 1));
        _columnsTableLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsTableLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsTableLocations.put("last_updated", new TableInfo.Column("last_updated", "TEXT", false, 0, null, 1));
        _columnsTableLocations.put("photo_available", new TableInfo.Column("photo_available", "INTEGER", true, 0, null, 1));
        _columnsTableLocations.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets mean the expected table has neither; an index added to
        // the live table by hand would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLocations = new TableInfo("Table_Locations", _columnsTableLocations, _foreignKeysTableLocations, _indicesTableLocations);
        final TableInfo _existingTableLocations = TableInfo.read(_db, "Table_Locations");
        // TableInfo equality compares the table name, the columns, the foreign keys and the
        // indices, so any renamed column, changed type or changed nullability in the file on disk
        // returns a failed result here.
        if (!_infoTableLocations.equals(_existingTableLocations)) {
          // The message shows both shapes so a mismatch can be traced to the exact column;
          // RoomOpenHelper turns a false result into an error that stops the open.
          return new RoomOpenHelper.ValidationResult(false, "Table_Locations(com.symelor.weather.room.entity.Location).\n"
                  + " Expected:\n" + _infoTableLocations + "\n"
                  + " Found:\n" + _existingTableLocations);
        }
        // The capacity 33 matches the number of columns put below; every column in the Today
        // CREATE TABLE statement needs a matching entry here, or the comparison fails on every
        // open.
        final HashMap<String, TableInfo.Column> _columnsTableToday = new HashMap<String, TableInfo.Column>(33);
        _columnsTableToday.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableToday.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("climacon", new TableInfo.Column("climacon", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("condition", new TableInfo.Column("condition", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("dew_point", new TableInfo.Column("dew_point", "REAL", true, 0, null, 1));
        _columnsTableToday.put("feels_like", new TableInfo.Column("feels_like", "REAL", true, 0, null, 1));
        _columnsTableToday.put("humidity", new TableInfo.Column("humidity", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("max_temp", new TableInfo.Column("max_temp", "REAL", true, 0, null, 1));
        _columnsTableToday.put("min_temp", new TableInfo.Column("min_temp", "REAL", true, 0, null, 1));
        _columnsTableToday.put("precipitation", new TableInfo.Column("precipitation", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("sun_rise", new TableInfo.Column("sun_rise", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("sun_set", new TableInfo.Column("sun_set", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, 1));
        _columnsTableToday.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("visibility", new TableInfo.Column("visibility", "REAL", true, 0, null, 1));
        _columnsTableToday.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", true, 0, null, 1));
        _columnsTableToday.put("wind_deg", new TableInfo.Column("wind_deg", "REAL", true, 0, null, 1));
        _columnsTableToday.put("uv_index", new TableInfo.Column("uv_index", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("moon_phase", new TableInfo.Column("moon_phase", "REAL", true, 0, null, 1));
        _columnsTableToday.put("aqi", new TableInfo.Column("aqi", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("main_pol", new TableInfo.Column("main_pol", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("pm25", new TableInfo.Column("pm25", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("pm10", new TableInfo.Column("pm10", "INTEGER", true, 0, null, 1));
        _columnsTableToday.put("co", new TableInfo.Column("co", "REAL", true, 0, null, 1));
        _columnsTableToday.put("no2", new TableInfo.Column("no2", "REAL", true, 0, null, 1));
        _columnsTableToday.put("o3", new TableInfo.Column("o3", "REAL", true, 0, null, 1));
        _columnsTableToday.put("so2", new TableInfo.Column("so2", "REAL", true, 0, null, 1));
        _columnsTableToday.put("alert_sender", new TableInfo.Column("alert_sender", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("alert_event", new TableInfo.Column("alert_event", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("alert_start", new TableInfo.Column("alert_start", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("alert_end", new TableInfo.Column("alert_end", "TEXT", false, 0, null, 1));
        _columnsTableToday.put("alert_description", new TableInfo.Column("alert_description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableToday = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableToday = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableToday = new TableInfo("Table_Today", _columnsTableToday, _foreignKeysTableToday, _indicesTableToday);
        final TableInfo _existingTableToday = TableInfo.read(_db, "Table_Today");
        if (!_infoTableToday.equals(_existingTableToday)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Today(com.symelor.weather.room.entity.Today).\n"
                  + " Expected:\n" + _infoTableToday + "\n"
                  + " Found:\n" + _existingTableToday);
        }
        // Seven columns, same as the Hourly CREATE TABLE statement; only id is a key column and
        // the text columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsTableHourly = new HashMap<String, TableInfo.Column>(7);
        _columnsTableHourly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableHourly.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsTableHourly.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        _columnsTableHourly.put("climacon", new TableInfo.Column("climacon", "TEXT", false, 0, null, 1));
        _columnsTableHourly.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, 1));
        _columnsTableHourly.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsTableHourly.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableHourly = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableHourly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableHourly = new TableInfo("Table_Hourly", _columnsTableHourly, _foreignKeysTableHourly, _indicesTableHourly);
        final TableInfo _existingTableHourly = TableInfo.read(_db, "Table_Hourly");
        if (!_infoTableHourly.equals(_existingTableHourly)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Hourly(com.symelor.weather.room.entity.Hourly).\n"
                  + " Expected:\n" + _infoTableHourly + "\n"
                  + " Found:\n" + _existingTableHourly);
        }
        // Sixteen columns; date_in_seconds is declared TEXT in both the SQL and this map, and the
        // two must change together.
        final HashMap<String, TableInfo.Column> _columnsTableWeekly = new HashMap<String, TableInfo.Column>(16);
        _columnsTableWeekly.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableWeekly.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        _columnsTableWeekly.put("climacon", new TableInfo.Column("climacon", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("date_in_seconds", new TableInfo.Column("date_in_seconds", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("humidity", new TableInfo.Column("humidity", "INTEGER", true, 0, null, 1));
        _columnsTableWeekly.put("max_temp", new TableInfo.Column("max_temp", "REAL", true, 0, null, 1));
        _columnsTableWeekly.put("min_temp", new TableInfo.Column("min_temp", "REAL", true, 0, null, 1));
        _columnsTableWeekly.put("precipitation", new TableInfo.Column("precipitation", "INTEGER", true, 0, null, 1));
        _columnsTableWeekly.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", true, 0, null, 1));
        _columnsTableWeekly.put("visibility", new TableInfo.Column("visibility", "REAL", true, 0, null, 1));
        _columnsTableWeekly.put("dew_point", new TableInfo.Column("dew_point", "REAL", true, 0, null, 1));
        _columnsTableWeekly.put("sun_rise", new TableInfo.Column("sun_rise", "TEXT", false, 0, null, 1));
        _columnsTableWeekly.put("sun_set", new TableInfo.Column("sun_set", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableWeekly = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableWeekly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableWeekly = new TableInfo("Table_Weekly", _columnsTableWeekly, _foreignKeysTableWeekly, _indicesTableWeekly);
        final TableInfo _existingTableWeekly = TableInfo.read(_db, "Table_Weekly");
        if (!_infoTableWeekly.equals(_existingTableWeekly)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_Weekly(com.symelor.weather.room.entity.Weekly).\n"
                  + " Expected:\n" + _infoTableWeekly + "\n"
                  + " Found:\n" + _existingTableWeekly);
        }
        // This table's key column is appwidget_id rather than id, so it carries primary key
        // position 1 here.
        final HashMap<String, TableInfo.Column> _columnsTableAppWidget = new HashMap<String, TableInfo.Column>(7);
        _columnsTableAppWidget.put("appwidget_id", new TableInfo.Column("appwidget_id", "INTEGER", true, 1, null, 1));
        _columnsTableAppWidget.put("widget_type", new TableInfo.Column("widget_type", "INTEGER", true, 0, null, 1));
        _columnsTableAppWidget.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        _columnsTableAppWidget.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsTableAppWidget.put("widget_theme", new TableInfo.Column("widget_theme", "INTEGER", true, 0, null, 1));
        _columnsTableAppWidget.put("opacity", new TableInfo.Column("opacity", "INTEGER", true, 0, null, 1));
        _columnsTableAppWidget.put("hide_settings", new TableInfo.Column("hide_settings", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableAppWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableAppWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableAppWidget = new TableInfo("Table_AppWidget", _columnsTableAppWidget, _foreignKeysTableAppWidget, _indicesTableAppWidget);
        final TableInfo _existingTableAppWidget = TableInfo.read(_db, "Table_AppWidget");
        if (!_infoTableAppWidget.equals(_existingTableAppWidget)) {
          return new RoomOpenHelper.ValidationResult(false, "Table_AppWidget(com.symelor.weather.room.entity.AppWidget).\n"
                  + " Expected:\n" + _infoTableAppWidget + "\n"
                  + " Found:\n" + _existingTableAppWidget);
        }
        // Reached only when all five tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "30f3243d9638aa07f771b92140eb59be", "15524f1f09bc5ee484e38a527ade934c");
    // The file name and the callback come from the Room configuration; the callback carries the
    // create, migrate and open hooks defined above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper;
    // this class only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table in one transaction. Room refuses this on the main thread.
  @Override
  public void clearAllTables() {
    // The write connection is taken before the transaction starts so that the checkpoint and
    // VACUUM in finally run on the same handle.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE empties each table but leaves sqlite_sequence alone, so new rows keep getting ids
      // above the largest ones used before the clear.
      _db.execSQL("DELETE FROM `Table_Locations`");
      _db.execSQL("DELETE FROM `Table_Today`");
      _db.execSQL("DELETE FROM `Table_Hourly`");
      _db.execSQL("DELETE FROM `Table_Weekly`");
      _db.execSQL("DELETE FROM `Table_AppWidget`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; if a DELETE threw,
      // all five deletions roll back together.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before VACUUM rebuilds it,
      // and the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so when this call sits within an outer
      // transaction the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map to check that every converter type a DAO needs was registered on the
    // builder; each key is the DAO interface its getter returns.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    // The today DAO is registered under TodayWeatherDao, the same type that getTodayDao returns.
    _typeConvertersMap.put(TodayWeatherDao.class, TodayWeatherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HourlyDao.class, HourlyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WeeklyWeatherDao.class, WeeklyWeatherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetDao.class, AppWidgetDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so the supplied spec map is ignored and an empty fixed-size
    // list is returned; any version step must come from manually added migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set tells Room that no AutoMigrationSpec instances need to be supplied on the
    // builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs =
        new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public AppWidgetDao getAppWidgetDao() {
    // Double-checked locking: the unsynchronized read serves later calls cheaply, and the second
    // null check inside the lock stops two threads that both saw null from building two instances.
    if (appWidgetDao != null) {
      return appWidgetDao;
    } else {
      synchronized(this) {
        if(appWidgetDao == null) {
          appWidgetDao = new AppWidgetDaoImpl(this);
        }
        return appWidgetDao;
      }
    }
  }

  @Override
  public HourlyDao getForecastDao() {
    // getForecastDao caches and returns the hourly DAO, using the same locking pattern and the
    // same lock on this instance as the other getters.
    if (hourlyDao != null) {
      return hourlyDao;
    } else {
      synchronized(this) {
        if(hourlyDao == null) {
          hourlyDao = new HourlyDaoImpl(this);
        }
        return hourlyDao;
      }
    }
  }

  @Override
  public LocationDao getLocationDao() {
    // Only one LocationDaoImpl is built per database instance, so every caller shares it.
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDaoImpl(this);
        }
        return locationDao;
      }
    }
  }

  @Override
  public TodayWeatherDao getTodayDao() {
    // The instance built here is typed as TodayWeatherDao, the same key used for its converters in
    // getRequiredTypeConverters.
    if (todayDao != null) {
      return todayDao;
    } else {
      synchronized(this) {
        if(todayDao == null) {
          todayDao = new TodayWeatherDaoImpl(this);
        }
        return todayDao;
      }
    }
  }

  @Override
  public WeeklyWeatherDao getWeeklyDao() {
    // All five getters synchronize on this database object, so first-time creation of different
    // DAOs is serialized rather than run in parallel.
    if (weeklyDao != null) {
      return weeklyDao;
    } else {
      synchronized(this) {
        if(weeklyDao == null) {
          weeklyDao = new WeeklyWeatherDaoImpl(this);
        }
        return weeklyDao;
      }
    }
  }
}

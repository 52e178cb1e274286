/*
 * Stores and reads current-weather rows in Table_Today through Room. The constructor builds three
 * statements once over the shared RoomDatabase, and each public method uses one of them. insert
 * and update bind the 33 LocationItem columns in the same fixed order. deleteById and getById both
 * match on the location_id column rather than the id key. Writes run inside their own transaction,
 * and the read opens a cursor that its finally block closes. Each method first checks that no
 * suspending transaction is active on the database.
 */
package app.location.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import entities.LocationItem;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * The database handle and the three statement helpers are assigned once in the constructor and
 * never replaced, so the object holds no other state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TodayWeatherDaoImpl implements TodayWeatherDao {
  // Every statement, query and transaction in this class runs against this database, which the
  // code creating the DAO passes in.
  private final RoomDatabase __db;

  // Holds the compiled INSERT built below and binds one entity into it per call; only insert uses
  // it.
  private final EntityInsertionAdapter<LocationItem> __insertionAdapterOfLocationItem;

  // Used only by update; it runs the UPDATE statement built below, which finds its row by id.
  private final EntityDeletionOrUpdateAdapter<LocationItem> __updateAdapterOfLocationItem;

  // Shared DELETE statement: acquire hands out the compiled statement and release returns it for
  // the next call, so each acquire must be matched by a release, as in deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public TodayWeatherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationItem = new EntityInsertionAdapter<LocationItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a table constraint and raises no error, so
        // inserting an entity whose key already exists leaves the stored row as it was; update is
        // the way to change it. nullif(?, 0) turns a bound id of 0 into NULL, so an entity that
        // still has id 0 is not stored under key 0.
        return "INSERT OR IGNORE INTO `Table_Today` (`id`,`location`,`location_id`,`climacon`,`condition`,`dew_point`,`feels_like`,`humidity`,`max_temp`,`min_temp`,`precipitation`,`sun_rise`,`sun_set`,`temperature`,`time_zone`,`visibility`,`wind_speed`,`wind_deg`,`uv_index`,`moon_phase`,`aqi`,`main_pol`,`pm25`,`pm10`,`co`,`no2`,`o3`,`so2`,`alert_sender`,`alert_event`,`alert_start`,`alert_end`,`alert_description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LocationItem entity) {
        stmt.bindLong(1, entity.id);
        if (entity.location == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.location);
        }
        stmt.bindLong(3, entity.locationId);
        if (entity.climacon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.climacon);
        }
        if (entity.condition == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.condition);
        }
        // The double and int fields go in as the entity holds them, with no rounding or conversion
        // here.
        stmt.bindDouble(6, entity.dewPoint);
        stmt.bindDouble(7, entity.feelsLike);
        stmt.bindLong(8, entity.humidity);
        stmt.bindDouble(9, entity.maxTemp);
        stmt.bindDouble(10, entity.minTemp);
        stmt.bindLong(11, entity.precipitation);
        if (entity.sunRise == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.sunRise);
        }
        if (entity.sunSet == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.sunSet);
        }
        stmt.bindDouble(14, entity.temperature);
        if (entity.timeZone == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.timeZone);
        }
        stmt.bindDouble(16, entity.visibility);
        stmt.bindDouble(17, entity.windSpeed);
        stmt.bindDouble(18, entity.windDeg);
        stmt.bindLong(19, entity.uvIndex);
        stmt.bindDouble(20, entity.moonPhase);
        stmt.bindLong(21, entity.aqi);
        if (entity.mainPol == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.mainPol);
        }
        stmt.bindLong(23, entity.pm25);
        stmt.bindLong(24, entity.pm10);
        stmt.bindDouble(25, entity.co);
        stmt.bindDouble(26, entity.no2);
        stmt.bindDouble(27, entity.o3);
        stmt.bindDouble(28, entity.so2);
        if (entity.alertSender == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.alertSender);
        }
        if (entity.alertEvent == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.alertEvent);
        }
        if (entity.alertStart == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.alertStart);
        }
        if (entity.alertEnd == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.alertEnd);
        }
        if (entity.alertDescription == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.alertDescription);
        }
      }
    };
    this.__updateAdapterOfLocationItem = new EntityDeletionOrUpdateAdapter<LocationItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw. The exception leaves update before
        // setTransactionSuccessful, so the whole transaction rolls back. The WHERE clause finds
        // the row by id, and the SET list writes the same id back unchanged.
        return "UPDATE OR ABORT `Table_Today` SET `id` = ?,`location` = ?,`location_id` = ?,`climacon` = ?,`condition` = ?,`dew_point` = ?,`feels_like` = ?,`humidity` = ?,`max_temp` = ?,`min_temp` = ?,`precipitation` = ?,`sun_rise` = ?,`sun_set` = ?,`temperature` = ?,`time_zone` = ?,`visibility` = ?,`wind_speed` = ?,`wind_deg` = ?,`uv_index` = ?,`moon_phase` = ?,`aqi` = ?,`main_pol` = ?,`pm25` = ?,`pm10` = ?,`co` = ?,`no2` = ?,`o3` = ?,`so2` = ?,`alert_sender` = ?,`alert_event` = ?,`alert_start` = ?,`alert_end` = ?,`alert_description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LocationItem entity) {
        // These are the same 33 bindings as in the insert adapter, in the same order, followed by
        // a 34th that repeats id for the WHERE clause.
        stmt.bindLong(1, entity.id);
        if (entity.location == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.location);
        }
        stmt.bindLong(3, entity.locationId);
        if (entity.climacon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.climacon);
        }
        if (entity.condition == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.condition);
        }
        stmt.bindDouble(6, entity.dewPoint);
        stmt.bindDouble(7, entity.feelsLike);
        stmt.bindLong(8, entity.humidity);
        stmt.bindDouble(9, entity.maxTemp);
        stmt.bindDouble(10, entity.minTemp);
        stmt.bindLong(11, entity.precipitation);
        if (entity.sunRise == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.sunRise);
        }
        if (entity.sunSet == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.sunSet);
        }
        stmt.bindDouble(14, entity.temperature);
        if (entity.timeZone == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.timeZone);
        }
        stmt.bindDouble(16, entity.visibility);
        stmt.bindDouble(17, entity.windSpeed);
        stmt.bindDouble(18, entity.windDeg);
        stmt.bindLong(19, entity.uvIndex);
        stmt.bindDouble(20, entity.moonPhase);
        stmt.bindLong(21, entity.aqi);
        if (entity.mainPol == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.mainPol);
        }
        stmt.bindLong(23, entity.pm25);
        stmt.bindLong(24, entity.pm10);
        stmt.bindDouble(25, entity.co);
        stmt.bindDouble(26, entity.no2);
        stmt.bindDouble(27, entity.o3);
        stmt.bindDouble(28, entity.so2);
        if (entity.alertSender == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.alertSender);
        }
        if (entity.alertEvent == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.alertEvent);
        }
        if (entity.alertStart == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.alertStart);
        }
        if (entity.alertEnd == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.alertEnd);
        }
        if (entity.alertDescription == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.alertDescription);
        }
        // WHERE `id` = ?
        stmt.bindLong(34, entity.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches location_id, so one call removes every row stored for that
        // location. Finding no matching row is not an error.
        final String _query = "DELETE FROM Table_Today WHERE location_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocationItem todayWeatherEntity) {
    // Room forbids this blocking call inside a coroutine transaction, and this check throws in
    // that case before any work starts.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // When OR IGNORE skips a conflicting row, the caller gets no signal.
      __insertionAdapterOfLocationItem.insert(todayWeatherEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocationItem todayWeatherEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is dropped here. An entity whose
      // id is not in the table therefore changes nothing and raises nothing.
      __updateAdapterOfLocationItem.handle(todayWeatherEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. It is released in
    // finally after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LocationItem getById(final int id) {
    final String _sql = "SELECT * FROM Table_Today WHERE location_id = ?";
    // acquire takes a pooled query object sized for one argument; the release in finally gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name, so the column order of SELECT * does not matter. A
      // column missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfClimacon = CursorUtil.getColumnIndexOrThrow(_cursor, "climacon");
      final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
      final int _cursorIndexOfDewPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "dew_point");
      final int _cursorIndexOfFeelsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "feels_like");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "max_temp");
      final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "min_temp");
      final int _cursorIndexOfPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitation");
      final int _cursorIndexOfSunRise = CursorUtil.getColumnIndexOrThrow(_cursor, "sun_rise");
      final int _cursorIndexOfSunSet = CursorUtil.getColumnIndexOrThrow(_cursor, "sun_set");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWindDeg = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_deg");
      final int _cursorIndexOfUvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uv_index");
      final int _cursorIndexOfMoonPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_phase");
      final int _cursorIndexOfAqi = CursorUtil.getColumnIndexOrThrow(_cursor, "aqi");
      final int _cursorIndexOfMainPol = CursorUtil.getColumnIndexOrThrow(_cursor, "main_pol");
      final int _cursorIndexOfPm25 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm25");
      final int _cursorIndexOfPm10 = CursorUtil.getColumnIndexOrThrow(_cursor, "pm10");
      final int _cursorIndexOfCo = CursorUtil.getColumnIndexOrThrow(_cursor, "co");
      final int _cursorIndexOfNo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "no2");
      final int _cursorIndexOfO3 = CursorUtil.getColumnIndexOrThrow(_cursor, "o3");
      final int _cursorIndexOfSo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "so2");
      final int _cursorIndexOfAlertSender = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_sender");
      final int _cursorIndexOfAlertEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_event");
      final int _cursorIndexOfAlertStart = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_start");
      final int _cursorIndexOfAlertEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_end");
      final int _cursorIndexOfAlertDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_description");
      final LocationItem _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new LocationItem();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // String columns are checked with isNull so that a stored NULL maps back to a null field.
        // Numeric columns fill primitive fields and are read without that check.
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.location = null;
        } else {
          _result.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _result.locationId = _cursor.getInt(_cursorIndexOfLocationId);
        if (_cursor.isNull(_cursorIndexOfClimacon)) {
          _result.climacon = null;
        } else {
          _result.climacon = _cursor.getString(_cursorIndexOfClimacon);
        }
        if (_cursor.isNull(_cursorIndexOfCondition)) {
          _result.condition = null;
        } else {
          _result.condition = _cursor.getString(_cursorIndexOfCondition);
        }
        _result.dewPoint = _cursor.getDouble(_cursorIndexOfDewPoint);
        _result.feelsLike = _cursor.getDouble(_cursorIndexOfFeelsLike);
        _result.humidity = _cursor.getInt(_cursorIndexOfHumidity);
        _result.maxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
        _result.minTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
        _result.precipitation = _cursor.getInt(_cursorIndexOfPrecipitation);
        if (_cursor.isNull(_cursorIndexOfSunRise)) {
          _result.sunRise = null;
        } else {
          _result.sunRise = _cursor.getString(_cursorIndexOfSunRise);
        }
        if (_cursor.isNull(_cursorIndexOfSunSet)) {
          _result.sunSet = null;
        } else {
          _result.sunSet = _cursor.getString(_cursorIndexOfSunSet);
        }
        _result.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.timeZone = null;
        } else {
          _result.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.visibility = _cursor.getDouble(_cursorIndexOfVisibility);
        _result.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _result.windDeg = _cursor.getDouble(_cursorIndexOfWindDeg);
        _result.uvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
        _result.moonPhase = _cursor.getDouble(_cursorIndexOfMoonPhase);
        _result.aqi = _cursor.getInt(_cursorIndexOfAqi);
        if (_cursor.isNull(_cursorIndexOfMainPol)) {
          _result.mainPol = null;
        } else {
          _result.mainPol = _cursor.getString(_cursorIndexOfMainPol);
        }
        _result.pm25 = _cursor.getInt(_cursorIndexOfPm25);
        _result.pm10 = _cursor.getInt(_cursorIndexOfPm10);
        _result.co = _cursor.getDouble(_cursorIndexOfCo);
        _result.no2 = _cursor.getDouble(_cursorIndexOfNo2);
        _result.o3 = _cursor.getDouble(_cursorIndexOfO3);
        _result.so2 = _cursor.getDouble(_cursorIndexOfSo2);
        if (_cursor.isNull(_cursorIndexOfAlertSender)) {
          _result.alertSender = null;
        } else {
          _result.alertSender = _cursor.getString(_cursorIndexOfAlertSender);
        }
        if (_cursor.isNull(_cursorIndexOfAlertEvent)) {
          _result.alertEvent = null;
        } else {
          _result.alertEvent = _cursor.getString(_cursorIndexOfAlertEvent);
        }
        if (_cursor.isNull(_cursorIndexOfAlertStart)) {
          _result.alertStart = null;
        } else {
          _result.alertStart = _cursor.getString(_cursorIndexOfAlertStart);
        }
        if (_cursor.isNull(_cursorIndexOfAlertEnd)) {
          _result.alertEnd = null;
        } else {
          _result.alertEnd = _cursor.getString(_cursorIndexOfAlertEnd);
        }
        if (_cursor.isNull(_cursorIndexOfAlertDescription)) {
          _result.alertDescription = null;
        } else {
          _result.alertDescription = _cursor.getString(_cursorIndexOfAlertDescription);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every stored field is a primitive or a String, so no type converter is needed and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

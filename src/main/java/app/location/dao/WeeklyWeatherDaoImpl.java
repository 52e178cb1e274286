/*
 * Stores and reads daily forecast rows in Table_Weekly through Room, by location. The constructor
 * prepares a reusable INSERT that binds 16 columns and a shared DELETE. insert and
 * deleteByLocationId each run one of these inside its own transaction, and getByLocationId maps
 * every matching row into a new list. All three methods work on the location_id column. Each
 * checks that no suspending transaction is active before touching the database.
 */
package app.location.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.DailyWeather;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeeklyWeatherDaoImpl implements WeeklyWeatherDao {
  private final RoomDatabase __db;

  // Binds each DailyWeather into the INSERT built below; only insert uses it.
  private final EntityInsertionAdapter<DailyWeather> __insertionAdapterOfDailyWeather;

  // A compiled DELETE shared across calls. deleteByLocationId acquires it and releases it in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocationId;

  public WeeklyWeatherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyWeather = new EntityInsertionAdapter<DailyWeather>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint and raises no error, so a second insert
        // with an existing key keeps the first row. nullif(?, 0) stores an unset id of 0 as NULL
        // instead of as key 0.
        return "INSERT OR IGNORE INTO `Table_Weekly` (`id`,`location`,`location_id`,`climacon`,`date_in_seconds`,`description`,`humidity`,`max_temp`,`min_temp`,`precipitation`,`time_zone`,`wind_speed`,`visibility`,`dew_point`,`sun_rise`,`sun_set`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DailyWeather entity) {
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
        if (entity.dateInSeconds == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.dateInSeconds);
        }
        if (entity.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.description);
        }
        stmt.bindLong(7, entity.humidity);
        stmt.bindDouble(8, entity.maxTemp);
        stmt.bindDouble(9, entity.minTemp);
        stmt.bindLong(10, entity.precipitation);
        if (entity.timeZone == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.timeZone);
        }
        stmt.bindDouble(12, entity.windSpeed);
        stmt.bindDouble(13, entity.visibility);
        stmt.bindDouble(14, entity.dewPoint);
        if (entity.sunRise == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.sunRise);
        }
        if (entity.sunSet == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.sunSet);
        }
      }
    };
    this.__preparedStmtOfDeleteByLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One statement removes every day stored for the location. Finding no matching row is not
        // an error.
        final String _query = "DELETE FROM Table_Weekly WHERE location_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DailyWeather dailyWeather) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back. When OR IGNORE skips a row, the caller gets no signal.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyWeather.insert(dailyWeather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLocationId(final int locationId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts. It is released in finally after
    // endTransaction, whether or not the delete succeeded, so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocationId.acquire();
    _stmt.bindLong(1, locationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLocationId.release(_stmt);
    }
  }

  @Override
  public List<DailyWeather> getByLocationId(final int locationId) {
    // The query has no ORDER BY, so the list follows whatever order SQLite returns the rows in; a
    // caller that needs days in date order must sort them. A location with no rows yields an empty
    // list, not null.
    final String _sql = "SELECT * FROM Table_Weekly WHERE location_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name. A column missing from the table throws here, before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfClimacon = CursorUtil.getColumnIndexOrThrow(_cursor, "climacon");
      final int _cursorIndexOfDateInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "date_in_seconds");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "max_temp");
      final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "min_temp");
      final int _cursorIndexOfPrecipitation = CursorUtil.getColumnIndexOrThrow(_cursor, "precipitation");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfDewPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "dew_point");
      final int _cursorIndexOfSunRise = CursorUtil.getColumnIndexOrThrow(_cursor, "sun_rise");
      final int _cursorIndexOfSunSet = CursorUtil.getColumnIndexOrThrow(_cursor, "sun_set");
      // getCount only presizes the list; rows are still added one at a time in the loop.
      final List<DailyWeather> _result = new ArrayList<DailyWeather>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final DailyWeather _item;
        _item = new DailyWeather();
        // Each row fills a new DailyWeather. String columns are checked with isNull, and numeric
        // columns are read straight into primitive fields.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.locationId = _cursor.getInt(_cursorIndexOfLocationId);
        if (_cursor.isNull(_cursorIndexOfClimacon)) {
          _item.climacon = null;
        } else {
          _item.climacon = _cursor.getString(_cursorIndexOfClimacon);
        }
        if (_cursor.isNull(_cursorIndexOfDateInSeconds)) {
          _item.dateInSeconds = null;
        } else {
          _item.dateInSeconds = _cursor.getString(_cursorIndexOfDateInSeconds);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.humidity = _cursor.getInt(_cursorIndexOfHumidity);
        _item.maxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
        _item.minTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
        _item.precipitation = _cursor.getInt(_cursorIndexOfPrecipitation);
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.timeZone = null;
        } else {
          _item.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _item.visibility = _cursor.getDouble(_cursorIndexOfVisibility);
        _item.dewPoint = _cursor.getDouble(_cursorIndexOfDewPoint);
        if (_cursor.isNull(_cursorIndexOfSunRise)) {
          _item.sunRise = null;
        } else {
          _item.sunRise = _cursor.getString(_cursorIndexOfSunRise);
        }
        if (_cursor.isNull(_cursorIndexOfSunSet)) {
          _item.sunSet = null;
        } else {
          _item.sunSet = _cursor.getString(_cursorIndexOfSunSet);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even when a lookup or read throws, so the cursor is always closed and the pooled
      // query always released.
      _cursor.close();
      _statement.release();
    }
  }

  // All fields are primitives or Strings, so no type converters are required and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

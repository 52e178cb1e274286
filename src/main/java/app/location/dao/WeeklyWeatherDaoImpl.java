package app.location.dao;

import a1.k_2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.DailyWeather;

import w0.l_2;
import w0.m_2;

/**
 * Data access for Table_Weekly, where one location owns several rows. Each write runs in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeeklyWeatherDaoImpl implements WeeklyWeatherDao {
  private final RoomDatabase __db;

  private final w0.g_2<DailyWeather> __insertionAdapterOfDailyWeather;

  private final m_2 __preparedStmtOfDeleteByLocationId;

  public WeeklyWeatherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyWeather = new w0.g_2<DailyWeather>(__db) {
      @Override
      public String d() {
        // There are 16 columns, bound by position in this order. nullif(?, 0) stores an id of 0 as
        // NULL. OR IGNORE drops a conflicting row silently instead of replacing it.
        return "INSERT OR IGNORE INTO `Table_Weekly` (`id`,`location`,`location_id`,`climacon`,`date_in_seconds`,`description`,`humidity`,`max_temp`,`min_temp`,`precipitation`,`time_zone`,`wind_speed`,`visibility`,`dew_point`,`sun_rise`,`sun_set`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final k_2 stmt, final DailyWeather entity) {
        stmt.K(1, entity.id);
        if (entity.location == null) {
          stmt.x(2);
        } else {
          stmt.o(2, entity.location);
        }
        stmt.K(3, entity.locationId);
        if (entity.climacon == null) {
          stmt.x(4);
        } else {
          stmt.o(4, entity.climacon);
        }
        // dateInSeconds is a string field, despite its name. It is read back with getString, so it
        // is stored and compared as text, not as a number.
        if (entity.dateInSeconds == null) {
          stmt.x(5);
        } else {
          stmt.o(5, entity.dateInSeconds);
        }
        if (entity.description == null) {
          stmt.x(6);
        } else {
          stmt.o(6, entity.description);
        }
        stmt.K(7, entity.humidity);
        stmt.z(8, entity.maxTemp);
        stmt.z(9, entity.minTemp);
        stmt.K(10, entity.precipitation);
        if (entity.timeZone == null) {
          stmt.x(11);
        } else {
          stmt.o(11, entity.timeZone);
        }
        stmt.z(12, entity.windSpeed);
        stmt.z(13, entity.visibility);
        stmt.z(14, entity.dewPoint);
        if (entity.sunRise == null) {
          stmt.x(15);
        } else {
          stmt.o(15, entity.sunRise);
        }
        if (entity.sunSet == null) {
          stmt.x(16);
        } else {
          stmt.o(16, entity.sunSet);
        }
      }
    };
    // One statement removes every day stored for the location. Zero matches is not an error.
    this.__preparedStmtOfDeleteByLocationId = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Table_Weekly WHERE location_id = ?";
        return _query;
      }
    };
  }

  // A failure leaves the transaction unmarked, so endTransaction rolls it back. A duplicate is
  // ignored, with no signal to the caller.
  @Override
  public void insert(final DailyWeather dailyWeather) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyWeather.h(dailyWeather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The value is bound before the transaction begins. Both cleanup steps in finally run even when
  // the delete throws.
  @Override
  public void deleteByLocationId(final int locationId) {
    __db.assertNotSuspendingTransaction();
    final k_2 _stmt = __preparedStmtOfDeleteByLocationId.a();
    _stmt.K(1, locationId);
    __db.beginTransaction();
    try {
      _stmt.t();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLocationId.f(_stmt);
    }
  }

  @Override
  public List<DailyWeather> getByLocationId(final int locationId) {
    // There is no ORDER BY, so the order of days in the returned list is whatever SQLite yields,
    // not necessarily by date.
    final String _sql = "SELECT * FROM Table_Weekly WHERE location_id = ?";
    final l_2 _statement = l_2.m(_sql, 1);
    int _argIndex = 1;
    _statement.K(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = y0.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.b_2.d(_cursor, "id");
      final int _cursorIndexOfLocation = y0.b_2.d(_cursor, "location");
      final int _cursorIndexOfLocationId = y0.b_2.d(_cursor, "location_id");
      final int _cursorIndexOfClimacon = y0.b_2.d(_cursor, "climacon");
      final int _cursorIndexOfDateInSeconds = y0.b_2.d(_cursor, "date_in_seconds");
      final int _cursorIndexOfDescription = y0.b_2.d(_cursor, "description");
      final int _cursorIndexOfHumidity = y0.b_2.d(_cursor, "humidity");
      final int _cursorIndexOfMaxTemp = y0.b_2.d(_cursor, "max_temp");
      final int _cursorIndexOfMinTemp = y0.b_2.d(_cursor, "min_temp");
      final int _cursorIndexOfPrecipitation = y0.b_2.d(_cursor, "precipitation");
      final int _cursorIndexOfTimeZone = y0.b_2.d(_cursor, "time_zone");
      final int _cursorIndexOfWindSpeed = y0.b_2.d(_cursor, "wind_speed");
      final int _cursorIndexOfVisibility = y0.b_2.d(_cursor, "visibility");
      final int _cursorIndexOfDewPoint = y0.b_2.d(_cursor, "dew_point");
      final int _cursorIndexOfSunRise = y0.b_2.d(_cursor, "sun_rise");
      final int _cursorIndexOfSunSet = y0.b_2.d(_cursor, "sun_set");
      // The list is presized from the row count. No matching rows yields an empty list, never
      // null.
      final List<DailyWeather> _result = new ArrayList<DailyWeather>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyWeather _item;
        _item = new DailyWeather();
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
      // Closing in finally releases the cursor even if mapping a row throws.
      _cursor.close();
      _statement.w();
    }
  }

  // The list is empty because every column maps directly to a string or numeric field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

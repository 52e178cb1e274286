/*
 * Stores and reads hourly ForecastItem rows keyed by location_id. Single items are inserted
 * through an INSERT OR IGNORE adapter, all of a location's hours are removed with one reusable
 * delete, and reads return that location's rows as a list ordered by id. Each write runs in a
 * transaction that rolls back if its statement throws.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entities.ForecastItem;

/**
 * Room-style data access for Table_Hourly, where one location owns several rows. Each write runs in
 * its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HourlyDaoImpl implements HourlyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ForecastItem> __insertionAdapterOfForecastItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForecastItems;

  public HourlyDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForecastItem = new EntityInsertionAdapter<ForecastItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a fresh id; OR IGNORE skips an item
        // whose id is already stored without raising an error, so re-inserting an item read back
        // from getForecastItems changes nothing.
        return "INSERT OR IGNORE INTO `Table_Hourly` (`id`,`location`,`location_id`,`climacon`,`temperature`,`time`,`time_zone`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ForecastItem entity) {
        // Nullable strings are bound as SQL NULL; the id, location_id and temperature always bind
        // a number, so an unset temperature is stored as 0.0.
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
        stmt.bindDouble(5, entity.temperature);
        if (entity.time == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.time);
        }
        if (entity.timeZone == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.timeZone);
        }
      }
    };
    this.__preparedStmtOfDeleteForecastItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_Hourly WHERE location_id = ?";
      }
    };
  }

  @Override
  public void insertForecastItem(final ForecastItem forecastItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfForecastItem.insert(forecastItem);
      // Marking success before endTransaction commits the row; if insert throws, this is skipped
      // and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForecastItems(final int locationId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it can
    // be reused even after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForecastItems.acquire();
    _stmt.bindLong(1, locationId);
    __db.beginTransaction();
    try {
      // Removes every hour stored for the location in one statement; a location with no rows is
      // left as it is and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForecastItems.release(_stmt);
    }
  }

  // Rows come in the order they were stored, which is the order of the hours.
  @Override
  public List<ForecastItem> getForecastItems(final int locationId) {
    // Example: hours inserted as 09:00 and then 10:00 with id 0 receive increasing ids, such as 41
    // and 42, and ORDER BY id returns them in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Table_Hourly WHERE location_id = ? ORDER BY id", 1);
    _statement.bindLong(1, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfClimacon = CursorUtil.getColumnIndexOrThrow(_cursor, "climacon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
      // A location with no stored hours yields an empty list, never null.
      final List<ForecastItem> _result = new ArrayList<ForecastItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ForecastItem _item = new ForecastItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.location = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
        _item.locationId = _cursor.getInt(_cursorIndexOfLocationId);
        _item.climacon = _cursor.isNull(_cursorIndexOfClimacon) ? null : _cursor.getString(_cursorIndexOfClimacon);
        _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _item.time = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
        _item.timeZone = _cursor.isNull(_cursorIndexOfTimeZone) ? null : _cursor.getString(_cursorIndexOfTimeZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column is a string, an integer or a double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

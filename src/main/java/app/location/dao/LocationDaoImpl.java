/*
 * Maps Location2 objects to Table_Locations. Insert and update both fill positions 1 to 9 through
 * the shared __bind, update binds the id again for its WHERE clause, and delete binds the id
 * alone. Every read, one-shot or observed, turns its cursor into objects through __readRows, and
 * single lookups take the first row of that list or null. getLocations differs from the other
 * reads by leaving out archived rows and re-running whenever the table changes.
 */
package app.location.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entities.Location2;

/**
 * Room-style data access for Table_Locations. Rows are written and found by their id. Lists put the
 * detected place first and then follow serial, the order the user arranged. Each write runs in its
 * own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Location2> __insertionAdapterOfLocation2;

  private final EntityDeletionOrUpdateAdapter<Location2> __deletionAdapterOfLocation2;

  private final EntityDeletionOrUpdateAdapter<Location2> __updateAdapterOfLocation2;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes an insert with an id that is already in the table throw, and the transaction
    // in insert then rolls back.
    this.__insertionAdapterOfLocation2 = new EntityInsertionAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite pick the id of a new place; a given id is kept.
        return "INSERT OR ABORT INTO `Table_Locations` (`id`,`serial`,`location`,`detected`,`latitude`,`longitude`,`last_updated`,`photo_available`,`archived`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Location2 entity) {
        __bind(stmt, entity);
      }
    };
    // Only the id identifies the row to delete; every other field of the passed object is ignored.
    this.__deletionAdapterOfLocation2 = new EntityDeletionOrUpdateAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Table_Locations` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Location2 entity) {
        stmt.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfLocation2 = new EntityDeletionOrUpdateAdapter<Location2>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Table_Locations` SET `id` = ?,`serial` = ?,`location` = ?,`detected` = ?,`latitude` = ?,`longitude` = ?,`last_updated` = ?,`photo_available` = ?,`archived` = ? WHERE `id` = ?";
      }

      // Position 1 rewrites id with the same value that is bound at 10, so an update never moves a
      // row to a new id; an id that is not in the table updates nothing.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Location2 entity) {
        __bind(stmt, entity);
        // WHERE `id` = ?
        stmt.bindLong(10, entity.id);
      }
    };
  }

  // Positions 1 to 9 follow the column lists of the insert and the update.
  private static void __bind(final SupportSQLiteStatement stmt, final Location2 entity) {
    stmt.bindLong(1, entity.id);
    stmt.bindLong(2, entity.serial);
    // The location column is filled from searchQuery here and read back into searchQuery in
    // __readRows, so the two places must change together.
    if (entity.searchQuery == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.searchQuery);
    }
    stmt.bindLong(4, entity.detected);
    stmt.bindDouble(5, entity.latitude);
    stmt.bindDouble(6, entity.longitude);
    if (entity.lastUpdated == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.lastUpdated);
    }
    stmt.bindLong(8, entity.photoAvailable);
    stmt.bindLong(9, entity.archived);
  }

  @Override
  public long insert(final Location2 location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid SQLite stored, which is the newly assigned id when the
      // object carried 0.
      long _result = __insertionAdapterOfLocation2.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Location2 location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with this object's id; if the id is missing, nothing is deleted and no
      // error is raised.
      __deletionAdapterOfLocation2.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocation(final Location2 location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocation2.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction, so a new order is stored whole or not at all.
  @Override
  public void updateAll(final List<Location2> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element gets its own UPDATE by id; an element whose id is unknown matches nothing,
      // while the others still apply.
      __updateAdapterOfLocation2.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Location2 getLocation(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return __first(_statement);
  }

  @Override
  public List<Location2> getAll() {
    // Example: rows id 5 (detected 0, serial 1), id 2 (detected 1, serial 4) and id 3 (detected 0,
    // serial 1) come back as 2, 3, 5. The detected place leads whatever its serial, then serial
    // ascends with id breaking ties. Archived rows are included here.
    return __list(RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations ORDER BY detected DESC, serial, id", 0));
  }

  @Override
  public LiveData<List<Location2>> getLocations() {
    // Unlike getAll this leaves out archived rows, so an archived place disappears from observers
    // while its row stays in the table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations WHERE archived = 0 ORDER BY detected DESC, serial, id", 0);
    // The query runs again off the main thread each time Table_Locations changes while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Table_Locations"}, false, new Callable<List<Location2>>() {
      @Override
      public List<Location2> call() throws Exception {
        // The cursor is closed after each run, but the statement is kept because the next change
        // to the table runs it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readRows(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage-collected, since the
        // LiveData may run the query again at any time before that.
        _statement.release();
      }
    });
  }

  @Override
  public int getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Table_Locations", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Location2 getDetectedLocation() {
    // Null when no row has detected = 1; archived rows can still match.
    return __first(RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations WHERE detected = 1 LIMIT 1", 0));
  }

  @Override
  public Location2 getFirstSavedLocation() {
    // Lowest serial among the user's own places, with id breaking ties; null when only the
    // detected place is stored or the table is empty.
    return __first(RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations WHERE detected = 0 ORDER BY serial, id LIMIT 1", 0));
  }

  @Override
  public Location2 getFirstLocation() {
    // The head of the getAll order: the detected place when one exists, otherwise the first saved
    // place. Archived rows are not left out.
    return __first(RoomSQLiteQuery.acquire("SELECT * FROM Table_Locations ORDER BY detected DESC, serial, id LIMIT 1", 0));
  }

  // Returns null when the query finds no row.
  private Location2 __first(final RoomSQLiteQuery _statement) {
    // Every query passed here selects by id or uses LIMIT 1, so the list holds at most one
    // element.
    final List<Location2> _rows = __list(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  private List<Location2> __list(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // __list owns the statement and releases it after this single read, unlike the LiveData
      // path, which keeps it.
      return __readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads from the cursor's current position to its end without closing it; the caller closes the
  // cursor. Indexes are resolved by name, so a column missing from the query throws
  // IllegalArgumentException.
  private static List<Location2> __readRows(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
    final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
    final int _cursorIndexOfPhotoAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_available");
    final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
    final List<Location2> _result = new ArrayList<Location2>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Location2 _item = new Location2();
      _item.id = _cursor.getInt(_cursorIndexOfId);
      _item.serial = _cursor.getInt(_cursorIndexOfSerial);
      _item.searchQuery = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
      _item.detected = _cursor.getInt(_cursorIndexOfDetected);
      _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
      _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
      _item.lastUpdated = _cursor.isNull(_cursorIndexOfLastUpdated) ? null : _cursor.getString(_cursorIndexOfLastUpdated);
      _item.photoAvailable = _cursor.getInt(_cursorIndexOfPhotoAvailable);
      _item.archived = _cursor.getInt(_cursorIndexOfArchived);
      _result.add(_item);
    }
    return _result;
  }

  // Every column maps straight to a text or numeric field, so no converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Maps WidgetConfig objects to and from Table_AppWidget rows. Writes go through an insertion
 * adapter or one of two reusable delete statements, and every object read passes through __list,
 * which turns cursor rows into WidgetConfig objects. Single-row lookups take the first element of
 * that list and return null when it is empty.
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

import entities.WidgetConfig;

/**
 * Room-style data access for Table_AppWidget, one row per widget id. Each write runs in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDaoImpl implements AppWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetConfig> __insertionAdapterOfWidgetConfig;

  // Shared statements are acquired and released around each use, so one compiled DELETE is reused
  // across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByWidgetType;

  public AppWidgetDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetConfig = new EntityInsertionAdapter<WidgetConfig>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: saving a widget that already has a row overwrites that row.
        return "INSERT OR REPLACE INTO `Table_AppWidget` (`appwidget_id`,`widget_type`,`location_id`,`location`,`widget_theme`,`opacity`,`hide_settings`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WidgetConfig entity) {
        // Binding positions 1 to 7 follow the column list in the query above; reordering those
        // columns means changing these positions with them.
        stmt.bindLong(1, entity.appWidgetId);
        stmt.bindLong(2, entity.widgetType);
        stmt.bindLong(3, entity.locationId);
        // A null name is bound as SQL NULL, and __list reads NULL back as null.
        if (entity.locationName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.locationName);
        }
        stmt.bindLong(5, entity.theme);
        stmt.bindLong(6, entity.opacity);
        stmt.bindLong(7, entity.hideSettings);
      }
    };
    this.__preparedStmtOfDeleteByWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_AppWidget WHERE appwidget_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByWidgetType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Table_AppWidget WHERE widget_type = ?";
      }
    };
  }

  @Override
  public void insert(final WidgetConfig widgetConfig) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetConfig.insert(widgetConfig);
      // Without this mark endTransaction rolls the insert back, so an exception from the adapter
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByWidgetId(final int appWidgetId) {
    __delete(__preparedStmtOfDeleteByWidgetId, appWidgetId);
  }

  @Override
  public void deleteByWidgetType(final int widgetType) {
    __delete(__preparedStmtOfDeleteByWidgetType, widgetType);
  }

  // Shared by both deletes: the single placeholder receives either the widget id or the widget
  // type, and when no row matches nothing changes and no error is raised.
  private void __delete(final SharedSQLiteStatement _preparedStmt, final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the statement goes back for reuse even when the delete throws.
      _preparedStmt.release(_stmt);
    }
  }

  @Override
  public WidgetConfig getByWidgetId(final int appWidgetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Table_AppWidget WHERE appwidget_id = ?", 1);
    _statement.bindLong(1, appWidgetId);
    final List<WidgetConfig> _rows = __list(_statement);
    // One row per widget id is expected, so the first row is the answer; null means no settings
    // are saved for that widget.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public WidgetConfig getByLocationId(final int locationId) {
    // Several widgets can show one location; LIMIT 1 without ORDER BY returns one of them with no
    // fixed choice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Table_AppWidget WHERE location_id = ? LIMIT 1", 1);
    _statement.bindLong(1, locationId);
    final List<WidgetConfig> _rows = __list(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<WidgetConfig> getAll() {
    return __list(RoomSQLiteQuery.acquire("SELECT * FROM Table_AppWidget", 0));
  }

  // The list is an ArrayList, so the caller may remove ids as it works through them.
  @Override
  public List<Integer> getLocationIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT location_id FROM Table_AppWidget", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; DISTINCT means a location shared by several widgets appears
      // once.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getWidgetCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Table_AppWidget", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row even on an empty table, so this returns 0 when there are no
      // widgets; the moveToFirst fallback covers a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<WidgetConfig> __list(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of letting a field be read from the wrong place.
      final int _cursorIndexOfAppwidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "appwidget_id");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_type");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfWidgetTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_theme");
      final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "opacity");
      final int _cursorIndexOfHideSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_settings");
      final List<WidgetConfig> _result = new ArrayList<WidgetConfig>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WidgetConfig _item = new WidgetConfig();
        _item.appWidgetId = _cursor.getInt(_cursorIndexOfAppwidgetId);
        _item.widgetType = _cursor.getInt(_cursorIndexOfWidgetType);
        _item.locationId = _cursor.getInt(_cursorIndexOfLocationId);
        _item.locationName = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
        _item.theme = _cursor.getInt(_cursorIndexOfWidgetTheme);
        _item.opacity = _cursor.getInt(_cursorIndexOfOpacity);
        _item.hideSettings = _cursor.getInt(_cursorIndexOfHideSettings);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool, so a statement passed in here must not
      // be used again by the caller.
      _statement.release();
    }
  }

  // Every field is a plain int or String, so Room needs no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

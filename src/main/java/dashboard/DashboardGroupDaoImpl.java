/*
 * Maps DashboardGroupItem objects to and from rows of the DashboardGroupItem table through Room.
 * Writes of whole entities go through one of four statement adapters built in the constructor,
 * each call inside one blocking transaction. deleteGroups builds its own statement. Reads prepare
 * their own SQL, bind the dashboard id and rebuild items column by column. observeByParent wraps
 * the same query as listByParent in LiveData that the invalidation tracker refreshes after writes
 * to the table, and the display type is converted by two private helpers, so no type converters
 * are registered.
 */
package dashboard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import app.dashboard.db.GroupRepository;
import app.dashboard.items.DashboardGroupItem;
import de.zalriza.android.smarthome.commonresources.DeviceCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for DashboardGroupItem rows. Columns are bound and read in the fixed order id,
 * dashboardId, boxId, position, groupId, isHidden, displayType; the display type is stored by its
 * enum name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DashboardGroupDaoImpl implements GroupRepository {
  // The database every call runs against; both reads and writes get their connection from it
  // through DBUtil.performBlocking or its invalidation tracker.
  private final RoomDatabase __db;

  // Plain insert used by insert(): a row that collides with an existing key is replaced instead of
  // failing.
  private final EntityInsertAdapter<DashboardGroupItem> __insertionAdapterOfDashboardGroupItem;

  // Shared by delete and deleteAll; rows are matched by id alone, so the other fields of the
  // passed entity play no part.
  private final EntityDeleteOrUpdateAdapter<DashboardGroupItem> __deletionAdapterOfDashboardGroupItem;

  // Update by id whose conflicts abort the statement instead of replacing or ignoring rows.
  private final EntityDeleteOrUpdateAdapter<DashboardGroupItem> __updateAdapterOfDashboardGroupItem;

  // Upsert pair used by upsert and insertAndGetId: the INSERT is tried first, and Room falls back
  // to the UPDATE when the insert hits a uniqueness conflict.
  private final EntityUpsertAdapter<DashboardGroupItem> __upsertionAdapterOfDashboardGroupItem;

  public DashboardGroupDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardGroupItem = new EntityInsertAdapter<DashboardGroupItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without a key and
        // the table picks one, while any other id is stored as given; OR REPLACE then removes a
        // conflicting row before inserting.
        return "INSERT OR REPLACE INTO `DashboardGroupItem` (`id`,`dashboardId`,`boxId`,`position`,`groupId`,`isHidden`,`displayType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardGroupItem entity) {
        // Parameter positions 1 to 7 follow the column list of the query above; changing either
        // order alone would store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        // groupId is the only nullable field and is stored as SQL NULL; the numeric fields are
        // bound directly.
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        // SQLite has no boolean type, so a hidden item is stored as 1 and a visible one as 0; the
        // reads below treat any nonzero value as hidden.
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Stored by constant name, so renaming a DeviceCategory constant makes existing rows
        // unreadable, while reordering the constants does not.
        statement.bindText(7, __DeviceCategory_enumToString(entity.getType()));
      }
    };
    this.__deletionAdapterOfDashboardGroupItem = new EntityDeleteOrUpdateAdapter<DashboardGroupItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `DashboardGroupItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardGroupItem entity) {
        // Only the id is bound; a deleted entity whose id has no row changes nothing.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDashboardGroupItem = new EntityDeleteOrUpdateAdapter<DashboardGroupItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is written back to itself and also matched in the WHERE clause, so an entity only
        // changes the row with its own id; if no such row exists, nothing changes.
        return "UPDATE OR ABORT `DashboardGroupItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`groupId` = ?,`isHidden` = ?,`displayType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardGroupItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindText(7, __DeviceCategory_enumToString(entity.getType()));
        // The eighth parameter is the WHERE id and always equals parameter 1.
        statement.bindLong(8, entity.getId());
      }
    };
    // Unlike the insertion adapter, this INSERT has no OR REPLACE, so a conflict raises the error
    // that makes the upsert switch to the UPDATE below.
    this.__upsertionAdapterOfDashboardGroupItem = new EntityUpsertAdapter<DashboardGroupItem>(new EntityInsertAdapter<DashboardGroupItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `DashboardGroupItem` (`id`,`dashboardId`,`boxId`,`position`,`groupId`,`isHidden`,`displayType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardGroupItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindText(7, __DeviceCategory_enumToString(entity.getType()));
      }
    }, new EntityDeleteOrUpdateAdapter<DashboardGroupItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain UPDATE with no conflict clause, used only after the insert above has failed on a
        // conflict.
        return "UPDATE `DashboardGroupItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`groupId` = ?,`isHidden` = ?,`displayType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardGroupItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindText(7, __DeviceCategory_enumToString(entity.getType()));
        statement.bindLong(8, entity.getId());
      }
    });
  }

  // Empty because displayType, the only column needing conversion, is handled by the private
  // helpers at the end of this class.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DashboardGroupItem... obj) {
    // Writable connection inside a transaction, and the caller's thread blocks until it commits,
    // so several entities passed in one call are stored together or not at all.
    DBUtil.performBlocking(__db, false, true, _connection -> {
      __insertionAdapterOfDashboardGroupItem.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final DashboardGroupItem... obj) {
    // handleMultiple runs the UPDATE once per entity; its result is discarded, since update
    // returns nothing.
    DBUtil.performBlocking(__db, false, true, _connection -> __updateAdapterOfDashboardGroupItem.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final DashboardGroupItem... obj) {
    // Each entity's row is deleted by its id in one transaction.
    DBUtil.performBlocking(__db, false, true, _connection -> __deletionAdapterOfDashboardGroupItem.handleMultiple(_connection, obj));
  }

  @Override
  public long insertAndGetId(final DashboardGroupItem obj) {
    // Returns the id that the upsert adapter reports for the single entity; an entity with id 0 is
    // first inserted and gets a new key.
    return DBUtil.performBlocking(__db, false, true, _connection -> __upsertionAdapterOfDashboardGroupItem.upsertAndReturnId(_connection, obj));
  }

  @Override
  public void upsert(final DashboardGroupItem... obj) {
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // Each entity is inserted, or updated by id when the insert conflicts.
      __upsertionAdapterOfDashboardGroupItem.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final DashboardGroupItem... obj) {
    // Same deletion adapter as delete: each given entity's row is removed by its id.
    DBUtil.performBlocking(__db, false, true, _connection -> __deletionAdapterOfDashboardGroupItem.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteGroups(final String... groupIds) {
    // The IN list gets one placeholder per id, for example two ids give "IN (?,?)", so the SQL
    // text depends on the argument count and is built per call.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM DashboardGroupItem WHERE groupId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, groupIds.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, _connection -> {
      // Prepared on the writable connection inside the transaction and closed in finally even if
      // binding or stepping throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : groupIds) {
          // A null id is bound as NULL, and since "groupId IN (NULL)" is never true in SQL, it
          // deletes no rows, not even rows whose groupId is NULL.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step executes the DELETE; it returns no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DashboardGroupItem> listByParent(final int id) {
    // Read-only connection without a transaction; the list is built fully before the statement is
    // closed.
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      final String _sql = "SELECT * FROM DashboardGroupItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Columns are looked up by name once per query, so the order that SELECT * returns does
        // not matter; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfDisplayType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayType");
        final List<DashboardGroupItem> _result = new ArrayList<DashboardGroupItem>();
        while (_stmt.step()) {
          final DashboardGroupItem _item;
          // id, dashboardId and position are read as 64-bit values and narrowed to int, while
          // boxId stays a long; a stored value beyond the int range would wrap.
          final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpDashboardId = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpPosition = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _tmpGroupId;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId);
          }
          final boolean _tmpIsHidden;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _tmpIsHidden = _tmp != 0;
          // valueOf throws IllegalArgumentException for a stored name that no DeviceCategory
          // constant has.
          final DeviceCategory _tmpType = __DeviceCategory_stringToEnum(_stmt.getText(_columnIndexOfDisplayType));
          _item = new DashboardGroupItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpGroupId,_tmpIsHidden,_tmpType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countByParent(final int id) {
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      // COUNT(*) always yields one row, 0 for a dashboard without items; the else branch only
      // covers a statement that returns none.
      final String _sql = "SELECT COUNT(*) FROM DashboardGroupItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<DashboardGroupItem>> observeByParent(final int id) {
    // Reruns this query each time a write touches the DashboardGroupItem table while the LiveData
    // is observed, and delivers a freshly built list each time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DashboardGroupItem"}, false, _connection -> {
      final String _sql = "SELECT * FROM DashboardGroupItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfDisplayType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayType");
        final List<DashboardGroupItem> _result = new ArrayList<DashboardGroupItem>();
        while (_stmt.step()) {
          final DashboardGroupItem _item;
          final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpDashboardId = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _tmpBoxId = _stmt.getLong(_columnIndexOfBoxId);
          final int _tmpPosition = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _tmpGroupId;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null;
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId);
          }
          final boolean _tmpIsHidden;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _tmpIsHidden = _tmp != 0;
          final DeviceCategory _tmpType = __DeviceCategory_stringToEnum(_stmt.getText(_columnIndexOfDisplayType));
          _item = new DashboardGroupItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpGroupId,_tmpIsHidden,_tmpType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getPendingCount(final int id) {
    return DBUtil.performBlocking(__db, true, false, _connection -> {
      // Yields the highest position on the dashboard, not a row count; with no rows MAX yields
      // NULL, which getLong reads as 0, the same result as a top position of 0.
      final String _sql = "SELECT MAX(position) FROM DashboardGroupItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  private String __DeviceCategory_enumToString(@NonNull final DeviceCategory _value) {
    // name() gives the exact constant spelling, the form __DeviceCategory_stringToEnum expects
    // back.
    return _value.name();
  }

  private DeviceCategory __DeviceCategory_stringToEnum(@NonNull final String _value) {
    // Case-sensitive lookup; it must receive exactly what name() produced.
    return DeviceCategory.valueOf(_value);
  }
}

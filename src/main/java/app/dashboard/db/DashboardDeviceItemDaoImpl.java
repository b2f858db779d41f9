/*
 * Stores, changes and loads DashboardDeviceItem rows in SQLite through a RoomDatabase. The
 * constructor builds one statement adapter per write style: replace-insert, delete by id,
 * abort-update, ignore-update, and a plain insert paired with an update for upserts. Each public
 * write method hands its items to one of these adapters inside DBUtil.performBlocking. Read
 * methods prepare a query filtered on dashboardId, turn each row into a DashboardDeviceItem with
 * the same eight-column mapping the adapters bind, and close the statement in a finally block.
 * observeByParent wraps that query in LiveData that Room's invalidation tracker refreshes when the
 * table changes.
 */
package app.dashboard.db;

import androidx.room.util.DBUtil;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.SQLiteStatementUtil;

import app.converter.EnumConverters;
import de.zalriza.android.smarthome.commonresources.DeviceType;
import androidx.sqlite.SQLiteStatement;
import app.dashboard.items.DashboardDeviceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for DashboardDeviceItem rows. Each write runs inside DBUtil.performBlocking with a write
 * connection, and each read uses a read connection. Columns are bound and read in the fixed order
 * id, dashboardId, boxId, position, deviceId, isHidden, isGroupMember, displayType.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DashboardDeviceItemDaoImpl implements ActionRepository {
  // Converts the item's DeviceType to and from the text stored in `displayType`.
  private final EnumConverters deviceTypeSerializer = new EnumConverters();

  // Database whose connections every method here borrows; it is final, so the DAO stays tied to
  // one database for its whole life.
  private final RoomDatabase __db;

  // Used by insert; because its statement is INSERT OR REPLACE, a row whose id already exists is
  // replaced rather than causing an error.
  private final EntityInsertAdapter<DashboardDeviceItem> __insertionAdapterOfDashboardDeviceItem;

  // Used by both delete and deleteAll; it matches rows on id alone, so the other fields of the
  // passed items play no part.
  private final EntityDeleteOrUpdateAdapter<DashboardDeviceItem> __deletionAdapterOfDashboardDeviceItem;

  // Used by update; OR ABORT makes a constraint violation fail the statement with an exception.
  private final EntityDeleteOrUpdateAdapter<DashboardDeviceItem> __updateAdapterOfDashboardDeviceItem;

  // Used by updateIgnore; OR IGNORE skips a row that would break a constraint and goes on without
  // an error.
  private final EntityDeleteOrUpdateAdapter<DashboardDeviceItem> __updateAdapterOfDashboardDeviceItem_1;

  // Used by insertAndGetId and upsert, which update an existing row in place instead of replacing
  // it as insert does.
  private final EntityUpsertAdapter<DashboardDeviceItem> __upsertionAdapterOfDashboardDeviceItem;

  public DashboardDeviceItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardDeviceItem = new EntityInsertAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so with an integer primary key an unsaved item
        // with id 0 gets a key chosen by SQLite, while a nonzero id such as 12 is written as
        // given.
        return "INSERT OR REPLACE INTO `DashboardDeviceItem` (`id`,`dashboardId`,`boxId`,`position`,`deviceId`,`isHidden`,`isGroupMember`,`displayType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        // Parameter indexes are 1-based and follow the column list in the query above.
        statement.bindLong(1, entity.getId());
        // Reads map the same columns back into the same constructor slots, so the order here must
        // match listByParent.
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        // A null deviceId is stored as SQL NULL; bindText is reached only with a non-null string.
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDeviceId());
        }
        // Booleans are stored as 1 or 0; the read methods treat any nonzero value as true.
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isGroupMember() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        // The converter's result is bound as-is, so a null name from it becomes a NULL
        // displayType.
        final String _tmp_2 = deviceTypeSerializer.deviceTypeName(entity.getType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfDashboardDeviceItem = new EntityDeleteOrUpdateAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by primary key only; an item whose id has no row changes nothing.
        return "DELETE FROM `DashboardDeviceItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDashboardDeviceItem = new EntityDeleteOrUpdateAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is written, id included; because the same id is bound in SET and WHERE, the
        // row keeps its key and only the other fields change.
        return "UPDATE OR ABORT `DashboardDeviceItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`deviceId` = ?,`isHidden` = ?,`isGroupMember` = ?,`displayType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDeviceId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isGroupMember() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = deviceTypeSerializer.deviceTypeName(entity.getType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
        // Index 9 is the WHERE id and comes from the same getter as index 1; an item whose id
        // matches no row updates nothing.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__updateAdapterOfDashboardDeviceItem_1 = new EntityDeleteOrUpdateAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same SET list and binding as the abort variant; only the conflict rule differs.
        return "UPDATE OR IGNORE `DashboardDeviceItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`deviceId` = ?,`isHidden` = ?,`isGroupMember` = ?,`displayType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDeviceId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isGroupMember() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = deviceTypeSerializer.deviceTypeName(entity.getType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
        statement.bindLong(9, entity.getId());
      }
    };
    // EntityUpsertAdapter pairs a plain INSERT with an UPDATE keyed on id. There is no OR REPLACE here, so a
    // conflicting id makes the insert fail rather than replace the row, and the update statement
    // is paired with it for that case.
    this.__upsertionAdapterOfDashboardDeviceItem = new EntityUpsertAdapter<DashboardDeviceItem>(new EntityInsertAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same nullif handling as the replace insert, but without OR REPLACE a duplicate
        // id raises a constraint error, and the update adapter below covers that case.
        return "INSERT INTO `DashboardDeviceItem` (`id`,`dashboardId`,`boxId`,`position`,`deviceId`,`isHidden`,`isGroupMember`,`displayType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDeviceId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isGroupMember() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = deviceTypeSerializer.deviceTypeName(entity.getType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<DashboardDeviceItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain UPDATE with the conflict behaviour left at SQLite's default; its binding matches
        // the other update adapters.
        return "UPDATE `DashboardDeviceItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`deviceId` = ?,`isHidden` = ?,`isGroupMember` = ?,`displayType` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardDeviceItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getDeviceId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDeviceId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isGroupMember() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = deviceTypeSerializer.deviceTypeName(entity.getType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
        statement.bindLong(9, entity.getId());
      }
    });
  }

  // Returns an empty list, so this method reports no converter classes; the device type conversion
  // goes through the deviceTypeSerializer field directly.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final DashboardDeviceItem... items) {
    // Arguments false and true mean a writable connection inside a transaction, so the whole array
    // is deleted within one transaction.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      __deletionAdapterOfDashboardDeviceItem.handleMultiple(_connection, items);
      return null;
    });
  }

  @Override
  public void insert(final DashboardDeviceItem... items) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // Each item goes through INSERT OR REPLACE, so two items with the same nonzero id in one
      // call leave only the second in the table.
      __insertionAdapterOfDashboardDeviceItem.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void update(final DashboardDeviceItem... items) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // With OR ABORT, a constraint failure surfaces as an exception thrown out of
      // performBlocking.
      __updateAdapterOfDashboardDeviceItem.handleMultiple(_connection, items);
      return null;
    });
  }
  // Works like update, but rows that would break a constraint are skipped silently, so the call
  // can return normally with some items unchanged.
  public void updateIgnore(final DashboardDeviceItem... items) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      __updateAdapterOfDashboardDeviceItem_1.handleMultiple(_connection, items);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final DashboardDeviceItem item) {
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // The paired insert runs first; if the id already exists the update runs instead. For a new
      // row the result is the rowid that SQLite assigned, such as the key picked for an item
      // passed with id 0.
      return __upsertionAdapterOfDashboardDeviceItem.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public List<DashboardDeviceItem> listByParent(final int deviceId) {
    // Arguments true and false give a read-only connection without a transaction; the argument is
    // matched against dashboardId.
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      // There is no ORDER BY, so the list order is whatever SQLite returns, not the order of
      // position.
      final String _sql = "SELECT * FROM DashboardDeviceItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        // Column indexes are looked up by name once before the loop, so the column order of SELECT
        // * does not matter; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfIsGroupMember = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupMember");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayType");
        final List<DashboardDeviceItem> _result = new ArrayList<DashboardDeviceItem>();
        while (_stmt.step()) {
          final DashboardDeviceItem _item;
          final int _item_id;
          // Integer columns are read as long and narrowed to int, which keeps only the low 32
          // bits; only boxId stays a long.
          _item_id = (int) (_stmt.getLong(_columnIndexOfId));
          final int _item_mode;
          _item_mode = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _item_timeout;
          _item_timeout = _stmt.getLong(_columnIndexOfBoxId);
          final int _item_position;
          _item_position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _item_name;
          // The NULL check comes first, so a NULL deviceId becomes a null field instead of being
          // read as text.
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _item_name = null;
          } else {
            _item_name = _stmt.getText(_columnIndexOfDeviceId);
          }
          final boolean _item_isActive;
          final int _tmp;
          // Any nonzero value counts as true; for example, 1 and 2 both give true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _item_isActive = _tmp != 0;
          final boolean _item_isGroupMember;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupMember));
          _item_isGroupMember = _tmp_1 != 0;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfType);
          }
          final DeviceType _item_type;
          // The displayType text, which may be null, goes back through the same converter that
          // produced it on write.
          _item_type = deviceTypeSerializer.toDeviceType(_tmp_2);
          // The argument order here must match the getters the adapters bind from, or fields land
          // in the wrong slots.
          _item = new DashboardDeviceItem(_item_id,_item_mode,_item_timeout,_item_position,_item_name,_item_isActive,_item_isGroupMember,_item_type);
          _result.add(_item);
        }
        // The method returns an empty list, not null, when the dashboard has no items.
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or the conversion
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public int countByParent(final int deviceId) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      // COUNT(*) without GROUP BY always yields exactly one row, so a dashboard with three items
      // gives 3 and one with none gives 0.
      final String _sql = "SELECT COUNT(*) FROM DashboardDeviceItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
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
  public LiveData<List<DashboardDeviceItem>> observeByParent(final int deviceId) {
    // The query runs without a transaction, and it runs again whenever the tracker sees any write
    // to DashboardDeviceItem, even one to rows of another dashboard; each run delivers a fresh
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DashboardDeviceItem"}, false, _connection -> {
      // Uses the same query and row mapping as listByParent, so a change to the mapping must be
      // made in both places.
      final String _sql = "SELECT * FROM DashboardDeviceItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfIsGroupMember = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupMember");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayType");
        final List<DashboardDeviceItem> _result = new ArrayList<DashboardDeviceItem>();
        while (_stmt.step()) {
          final DashboardDeviceItem _item;
          final int _item_id;
          _item_id = (int) (_stmt.getLong(_columnIndexOfId));
          final int _item_mode;
          _item_mode = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _item_timeout;
          _item_timeout = _stmt.getLong(_columnIndexOfBoxId);
          final int _item_position;
          _item_position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _item_name;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _item_name = null;
          } else {
            _item_name = _stmt.getText(_columnIndexOfDeviceId);
          }
          final boolean _item_isActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _item_isActive = _tmp != 0;
          final boolean _item_isGroupMember;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupMember));
          _item_isGroupMember = _tmp_1 != 0;
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfType);
          }
          final DeviceType _item_type;
          _item_type = deviceTypeSerializer.toDeviceType(_tmp_2);
          _item = new DashboardDeviceItem(_item_id,_item_mode,_item_timeout,_item_position,_item_name,_item_isActive,_item_isGroupMember,_item_type);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getPendingCount(final int mode) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      // Returns the largest position on the dashboard. MAX over no rows yields one NULL, and
      // reading NULL as a long gives 0, so an empty dashboard and one whose highest position is 0
      // both return 0. For example, positions 0, 3 and 7 give 7.
      final String _sql = "SELECT MAX(position) FROM DashboardDeviceItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, mode);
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
  public void deleteAll(final DashboardDeviceItem... obj) {
    // Uses the same delete-by-id adapter and transaction as delete; the value returned by the
    // lambda is not used.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfDashboardDeviceItem.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final DashboardDeviceItem... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Items go through the paired insert and update one by one, all inside one write
      // transaction.
      __upsertionAdapterOfDashboardDeviceItem.upsert(_connection, obj);
      return null;
    });
  }
}

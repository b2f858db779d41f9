/*
 * Stores, changes and loads DashboardScenarioItem rows, which link a dashboard to a scenarioId
 * string, in SQLite through a RoomDatabase. The constructor builds statement adapters for
 * replace-insert, delete by id, abort-update, ignore-update and an insert paired with an update
 * for upserts, and each write method runs one of them in a transaction through
 * DBUtil.performBlocking. deleteScenarios instead builds its own DELETE with one placeholder for
 * each id it receives. Reads filter on dashboardId and either map all six columns into items or,
 * in listIdsByParent, return only the scenarioId column. observeByParent is the LiveData form of
 * listByParent.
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
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;
import app.dashboard.items.DashboardScenarioItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for DashboardScenarioItem rows. Columns are bound and read in the fixed
 * order id, dashboardId, boxId, position, scenarioId, isHidden.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DashboardScenarioItemDaoImpl implements ScenarioRepository {
  // Database that supplies the connections for every method here.
  private final RoomDatabase __db;

  // Used by insert; INSERT OR REPLACE overwrites a row whose id already exists.
  private final EntityInsertAdapter<DashboardScenarioItem> __insertionAdapterOfDashboardScenarioItem;

  // Shared by delete and deleteAll; rows are matched on id only.
  private final EntityDeleteOrUpdateAdapter<DashboardScenarioItem> __deletionAdapterOfDashboardScenarioItem;

  // Used by update; a constraint violation throws.
  private final EntityDeleteOrUpdateAdapter<DashboardScenarioItem> __updateAdapterOfDashboardScenarioItem;

  // Used by updateIgnore; a violating row is skipped without an error.
  private final EntityDeleteOrUpdateAdapter<DashboardScenarioItem> __updateAdapterOfDashboardScenarioItem_1;

  // Used by insertAndGetId and upsert; an existing row is updated in place rather than replaced.
  private final EntityUpsertAdapter<DashboardScenarioItem> __upsertionAdapterOfDashboardScenarioItem;

  public DashboardScenarioItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardScenarioItem = new EntityInsertAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so with an integer primary key SQLite picks the
        // key, while a nonzero id is kept.
        return "INSERT OR REPLACE INTO `DashboardScenarioItem` (`id`,`dashboardId`,`boxId`,`position`,`scenarioId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        // Parameter indexes are 1-based and follow the column list of the query.
        statement.bindLong(1, entity.getId());
        // listByParent reads the columns back in the same mapping.
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        // A null scenarioId is bound as SQL NULL; rows stored this way are never matched by
        // deleteScenarios.
        if (entity.getScenarioId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScenarioId());
        }
        // Booleans are stored as 1 or 0.
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfDashboardScenarioItem = new EntityDeleteOrUpdateAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A row is deleted only when its id matches; the other fields of the item are ignored.
        return "DELETE FROM `DashboardScenarioItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDashboardScenarioItem = new EntityDeleteOrUpdateAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Writes all six columns; because the same id is bound in SET and in WHERE, the key never
        // changes.
        return "UPDATE OR ABORT `DashboardScenarioItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`scenarioId` = ?,`isHidden` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getScenarioId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScenarioId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // Index 7 is the WHERE id; an item whose id has no row updates nothing.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__updateAdapterOfDashboardScenarioItem_1 = new EntityDeleteOrUpdateAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Same statement as the abort variant except for the conflict rule.
        return "UPDATE OR IGNORE `DashboardScenarioItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`scenarioId` = ?,`isHidden` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getScenarioId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScenarioId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getId());
      }
    };
    // A plain INSERT without OR REPLACE is paired with an UPDATE keyed on id. EntityUpsertAdapter decides which
    // one applies.
    this.__upsertionAdapterOfDashboardScenarioItem = new EntityUpsertAdapter<DashboardScenarioItem>(new EntityInsertAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Without OR REPLACE a duplicate id raises a constraint error here, which is the case
        // where the paired update runs.
        return "INSERT INTO `DashboardScenarioItem` (`id`,`dashboardId`,`boxId`,`position`,`scenarioId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getScenarioId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScenarioId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    }, new EntityDeleteOrUpdateAdapter<DashboardScenarioItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain UPDATE keyed on id, bound exactly like the other update adapters.
        return "UPDATE `DashboardScenarioItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`scenarioId` = ?,`isHidden` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DashboardScenarioItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDashboardId());
        statement.bindLong(3, entity.getBoxId());
        statement.bindLong(4, entity.getPosition());
        if (entity.getScenarioId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScenarioId());
        }
        final int _tmp = entity.isHidden() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getId());
      }
    });
  }

  // Returns an empty list; this class uses no type converter.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DashboardScenarioItem... items) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // Every item goes through INSERT OR REPLACE in one transaction, so two items with the same
      // nonzero id leave only the last.
      __insertionAdapterOfDashboardScenarioItem.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void deleteScenarios(final String... scenarioIds) {
    // The SQL is built before a connection is taken, because it depends only on how many ids were
    // passed.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM DashboardScenarioItem WHERE scenarioId IN (");
    final int _inputSize = scenarioIds.length;
    // One bind placeholder per scenario id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // For example, three ids produce "DELETE FROM DashboardScenarioItem WHERE scenarioId IN
    // (?,?,?)".
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : scenarioIds) {
          // A null id is bound as NULL, and NULL never compares equal under IN, so such an entry
          // deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // A DELETE returns no rows, so a single step() runs it to completion.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  public void updateIgnore(final DashboardScenarioItem... items) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // Works like update, but rows that would break a constraint are skipped, so the call can
      // return normally with some items unchanged.
      __updateAdapterOfDashboardScenarioItem_1.handleMultiple(_connection, items);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final DashboardScenarioItem item) {
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // The insert is tried first and the update is used if the id already exists. For a new row
      // the result is the rowid that SQLite assigned.
      return __upsertionAdapterOfDashboardScenarioItem.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public List<DashboardScenarioItem> listByParent(final int deviceId) {
    // Read-only connection without a transaction; the argument is matched against dashboardId.
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      // There is no ORDER BY, so the rows are not sorted by position.
      final String _sql = "SELECT * FROM DashboardScenarioItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        // Indexes are looked up by column name once before the loop; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfScenarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioId");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final List<DashboardScenarioItem> _result = new ArrayList<DashboardScenarioItem>();
        while (_stmt.step()) {
          final DashboardScenarioItem _item;
          final int _item_id;
          // Integer columns are narrowed from long to int, which keeps the low 32 bits; boxId
          // stays a long.
          _item_id = (int) (_stmt.getLong(_columnIndexOfId));
          final int _item_mode;
          _item_mode = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _item_timeout;
          _item_timeout = _stmt.getLong(_columnIndexOfBoxId);
          final int _item_position;
          _item_position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _item_title;
          // A NULL scenarioId becomes a null field.
          if (_stmt.isNull(_columnIndexOfScenarioId)) {
            _item_title = null;
          } else {
            _item_title = _stmt.getText(_columnIndexOfScenarioId);
          }
          final boolean _item_isActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          // Any nonzero isHidden value reads as true.
          _item_isActive = _tmp != 0;
          // The argument order must mirror the getters the adapters bind from.
          _item = new DashboardScenarioItem(_item_id,_item_mode,_item_timeout,_item_position,_item_title,_item_isActive);
          _result.add(_item);
        }
        // The method returns an empty list, not null, when nothing matches.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countByParent(final int deviceId) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      final String _sql = "SELECT COUNT(*) FROM DashboardScenarioItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        final int _result;
        // COUNT(*) without GROUP BY always yields one row, so a dashboard with no items gives 0
        // and one with two items gives 2.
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
  public LiveData<List<DashboardScenarioItem>> observeByParent(final int deviceId) {
    // Re-runs when the tracker sees any write to DashboardScenarioItem, whatever dashboard it
    // touches, and uses no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DashboardScenarioItem"}, false, _connection -> {
      // Uses the same query and mapping as listByParent, so the two must change together.
      final String _sql = "SELECT * FROM DashboardScenarioItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
        final int _columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
        final int _columnIndexOfScenarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scenarioId");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final List<DashboardScenarioItem> _result = new ArrayList<DashboardScenarioItem>();
        while (_stmt.step()) {
          final DashboardScenarioItem _item;
          final int _item_id;
          _item_id = (int) (_stmt.getLong(_columnIndexOfId));
          final int _item_mode;
          _item_mode = (int) (_stmt.getLong(_columnIndexOfDashboardId));
          final long _item_timeout;
          _item_timeout = _stmt.getLong(_columnIndexOfBoxId);
          final int _item_position;
          _item_position = (int) (_stmt.getLong(_columnIndexOfPosition));
          final String _item_title;
          if (_stmt.isNull(_columnIndexOfScenarioId)) {
            _item_title = null;
          } else {
            _item_title = _stmt.getText(_columnIndexOfScenarioId);
          }
          final boolean _item_isActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _item_isActive = _tmp != 0;
          _item = new DashboardScenarioItem(_item_id,_item_mode,_item_timeout,_item_position,_item_title,_item_isActive);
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
      // Returns the highest position on the dashboard. An empty dashboard yields a NULL maximum,
      // which reads as 0, the same result as when the highest position is 0. For example,
      // positions 2 and 5 give 5.
      final String _sql = "SELECT MAX(position) FROM DashboardScenarioItem WHERE dashboardId = ?";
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
  public List<String> listIdsByParent(final int deviceId) {
    return androidx.room.util.DBUtil.performBlocking(__db, true, false, _connection -> {
      // Returns one entry per matching row: duplicates are kept, null scenarioIds appear as null,
      // and no order is imposed.
      final String _sql = "SELECT scenarioId FROM DashboardScenarioItem WHERE dashboardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Index 0 is used because the query selects a single column.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void update(final DashboardScenarioItem... obj) {
    // Runs inside one write transaction; a constraint failure throws out of performBlocking.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfDashboardScenarioItem.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final DashboardScenarioItem... obj) {
    // Deletes each item by id inside one transaction; the count the lambda returns is not used.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfDashboardScenarioItem.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final DashboardScenarioItem... obj) {
    // Behaves the same as delete, using the same adapter and transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfDashboardScenarioItem.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final DashboardScenarioItem... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each item is inserted, or updated in place when its id already exists, within one
      // transaction.
      __upsertionAdapterOfDashboardScenarioItem.upsert(_connection, obj);
      return null;
    });
  }
}

/*
 * Stores and reads dashboard routine entries in the DashboardRoutineItem table through Room's
 * SQLite API. The constructor builds one statement adapter per kind of write, each binding the six
 * entity fields to 1-based parameters in column order. The public methods hand either those
 * adapters or statements prepared on the spot to DBUtil.performBlocking: writes run on a writable
 * connection inside a transaction, and reads run read-only without one. Readers turn each row back
 * into a DashboardRoutineItem by column name. observeByParent runs the same query as listByParent,
 * wrapped in LiveData from the invalidation tracker.
 */
package app.dashboard.db;

import androidx.room.util.DBUtil;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.dashboard.items.DashboardRoutineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method blocks the calling thread until its database work finishes and its statement
 * is closed.
 */
public final class DashboardRoutineItemDaoImpl implements RoutineRepository {
    /**
     * Supplies the connections and the invalidation tracker used by every method. This class never
     * closes it.
     */
    private final RoomDatabase database;
    
    /**
     * Used by insert. Because of INSERT OR REPLACE, a row whose key already exists is removed and
     * written again with the new values, rather than causing an error.
     */
    private final EntityInsertAdapter<DashboardRoutineItem> insertionAdapter;
    
    /**
     * Matches rows by primary key only, so every other field of a passed item is ignored when
     * deleting.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardRoutineItem> deletionAdapter;
    
    /**
     * The same seven bindings as updateOrIgnoreAdapter, but with OR ABORT, so a constraint
     * conflict stops the statement and throws instead of skipping the row.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardRoutineItem> updateAdapter;
    
    /**
     * Used by update. With UPDATE OR IGNORE, an item whose new values would break a constraint is
     * skipped without an error and its row keeps its old values.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardRoutineItem> updateOrIgnoreAdapter;

    /**
     * Tries a plain INSERT first and runs the UPDATE only when that hits a uniqueness conflict, so
     * an existing row is changed in place instead of deleted and re-inserted.
     */
    private final EntityUpsertAdapter<DashboardRoutineItem> upsertAdapter;
    
    public DashboardRoutineItemDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) sends NULL when the id is 0, so with an integer primary key the
                // database picks a fresh key for new items. An id of 7 is stored as 7 and replaces
                // any existing row 7.
                return "INSERT OR REPLACE INTO `DashboardRoutineItem` (`id`,`dashboardId`,`boxId`,`position`,`routineId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                // Null is stored as NULL and read back as null.
                if (entity.getRoutineId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRoutineId());
                }
                // Booleans are stored as 1 or 0. The readers below treat any nonzero value as
                // true.
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new EntityDeleteOrUpdateAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DashboardRoutineItem` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                // The id is bound twice: parameter 1 sets the column and parameter 7 selects the
                // row. Both come from getId, so the key itself never moves.
                return "UPDATE OR ABORT `DashboardRoutineItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`routineId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getRoutineId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRoutineId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        };
        this.updateOrIgnoreAdapter = new EntityDeleteOrUpdateAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                return "UPDATE OR IGNORE `DashboardRoutineItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`routineId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getRoutineId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRoutineId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        };
        this.upsertAdapter = new EntityUpsertAdapter<DashboardRoutineItem>(new EntityInsertAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                // Plain INSERT with no conflict clause, so a duplicate id raises the uniqueness
                // error that makes the upsert adapter switch to the UPDATE below.
                return "INSERT INTO `DashboardRoutineItem` (`id`,`dashboardId`,`boxId`,`position`,`routineId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getRoutineId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRoutineId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter<DashboardRoutineItem>() {
            @Override
            protected String createQuery() {
                // Fallback half of the upsert: it finds the existing row through the item's id,
                // which is bound as parameter 7.
                return "UPDATE `DashboardRoutineItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`routineId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardRoutineItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getRoutineId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRoutineId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        });
    }

    /**
     * Runs inside the transaction that insert opens. It returns null only because the
     * performBlocking block must yield a value.
     */
    private Object insertItemsInTransaction(final DashboardRoutineItem[] items, SQLiteConnection _db) {
        insertionAdapter.insert(_db, items);
        return null;
    }

    private Object updateItemsInTransaction(final DashboardRoutineItem[] items, SQLiteConnection _db) {
        updateOrIgnoreAdapter.handleMultiple(_db, items);
        return null;
    }

    /**
     * Passes on the row id that the upsert adapter reports for this item, boxed so it can leave
     * the performBlocking block.
     */
    private Long upsertItemInTransaction(DashboardRoutineItem item, SQLiteConnection _db) {
        return upsertAdapter.upsertAndReturnId(_db, item);
    }

    @Override
    public void insert(DashboardRoutineItem... items) {
        // The arguments false, true ask for a writable connection inside a transaction, so if one
        // item fails, none of the batch is kept.
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return insertItemsInTransaction(items, _db);
        });
    }

    @Override
    public void update(DashboardRoutineItem... items) {
        // Each item is matched by its id. Items with no matching row change nothing and raise no
        // error.
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return updateItemsInTransaction(items, _db);
        });
    }

    @Override
    public long insertAndGetId(DashboardRoutineItem item) {
        // Goes through the upsert adapter rather than insertionAdapter, so an item whose id
        // already exists is updated instead of replaced. The Long is unboxed on return.
        return androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return upsertItemInTransaction(item, _db);
        });
    }

    @Override
    public List<String> listRoutineIds(final int dashboardId) {
        // Yields one entry per row in the order SQLite returns them, keeping duplicates. A NULL
        // routineId becomes null, and an unknown dashboard gives an empty list.
        final String _sql = "SELECT routineId FROM DashboardRoutineItem WHERE dashboardId = ?";
        // The arguments true, false ask for a read-only connection with no transaction.
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                final List<String> _result;
                _stmt.bindLong(1, dashboardId);
                _result = new ArrayList<String>();
                while (_stmt.step()) {
                    final String _item;
                    if (_stmt.isNull(0)) {
                        _item = null;
                    } else {
                        _item = _stmt.getText(0);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when binding, stepping or reading
                // throws.
                _stmt.close();
            }
        });
    }

    @Override
    public List<DashboardRoutineItem> listByParent(final int dashboardId) {
        // The query has no ORDER BY, so the list order is not tied to position.
        final String _sql = "SELECT * FROM DashboardRoutineItem WHERE dashboardId = ?";
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg4 = dashboardId;
            try {
                _stmt.bindLong(1, _arg4);
                // Column indexes are looked up by name once per query, so the mapping does not
                // depend on the column order of SELECT *. A missing column throws before any row
                // is read.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                final int _cursorIndexOfRoutineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routineId");
                final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                final List<DashboardRoutineItem> _result = new ArrayList<DashboardRoutineItem>();
                while (_stmt.step()) {
                    final DashboardRoutineItem _item_1;
                    final int _tmpId;
                    // id, dashboardId and position are read as long and cast to int, which keeps
                    // only the low 32 bits, so 4294967297 becomes 1. boxId stays a long.
                    _tmpId = ((int)(_stmt.getLong(_cursorIndexOfId)));
                    final int _tmpDashboardId;
                    _tmpDashboardId = ((int)(_stmt.getLong(_cursorIndexOfDashboardId)));
                    final long _tmpBoxId;
                    _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final int _tmpPosition;
                    _tmpPosition = ((int)(_stmt.getLong(_cursorIndexOfPosition)));
                    final String _tmpDescription;
                    if (_stmt.isNull(_cursorIndexOfRoutineId)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfRoutineId);
                    }
                    final boolean _tmpIsActive;
                    final int _tmp;
                    // isHidden is read into _tmpIsActive: 0 gives false, and any other stored
                    // value, such as 2, gives true.
                    _tmp = ((int)(_stmt.getLong(_cursorIndexOfIsActive)));
                    _tmpIsActive = (_tmp != 0);
                    // Arguments follow the constructor's order: id, dashboardId, boxId, position,
                    // routineId, isHidden.
                    _item_1 = new DashboardRoutineItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpDescription,_tmpIsActive);
                    _result.add(_item_1);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int countByParent(final int dashboardId) {
        final String _sql = "SELECT COUNT(*) FROM DashboardRoutineItem WHERE dashboardId = ?";
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg1 = dashboardId;
            try {
                _stmt.bindLong(1, _arg1);
                final int _result;
                // COUNT(*) always returns one row, so the 0 in the else branch is only a fallback.
                // An empty dashboard already yields a row holding 0.
                if (_stmt.step()) {
                    final long _tmp;
                    _tmp = _stmt.getLong(0);
                    _result = (int) _tmp;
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
    public LiveData<List<DashboardRoutineItem>> observeByParent(final int dashboardId) {
        // The SQL and dashboardId are captured once. Each re-run prepares, steps and closes its
        // own statement.
        final String _sql = "SELECT * FROM DashboardRoutineItem WHERE dashboardId = ?";
        // Re-runs the query whenever the DashboardRoutineItem table changes
        return database.getInvalidationTracker().createLiveData(new String[] {"DashboardRoutineItem"}, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg4 = dashboardId;
            try {
                _stmt.bindLong(1, _arg4);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                final int _cursorIndexOfRoutineId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "routineId");
                final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                final List<DashboardRoutineItem> _result = new ArrayList<DashboardRoutineItem>();
                // This row mapping repeats the one in listByParent, so a change to the entity's
                // columns must be made in both places.
                while (_stmt.step()) {
                    final DashboardRoutineItem _item_1;
                    final int _tmpId;
                    _tmpId = ((int)(_stmt.getLong(_cursorIndexOfId)));
                    final int _tmpDashboardId;
                    _tmpDashboardId = ((int)(_stmt.getLong(_cursorIndexOfDashboardId)));
                    final long _tmpBoxId;
                    _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final int _tmpPosition;
                    _tmpPosition = ((int)(_stmt.getLong(_cursorIndexOfPosition)));
                    final String _tmpDescription;
                    if (_stmt.isNull(_cursorIndexOfRoutineId)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _stmt.getText(_cursorIndexOfRoutineId);
                    }
                    final boolean _tmpIsActive;
                    final int _tmp;
                    _tmp = ((int)(_stmt.getLong(_cursorIndexOfIsActive)));
                    _tmpIsActive = (_tmp != 0);
                    _item_1 = new DashboardRoutineItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpDescription,_tmpIsActive);
                    _result.add(_item_1);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public int getPendingCount(final int dashboardId) {
        // Returns the highest position on the dashboard, not a row count: positions 0, 1 and 4
        // give 4. With no rows, MAX returns one NULL, which getLong reads as 0, the same result as
        // a dashboard whose top position is 0.
        final String _sql = "SELECT MAX(position) FROM DashboardRoutineItem WHERE dashboardId = ?";
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg1 = dashboardId;
            try {
                _stmt.bindLong(1, _arg1);
                final int _result;
                if (_stmt.step()) {
                    final long _tmp;
                    _tmp = _stmt.getLong(0);
                    _result = (int) _tmp;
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
    public void deleteRoutines(final String... ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM DashboardRoutineItem WHERE routineId IN (");
        // One placeholder is added per id, so three ids give IN (?,?,?). SQLite's limit on host
        // parameters bounds how many ids one call can take.
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                int _argIndex = 1;
                for (String _item : ids) {
                    // A null id is bound as NULL. routineId IN (NULL) matches no row, because NULL
                    // never compares equal.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // A single step runs the DELETE, which produces no result rows.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Reports an empty list of type converters: every field binds directly as a long or as text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  @Override
  public void delete(final DashboardRoutineItem... obj) {
    // Deletes each item's row by id inside one transaction. Items with no matching row are passed
    // over.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final DashboardRoutineItem... obj) {
    // Runs exactly the same statement and transaction as delete.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final DashboardRoutineItem... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each item is inserted or, on an id conflict, updated, and the whole batch shares one
      // transaction. The block returns null because performBlocking needs a value.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}

/*
 * Keeps dashboard template entries in the DashboardTemplateItem table, including lookup by a set
 * of template ids as well as by dashboard. The constructor builds statement adapters for
 * insert-or-replace, delete by id, two update variants and an insert-then-update upsert, each
 * binding the six entity fields to 1-based parameters. Each public method runs its adapter or its
 * own prepared statement through DBUtil.performBlocking: writes go on a writable connection inside
 * a transaction, reads on a read-only one outside any transaction. The two LiveData methods
 * register a query with the invalidation tracker, which runs it again whenever the table changes.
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

import app.dashboard.items.DashboardTemplateItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Blocking TemplateRepository implementation: no method returns until its statement has run and
 * been closed, apart from the two LiveData methods, which only register their query.
 */
public final class DashboardTemplateItemDaoImpl implements TemplateRepository {
    /**
     * The database whose connections, transactions and invalidation tracker back every method.
     * This class never closes it.
     */
    private final RoomDatabase database;
    
    /**
     * Used by insert. OR REPLACE turns a clash on an existing key into delete-then-insert, so the
     * stored row takes every value from the new item.
     */
    private final EntityInsertAdapter<DashboardTemplateItem> insertionAdapter;
    
    /**
     * Only getId is bound, so deleting needs just a correct id on the passed item.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardTemplateItem> deletionAdapter;
    
    /**
     * Binds like updateOrIgnoreAdapter, but OR ABORT makes a constraint conflict fail the
     * statement with an exception.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardTemplateItem> updateAdapter;
    
    /**
     * Used by update. OR IGNORE skips any item whose new values would break a constraint, leaving
     * that row unchanged and raising nothing.
     */
    private final EntityDeleteOrUpdateAdapter<DashboardTemplateItem> updateOrIgnoreAdapter;

    /**
     * Combines a plain INSERT with an UPDATE fallback that runs when the insert hits a uniqueness
     * conflict. This keeps existing rows in place instead of replacing them.
     */
    private final EntityUpsertAdapter<DashboardTemplateItem> upsertAdapter;
    
    public DashboardTemplateItemDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so with an integer primary key a new
                // item gets a database-chosen key. An id of 12 is written as 12 and overwrites any
                // row 12.
                return "INSERT OR REPLACE INTO `DashboardTemplateItem` (`id`,`dashboardId`,`boxId`,`position`,`templateId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                // A null templateId is stored as NULL. The readers below map that NULL
                // back to null.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTemplateId());
                }
                // isHidden is stored as 1 for true and 0 for false.
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new EntityDeleteOrUpdateAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DashboardTemplateItem` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                // The id fills both the SET list (parameter 1) and the WHERE clause (parameter 7),
                // so an update never changes an item's key.
                return "UPDATE OR ABORT `DashboardTemplateItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`templateId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getTemplateId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTemplateId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        };
        this.updateOrIgnoreAdapter = new EntityDeleteOrUpdateAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                return "UPDATE OR IGNORE `DashboardTemplateItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`templateId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getTemplateId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTemplateId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        };
        this.upsertAdapter = new EntityUpsertAdapter<DashboardTemplateItem>(new EntityInsertAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                // No conflict clause here: a duplicate id must raise the uniqueness error for the
                // upsert adapter to fall back to the UPDATE that follows.
                return "INSERT INTO `DashboardTemplateItem` (`id`,`dashboardId`,`boxId`,`position`,`templateId`,`isHidden`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getTemplateId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTemplateId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
            }
        }, new EntityDeleteOrUpdateAdapter<DashboardTemplateItem>() {
            @Override
            protected String createQuery() {
                // Fallback update for the upsert. It selects the existing row by the item's id,
                // bound as parameter 7.
                return "UPDATE `DashboardTemplateItem` SET `id` = ?,`dashboardId` = ?,`boxId` = ?,`position` = ?,`templateId` = ?,`isHidden` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, DashboardTemplateItem entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDashboardId());
                statement.bindLong(3, entity.getBoxId());
                statement.bindLong(4, entity.getPosition());
                if (entity.getTemplateId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getTemplateId());
                }
                statement.bindLong(6, entity.isHidden() ? 1L : 0L);
                statement.bindLong(7, entity.getId());
            }
        });
    }

    /**
     * Called inside insert's transaction. The null return only satisfies the performBlocking
     * block.
     */
    private Object insertItemsInTransaction(final DashboardTemplateItem[] items, SQLiteConnection _db) {
        insertionAdapter.insert(_db, items);
        return null;
    }

    /**
     * Called inside update's transaction. Each item is handled as its own UPDATE OR IGNORE.
     */
    private Object updateItemsInTransaction(final DashboardTemplateItem[] items, SQLiteConnection _db) {
        updateOrIgnoreAdapter.handleMultiple(_db, items);
        return null;
    }

    /**
     * Hands back the row id from upsertAndReturnId, boxed for the performBlocking block.
     */
    private Long upsertItemInTransaction(DashboardTemplateItem item, SQLiteConnection _db) {
        return upsertAdapter.upsertAndReturnId(_db, item);
    }

    @Override
    public void deleteTemplates(final String... ids) {
        // The SQL is built for this call: one placeholder per id, so the ids "a" and "b" give IN
        // (?,?). SQLite's host parameter limit bounds how many ids fit in one call.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM DashboardTemplateItem WHERE templateId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                int _argIndex = 1;
                for (String _item : ids) {
                    // A null id is bound as NULL. templateId IN (NULL) never matches, since NULL
                    // compares equal to nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // One step executes the DELETE. It returns no rows to read.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    @Override
    public void insert(DashboardTemplateItem... items) {
        // Writable connection inside a transaction, so a failure on any item leaves none of the
        // batch stored.
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return insertItemsInTransaction(items, _db);
        });
    }

    @Override
    public void update(DashboardTemplateItem... items) {
        // Items are matched by id inside one transaction. An id with no stored row is silently
        // left alone.
        androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return updateItemsInTransaction(items, _db);
        });
    }

    @Override
    public long insertAndGetId(DashboardTemplateItem item) {
        // Uses the upsert adapter rather than insertionAdapter, so an existing id is updated in
        // place and not deleted and re-inserted. The returned Long is unboxed.
        return androidx.room.util.DBUtil.performBlocking(database, false, true, _db -> {
            return upsertItemInTransaction(item, _db);
        });
    }

    @Override
    public LiveData<List<DashboardTemplateItem>> observeByTemplateIds(final List<String> ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM DashboardTemplateItem WHERE templateId IN (");
        // The number of placeholders is fixed from ids.size() at the moment this method is called
        // and is baked into _sql. An empty list adds no placeholders.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Re-runs the query whenever the DashboardTemplateItem table changes
        return database.getInvalidationTracker().createLiveData(new String[] {"DashboardTemplateItem"}, false, _db -> {
            // Each re-run of the LiveData query prepares a new statement and binds the list's
            // elements again, in iteration order, to parameters 1, 2 and so on.
            final SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Indexes are found by column name once per run, so the code does not rely on the
                // column order of SELECT *. A missing column throws before any row is read.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                final int _cursorIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
                final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                final List<DashboardTemplateItem> _result = new ArrayList<DashboardTemplateItem>();
                while (_stmt.step()) {
                    final DashboardTemplateItem _item_1;
                    final int _tmpId;
                    // id, dashboardId and position are read as long and narrowed to int, keeping
                    // the low 32 bits only. boxId keeps the full long.
                    _tmpId = ((int)(_stmt.getLong(_cursorIndexOfId)));
                    final int _tmpDashboardId;
                    _tmpDashboardId = ((int)(_stmt.getLong(_cursorIndexOfDashboardId)));
                    final long _tmpBoxId;
                    _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final int _tmpPosition;
                    _tmpPosition = ((int)(_stmt.getLong(_cursorIndexOfPosition)));
                    final String _tmpSubtitle;
                    // The templateId value goes into the variable _tmpSubtitle. A NULL column
                    // becomes null.
                    if (_stmt.isNull(_cursorIndexOfTemplateId)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _stmt.getText(_cursorIndexOfTemplateId);
                    }
                    final boolean _tmpIsActive;
                    final int _tmp;
                    // The isHidden column goes into _tmpIsActive as a boolean: 0 is false, and any
                    // other value is true.
                    _tmp = ((int)(_stmt.getLong(_cursorIndexOfIsActive)));
                    _tmpIsActive = (_tmp != 0);
                    // Argument order is id, dashboardId, boxId, position, templateId, isHidden.
                    // Changing the constructor's order breaks this line and the matching lines in
                    // listByParent and observeByParent.
                    _item_1 = new DashboardTemplateItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpSubtitle,_tmpIsActive);
                    _result.add(_item_1);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<DashboardTemplateItem> listByParent(final int dashboardId) {
        // Without ORDER BY, rows come back in whatever order SQLite produces, not sorted by
        // position. An unknown dashboard gives an empty list.
        final String _sql = "SELECT * FROM DashboardTemplateItem WHERE dashboardId = ?";
        // The arguments true, false ask for a read-only connection with no transaction.
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg4 = dashboardId;
            try {
                _stmt.bindLong(1, _arg4);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                final int _cursorIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
                final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                final List<DashboardTemplateItem> _result = new ArrayList<DashboardTemplateItem>();
                while (_stmt.step()) {
                    final DashboardTemplateItem _item_1;
                    final int _tmpId;
                    _tmpId = ((int)(_stmt.getLong(_cursorIndexOfId)));
                    final int _tmpDashboardId;
                    _tmpDashboardId = ((int)(_stmt.getLong(_cursorIndexOfDashboardId)));
                    final long _tmpBoxId;
                    _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final int _tmpPosition;
                    _tmpPosition = ((int)(_stmt.getLong(_cursorIndexOfPosition)));
                    final String _tmpSubtitle;
                    if (_stmt.isNull(_cursorIndexOfTemplateId)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _stmt.getText(_cursorIndexOfTemplateId);
                    }
                    final boolean _tmpIsActive;
                    final int _tmp;
                    _tmp = ((int)(_stmt.getLong(_cursorIndexOfIsActive)));
                    _tmpIsActive = (_tmp != 0);
                    _item_1 = new DashboardTemplateItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpSubtitle,_tmpIsActive);
                    _result.add(_item_1);
                }
                return _result;
            } finally {
                // Closed in finally so the statement is released even when a read throws.
                _stmt.close();
            }
        });
    }

    @Override
    public int countByParent(final int dashboardId) {
        final String _sql = "SELECT COUNT(*) FROM DashboardTemplateItem WHERE dashboardId = ?";
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg1 = dashboardId;
            try {
                _stmt.bindLong(1, _arg1);
                final int _result;
                // COUNT(*) always returns exactly one row, so the else branch is only a fallback.
                // No matching rows gives 0 from that row.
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
    public LiveData<List<DashboardTemplateItem>> observeByParent(final int dashboardId) {
        // SQL and dashboardId are fixed when the LiveData is created. Every refresh runs a new
        // statement and closes it afterwards.
        final String _sql = "SELECT * FROM DashboardTemplateItem WHERE dashboardId = ?";
        // Re-runs the query whenever the DashboardTemplateItem table changes
        return database.getInvalidationTracker().createLiveData(new String[] {"DashboardTemplateItem"}, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            final long _arg4 = dashboardId;
            try {
                _stmt.bindLong(1, _arg4);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfDashboardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dashboardId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "position");
                final int _cursorIndexOfTemplateId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateId");
                final int _cursorIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                final List<DashboardTemplateItem> _result = new ArrayList<DashboardTemplateItem>();
                // Same row mapping as listByParent and observeByTemplateIds. All three must change
                // together when the columns change.
                while (_stmt.step()) {
                    final DashboardTemplateItem _item_1;
                    final int _tmpId;
                    _tmpId = ((int)(_stmt.getLong(_cursorIndexOfId)));
                    final int _tmpDashboardId;
                    _tmpDashboardId = ((int)(_stmt.getLong(_cursorIndexOfDashboardId)));
                    final long _tmpBoxId;
                    _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final int _tmpPosition;
                    _tmpPosition = ((int)(_stmt.getLong(_cursorIndexOfPosition)));
                    final String _tmpSubtitle;
                    if (_stmt.isNull(_cursorIndexOfTemplateId)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _stmt.getText(_cursorIndexOfTemplateId);
                    }
                    final boolean _tmpIsActive;
                    final int _tmp;
                    _tmp = ((int)(_stmt.getLong(_cursorIndexOfIsActive)));
                    _tmpIsActive = (_tmp != 0);
                    _item_1 = new DashboardTemplateItem(_tmpId,_tmpDashboardId,_tmpBoxId,_tmpPosition,_tmpSubtitle,_tmpIsActive);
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
        // Reads the greatest position on the dashboard, not a number of items: positions 2, 5 and
        // 3 give 5. With no rows MAX is NULL, which getLong reads as 0 here, so an empty dashboard
        // and one whose top position is 0 look alike.
        final String _sql = "SELECT MAX(position) FROM DashboardTemplateItem WHERE dashboardId = ?";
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
    public List<String> listIdsByParent(final int dashboardId) {
        // Returns the templateId of each row on the dashboard, with duplicates kept and NULL as
        // null, in SQLite's row order.
        final String _sql = "SELECT templateId FROM DashboardTemplateItem WHERE dashboardId = ?";
        return androidx.room.util.DBUtil.performBlocking(database, true, false, _db -> {
            final SQLiteStatement _stmt = _db.prepare(_sql);
            try {
                final List<String> _result;
                _stmt.bindLong(1, dashboardId);
                _result = new ArrayList<String>();
                while (_stmt.step()) {
                    final String _item_1;
                    // Column 0 is the only selected column, templateId.
                    if (_stmt.isNull(0)) {
                        _item_1 = null;
                    } else {
                        _item_1 = _stmt.getText(0);
                    }
                    _result.add(_item_1);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * No type converters are needed, because every field binds directly as a long or as text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  @Override
  public void delete(final DashboardTemplateItem... obj) {
    // Deletes each item's row by id inside one transaction. The count that handleMultiple returns
    // is not passed to the caller.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final DashboardTemplateItem... obj) {
    // Identical to delete: same adapter, same transaction settings.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final DashboardTemplateItem... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Inserts each item or, on an id conflict, updates it, all in one transaction. The block
      // returns null because performBlocking requires a value.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}

/*
 * Stores and reads LocalConfiguration rows, addressed by a text id and holding a text data column,
 * through Room over SQLite. The constructor builds one statement adapter per write kind. Each
 * adapter is a fixed SQL string plus a bind routine that copies entity fields into the
 * placeholders and turns null fields into SQL NULL. Write methods run an adapter inside a blocking
 * write transaction on the shared database. The two lookups prepare a query, read at most one row
 * and close the statement.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.LocalConfiguration;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class LocalConfigurationDao_Impl implements ScenarioDao {
  /**
   * Shared database handle; each method takes its connection from it, either through DBUtil or
   * through its invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LocalConfiguration> __insertAdapterOfLocalConfiguration;

  private final EntityDeleteOrUpdateAdapter<LocalConfiguration> __deleteAdapterOfLocalConfiguration;

  private final EntityDeleteOrUpdateAdapter<LocalConfiguration> __updateAdapterOfLocalConfiguration;

  private final EntityDeleteOrUpdateAdapter<LocalConfiguration> __updateAdapterOfLocalConfiguration_1;

  private final EntityUpsertAdapter<LocalConfiguration> __upsertionAdapterOfLocalConfiguration;

  public LocalConfigurationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE turns an insert of an already stored id into an overwrite: the old row is
    // replaced instead of the insert failing.
    this.__insertAdapterOfLocalConfiguration = new EntityInsertAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalConfiguration` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
      }
    };
    // Rows are matched only by id. A null id binds NULL, and `= NULL` is never true, so such an
    // entity deletes nothing.
    this.__deleteAdapterOfLocalConfiguration = new EntityDeleteOrUpdateAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `LocalConfiguration` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    // The id fills both SET and WHERE, so the row is found by the entity's own id and its key
    // keeps its value. An id with no stored row changes nothing and raises no error. OR ABORT
    // fails the statement only on a constraint violation.
    this.__updateAdapterOfLocalConfiguration = new EntityDeleteOrUpdateAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `LocalConfiguration` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getId());
        }
      }
    };
    // Same statement and bindings with OR IGNORE, which skips a row whose change would break a
    // constraint instead of failing.
    this.__updateAdapterOfLocalConfiguration_1 = new EntityDeleteOrUpdateAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `LocalConfiguration` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getId());
        }
      }
    };
    // Room's upsert adapter runs this plain INSERT first. It falls back to the UPDATE below only
    // when the insert fails on a unique or primary-key conflict. The INSERT has no OR REPLACE, so
    // that conflict is raised and seen.
    this.__upsertionAdapterOfLocalConfiguration = new EntityUpsertAdapter<LocalConfiguration>(new EntityInsertAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `LocalConfiguration` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<LocalConfiguration>() {
      @Override
      protected String createQuery() {
        return "UPDATE `LocalConfiguration` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final LocalConfiguration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getData());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getId());
        }
      }
    });
  }

  /**
   * Empty because id and data are text columns read and written as String, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LocalConfiguration... items) {
    // The false argument means not read-only and the true means in a transaction, so if one item
    // fails, the earlier items in the same call are rolled back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocalConfiguration.insert(_connection, items);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final LocalConfiguration item) {
    // Uses the upsert adapter rather than the OR REPLACE insert, so an existing id is updated in
    // place; the returned long comes from that adapter.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __upsertionAdapterOfLocalConfiguration.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public LocalConfiguration findById(final String id) {
    // `is` instead of `=` lets a null id match a row stored with a NULL id. Example:
    // findById(null) can return such a row, while removeById(null), which uses `=`, deletes
    // nothing.
    final String _sql = "SELECT * FROM LocalConfiguration WHERE id is ?";
    // Read-only and outside a transaction, since this query only reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // Positions come from the result by name, so the column order of SELECT * does not matter.
        // A missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final LocalConfiguration _result;
        // Only the first row is read. With no match, step() is false and null is returned rather
        // than an exception.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData);
          }
          _result = new LocalConfiguration(_tmpId,_tmpData);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when binding or reading throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<LocalConfiguration> observeById(final String id) {
    final String _sql = "SELECT * FROM LocalConfiguration WHERE id is ?";
    // No query runs here. The LiveData runs it once observed and again each time the
    // LocalConfiguration table is marked changed, emitting the first matching row or null.
    return __db.getInvalidationTracker().createLiveData(new String[] {"LocalConfiguration"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final LocalConfiguration _result;
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData);
          }
          _result = new LocalConfiguration(_tmpId,_tmpData);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Uses `=`, so a null id, or an id with no row, deletes nothing and raises no error.
      final String _sql = "DELETE FROM LocalConfiguration WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void update(final LocalConfiguration... obj) {
    // handleMultiple runs the OR ABORT update once per entity and returns the changed-row count,
    // which this void method drops. A constraint failure on any entity rolls back the whole call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfLocalConfiguration.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final LocalConfiguration... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfLocalConfiguration.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final LocalConfiguration... obj) {
    // Runs the same per-entity delete as delete(), so only rows whose ids match the passed
    // entities are removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfLocalConfiguration.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final LocalConfiguration... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each item is inserted, or updated when its id already exists, in array order within one
      // transaction.
      __upsertionAdapterOfLocalConfiguration.upsert(_connection, obj);
      return null;
    });
  }
}

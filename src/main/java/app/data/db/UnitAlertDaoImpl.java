/*
 * Stores and reads UnitAlert rows (id, subDeviceId, state, lastUpdateTimestamp) for the
 * SimpleUnitRepository interface. It maps them to AlertUnit, and for one upsert path it maps them
 * from AlertUnitOverview. The constructor fixes one adapter per write kind. retainUnits builds its
 * DELETE text at call time, because its placeholder count depends on the set size. The other write
 * methods hand an adapter call to DBUtil.performBlocking on the shared RoomDatabase, which
 * supplies the connection and a transaction. findById and observeById run the same SELECT by id
 * and build an AlertUnit or null, and observeById wraps it in LiveData that recomputes when the
 * table changes.
 */
package app.data.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import thermostat.AlertUnit;
import thermostat.AlertUnitOverview;

/**
 * The only state is the database handle and the adapters fixed in the constructor. Each call runs
 * its SQL on the connection that DBUtil.performBlocking or the invalidation tracker passes to its
 * lambda.
 */
public final class UnitAlertDaoImpl implements SimpleUnitRepository {
  /**
   * Shared by every method: writes and findById go through DBUtil.performBlocking with it, and
   * observeById uses its invalidation tracker.
   */
  private final RoomDatabase database;

  /**
   * Used by insert and insertAndGetId. Because of OR REPLACE, a row whose unique key conflicts is
   * replaced instead of raising an error.
   */
  private final EntityInsertAdapter<AlertUnit> insertOrReplaceAdapter;

  /**
   * Matches on id alone, so the other fields of the passed entity play no part. Both delete and
   * deleteAll use it.
   */
  private final EntityDeleteOrUpdateAdapter<AlertUnit> deleteAdapter;

  /**
   * Reached only through update and its helper updateAlerts.
   */
  private final EntityDeleteOrUpdateAdapter<AlertUnit> updateAbortAdapter;

  /**
   * With OR IGNORE, a row whose new values would break a constraint is left unchanged without an
   * error. Its binding mirrors the ABORT adapter.
   */
  private final EntityDeleteOrUpdateAdapter<AlertUnit> updateIgnoreAdapter;

  /**
   * Drives upsert(AlertUnit...), with the insert and update statements given below.
   */
  private final EntityUpsertAdapter<AlertUnit> upsertAdapter;

  /**
   * Drives updateOverview. It writes AlertUnitOverview values into the same UnitAlert table.
   */
  private final EntityUpsertAdapter<AlertUnitOverview> upsertBAdapter;

  /**
   * All adapters are built once here and reused for every call. The write paths below pass false,
   * true to DBUtil.d, while the reads pass true, false.
   */
  public UnitAlertDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertOrReplaceAdapter = new EntityInsertAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        // The column order here fixes parameter indexes 1 to 4, which bind below must follow.
        return "INSERT OR REPLACE INTO `UnitAlert` (`id`,`subDeviceId`,`state`,`lastUpdateTimestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        // The nullable text columns branch to bindNull, so a null id or subDeviceId is stored as
        // SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        // The lastUpdateTimestamp column is filled from getLastUpdate(), and findById reads it back
        // into the same constructor slot, so the two must stay paired.
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdate());
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        // Only the id is bound. A null id binds NULL, and `id` = NULL is never true in SQL, so
        // such an entity deletes nothing.
        return "DELETE FROM `UnitAlert` WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.updateAbortAdapter = new EntityDeleteOrUpdateAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        // SET rewrites id with the entity's own id, and WHERE looks the row up by that same id, so
        // this adapter cannot move a row to a new key. Under ABORT, a constraint failure throws
        // and undoes the current statement.
        return "UPDATE OR ABORT `UnitAlert` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdate());
        // Parameter 5 repeats the id for the WHERE clause. With a null id it matches no row, and
        // nothing is updated.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    };
    this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitAlert` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdate());
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    };
    // This pair is a plain INSERT plus a plain UPDATE keyed on id. EntityUpsertAdapter combines them, and the
    // paired UPDATE supplies the upsert behaviour when the INSERT hits an existing id.
    this.upsertAdapter = new EntityUpsertAdapter<AlertUnit>(new EntityInsertAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        // There is no OR clause, so a duplicate key surfaces as the constraint error that
        // EntityUpsertAdapter catches before it falls back to the UPDATE.
        return "INSERT INTO `UnitAlert` (`id`,`subDeviceId`,`state`,`lastUpdateTimestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdate());
      }
    }, new EntityDeleteOrUpdateAdapter<AlertUnit>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitAlert` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnit entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdate());
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    });
    // Same upsert as above, but for AlertUnitOverview. Here the timestamp comes from
    // getLastUpdateTimeStamp() rather than getLastUpdate(), so both entity types write the same four
    // columns.
    this.upsertBAdapter = new EntityUpsertAdapter<AlertUnitOverview>(new EntityInsertAdapter<AlertUnitOverview>() {
      @Override
      protected String createQuery() {
        // Same SQL text as the AlertUnit insert, so both entity types produce identically shaped
        // rows.
        return "INSERT INTO `UnitAlert` (`id`,`subDeviceId`,`state`,`lastUpdateTimestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdateTimeStamp());
      }
    }, new EntityDeleteOrUpdateAdapter<AlertUnitOverview>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitAlert` SET `id` = ?,`subDeviceId` = ?,`state` = ?,`lastUpdateTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, AlertUnitOverview entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        statement.bindLong(3, entity.getState());
        statement.bindLong(4, entity.getLastUpdateTimeStamp());
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getId());
        }
      }
    });
  }

  @Override
  public void retainUnits(final Set<String> keepIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL is built before the lambda. Its placeholder count comes from keepIds.size() at this
    // moment.
    _stringBuilder.append("DELETE FROM UnitAlert WHERE id NOT IN (");
    // For keepIds {"a","b"} this yields DELETE FROM UnitAlert WHERE id NOT IN (?,?). An empty set
    // yields NOT IN (), which SQLite accepts as an empty list, so every row is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, keepIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The delete runs in a write transaction (false, true).
    DBUtil.performBlocking(database, false, true, (__db) -> {
          final SQLiteStatement _stmt = __db.prepare(_sql);
          try {
            int _argIndex = 1;
            // Binds in the set's iteration order, starting at index 1. The number bound must equal
            // the placeholders built above, so keepIds must not change between the two passes.
            for (String id : keepIds) {
              // A null element is bound as NULL. With NULL in the list, NOT IN yields NULL for
              // every id not listed, so that call deletes nothing. For example, with {"a", null},
              // the row "b" is kept.
              if (id == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindText(_argIndex, id);
              }
              _argIndex++;
            }
            // A DELETE returns no rows, so one step executes it, and the boolean result is not
            // needed.
            _stmt.step();
            return null;
          } finally {
            // The statement is closed even when binding or step throws.
            _stmt.close();
          }
        });
  }

  /**
   * All items are written inside one DBUtil.performBlocking call through the ABORT adapter, so one constraint
   * failure stops the batch with an exception.
   */
  @Override
  public void update(final AlertUnit... items) {
    DBUtil.performBlocking(database, false, true, (__db) -> {
          // updateAlerts uses the connection of this transaction. A throw from it leaves the
          // transaction unfinished, so the items already updated in the batch are rolled back.
          updateAlerts(items, __db);
          return null;
        });
  }

  @Override
  public AlertUnit findById(final String id) {
    // Read-only and outside a transaction. Returns null when no row matches, including when id is
    // null, since `id` = NULL never matches.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
          final String _sql = "SELECT * FROM UnitAlert WHERE id = ?";
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (id == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, id);
            }
            // Columns are located by name because SELECT * fixes no order. A missing column throws
            // instead of reading the wrong field.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
            final int _columnIndexOfTimeout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
            final AlertUnit _result;
            // Only the first row is read, and any further rows are never stepped.
            if (_stmt.step()) {
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              final String _tmpSubDeviceId;
              if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                _tmpSubDeviceId = null;
              } else {
                _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
              }
              final int _tmpState;
              // state is read as a 64-bit integer and narrowed to int, so a stored value outside
              // int range would wrap.
              _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
              final long _tmpTimeout;
              _tmpTimeout = _stmt.getLong(_columnIndexOfTimeout);
              _result = new AlertUnit(_tmpId,_tmpSubDeviceId,_tmpState,_tmpTimeout);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            // The statement is closed on every path, including when a column lookup throws.
            _stmt.close();
          }
        });
  }

  @Override
  public void updateOverview(final AlertUnitOverview items) {
    // Writes one AlertUnitOverview in a write transaction: it is inserted when its id is new and
    // otherwise updated through the paired UPDATE.
    DBUtil.performBlocking(database, false, true, (__db) -> {
          upsertAlertsInternal(items, __db);
          return null;
        });
  }

  @Override
  public LiveData<AlertUnit> observeById(final String id) {
    // The lambda reruns whenever the invalidation tracker reports a change to UnitAlert while the
    // LiveData is active. false means it runs outside a transaction. It emits null when no row
    // matches.
    return database.getInvalidationTracker().createLiveData(new String[]{"UnitAlert"}, false, (_connection) -> {
          final String _sql = "SELECT * FROM UnitAlert WHERE id = ?";
          // The mapping below matches findById step for step, so both return equal AlertUnit
          // values for the same row.
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            int _argIndex = 1;
            if (id == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, id);
            }
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
            final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
            final int _columnIndexOfTimeout = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
            final AlertUnit _result;
            if (_stmt.step()) {
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              final String _tmpSubDeviceId;
              if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
                _tmpSubDeviceId = null;
              } else {
                _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
              }
              final int _tmpState;
              _tmpState = (int) (_stmt.getLong(_columnIndexOfState));
              final long _tmpTimeout;
              _tmpTimeout = _stmt.getLong(_columnIndexOfTimeout);
              _result = new AlertUnit(_tmpId,_tmpSubDeviceId,_tmpState,_tmpTimeout);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        });
  }

  /**
   * Opens no transaction of its own and uses only the connection passed in, so it is meant to be
   * called inside a performBlocking block.
   */
  private Object updateAlerts(AlertUnit[] items, SQLiteConnection _connection) {
    // handleMultiple runs the UPDATE once per item and returns the total of affected rows, which
    // is dropped here.
    this.updateAbortAdapter.handleMultiple(_connection, items);
    return null;
  }

  /**
   * Like updateAlerts, it depends on the caller's connection and transaction.
   */
  private Object upsertAlertsInternal(AlertUnitOverview items,
      SQLiteConnection _connection) {
    this.upsertBAdapter.upsert(_connection, items);
    return null;
  }

  /**
   * No type converters are needed, because each column maps directly to String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final AlertUnit obj) {
    // Returns the row id that the insert adapter reports for the written row, not the text id of
    // the AlertUnit.
    return DBUtil.performBlocking(database, false, true, (_connection) -> insertOrReplaceAdapter.insertAndReturnId(_connection, obj));
  }

  @Override
  public void insert(final AlertUnit... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Every element is written in order within one transaction, so a failure on a later element
      // rolls back the earlier ones from this call.
      insertOrReplaceAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final AlertUnit... obj) {
    // handleMultiple returns the count of deleted rows. performBlocking passes it back, and this
    // void method discards it.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final AlertUnit... obj) {
    // Takes the same path as delete, so it removes only the rows whose ids are passed, never the
    // whole table.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final AlertUnit... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each element gets its own insert-then-update attempt, all inside one transaction.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}

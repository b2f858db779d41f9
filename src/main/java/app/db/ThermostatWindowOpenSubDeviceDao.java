/*
 * Stores and reads rows of a two-column join table that links a unit id to a sub-device id, both
 * bound as text or as SQL NULL. Each write method runs on the calling thread through
 * DBUtil.performBlocking as a non-read-only transaction and uses one of the statement adapters
 * built once in the constructor. The read method instead returns a Flow that reruns its query
 * whenever the join table changes. Every adapter binds the entity's unitId to the first
 * placeholder and its subDeviceId to the second, and the update forms bind the same pair again to
 * their WHERE placeholders.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin;

public final class ThermostatWindowOpenSubDeviceDao implements UnitNameDao {
  /**
   * Supplies the connections for every method here and is also the source of the table-change
   * tracking behind the Flow.
   */
  private final RoomDatabase database;

  private final EntityInsertAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin> insertAdapter;

  /**
   * Matches rows by both columns; an entity with a null field matches no row, because SQL's `=
   * NULL` is never true.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin> deleteAdapter;

  /**
   * UPDATE OR ABORT: a constraint violation aborts the statement and surfaces as an error to the
   * caller.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin> updateAdapter;

  /**
   * UPDATE OR IGNORE: a row whose update would violate a constraint is skipped silently instead of
   * failing.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin> updateOrIgnoreAdapter;

  /**
   * Upsert: each entity is first inserted, and Room's upsert adapter falls back to the update
   * statement when that insert fails on a unique constraint.
   */
  private final EntityUpsertAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin> upsertAdapter;

  public ThermostatWindowOpenSubDeviceDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a new row that conflicts with an existing one on a unique constraint
        // replace it instead of failing.
        return "INSERT OR REPLACE INTO `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        // bindText needs a non-null string, so a null id is bound as SQL NULL instead.
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitThermostatWindowOpenSelectedSubDeviceJoin` WHERE `unitId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        // The SET and WHERE clauses receive the same two values, so a row is located by its exact
        // pair; for entity (u1, s1) this runs SET unitId=u1, subDeviceId=s1 WHERE unitId=u1 AND
        // subDeviceId=s1.
        return "UPDATE OR ABORT `UnitThermostatWindowOpenSelectedSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        // Placeholders 3 and 4 repeat the entity's own pair as the WHERE key.
        if (entity.getUnitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    this.updateOrIgnoreAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitThermostatWindowOpenSelectedSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getUnitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // The insert half is a plain INSERT, so a conflict raises an error that the upsert adapter
    // answers by running the update half.
    this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        // No OR REPLACE here: the conflict has to surface as an error for the upsert to switch to
        // its update statement.
        return "INSERT INTO `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenSelectedSubDeviceJoin>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitThermostatWindowOpenSelectedSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
        if (entity.getUnitId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSubDeviceId());
        }
        if (entity.getUnitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUnitId());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    });
  }

  /**
   * Empty because both columns are bound and read as plain text, so no type converters are
   * involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs on the connection already opened by performBlocking and returns the row id reported by
   * the upsert adapter.
   */
  private Long insertInternal(final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity,
      final SQLiteConnection db) {
    return upsertAdapter.upsertAndReturnId(db, entity);
  }

  @Override
  public void removeById(final String unitId) {
    // Arguments: not read-only, run inside a transaction; the lambda returns null because there is
    // no result.
    DBUtil.performBlocking(database, false, true, (db) -> {
      // Removes every sub-device link of the unit; a null unitId binds NULL and so deletes
      // nothing.
      final String _sql = "DELETE FROM `UnitThermostatWindowOpenSelectedSubDeviceJoin` WHERE unitId = ?";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        if (unitId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, unitId);
        }
        // A DELETE yields no rows, so a single step() executes it completely.
        _stmt.step();
      } finally {
        // Closed in finally so the prepared statement is released even if binding or stepping
        // throws.
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public long insertAndGetId(final ThermostatUnitWindowOpenSelectedSubDeviceJoin entity) {
    // Unlike insert, this goes through the upsert adapter, so a conflicting row is updated rather
    // than replaced.
    return DBUtil.performBlocking(database, false, true, (db) -> {
      return insertInternal(entity, db);
    });
  }

  @Override
  public Flow<List<String>> observeNamesByUnitId(final String unitId) {
    final String _sql = "SELECT subDeviceId FROM UnitThermostatWindowOpenSelectedSubDeviceJoin WHERE unitId = ?";
    // createFlow reruns the query each time the listed table is invalidated, so every write
    // through this DAO gives collectors a fresh list; the false argument runs the read outside a
    // transaction.
    return FlowUtil.createFlow(database, false, new String[] {"UnitThermostatWindowOpenSelectedSubDeviceJoin"}, (
        db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        if (unitId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, unitId);
        }
        final List<String> _result = new ArrayList<String>();
        // Each row yields its subDeviceId, NULL values are kept as null entries, and no matching
        // rows give an empty list rather than null.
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
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final ThermostatUnitWindowOpenSelectedSubDeviceJoin... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // A conflicting row is replaced, following the adapter's INSERT OR REPLACE.
      insertAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ThermostatUnitWindowOpenSelectedSubDeviceJoin... obj) {
    // handleMultiple runs the update once per entity; the count it returns goes back from the
    // lambda and is discarded here.
    DBUtil.performBlocking(database, false, true, (_connection) -> updateAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final ThermostatUnitWindowOpenSelectedSubDeviceJoin... obj) {
    // Each entity deletes only the row holding its exact unitId/subDeviceId pair.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final ThermostatUnitWindowOpenSelectedSubDeviceJoin... obj) {
    // Uses the same adapter as delete, so only the rows matching the passed entities are removed,
    // not the whole table.
    DBUtil.performBlocking(database, false, true, (_connection) -> deleteAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final ThermostatUnitWindowOpenSelectedSubDeviceJoin... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      // Each entity is inserted, or is updated when its insert hits a unique-constraint conflict.
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}

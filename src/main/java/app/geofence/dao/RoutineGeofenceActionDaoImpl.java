/*
 * Stores and removes RoutineGeofenceAction rows through Room. Each public method runs its work
 * through DBUtil.performBlocking with the read-only flag false and the transaction flag true.
 * Inside, it either hands the entities to one of the adapters built in the constructor, or
 * prepares, binds, steps and closes its own DELETE statement. Every adapter binds the same columns
 * in the same order. Trigger and type become text through one shared EnumConverters instance, and
 * NULL is bound wherever the identifier or a converter result is null.
 */
package app.geofence.dao;

import app.automation.Direction;
import app.converter.EnumConverters;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.automation2.RoutineGeofenceAction;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.StringUtil;

import java.util.Collections;
import java.util.List;

public final class RoutineGeofenceActionDaoImpl implements RoutineGeofenceActions {
  /**
   * Database that every public method passes to performBlocking to obtain a connection.
   */
  private final androidx.room.RoomDatabase __db;
  /**
   * Plain inserts; the OR REPLACE clause in its SQL makes a clash on a unique constraint replace
   * the old row instead of failing.
   */
  private final EntityInsertAdapter<RoutineGeofenceAction> __insertionAdapterOfRoutineGeofenceAction;
  private final EntityDeleteOrUpdateAdapter<RoutineGeofenceAction> __deletionAdapterOfRoutineGeofenceAction;
  private final EntityDeleteOrUpdateAdapter<RoutineGeofenceAction> __updateAdapterOfRoutineGeofenceAction;
  private final EntityDeleteOrUpdateAdapter<RoutineGeofenceAction> __updateOrIgnoreAdapterOfRoutineGeofenceAction;
  private final EntityUpsertAdapter<RoutineGeofenceAction> __upsertionAdapterOfRoutineGeofenceAction;

  /**
   * One converter instance shared by all adapters and delete helpers, so every statement turns
   * trigger and type into the same text.
   */
  private final EnumConverters __Converters = new EnumConverters();

  /**
   * Builds every adapter once; in each one the bind positions must match the order of placeholders
   * in its SQL text.
   */
  public RoutineGeofenceActionDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoutineGeofenceAction = new EntityInsertAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL and keeps any other id, e.g. 0 becomes NULL while
        // 7 stays 7.
        return "INSERT OR REPLACE INTO `RoutineGeofenceAction` (`id`,`geofenceId`,`identifier`,`trigger`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        // Positions 1 and 2 are always longs; only identifier, trigger and type can end up NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGeofenceId());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIdentifier());
        }
        // A null converter result is stored as NULL, leaving the row with no trigger text.
        final String _tmp = __Converters.geofenceTriggerName(entity.getTrigger());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __Converters.routineGeofenceActionName(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
      }
    };
    // Matches rows only by id; every other field of the passed entity is ignored.
    this.__deletionAdapterOfRoutineGeofenceAction = new EntityDeleteOrUpdateAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        return "DELETE FROM `RoutineGeofenceAction` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRoutineGeofenceAction = new EntityDeleteOrUpdateAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict abort the statement with an error instead of
        // skipping the row.
        return "UPDATE OR ABORT `RoutineGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGeofenceId());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIdentifier());
        }
        final String _tmp = __Converters.geofenceTriggerName(entity.getTrigger());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __Converters.routineGeofenceActionName(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        // Position 6 feeds the WHERE clause with the same id bound at position 1, so an update
        // rewrites the row in place and never moves it to another id.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__updateOrIgnoreAdapterOfRoutineGeofenceAction = new EntityDeleteOrUpdateAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `RoutineGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGeofenceId());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIdentifier());
        }
        final String _tmp = __Converters.geofenceTriggerName(entity.getTrigger());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __Converters.routineGeofenceActionName(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        statement.bindLong(6, entity.getId());
      }
    };
    // Pairs an insert with an update: Room's upsert tries the insert first and runs the update
    // when the insert fails on a unique constraint.
    this.__upsertionAdapterOfRoutineGeofenceAction = new EntityUpsertAdapter<RoutineGeofenceAction>(new EntityInsertAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        // No OR REPLACE here, so a clashing id raises the constraint error that the upsert needs
        // in order to fall back to the update below.
        return "INSERT INTO `RoutineGeofenceAction` (`id`,`geofenceId`,`identifier`,`trigger`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGeofenceId());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIdentifier());
        }
        final String _tmp = __Converters.geofenceTriggerName(entity.getTrigger());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __Converters.routineGeofenceActionName(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<RoutineGeofenceAction>() {

      @Override
      protected String createQuery() {
        // Fallback update keyed by id, used only when the insert above conflicts.
        return "UPDATE `RoutineGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RoutineGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGeofenceId());
        if (entity.getIdentifier() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getIdentifier());
        }
        final String _tmp = __Converters.geofenceTriggerName(entity.getTrigger());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __Converters.routineGeofenceActionName(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        statement.bindLong(6, entity.getId());
      }
    });
  }

  /**
   * Reports an empty list, so this DAO declares no converter class as required; EnumConverters is
   * created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final RoutineGeofenceAction action) {
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, (__db) -> upsertAndGetId(action, __db));
  }

  @Override
  public void addActions(final long geofenceId, final Direction trigger,
      final List<Long> preserveActionIds) {
    // Deletes the geofence's actions for the trigger whose ids are not in preserveActionIds
    final StringBuilder _sb = new StringBuilder();
    // IS compares null-safely, so if the trigger converts to null the query matches rows whose
    // trigger is NULL rather than matching nothing.
    _sb.append("DELETE FROM `RoutineGeofenceAction` WHERE geofenceId IS ");
    _sb.append("?");
    _sb.append(" AND `trigger` is ");
    _sb.append("?");
    _sb.append(" AND id NOT IN (");
    // The SQL is built on each call because the number of placeholders follows the list size:
    // three ids give "NOT IN (?,?,?)". An empty list leaves "NOT IN ()", which SQLite treats as
    // true, so every action of that geofence and trigger is deleted.
    StringUtil.appendPlaceholders(_sb, preserveActionIds.size());
    _sb.append(")");
    final String _query = _sb.toString();
    // The helper must bind values in the same order the builder wrote the placeholders: geofence,
    // trigger, then each id.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> executeDeleteExcludingIds(_query, geofenceId, trigger, preserveActionIds, _connection));
  }

  @Override
  public void removeActions(final long geofenceId, final Direction trigger) {
    // Deletes all actions of the geofence for this trigger, with no ids kept.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> executeDeleteByGeofenceAndTrigger(geofenceId, trigger, _connection));
  }

  @Override
  public void clearActions(final long geofenceId) {
    // Deletes every action of the geofence, whatever its trigger.
    final String _query = "DELETE FROM RoutineGeofenceAction WHERE geofenceId IS ?";
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The statement is closed in the finally block even if binding or stepping throws.
      final SQLiteStatement _stmt = _connection.prepare(_query);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, geofenceId);
        // A single step runs the whole DELETE; the lambda returns null only because
        // performBlocking expects a value.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  private Long upsertAndGetId(final RoutineGeofenceAction action, final SQLiteConnection __db) {
    // Runs on the connection that performBlocking supplies, so the upsert joins that call's
    // transaction.
    return this.__upsertionAdapterOfRoutineGeofenceAction.upsertAndReturnId(__db, action);
  }

  private Object executeDeleteByGeofenceAndTrigger(final long geofenceId, final Direction trigger,
      final SQLiteConnection __db) {
    final String _query = "DELETE FROM RoutineGeofenceAction WHERE geofenceId IS ? AND `trigger` is ?";
    final SQLiteStatement _stmt = __db.prepare(_query);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, geofenceId);
      _argIndex = 2;
      // Converts the trigger the same way the adapters do when writing, so the comparison sees
      // identical text.
      final String _tmp = this.__Converters.geofenceTriggerName(trigger);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Binds geofenceId at 1, the trigger at 2 and each kept id from 3 on; for the list [5, 9] the
   * ids land at positions 3 and 4. A null element is bound as NULL, and under SQL rules NOT IN
   * then yields NULL for every id outside the list, so nothing is deleted.
   */
  private Object executeDeleteExcludingIds(final String _query, final long geofenceId,
      final Direction trigger, final List<Long> preserveActionIds, final SQLiteConnection __db) {
    final SQLiteStatement _stmt = __db.prepare(_query);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, geofenceId);
      _argIndex = 2;
      final String _tmp = this.__Converters.geofenceTriggerName(trigger);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _tmp);
      }
      _argIndex = 3;
      for (Long _item : preserveActionIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  @Override
  public void insert(final RoutineGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertionAdapterOfRoutineGeofenceAction.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final RoutineGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfRoutineGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final RoutineGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deletionAdapterOfRoutineGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final RoutineGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfRoutineGeofenceAction.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final RoutineGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deletionAdapterOfRoutineGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }
}

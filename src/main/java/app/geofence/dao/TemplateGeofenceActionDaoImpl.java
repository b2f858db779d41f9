/*
 * Writes rows of the TemplateGeofenceAction table through Room, with no queries that read them
 * back. Every method opens a blocking, writable transaction on the database. It then passes
 * entities to an adapter made in the constructor or runs a DELETE keyed by geofence and trigger.
 * The adapters map the entity's parent geofence id, target id and direction onto the `geofenceId`,
 * `identifier` and `trigger` columns. The direction is turned into text by one shared
 * EnumConverters instance.
 */
package app.geofence.dao;

import app.automation.Direction;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.util.StringUtil;

import app.automation2.TemplateGeofenceAction;

import app.converter.EnumConverters;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TemplateGeofenceActionDaoImpl implements TemplateGeofenceActions {
  private final RoomDatabase __db;

  // INSERT OR REPLACE removes any row that clashes on a unique key before storing the new one.
  private final EntityInsertAdapter<TemplateGeofenceAction> __insertionAdapterOfTemplateGeofenceAction;

  // One converter instance serves all binders and deletes, turning a direction into its stored
  // text.
  private final EnumConverters __enumConverters = new EnumConverters();

  private final EntityDeleteOrUpdateAdapter<TemplateGeofenceAction> __deletionAdapterOfTemplateGeofenceAction;

  // Backs update(); OR ABORT turns a constraint clash into an error, so the call fails without
  // committing.
  private final EntityDeleteOrUpdateAdapter<TemplateGeofenceAction> __updateAdapterOfTemplateGeofenceAction;

  // Variant with OR IGNORE, which skips a row whose update would break a constraint instead of
  // raising an error.
  private final EntityDeleteOrUpdateAdapter<TemplateGeofenceAction> __updateAdapterOfTemplateGeofenceAction_1;

  // Room's upsert adapter runs the plain INSERT first and falls back to the UPDATE by id when that
  // insert fails on a unique constraint.
  private final EntityUpsertAdapter<TemplateGeofenceAction> __upsertionAdapterOfTemplateGeofenceAction;

  public TemplateGeofenceActionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateGeofenceAction = new EntityInsertAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        // nullif writes an id of 0 as NULL, which for an INTEGER PRIMARY KEY makes SQLite choose a
        // new key; nonzero ids are kept.
        return "INSERT OR REPLACE INTO `TemplateGeofenceAction` (`id`,`geofenceId`,`identifier`,`trigger`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        // Field and column names differ: parent geofence id fills `geofenceId`, target id fills
        // `identifier`, and direction fills `trigger`; keep this pairing and the order 1 to 4 in
        // step with the column list.
        statement.bindLong(2, entity.getParentGeofenceId());
        if (entity.getTargetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTargetId());
        }
        // A direction whose converted name is null is stored as SQL NULL.
        final String _tmp = __enumConverters.geofenceTriggerName(entity.getDirection());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTemplateGeofenceAction = new EntityDeleteOrUpdateAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `TemplateGeofenceAction` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTemplateGeofenceAction = new EntityDeleteOrUpdateAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `TemplateGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        // The id is bound twice, at 1 to set it and at 5 to find the row, so the key stays the
        // same; no matching row means no change.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getParentGeofenceId());
        if (entity.getTargetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTargetId());
        }
        final String _tmp = __enumConverters.geofenceTriggerName(entity.getDirection());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        statement.bindLong(5, entity.getId());
      }
    };
    this.__updateAdapterOfTemplateGeofenceAction_1 = new EntityDeleteOrUpdateAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `TemplateGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getParentGeofenceId());
        if (entity.getTargetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTargetId());
        }
        final String _tmp = __enumConverters.geofenceTriggerName(entity.getDirection());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        statement.bindLong(5, entity.getId());
      }
    };
    // This INSERT has no conflict clause, so a duplicate key raises the constraint error that
    // sends the upsert adapter to the UPDATE below.
    this.__upsertionAdapterOfTemplateGeofenceAction = new EntityUpsertAdapter<TemplateGeofenceAction>(new EntityInsertAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `TemplateGeofenceAction` (`id`,`geofenceId`,`identifier`,`trigger`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getParentGeofenceId());
        if (entity.getTargetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTargetId());
        }
        final String _tmp = __enumConverters.geofenceTriggerName(entity.getDirection());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateGeofenceAction>() {
      @Override
      protected String createQuery() {
        return "UPDATE `TemplateGeofenceAction` SET `id` = ?,`geofenceId` = ?,`identifier` = ?,`trigger` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TemplateGeofenceAction entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getParentGeofenceId());
        if (entity.getTargetId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTargetId());
        }
        final String _tmp = __enumConverters.geofenceTriggerName(entity.getDirection());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        statement.bindLong(5, entity.getId());
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Declares no converters to be passed in from outside; the enum converter is built here.
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final TemplateGeofenceAction action) {
    // Runs as a blocking write inside a transaction, since the two flags ask for a writable
    // connection and a transaction.
    return androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      // A successful insert gives its row id; an existing key takes the update path and adds no
      // row.
      return __upsertionAdapterOfTemplateGeofenceAction.upsertAndReturnId(_connection, action);
    });
  }

  // Deletes the geofence's actions for the trigger whose id is not in ids
  @Override
  public void addActions(final long geofenceId, final Direction trigger, final List<Long> ids) {
    // The statement text is built first because its placeholder count follows ids.size(); for ids
    // [2, 9] it ends `id NOT IN (?,?)`.
    final StringBuilder _builder = new StringBuilder();
    // `IS` also matches NULL, so a null trigger name selects rows whose `trigger` is NULL, which
    // `=` would never do.
    _builder.append("DELETE FROM TemplateGeofenceAction WHERE geofenceId IS ");
    _builder.append("?");
    _builder.append(" AND `trigger` is ");
    _builder.append("?");
    _builder.append(" AND id NOT IN (");
    final int _inputSize = ids.size();
    // With an empty list the clause becomes `NOT IN ()`, which SQLite accepts as true, so all
    // actions for that geofence and trigger are deleted.
    StringUtil.appendPlaceholders(_builder, _inputSize);
    _builder.append(")");
    final String _sql = _builder.toString();
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, geofenceId);
        _argIndex = 2;
        final String _tmp = __enumConverters.geofenceTriggerName(trigger);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        // Ids follow the two fixed arguments from index 3; with [2, 9], 2 goes to 3 and 9 to 4.
        int _argIndex_1 = 3;
        for (Long _item : ids) {
          // Binding a null element makes NOT IN unable to be true for any row, so the DELETE
          // removes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex_1);
          } else {
            _stmt.bindLong(_argIndex_1, _item);
          }
          _argIndex_1++;
        }
        // The DELETE runs in one step, and the finally block closes the statement whether or not
        // it throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeActions(final long geofenceId, final Direction trigger) {
    // Deletes all actions of the geofence with this trigger, regardless of id.
    final String _sql = "DELETE FROM TemplateGeofenceAction WHERE geofenceId IS ? AND `trigger` is ?";
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, geofenceId);
        _argIndex = 2;
        final String _tmp = __enumConverters.geofenceTriggerName(trigger);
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
    });
  }

  @Override
  public void clearActions(final long geofenceId) {
    // Deletes the geofence's actions for every trigger.
    final String _sql = "DELETE FROM TemplateGeofenceAction WHERE geofenceId IS ?";
    androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, geofenceId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final TemplateGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Inserting several entities in one transaction means a failure on any of them leaves none
      // of this call's rows committed.
      __insertionAdapterOfTemplateGeofenceAction.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TemplateGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Rows are matched by each entity's id; one failure undoes the whole batch.
      __updateAdapterOfTemplateGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final TemplateGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Only the id is bound, so other fields of the passed entities do not affect which row goes.
      __deletionAdapterOfTemplateGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final TemplateGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated by id if its insert hits a unique-constraint error.
      __upsertionAdapterOfTemplateGeofenceAction.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final TemplateGeofenceAction... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Uses the same deletion adapter as delete(), with identical results.
      __deletionAdapterOfTemplateGeofenceAction.handleMultiple(_connection, obj);
      return null;
    });
  }
}

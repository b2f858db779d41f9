/*
 * Writes TimerCountdown entities to the UnitTimerCountdown table, whose rows are addressed by a
 * text subDeviceId and also hold a turnOn flag and a minutes count. The constructor builds
 * statement adapters, each pairing fixed SQL with a bind routine that maps entity fields to
 * placeholders, with nulls becoming SQL NULL. Every public method runs one adapter, or a single
 * DELETE by key, in a blocking write transaction on the shared database. Nothing here reads rows
 * back.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.automation2.TimerCountdown;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class UnitTimerCountdownDao_Impl implements TimerDao {
  /**
   * Shared database handle that every method's blocking transaction runs on.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TimerCountdown> __insertAdapterOfTimerCountdown;

  private final EntityDeleteOrUpdateAdapter<TimerCountdown> __deleteAdapterOfTimerCountdown;

  private final EntityDeleteOrUpdateAdapter<TimerCountdown> __updateAdapterOfTimerCountdown;

  private final EntityDeleteOrUpdateAdapter<TimerCountdown> __updateAdapterOfTimerCountdown_1;

  private final EntityUpsertAdapter<TimerCountdown> __upsertionAdapterOfTimerCountdown;

  public UnitTimerCountdownDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert for an existing subDeviceId overwrite that row instead of
    // failing.
    this.__insertAdapterOfTimerCountdown = new EntityInsertAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerCountdown` (`subDeviceId`,`turnOn`,`minutes`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        // Boolean turnOn is stored as an integer: true binds 1, false binds 0, and null stays
        // NULL. Example: turnOn = false gives _tmp = 0, then bindLong(2, 0).
        final Integer _tmp = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp.longValue());
        }
        if (entity.getMinutes() == null) {
          statement.bindNull(3);
        } else {
          // The Integer is unboxed and widened to long; no range check happens here.
          statement.bindLong(3, entity.getMinutes());
        }
      }
    };
    // Matched only by subDeviceId. A null key binds NULL, which `=` never matches, so nothing is
    // deleted.
    this.__deleteAdapterOfTimerCountdown = new EntityDeleteOrUpdateAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitTimerCountdown` WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
      }
    };
    // subDeviceId fills both SET and WHERE, so the row is located by the entity's own key and the
    // key is rewritten unchanged. A key with no row updates nothing and raises no error. OR ABORT
    // fails the statement only on a constraint violation.
    this.__updateAdapterOfTimerCountdown = new EntityDeleteOrUpdateAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTimerCountdown` SET `subDeviceId` = ?,`turnOn` = ?,`minutes` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp.longValue());
        }
        if (entity.getMinutes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMinutes());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // OR IGNORE variant: a row whose change would break a constraint is skipped rather than
    // failing the statement.
    this.__updateAdapterOfTimerCountdown_1 = new EntityDeleteOrUpdateAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTimerCountdown` SET `subDeviceId` = ?,`turnOn` = ?,`minutes` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp.longValue());
        }
        if (entity.getMinutes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMinutes());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // The upsert adapter tries this plain INSERT first. Only when it fails on a unique or
    // primary-key conflict does it run the UPDATE below for that entity.
    this.__upsertionAdapterOfTimerCountdown = new EntityUpsertAdapter<TimerCountdown>(new EntityInsertAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitTimerCountdown` (`subDeviceId`,`turnOn`,`minutes`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp.longValue());
        }
        if (entity.getMinutes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMinutes());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerCountdown>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitTimerCountdown` SET `subDeviceId` = ?,`turnOn` = ?,`minutes` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerCountdown entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp.longValue());
        }
        if (entity.getMinutes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getMinutes());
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
   * Empty because turnOn is converted to 1 or 0 inline in each bind routine, and the other fields
   * bind directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final TimerCountdown item) {
    // Upserts rather than replacing, so an existing subDeviceId row is updated in place; the
    // returned long comes from the upsert adapter.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __upsertionAdapterOfTimerCountdown.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public void deleteById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // `=` means a null id matches no row, so the call deletes nothing; an unknown id is also a
      // silent no-op.
      final String _sql = "DELETE FROM UnitTimerCountdown WHERE subDeviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // One step() executes the DELETE; there is no row to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void insert(final TimerCountdown... obj) {
    // All items go in one transaction: if any insert throws, the items before it in this call are
    // rolled back too.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTimerCountdown.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerCountdown... obj) {
    // handleMultiple runs the OR ABORT update once per entity and returns the changed-row count,
    // which is dropped here.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfTimerCountdown.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerCountdown... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerCountdown.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerCountdown... obj) {
    // Same per-entity delete as delete(): only rows whose subDeviceId matches a passed entity are
    // removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerCountdown.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerCountdown... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated if its key already exists, within the one transaction.
      __upsertionAdapterOfTimerCountdown.upsert(_connection, obj);
      return null;
    });
  }
}

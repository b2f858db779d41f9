/*
 * Maps TimerOnce objects to rows of the UnitTimerOnce table through Room statement adapters, plus
 * one hand-prepared delete by key. The constructor builds each adapter once against the given
 * database. Each public method then calls DBUtil.performBlocking with a writable connection inside
 * a transaction and hands that connection to one adapter or statement. All the adapters bind
 * columns in the same order: subDeviceId, turnOn, timestamp, toggleBack, toggleBackTime. The
 * update forms bind subDeviceId a sixth time as the WHERE key. Nothing is shared between calls
 * except the database reference and the adapters.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.automation2.TimerOnce;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the UnitTimerOnce table, keyed by subDeviceId. Every write runs through
 * DBUtil.performBlocking on the calling thread, so callers must stay off the main thread.
 */
public final class UnitTimerOnceDao_Impl implements ActionDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an entity whose subDeviceId already has a row replaces that row
   * instead of failing.
   */
  private final EntityInsertAdapter<TimerOnce> __insertAdapterOfTimerOnce;

  private final EntityDeleteOrUpdateAdapter<TimerOnce> __deleteAdapterOfTimerOnce;

  private final EntityDeleteOrUpdateAdapter<TimerOnce> __updateAdapterOfTimerOnce;

  /**
   * Pairs a plain INSERT with a plain UPDATE. The insert runs first, and the update runs only when
   * the insert fails on a uniqueness conflict, so an existing row is changed in place rather than
   * deleted and written again.
   */
  private final EntityUpsertAdapter<TimerOnce> __upsertionAdapterOfTimerOnce;

  public UnitTimerOnceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimerOnce = new EntityInsertAdapter<TimerOnce>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerOnce` (`subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerOnce entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        // Booleans are stored as integers: true binds 1, false binds 0 and a null Boolean binds
        // SQL NULL. For example, turnOn=false writes 0 to parameter 2.
        final Integer _tmp_turnOn = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp_turnOn == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_turnOn.longValue());
        }
        // The null check must come before the bindLong call, because unboxing a null Long there
        // would throw a NullPointerException.
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        final Integer _tmp_toggleBack = entity.getToggleBack() == null ? null : (entity.getToggleBack() ? 1 : 0);
        if (_tmp_toggleBack == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_toggleBack.longValue());
        }
        if (entity.getToggleBackTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getToggleBackTime());
        }
      }
    };
    this.__deleteAdapterOfTimerOnce = new EntityDeleteOrUpdateAdapter<TimerOnce>() {
      @Override
      protected String createQuery() {
        // Only the key is bound. A null subDeviceId binds NULL, and because `= NULL` is never true
        // in SQL, such an entity deletes nothing.
        return "DELETE FROM `UnitTimerOnce` WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerOnce entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
      }
    };
    this.__updateAdapterOfTimerOnce = new EntityDeleteOrUpdateAdapter<TimerOnce>() {
      @Override
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint violation and undoes its changes, and the
        // failure reaches the caller as an exception.
        return "UPDATE OR ABORT `UnitTimerOnce` SET `subDeviceId` = ?,`turnOn` = ?,`timestamp` = ?,`toggleBack` = ?,`toggleBackTime` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerOnce entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp_turnOn = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp_turnOn == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_turnOn.longValue());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        final Integer _tmp_toggleBack = entity.getToggleBack() == null ? null : (entity.getToggleBack() ? 1 : 0);
        if (_tmp_toggleBack == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_toggleBack.longValue());
        }
        if (entity.getToggleBackTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getToggleBackTime());
        }
        // Parameter 6 repeats the key for the WHERE clause. Since parameter 1 writes the same
        // value back, an update never changes a row's subDeviceId, and an entity with no matching
        // row changes nothing.
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSubDeviceId());
        }
      }
    };
    this.__upsertionAdapterOfTimerOnce = new EntityUpsertAdapter<TimerOnce>(new EntityInsertAdapter<TimerOnce>() {
      @Override
      protected String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key makes it fail, which is what
        // triggers the update branch below.
        return "INSERT INTO `UnitTimerOnce` (`subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerOnce entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp_turnOn = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp_turnOn == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_turnOn.longValue());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        final Integer _tmp_toggleBack = entity.getToggleBack() == null ? null : (entity.getToggleBack() ? 1 : 0);
        if (_tmp_toggleBack == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_toggleBack.longValue());
        }
        if (entity.getToggleBackTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getToggleBackTime());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerOnce>() {
      @Override
      protected String createQuery() {
        // Runs only after the insert above has hit a uniqueness conflict. It writes every column
        // of the existing row matched by subDeviceId.
        return "UPDATE `UnitTimerOnce` SET `subDeviceId` = ?,`turnOn` = ?,`timestamp` = ?,`toggleBack` = ?,`toggleBackTime` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerOnce entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        final Integer _tmp_turnOn = entity.getTurnOn() == null ? null : (entity.getTurnOn() ? 1 : 0);
        if (_tmp_turnOn == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_turnOn.longValue());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        final Integer _tmp_toggleBack = entity.getToggleBack() == null ? null : (entity.getToggleBack() ? 1 : 0);
        if (_tmp_toggleBack == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_toggleBack.longValue());
        }
        if (entity.getToggleBackTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getToggleBackTime());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSubDeviceId());
        }
      }
    });
  }

  /**
   * No type converters are needed, because every column is bound inline as text, a long or a 0/1
   * integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * This method upserts rather than plainly inserting. The value returned comes from the insert
   * path; when an existing key sends the entity down the update path, no new row id is assigned.
   */
  @Override
  public long insertAndGetId(final TimerOnce item) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __upsertionAdapterOfTimerOnce.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public void deleteById(final String id) {
    // Has the same effect as delete(TimerOnce), but takes a bare key and prepares its SQL here
    // instead of using an adapter.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM UnitTimerOnce WHERE subDeviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // A single step runs the DELETE. A null id binds NULL and removes no rows.
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close();
      }
      // The block has to return a value, so it returns null because this method has no result.
      return null;
    });
  }

  @Override
  public void insert(final TimerOnce... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity in the array goes through INSERT OR REPLACE within one transaction, and an
      // empty array writes nothing.
      __insertAdapterOfTimerOnce.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerOnce... obj) {
    // handleMultiple runs the UPDATE once per entity and yields the number of rows changed, which
    // this void method drops.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfTimerOnce.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerOnce... obj) {
    // Only the entities' keys matter here; their other fields are ignored when choosing the rows
    // to delete.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerOnce.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerOnce... obj) {
    // Removes only the rows whose keys match the passed entities, exactly like delete. A call with
    // no arguments removes nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerOnce.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerOnce... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All entities are upserted in one transaction, so an error other than a uniqueness conflict
      // propagates and the whole batch is rolled back.
      __upsertionAdapterOfTimerOnce.upsert(_connection, obj);
      return null;
    });
  }
}

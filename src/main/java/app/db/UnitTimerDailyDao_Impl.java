/*
 * Writes TimerDaily entities to the UnitTimerDaily table, whose rows are addressed by a text
 * subDeviceId and carry two integer time columns, one for turning on and one for turning off. The
 * constructor builds statement adapters, each pairing fixed SQL with a bind routine that maps
 * fields to placeholders, with nulls becoming SQL NULL. Each public method runs one adapter, or a
 * single DELETE by key, inside a blocking write transaction on the shared database. None of them
 * reads rows back.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.automation2.TimerDaily;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class UnitTimerDailyDao_Impl implements RuleDao {
  /**
   * Shared database handle; all writes below run on its connections.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TimerDaily> __insertAdapterOfTimerDaily;

  private final EntityDeleteOrUpdateAdapter<TimerDaily> __deleteAdapterOfTimerDaily;

  private final EntityDeleteOrUpdateAdapter<TimerDaily> __updateAdapterOfTimerDaily;

  private final EntityDeleteOrUpdateAdapter<TimerDaily> __updateAdapterOfTimerDaily_1;

  private final EntityUpsertAdapter<TimerDaily> __upsertionAdapterOfTimerDaily;

  public UnitTimerDailyDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE turns an insert for a subDeviceId that is already stored into an overwrite of
    // that row.
    this.__insertAdapterOfTimerDaily = new EntityInsertAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerDaily` (`subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        // Both times bind as integers exactly as held on the entity. This code checks neither
        // their range nor the order between on and off time, and a null time is stored as NULL.
        if (entity.getTurnOnTimeMinutesSinceMidnight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTurnOnTimeMinutesSinceMidnight());
        }
        if (entity.getTurnOffTimeMinutesSinceMidnight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTurnOffTimeMinutesSinceMidnight());
        }
      }
    };
    // Rows are found by subDeviceId alone. Binding NULL for a null key makes the `=` test fail for
    // every row, so no row is removed.
    this.__deleteAdapterOfTimerDaily = new EntityDeleteOrUpdateAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitTimerDaily` WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
      }
    };
    // The key is bound twice, at placeholder 1 for SET and at placeholder 4 for WHERE, so the row
    // is found by the entity's own subDeviceId and keeps it. No matching row means no change and
    // no error. OR ABORT fails the statement only on a constraint violation.
    this.__updateAdapterOfTimerDaily = new EntityDeleteOrUpdateAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTimerDaily` SET `subDeviceId` = ?,`turnOnTimeMinutesSinceMidnight` = ?,`turnOffTimeMinutesSinceMidnight` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getTurnOnTimeMinutesSinceMidnight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTurnOnTimeMinutesSinceMidnight());
        }
        if (entity.getTurnOffTimeMinutesSinceMidnight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTurnOffTimeMinutesSinceMidnight());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // Identical bindings with OR IGNORE, which skips a conflicting row rather than failing the
    // statement.
    this.__updateAdapterOfTimerDaily_1 = new EntityDeleteOrUpdateAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTimerDaily` SET `subDeviceId` = ?,`turnOnTimeMinutesSinceMidnight` = ?,`turnOffTimeMinutesSinceMidnight` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getTurnOnTimeMinutesSinceMidnight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTurnOnTimeMinutesSinceMidnight());
        }
        if (entity.getTurnOffTimeMinutesSinceMidnight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTurnOffTimeMinutesSinceMidnight());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // The upsert adapter runs this plain INSERT first and turns to the UPDATE below only when the
    // insert hits a unique or primary-key conflict. Because there is no OR REPLACE, that conflict
    // is what signals an existing row.
    this.__upsertionAdapterOfTimerDaily = new EntityUpsertAdapter<TimerDaily>(new EntityInsertAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitTimerDaily` (`subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getTurnOnTimeMinutesSinceMidnight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTurnOnTimeMinutesSinceMidnight());
        }
        if (entity.getTurnOffTimeMinutesSinceMidnight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTurnOffTimeMinutesSinceMidnight());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerDaily>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitTimerDaily` SET `subDeviceId` = ?,`turnOnTimeMinutesSinceMidnight` = ?,`turnOffTimeMinutesSinceMidnight` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerDaily entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getTurnOnTimeMinutesSinceMidnight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTurnOnTimeMinutesSinceMidnight());
        }
        if (entity.getTurnOffTimeMinutesSinceMidnight() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTurnOffTimeMinutesSinceMidnight());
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
   * Empty because every field is a String or Integer that binds directly, so no converter class is
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertAndGetId(final TimerDaily item) {
    // Uses the upsert pair instead of the OR REPLACE insert, so a stored row is updated in place;
    // the long is whatever the upsert adapter returns.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __upsertionAdapterOfTimerDaily.upsertAndReturnId(_connection, item);
    });
  }

  @Override
  public void deleteById(final String id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // With `=`, passing null or an id that has no row deletes nothing and does not throw.
      final String _sql = "DELETE FROM UnitTimerDaily WHERE subDeviceId = ?";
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
        // Closing in finally frees the statement even if binding or stepping throws.
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void insert(final TimerDaily... obj) {
    // One transaction covers the whole array: a failing item rolls back the items already inserted
    // by this call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTimerDaily.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerDaily... obj) {
    // Each entity gets its own OR ABORT update; the changed-row total from handleMultiple is
    // discarded.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfTimerDaily.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerDaily... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerDaily.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerDaily... obj) {
    // Runs the per-entity delete that delete() uses, removing only rows keyed by the passed
    // entities.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerDaily.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerDaily... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Inserts or updates each entity by key, in array order, inside the one transaction.
      __upsertionAdapterOfTimerDaily.upsert(_connection, obj);
      return null;
    });
  }
}

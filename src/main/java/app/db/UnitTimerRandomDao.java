/*
 * Persists TimerRandom values in the UnitTimerRandom table. Each value maps a text subDeviceId
 * plus five nullable numeric fields to columns, and every WHERE clause matches rows by subDeviceId
 * alone. The constructor builds the statement adapters; each holds SQL text and a bind step that
 * fills the numbered parameters from the entity's getters. Each public method runs one blocking,
 * writable transaction on the shared RoomDatabase through DBUtil.performBlocking, handing the
 * connection to an adapter or to a statement prepared inline. Inserts replace on conflict, updates
 * abort on conflict, and the upsert path tries an insert before falling back to an update.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.automation2.TimerRandom;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitTimerRandomDao implements TriggerDao {
  // Every method borrows its connection from this database; the adapters below keep no connection
  // of their own.
  private final RoomDatabase __db;

  // Backs insert(); INSERT OR REPLACE makes a row that clashes on a unique key be replaced rather
  // than rejected.
  private final EntityInsertAdapter<TimerRandom> __insertAdapterOfTimerRandom;

  private final EntityDeleteOrUpdateAdapter<TimerRandom> __deleteAdapterOfTimerRandom;

  private final EntityDeleteOrUpdateAdapter<TimerRandom> __updateOrAbortAdapterOfTimerRandom;

  private final EntityDeleteOrUpdateAdapter<TimerRandom> __updateOrIgnoreAdapterOfTimerRandom;

  private final EntityUpsertAdapter<TimerRandom> __upsertionAdapterOfTimerRandom;

  public UnitTimerRandomDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimerRandom = new EntityInsertAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerRandom` (`subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        // subDeviceId binds as text and the other five fields bind as longs, each in column-list
        // order; a null getter result binds SQL NULL, so every numeric column may be left empty.
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          // The null check comes before bindLong unboxes the getter's value; without it, a null
          // field would throw a NullPointerException.
          statement.bindLong(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getMinutesDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMinutesDuration());
        }
      }
    };
    // Matches on subDeviceId alone, so any TimerRandom carrying the same subDeviceId deletes that
    // row, whatever its other fields hold; a null id matches nothing.
    this.__deleteAdapterOfTimerRandom = new EntityDeleteOrUpdateAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitTimerRandom` WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
      }
    };
    // Parameters 1–6 are the new values and parameter 7 is the key. Both come from the same
    // getSubDeviceId(), so an update can change the timing fields but cannot move a row to another
    // id.
    this.__updateOrAbortAdapterOfTimerRandom = new EntityDeleteOrUpdateAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTimerRandom` SET `subDeviceId` = ?,`startDate` = ?,`endDate` = ?,`startTime` = ?,`endTime` = ?,`minutesDuration` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getMinutesDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMinutesDuration());
        }
        // Parameter 7 repeats subDeviceId for the WHERE clause; a parameter left unbound is NULL
        // in SQLite, which would match no row.
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSubDeviceId());
        }
      }
    };
    this.__updateOrIgnoreAdapterOfTimerRandom = new EntityDeleteOrUpdateAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTimerRandom` SET `subDeviceId` = ?,`startDate` = ?,`endDate` = ?,`startTime` = ?,`endTime` = ?,`minutesDuration` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getMinutesDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMinutesDuration());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSubDeviceId());
        }
      }
    };
    // Upsert pairs a plain INSERT with an UPDATE keyed by subDeviceId; Room tries the insert and
    // runs the update only when the insert fails on a unique constraint.
    this.__upsertionAdapterOfTimerRandom = new EntityUpsertAdapter<>(new EntityInsertAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitTimerRandom` (`subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getMinutesDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMinutesDuration());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerRandom>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitTimerRandom` SET `subDeviceId` = ?,`startDate` = ?,`endDate` = ?,`startTime` = ?,`endTime` = ?,`minutesDuration` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRandom entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndDate());
        }
        if (entity.getStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getMinutesDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMinutesDuration());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getSubDeviceId());
        }
      }
    });
  }

  // Empty because every field binds directly as text or long, so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Must receive a connection that is already inside the caller's transaction; it returns the id
  // the upsert adapter reports.
  private Long upsertInTransaction(final TimerRandom timerRandom, final SQLiteConnection _connection) {
    return __upsertionAdapterOfTimerRandom.upsertAndReturnId(_connection, timerRandom);
  }

  // Goes through the upsert adapter, not the INSERT OR REPLACE one, so an existing row for the
  // subDeviceId is updated in place; false, true requests a writable connection in a transaction.
  @Override
  public long insertAndGetId(final TimerRandom timerRandom) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return upsertInTransaction(timerRandom, _connection);
    });
  }

  @Override
  public void deleteById(final String subDeviceId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes the row for one subDeviceId. With null, subDeviceId = NULL matches no row and the
      // call returns without error.
      final String _sql = "DELETE FROM UnitTimerRandom WHERE subDeviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (subDeviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subDeviceId);
        }
        // One step runs the DELETE. The lambda returns null only because performBlocking needs a
        // value.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the statement even if binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final TimerRandom... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Every entity goes through one prepared INSERT OR REPLACE in a single transaction, so an
      // exception part-way rolls back the rows already written by this call.
      __insertAdapterOfTimerRandom.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerRandom... obj) {
    // The expression lambda returns handleMultiple's count of changed rows, which this void method
    // drops; an entity with no matching row changes nothing and raises no error, while a
    // constraint conflict throws and rolls back the whole call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateOrAbortAdapterOfTimerRandom.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerRandom... obj) {
    // Deletes one row per entity by subDeviceId, with all deletions in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerRandom.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerRandom... obj) {
    // Uses the same adapter as delete(), so only rows whose subDeviceId matches a given entity are
    // removed, not the whole table.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerRandom.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerRandom... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated by subDeviceId when its insert hits a unique
      // constraint.
      __upsertionAdapterOfTimerRandom.upsert(_connection, obj);
      return null;
    });
  }
}

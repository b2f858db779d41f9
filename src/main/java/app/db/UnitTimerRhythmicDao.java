/*
 * Persists TimerRhythmic values in the UnitTimerRhythmic table as a text subDeviceId plus two
 * nullable numeric columns, onTime and offTime. Every delete and update matches rows by
 * subDeviceId alone. The constructor builds the statement adapters, and each public method runs
 * one blocking, writable transaction on the shared RoomDatabase through DBUtil.performBlocking,
 * passing the connection to an adapter or to an inline statement. Inserts replace on conflict,
 * updates abort on conflict, and upserts try an insert before an update.
 */
package app.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.automation2.TimerRhythmic;

import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitTimerRhythmicDao implements ConditionDao {
  // All methods borrow their connection from this database; the adapters hold only SQL text and
  // bind logic.
  private final RoomDatabase __db;

  // Backs insert(); with INSERT OR REPLACE, a row that clashes on a unique key is replaced instead
  // of rejected.
  private final EntityInsertAdapter<TimerRhythmic> __insertAdapterOfTimerRhythmic;

  private final EntityDeleteOrUpdateAdapter<TimerRhythmic> __deleteAdapterOfTimerRhythmic;

  private final EntityDeleteOrUpdateAdapter<TimerRhythmic> __updateOrAbortAdapterOfTimerRhythmic;

  private final EntityDeleteOrUpdateAdapter<TimerRhythmic> __updateOrIgnoreAdapterOfTimerRhythmic;

  private final EntityUpsertAdapter<TimerRhythmic> __upsertionAdapterOfTimerRhythmic;

  public UnitTimerRhythmicDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimerRhythmic = new EntityInsertAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerRhythmic` (`subDeviceId`,`onTime`,`offTime`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        // Binds in column-list order, with null fields as SQL NULL: subDeviceId "d1", onTime 10
        // and a null offTime bind as ("d1", 10, NULL).
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getOnTime() == null) {
          statement.bindNull(2);
        } else {
          // bindLong unboxes the value, which is why the null check must come first.
          statement.bindLong(2, entity.getOnTime());
        }
        if (entity.getOffTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOffTime());
        }
      }
    };
    // Only subDeviceId is matched, so the entity's onTime and offTime do not affect which row is
    // deleted; a null id deletes nothing.
    this.__deleteAdapterOfTimerRhythmic = new EntityDeleteOrUpdateAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitTimerRhythmic` WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
      }
    };
    // Parameters 1–3 carry the new values and parameter 4 the key. Both come from
    // getSubDeviceId(), so an update rewrites the timing columns but keeps the row's id.
    this.__updateOrAbortAdapterOfTimerRhythmic = new EntityDeleteOrUpdateAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTimerRhythmic` SET `subDeviceId` = ?,`onTime` = ?,`offTime` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getOnTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnTime());
        }
        if (entity.getOffTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOffTime());
        }
        // Repeats subDeviceId for the WHERE clause; left unbound it would be NULL and match no
        // row.
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    this.__updateOrIgnoreAdapterOfTimerRhythmic = new EntityDeleteOrUpdateAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTimerRhythmic` SET `subDeviceId` = ?,`onTime` = ?,`offTime` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getOnTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnTime());
        }
        if (entity.getOffTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOffTime());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    };
    // Room tries this plain INSERT first and runs the paired UPDATE for the same entity only when
    // the insert fails on a unique constraint.
    this.__upsertionAdapterOfTimerRhythmic = new EntityUpsertAdapter<>(new EntityInsertAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitTimerRhythmic` (`subDeviceId`,`onTime`,`offTime`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getOnTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnTime());
        }
        if (entity.getOffTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOffTime());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerRhythmic>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitTimerRhythmic` SET `subDeviceId` = ?,`onTime` = ?,`offTime` = ? WHERE `subDeviceId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final TimerRhythmic entity) {
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSubDeviceId());
        }
        if (entity.getOnTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getOnTime());
        }
        if (entity.getOffTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOffTime());
        }
        if (entity.getSubDeviceId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSubDeviceId());
        }
      }
    });
  }

  // Empty because the fields bind directly as text or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Needs a connection already inside the caller's transaction; returns the id the upsert adapter
  // reports.
  private Long upsertInTransaction(final TimerRhythmic timerRhythmic, final SQLiteConnection _connection) {
    return __upsertionAdapterOfTimerRhythmic.upsertAndReturnId(_connection, timerRhythmic);
  }

  // Routes through the upsert adapter rather than INSERT OR REPLACE, so an existing row is updated
  // in place.
  @Override
  public long insertAndGetId(final TimerRhythmic timerRhythmic) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return upsertInTransaction(timerRhythmic, _connection);
    });
  }

  @Override
  public void deleteById(final String subDeviceId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes the row for one subDeviceId; with null, the comparison with NULL matches nothing
      // and nothing is removed.
      final String _sql = "DELETE FROM UnitTimerRhythmic WHERE subDeviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (subDeviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, subDeviceId);
        }
        // One step executes the DELETE; null is returned only because performBlocking expects a
        // value.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally frees the statement even when binding or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final TimerRhythmic... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All entities share one transaction, so an exception rolls back any rows already written by
      // this call.
      __insertAdapterOfTimerRhythmic.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerRhythmic... obj) {
    // The changed-row count from handleMultiple is discarded; an OR ABORT conflict throws and
    // undoes the whole call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __updateOrAbortAdapterOfTimerRhythmic.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerRhythmic... obj) {
    // Deletes by subDeviceId for each entity, all in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerRhythmic.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerRhythmic... obj) {
    // Same adapter as delete(), so only the rows matching the given entities are removed, not the
    // table.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deleteAdapterOfTimerRhythmic.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerRhythmic... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated by subDeviceId when its insert hits a unique
      // constraint.
      __upsertionAdapterOfTimerRhythmic.upsert(_connection, obj);
      return null;
    });
  }
}

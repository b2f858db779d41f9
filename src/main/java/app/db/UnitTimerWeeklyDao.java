/*
 * Writes TimerWeekly entities into the UnitTimerWeekly table, whose rows are identified by the
 * pair (subDeviceId, time), through Room statement adapters built in the constructor; no method
 * here reads rows back. Every adapter binds the same way: getTitle fills subDeviceId, getLevel
 * fills time, getMode becomes text through presetToString for temperaturePreset, and getEnabled
 * becomes 1, 0 or NULL in isOn. Each public method runs on the shared RoomDatabase through
 * DBUtil.performBlocking as a write transaction.
 */
package app.db;

import androidx.room.util.DBUtil;
import app.automation.TimerWeeklyEntry;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;

import app.automation2.TimerWeekly;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UnitTimerWeeklyDao implements ScheduleDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertAdapter<TimerWeekly> insertionAdapter;

  private final EntityDeleteOrUpdateAdapter<TimerWeekly> deletionAdapter;

  private final EntityDeleteOrUpdateAdapter<TimerWeekly> updateAdapter;

  private final EntityDeleteOrUpdateAdapter<TimerWeekly> updateIgnoreAdapter;

  private final androidx.room.EntityUpsertAdapter<TimerWeekly> upsertAdapter;

  public UnitTimerWeeklyDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UnitTimerWeekly` (`subDeviceId`,`time`,`temperaturePreset`,`isOn`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        // Parameter order must follow the column list in createQuery: the title text for
        // subDeviceId, the level for time, the mode text, then the enabled flag.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        // The level is bound with bindLong directly, with no null branch.
        statement.bindLong(2, entity.getLevel());
        if (entity.getMode() == null) {
          statement.bindNull(3);
        } else {
          // A null mode is stored as NULL; otherwise COMFORT, for example, is stored as the text
          // "COMFORT".
          statement.bindText(3, convertPresetToString(UnitTimerWeeklyDao.this, entity.getMode()));
        }
        // The Boolean becomes an integer: true gives 1, false gives 0, and null gives NULL, which
        // is the form a reader must decode.
        final Integer _tmp = entity.getEnabled() == null ? null : (entity.getEnabled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    // Rows are found by title and level only, so mode and the enabled flag play no part in
    // matching the row to delete.
    this.deletionAdapter = new EntityDeleteOrUpdateAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `UnitTimerWeekly` WHERE `subDeviceId` = ? AND `time` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getLevel());
      }
    };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `UnitTimerWeekly` SET `subDeviceId` = ?,`time` = ?,`temperaturePreset` = ?,`isOn` = ? WHERE `subDeviceId` = ? AND `time` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getLevel());
        if (entity.getMode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, convertPresetToString(UnitTimerWeeklyDao.this, entity.getMode()));
        }
        final Integer _tmp = entity.getEnabled() == null ? null : (entity.getEnabled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Parameters 5 and 6 repeat the title and level for the WHERE clause, so an update can
        // change the preset and the on-state but cannot move a row to another subDeviceId or time.
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTitle());
        }
        statement.bindLong(6, entity.getLevel());
      }
    };
    this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `UnitTimerWeekly` SET `subDeviceId` = ?,`time` = ?,`temperaturePreset` = ?,`isOn` = ? WHERE `subDeviceId` = ? AND `time` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getLevel());
        if (entity.getMode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, convertPresetToString(UnitTimerWeeklyDao.this, entity.getMode()));
        }
        final Integer _tmp = entity.getEnabled() == null ? null : (entity.getEnabled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTitle());
        }
        statement.bindLong(6, entity.getLevel());
      }
    };
    // Room tries the INSERT first; on a uniqueness conflict it runs the UPDATE, which rewrites
    // temperaturePreset and isOn of the row with the same subDeviceId and time.
    this.upsertAdapter = new androidx.room.EntityUpsertAdapter<>(new androidx.room.EntityInsertAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "INSERT INTO `UnitTimerWeekly` (`subDeviceId`,`time`,`temperaturePreset`,`isOn`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getLevel());
        if (entity.getMode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, convertPresetToString(UnitTimerWeeklyDao.this, entity.getMode()));
        }
        final Integer _tmp = entity.getEnabled() == null ? null : (entity.getEnabled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TimerWeekly>() {
      @Override
      protected String createQuery() {
        return "UPDATE `UnitTimerWeekly` SET `subDeviceId` = ?,`time` = ?,`temperaturePreset` = ?,`isOn` = ? WHERE `subDeviceId` = ? AND `time` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final TimerWeekly entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getLevel());
        if (entity.getMode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, convertPresetToString(UnitTimerWeeklyDao.this, entity.getMode()));
        }
        final Integer _tmp = entity.getEnabled() == null ? null : (entity.getEnabled() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTitle());
        }
        statement.bindLong(6, entity.getLevel());
      }
    });
  }

  /**
   * Static bridge that takes the instance explicitly; the adapters pass UnitTimerWeeklyDao.this so
   * they can reach the private presetToString.
   */
  static String convertPresetToString(UnitTimerWeeklyDao $self, TimerWeeklyEntry.ThermostatMode value) {
    return $self.presetToString(value);
  }

  /**
   * Returns the exact enum name for each of the three known modes. Switching on a null value would
   * throw NullPointerException, so every binder checks for null before calling.
   */
  private String presetToString(final TimerWeeklyEntry.ThermostatMode value) {
    switch(value) {
      case COMFORT:
      return "COMFORT";
      case REDUCED:
      return "REDUCED";
      case UNKNOWN:
      return "UNKNOWN";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Upserts, so inserting an existing (subDeviceId, time) pair updates that row instead of
   * failing.
   */
  private Long insertUnitTimerAndReturnId(final TimerWeekly timer, final SQLiteConnection _connection) {
    return upsertAdapter.upsertAndReturnId(_connection, timer);
  }

  @Override
  public long insertAndGetId(TimerWeekly timer) {
    if (timer == null) {
      throw new NullPointerException();
    } else {
      // Null is rejected before the write transaction is opened.
      return androidx.room.util.DBUtil.performBlocking(database, false, true, (SQLiteConnection _connection) ->     insertUnitTimerAndReturnId(timer, _connection));
    }
  }

  /**
   * Deletes every weekly entry whose subDeviceId equals timerId, whatever its time; a null timerId
   * binds NULL, which matches nothing.
   */
  @Override
  public void deleteById(final String timerId) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (SQLiteConnection _connection) -> {
        String _sql = "DELETE FROM UnitTimerWeekly WHERE subDeviceId = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          if (timerId == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, timerId);
          }
          _stmt.step();
          return null;
        } finally {
          _stmt.close();
        }
      });
  }

  @Override
  public void insert(final TimerWeekly... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertionAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final TimerWeekly... obj) {
    // Whatever handleMultiple returns is discarded by this void method.
    DBUtil.performBlocking(database, false, true, (_connection) -> updateAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void delete(final TimerWeekly... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final TimerWeekly... obj) {
    // Same deletion as delete: only the given entities are removed, not the whole table.
    DBUtil.performBlocking(database, false, true, (_connection) -> deletionAdapter.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final TimerWeekly... obj) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      upsertAdapter.upsert(_connection, obj);
      return null;
    });
  }
}

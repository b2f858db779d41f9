/*
 * Maps Timer2 objects to rows of the UnitTimer table, keyed by subDeviceId and holding the timer
 * mode as text. The constructor builds one statement adapter per write strategy (replace-insert,
 * delete, two updates, upsert), and each public method runs one of them or a hand-written SELECT
 * inside DBUtil.performBlocking on the shared RoomDatabase. Writes go through a transaction and
 * the lookup runs read-only. Both directions of the TimerMode text mapping live here, so a mode
 * stored by one method reads back through the other.
 */
package app.db;

import app.automation.TimerData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.automation2.Timer2;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class UnitTimerDaoImpl implements SubDeviceDao {
	/**
	 * Shared database handle; every public method passes it to DBUtil.performBlocking rather than
	 * opening its own connection.
	 */
	private final RoomDatabase __db;

	/**
	 * Each adapter pairs one SQL string with a bind routine that fills its ? placeholders from a
	 * Timer2, so the public methods only choose which adapter to run.
	 */
	private final EntityInsertAdapter<Timer2> __insertionAdapterOfUnitTimer;

	private final EntityDeleteOrUpdateAdapter<Timer2> __deletionAdapterOfUnitTimer;

	private final EntityDeleteOrUpdateAdapter<Timer2> __updateAdapterOfUnitTimer;

	private final EntityDeleteOrUpdateAdapter<Timer2> __updateAdapterOfUnitTimer_1;

	private final EntityUpsertAdapter<Timer2> __upsertionAdapterOfUnitTimer;

	public UnitTimerDaoImpl(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfUnitTimer = new EntityInsertAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				// OR REPLACE makes an insert whose subDeviceId clashes with an existing key delete
				// the old row and write the new one, instead of failing.
				return "INSERT OR REPLACE INTO `UnitTimer` (`subDeviceId`,`timerMode`) VALUES (?,?)";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				// A null subDeviceId becomes SQL NULL; every adapter below repeats this check for
				// each id placeholder.
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
				// The mode is stored as its text name, for example WEEKLY becomes "WEEKLY"; a null
				// mode reaches the converter's switch and throws NullPointerException.
				statement.bindText(2, __irTimerModeEnumToString(entity.getTimerMode()));
			}
		};
		this.__deletionAdapterOfUnitTimer = new EntityDeleteOrUpdateAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				return "DELETE FROM `UnitTimer` WHERE `subDeviceId` = ?";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
			}
		};
		this.__updateAdapterOfUnitTimer = new EntityDeleteOrUpdateAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				// Placeholders 1 and 2 fill the SET clause and 3 the WHERE clause, so the same
				// subDeviceId is bound twice and the row is matched and rewritten under its own
				// key; OR ABORT stops the statement on a constraint violation.
				return "UPDATE OR ABORT `UnitTimer` SET `subDeviceId` = ?,`timerMode` = ? WHERE `subDeviceId` = ?";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
				statement.bindText(2, __irTimerModeEnumToString(entity.getTimerMode()));
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindText(3, entity.getSubDeviceId());
				}
			}
		};
		this.__updateAdapterOfUnitTimer_1 = new EntityDeleteOrUpdateAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				// OR IGNORE skips a row whose update would break a constraint rather than raising
				// an error.
				return "UPDATE OR IGNORE `UnitTimer` SET `subDeviceId` = ?,`timerMode` = ? WHERE `subDeviceId` = ?";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
				statement.bindText(2, __irTimerModeEnumToString(entity.getTimerMode()));
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindText(3, entity.getSubDeviceId());
				}
			}
		};
		// The upsert adapter pairs a plain INSERT with an UPDATE: it tries the insert first and
		// falls back to the update when the insert hits a uniqueness conflict on the key.
		this.__upsertionAdapterOfUnitTimer=new EntityUpsertAdapter<Timer2>(new EntityInsertAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				return "INSERT INTO `UnitTimer` (`subDeviceId`,`timerMode`) VALUES (?,?)";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
				statement.bindText(2, __irTimerModeEnumToString(entity.getTimerMode()));
			}
		}, new EntityDeleteOrUpdateAdapter<Timer2>() {
			@Override
			@NonNull
			protected String createQuery() {
				return "UPDATE `UnitTimer` SET `subDeviceId` = ?,`timerMode` = ? WHERE `subDeviceId` = ?";
			}

			@Override
			protected void bind(@NonNull final SQLiteStatement statement, final Timer2 entity) {
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindText(1, entity.getSubDeviceId());
				}
				statement.bindText(2, __irTimerModeEnumToString(entity.getTimerMode()));
				if (entity.getSubDeviceId() == null) {
					statement.bindNull(3);
				} else {
					statement.bindText(3, entity.getSubDeviceId());
				}
			}
		});
	}

	@NonNull
	private String __irTimerModeEnumToString(@NonNull final TimerData.TimerMode _value) {
		// Every mode maps to its exact constant name, which keeps this switch the inverse of the
		// one below so a stored mode reads back unchanged.
		switch (_value) {
            case DISABLED: return "DISABLED";
            case WEEKLY: return "WEEKLY";
            case DAILY: return "DAILY";
            case RANDOM: return "RANDOM";
            case COUNTDOWN: return "COUNTDOWN";
            case RHYTHMIC: return "RHYTHMIC";
            case ONCE: return "ONCE";
            case ASTRONOMIC: return "ASTRONOMIC";
            case CALENDAR: return "CALENDAR";
            case GROUP_TEMPERATURE_WEEKLY: return "GROUP_TEMPERATURE_WEEKLY";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}

	@NonNull
	private TimerData.TimerMode __irTimerModeStringToEnum(@NonNull final String _value) {
		// Matching is exact and case-sensitive: "WEEKLY" yields WEEKLY, but "weekly" or any text
		// outside this list throws, which makes the whole lookup fail.
		switch (_value) {
            case "DISABLED": return TimerData.TimerMode.DISABLED;
            case "WEEKLY": return TimerData.TimerMode.WEEKLY;
            case "DAILY": return TimerData.TimerMode.DAILY;
            case "RANDOM": return TimerData.TimerMode.RANDOM;
            case "COUNTDOWN": return TimerData.TimerMode.COUNTDOWN;
            case "RHYTHMIC": return TimerData.TimerMode.RHYTHMIC;
            case "ONCE": return TimerData.TimerMode.ONCE;
            case "ASTRONOMIC": return TimerData.TimerMode.ASTRONOMIC;
            case "CALENDAR": return TimerData.TimerMode.CALENDAR;
            case "GROUP_TEMPERATURE_WEEKLY": return TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
		}
	}

	/**
	 * The DAO depends on no other converter or helper classes, so the list is empty.
	 */
	public static List<Class<?>> getDependencies() {
		return Collections.emptyList();
	}

	@Override
	public long insertAndGetId(@NonNull final Timer2 timer) {
		// Stored as an upsert: inserted, or updated when the subDeviceId already exists
		return DBUtil.performBlocking(__db, false, true, (db) -> {
			// The returned id comes from the insert path of the upsert adapter.
			return __upsertionAdapterOfUnitTimer.upsertAndReturnId(db, timer);
		});
	}

	@Override
	public void delete(@NonNull final Timer2... timers) {
		// Runs the DELETE adapter for every given timer
		DBUtil.performBlocking(__db, false, true, (db) -> {
			// handleMultiple binds and runs the DELETE once per timer in the array; an empty array
			// deletes nothing.
			__deletionAdapterOfUnitTimer.handleMultiple(db, timers);
			return null;
		});
	}

	@Override
	@Nullable
	public Timer2 findSubDeviceById(@Nullable final String SubDeviceId) {
		// The read-only flag with no transaction fits a single SELECT that changes nothing.
		return DBUtil.performBlocking(__db, true, false, (db) -> {
            // IS is used instead of =, so a null argument matches a row whose subDeviceId is NULL;
            // with = the comparison to NULL would match nothing.
            final String _sql = "SELECT * FROM UnitTimer WHERE subDeviceId IS ?";
            final SQLiteStatement statement = db.prepare(_sql);
            try {
                int _argIndex = 1;
                if (SubDeviceId == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindText(_argIndex, SubDeviceId);
                }
                // Column positions are looked up by name, so the read keeps working if the table's
                // column order changes, and it throws if a column is missing.
                final int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subDeviceId");
                final int _cursorIndexOfTimerMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerMode");
                final Timer2 _result;
                // step() is called once, so at most the first matching row becomes the result, and
                // no match returns null.
                if (statement.step()) {
                    final String _tmpSubDeviceId;
                    if (statement.isNull(_cursorIndexOfSubDeviceId)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = statement.getText(_cursorIndexOfSubDeviceId);
                    }
                    final TimerData.TimerMode _tmpTimerMode;
                    // timerMode is read without a null check, so a NULL in that column goes
                    // straight to the string converter.
                    _tmpTimerMode = __irTimerModeStringToEnum(statement.getText(_cursorIndexOfTimerMode));
                    _result = new Timer2(_tmpSubDeviceId,_tmpTimerMode);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally frees the prepared statement even when binding or conversion
                // throws.
                statement.close();
            }
		});
	}

	@Override
	public void insert(final Timer2... obj) {
		DBUtil.performBlocking(__db, false, true, (_connection) -> {
			// Uses the OR REPLACE adapter, so inserting an existing subDeviceId overwrites that
			// row.
			__insertionAdapterOfUnitTimer.insert(_connection, obj);
			return null;
		});
	}

	@Override
	public void update(final Timer2... obj) {
		// Runs the OR ABORT update once per timer; a timer whose subDeviceId has no row changes
		// nothing.
		DBUtil.performBlocking(__db, false, true, (_connection) -> __updateAdapterOfUnitTimer.handleMultiple(_connection, obj));
	}

	@Override
	public void deleteAll(final Timer2... obj) {
		// Runs the same DELETE adapter as delete, removing each given timer's row by subDeviceId.
		DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfUnitTimer.handleMultiple(_connection, obj));
	}

	@Override
	public void upsert(final Timer2... obj) {
		DBUtil.performBlocking(__db, false, true, (_connection) -> {
			// Each timer is either inserted or, on a key conflict, updated in place, all inside
			// one transaction.
			__upsertionAdapterOfUnitTimer.upsert(_connection, obj);
			return null;
		});
	}
}

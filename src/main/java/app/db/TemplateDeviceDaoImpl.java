/*
 * Reads and writes links between templates and devices in SQLite through Room, and loads the full
 * device tree for one template. findByTemplateId runs one join query, collects the device ids,
 * then passes keyed maps down a chain of relation fetchers: devices to sub devices, sub devices to
 * each unit and timer table, smart meter units to their states, and thermostat units to their
 * holiday periods. Each fetcher fills the caller's map in place, so the caller must put every key
 * in the map before the call and read the filled values after it. Text columns that hold enum
 * names are mapped back by private switch helpers, and each helper throws on a name it does not
 * know.
 */
package app.db;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import app.converter.EnumConverters;

import kotlin.Unit;

import de.zalriza.android.smarthome.commondata.models.units.DeviceState;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SensorPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.ValveMode;

import app.automation2.Device2;
import app.automation2.SubDevice;
import app.automation2.TemplateDeviceJoin;
import app.automation2.Timer2;
import app.automation2.TimerCountdown;
import app.automation2.TimerDaily;
import app.automation2.TimerOnce;
import app.automation2.TimerRandom;
import app.automation2.TimerRhythmic;
import app.automation2.TimerWeekly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.automation.SmartHomeDevice2;
import app.automation.DeviceEntry;
import app.automation.TimerWeeklyEntry.ThermostatMode;
import app.automation.TimerData;

import app.automation3.DeviceWithSubDevices;
import app.automation3.SmartMeterUnitWithStates;
import app.automation3.SubDeviceWithUnits;
import app.automation3.ThermostatUnitWithHolidayPeriods;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import thermostat.AlertUnit;
import thermostat.ButtonUnit;
import thermostat.ColorUnit;
import thermostat.HumidityUnit;
import thermostat.LevelUnit;
import thermostat.MotorBlindUnit;
import thermostat.OnOffUnit;
import thermostat.PowerMeterUnit;
import thermostat.SmartMeterUnit;
import thermostat.SmartMeterUnitState;
import thermostat.SwitchUnit;
import thermostat.TemperatureUnit;
import thermostat.ThermostatUnit;
import thermostat.ThermostatUnitHolidayPeriod;

/**
 * Implements DeviceTemplateDao over the TemplateDeviceJoin table, whose two text columns,
 * templateId and deviceId, are both the values written and the key that updates and deletes match
 * on. One instance holds five adapter fields, built once in the constructor. Every public method
 * borrows a connection from __db through DBUtil.performBlocking, so callers block until the work
 * ends. The relation maps used while reading are local to one call, so no per-call state is kept
 * on the instance.
 */
public final class TemplateDeviceDaoImpl implements DeviceTemplateDao {
    /**
     * Converter used for the two columns that the local switch helpers do not handle: the
     * currentMode text of UnitColor, read through toColorMode, and the temperatureSteps text of
     * UnitThermostat, which toIntList turns into a List<Integer>.
     */
    private final EnumConverters __converters = new EnumConverters();

    /**
     * Database shared by every method; each call gets a connection from it through
     * DBUtil.performBlocking and does not keep one open between calls.
     */
    private final RoomDatabase __db;

    /**
     * Used by insert(). Its statement is INSERT OR REPLACE, so a row that clashes on a unique key
     * is removed and the new row is written in its place instead of the insert failing.
     */
    private final EntityInsertAdapter<TemplateDeviceJoin> __insertAdapterOfTemplateDeviceJoin;

    /**
     * Used by both delete() and deleteAll(). A row is removed only when both templateId and
     * deviceId equal the entity's values.
     */
    private final EntityDeleteOrUpdateAdapter<TemplateDeviceJoin> __deleteAdapterOfTemplateDeviceJoin;

    /**
     * Used by update(). OR ABORT makes a constraint clash fail the statement with an exception
     * rather than skip the row.
     */
    private final EntityDeleteOrUpdateAdapter<TemplateDeviceJoin> __updateAdapterOfTemplateDeviceJoin;

    /**
     * Same statement shape as the update adapter above but with OR IGNORE, so a row that would
     * break a constraint is left as it is and no error is raised.
     */
    private final EntityDeleteOrUpdateAdapter<TemplateDeviceJoin> __updateAdapterOfTemplateDeviceJoin_1;

    /**
     * Used by upsert() and insertAndGetId(). It pairs a plain INSERT, which fails on a duplicate
     * key, with a plain UPDATE that the adapter runs for that entity when the insert hits a
     * unique-key conflict.
     */
    private final EntityUpsertAdapter<TemplateDeviceJoin> __upsertionAdapterOfTemplateDeviceJoin;

    /**
     * Room asks each DAO for the converter classes that must be supplied from outside. The empty
     * list means none are needed, because __converters is created directly in its field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Stores the database and builds every adapter once. Each bind method fills parameters by
     * 1-based index in the order the columns appear in its SQL, and binds SQL NULL when an id
     * getter returns null. The update and delete statements reuse the entity's own values for the
     * WHERE match, because only those two columns are there to identify the row.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public TemplateDeviceDaoImpl(final RoomDatabase db) {
        this.__db = db;
        this.__insertAdapterOfTemplateDeviceJoin = new EntityInsertAdapter<TemplateDeviceJoin>() {
            @Override
            protected String createQuery() {
                // Placeholder 1 takes templateId and placeholder 2 takes deviceId; the bind method
                // below must keep that order or the two ids are stored swapped.
                return "INSERT OR REPLACE INTO `TemplateDeviceJoin` (`templateId`,`deviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                final TemplateDeviceJoin entity) {
                // A null id is bound as SQL NULL explicitly instead of passing null to bindText.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getDeviceId());
                }
            }
        };
        this.__deleteAdapterOfTemplateDeviceJoin = new EntityDeleteOrUpdateAdapter<TemplateDeviceJoin>() {
            @Override
            protected String createQuery() {
                // Matching uses '=', and in SQL NULL = NULL is not true, so an entity whose
                // templateId or deviceId is null deletes nothing.
                return "DELETE FROM `TemplateDeviceJoin` WHERE `templateId` = ? AND `deviceId` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                final TemplateDeviceJoin entity) {
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getDeviceId());
                }
            }
        };
        this.__updateAdapterOfTemplateDeviceJoin = new EntityDeleteOrUpdateAdapter<TemplateDeviceJoin>() {
            @Override
            protected String createQuery() {
                // SET and WHERE name the same two columns, so bind fills both from the same
                // getters: placeholders 1 and 2 are the new values, 3 and 4 the match. A row is
                // found only if it already holds both values, so writing them back leaves its
                // contents the same.
                return "UPDATE OR ABORT `TemplateDeviceJoin` SET `templateId` = ?,`deviceId` = ? WHERE `templateId` = ? AND `deviceId` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                final TemplateDeviceJoin entity) {
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getDeviceId());
                }
                // Placeholders 3 and 4 repeat the values bound to 1 and 2, this time for the WHERE
                // match.
                if (entity.getTemplateId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getDeviceId());
                }
            }
        };
        this.__updateAdapterOfTemplateDeviceJoin_1 = new EntityDeleteOrUpdateAdapter<TemplateDeviceJoin>() {
            @Override
            protected String createQuery() {
                // Same SQL as the update adapter above except for OR IGNORE: a constraint clash
                // skips the row silently rather than aborting the statement.
                return "UPDATE OR IGNORE `TemplateDeviceJoin` SET `templateId` = ?,`deviceId` = ? WHERE `templateId` = ? AND `deviceId` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement,
                final TemplateDeviceJoin entity) {
                if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getDeviceId());
                }
                if (entity.getTemplateId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getDeviceId());
                }
            }
        };
        // Insert half of the upsert. It has no OR clause, so a duplicate key raises the conflict
        // that makes the upsert adapter turn to the update half below for that entity.
        this.__upsertionAdapterOfTemplateDeviceJoin = new EntityUpsertAdapter<TemplateDeviceJoin>(new EntityInsertAdapter<TemplateDeviceJoin>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `TemplateDeviceJoin` (`templateId`,`deviceId`) VALUES (?,?)";
              }

            @Override
            protected void bind(SQLiteStatement statement,
                    final TemplateDeviceJoin entity) {
                if (entity.getTemplateId() == null) {
                  statement.bindNull(1);
                } else {
                  statement.bindText(1, entity.getTemplateId());
                }
                if (entity.getDeviceId() == null) {
                  statement.bindNull(2);
                } else {
                  statement.bindText(2, entity.getDeviceId());
                }
            }
          }, new EntityDeleteOrUpdateAdapter<TemplateDeviceJoin>() {
              @Override
              protected String createQuery() {
                  // Update half of the upsert, used only when the insert half conflicts. It binds
                  // the same way as the update adapters above: 1 and 2 for SET, 3 and 4 repeating
                  // them for WHERE.
                  return "UPDATE `TemplateDeviceJoin` SET `templateId` = ?,`deviceId` = ? WHERE `templateId` = ? AND `deviceId` = ?";
              }

              @Override
              protected void bind(SQLiteStatement statement,
                  final TemplateDeviceJoin entity) {
                  if (entity.getTemplateId() == null) {
                    statement.bindNull(1);
                  } else {
                    statement.bindText(1, entity.getTemplateId());
                  }
                  if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                  } else {
                    statement.bindText(2, entity.getDeviceId());
                  }
                  if (entity.getTemplateId() == null) {
                    statement.bindNull(3);
                  } else {
                    statement.bindText(3, entity.getTemplateId());
                  }
                  if (entity.getDeviceId() == null) {
                    statement.bindNull(4);
                  } else {
                    statement.bindText(4, entity.getDeviceId());
                  }
              }
          });
      }

    /**
     * Fills _map, keyed by sub device id and seeded with null values by its caller, with at most
     * one TimerDaily per key from UnitTimerDaily. Keys with no row keep their null. If two rows
     * share a key, put replaces the first, so the last row stepped wins. Rows whose key is null or
     * absent from the map are skipped.
     */
    private void __fetchRelationshipUnitTimerDailyAsapp_automationTimerDaily(
        final SQLiteConnection _connection, final ArrayMap<String, TimerDaily> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        // With no keys the IN list would be empty, so the method returns before any SQL is built
        // or prepared.
        if (_mapKeySet.isEmpty()) {
            return;
        }
        // Too many keys for one statement: fetch in chunks
        if (_map.size() > 999) {
            // RelationUtil splits the keys into chunks of at most 999, the bound-parameter limit
            // used here, and calls this method again for each chunk. Passing false says the values
            // are single objects, so the helper copies each chunk's filled values back into _map.
            // For example, 2,500 keys are fetched as chunks of 999, 999 and 502.
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerDailyAsapp_automationTimerDaily(_connection, map);
                // The lambda returns Unit.INSTANCE because the helper takes a Kotlin function type
                // that returns Unit.
                return Unit.INSTANCE;
            });
            // Returning here is required: falling through would try to bind every key, more than
            // 999, into one statement.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The SELECT order fixes the indexes read below: 0 subDeviceId, 1
        // turnOnTimeMinutesSinceMidnight, 2 turnOffTimeMinutesSinceMidnight.
        _stringBuilder.append("SELECT `subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight` FROM `UnitTimerDaily` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        // Appends one '?' per key, comma separated; three keys give '?,?,?', so the placeholder
        // count matches the binding loop exactly.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        // SQLite parameters are 1-based. Keys are bound in the key set's iteration order, which
        // needs only to match the placeholder count, because IN does not depend on order.
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            // Callers only ever put non-null ids in these maps, but a null key would still be
            // bound as NULL, which an IN test never matches.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        // The try begins after binding; finally closes the statement on every exit, including the
        // early return when the key column is missing.
        try {
            // Looks the key column up by name in the result. A value of -1 means it is absent, and
            // every key then keeps its seeded null.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each row is one timer; the key column here is subDeviceId, the same column that
            // index 0 reads again below.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // containsKey keeps rows out whose id the caller did not put in _map, so this
                // method never adds new keys to the map.
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final TimerDaily _item_1;
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    final Integer _tmpTurnOnTimeMinutesSinceMidnight;
                    if (_stmt.isNull(1)) {
                        _tmpTurnOnTimeMinutesSinceMidnight = null;
                    } else {
                        // Read as a 64-bit long and narrowed to int. NULL is checked first because
                        // getLong on NULL gives 0, and the value should stay a null Integer rather
                        // than become 0.
                        _tmpTurnOnTimeMinutesSinceMidnight = (int) (_stmt.getLong(1));
                    }
                    final Integer _tmpTurnOffTimeMinutesSinceMidnight;
                    if (_stmt.isNull(2)) {
                        _tmpTurnOffTimeMinutesSinceMidnight = null;
                    } else {
                        _tmpTurnOffTimeMinutesSinceMidnight = (int) (_stmt.getLong(2));
                    }
                    _item_1 = new TimerDaily(_tmpSubDeviceId,_tmpTurnOnTimeMinutesSinceMidnight,_tmpTurnOffTimeMinutesSinceMidnight);
                    // put replaces the null placeholder rather than adding an entry, which is also
                    // why a second row for the same key replaces the first.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same single-value pattern as the daily timer fetcher, over UnitTimerOnce. Each requested sub
     * device id gets at most one TimerOnce, the last matching row winning, and ids without a row
     * keep their null.
     */
    private void __fetchRelationshipUnitTimerOnceAsapp_automationTimerOnce(
        final SQLiteConnection _connection, final ArrayMap<String, TimerOnce> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerOnceAsapp_automationTimerOnce(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 subDeviceId, 1 turnOn, 2 timestamp, 3 toggleBack, 4 toggleBackTime; the
        // TimerOnce constructor below takes them in this same order.
        _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime` FROM `UnitTimerOnce` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final TimerOnce _item_1;
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    final Boolean _tmpTurnOn;
                    final Integer _tmp;
                    // turnOn is stored as an integer and decoded in two steps so that NULL maps to
                    // a null Boolean. Any non-zero value reads as true, so a stored 2 is true as
                    // well.
                    if (_stmt.isNull(1)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(1));
                    }
                    final Integer _tmp_1 = _tmp;
                    if (_tmp_1 == null) {
                        _tmpTurnOn = null;
                    } else {
                        _tmpTurnOn = _tmp_1 != 0;
                    }
                    final Integer _tmpTimestamp;
                    if (_stmt.isNull(2)) {
                        _tmpTimestamp = null;
                    } else {
                        // timestamp is narrowed from long to int, keeping only the low 32 bits; a
                        // stored 2,147,483,648 reads back as -2,147,483,648.
                        _tmpTimestamp = (int) (_stmt.getLong(2));
                    }
                    final Boolean _tmpToggleBack;
                    final Integer _tmp_2;
                    // toggleBack follows the same rule as turnOn: NULL stays null, 0 is false, any
                    // other integer is true.
                    if (_stmt.isNull(3)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = (int) (_stmt.getLong(3));
                    }
                    final Integer _tmp_3 = _tmp_2;
                    if (_tmp_3 == null) {
                        _tmpToggleBack = null;
                    } else {
                        _tmpToggleBack = _tmp_3 != 0;
                    }
                    final Integer _tmpToggleBackTime;
                    if (_stmt.isNull(4)) {
                        _tmpToggleBackTime = null;
                    } else {
                        _tmpToggleBackTime = (int) (_stmt.getLong(4));
                    }
                    _item_1 = new TimerOnce(_tmpSubDeviceId,_tmpTurnOn,_tmpTimestamp,_tmpToggleBack,_tmpToggleBackTime);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Single-value fetcher for UnitTimerRandom, keyed by sub device id. Each of its five numbers
     * is checked for NULL before it is read, so an absent value stays null instead of turning into
     * 0, and ids without a row keep the caller's null.
     */
    private void __fetchRelationshipUnitTimerRandomAsapp_automationTimerRandom(
        final SQLiteConnection _connection,
        final ArrayMap<String, TimerRandom> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerRandomAsapp_automationTimerRandom(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 subDeviceId, 1 startDate, 2 endDate, 3 startTime, 4 endTime, 5
        // minutesDuration. The reads and the constructor call below follow this order.
        _stringBuilder.append("SELECT `subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration` FROM `UnitTimerRandom` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final TimerRandom _item_1;
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    final Integer _tmpStartDate;
                    if (_stmt.isNull(1)) {
                        _tmpStartDate = null;
                    } else {
                        _tmpStartDate = (int) (_stmt.getLong(1));
                    }
                    final Integer _tmpEndDate;
                    if (_stmt.isNull(2)) {
                        _tmpEndDate = null;
                    } else {
                        _tmpEndDate = (int) (_stmt.getLong(2));
                    }
                    final Integer _tmpStartTime;
                    if (_stmt.isNull(3)) {
                        _tmpStartTime = null;
                    } else {
                        _tmpStartTime = (int) (_stmt.getLong(3));
                    }
                    final Integer _tmpEndTime;
                    if (_stmt.isNull(4)) {
                        _tmpEndTime = null;
                    } else {
                        _tmpEndTime = (int) (_stmt.getLong(4));
                    }
                    final Integer _tmpMinutesDuration;
                    if (_stmt.isNull(5)) {
                        _tmpMinutesDuration = null;
                    } else {
                        _tmpMinutesDuration = (int) (_stmt.getLong(5));
                    }
                    // A second row for the same sub device replaces this one in the map, so each
                    // id holds at most one TimerRandom.
                    _item_1 = new TimerRandom(_tmpSubDeviceId,_tmpStartDate,_tmpEndDate,_tmpStartTime,_tmpEndTime,_tmpMinutesDuration);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Single-value fetcher for UnitTimerRhythmic. Each requested sub device id is filled with a
     * TimerRhythmic made from onTime and offTime, and stays null where no row exists.
     */
    private void __fetchRelationshipUnitTimerRhythmicAsapp_automationTimerRhythmic(
        final SQLiteConnection _connection,
        final ArrayMap<String, TimerRhythmic> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerRhythmicAsapp_automationTimerRhythmic(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // onTime is index 1 and offTime index 2. Both are integers, so swapping them here without
        // swapping the reads would swap the two values with no error.
        _stringBuilder.append("SELECT `subDeviceId`,`onTime`,`offTime` FROM `UnitTimerRhythmic` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final TimerRhythmic _item_1;
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    final Integer _tmpOnTime;
                    if (_stmt.isNull(1)) {
                        _tmpOnTime = null;
                    } else {
                        _tmpOnTime = (int) (_stmt.getLong(1));
                    }
                    final Integer _tmpOffTime;
                    if (_stmt.isNull(2)) {
                        _tmpOffTime = null;
                    } else {
                        _tmpOffTime = (int) (_stmt.getLong(2));
                    }
                    _item_1 = new TimerRhythmic(_tmpSubDeviceId,_tmpOnTime,_tmpOffTime);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * List fetcher for UnitTimerWeekly. Unlike the other timers, a sub device may have many weekly
     * rows, and each is appended to the list the caller put under its key. Rows keep the order
     * SQLite steps them in; the SQL has no ORDER BY, so that order is not fixed by the query.
     */
    private void __fetchRelationshipUnitTimerWeeklyAsappAutomationTimerWeekly(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<TimerWeekly>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // true marks the values as lists. The helper hands each chunk the caller's own list
            // objects, so rows appended during a chunk already sit in _map without copying back.
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitTimerWeeklyAsappAutomationTimerWeekly(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 subDeviceId, 1 time, 2 temperaturePreset, 3 isOn.
        _stringBuilder.append("SELECT `subDeviceId`,`time`,`temperaturePreset`,`isOn` FROM `UnitTimerWeekly` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // A row is appended only if the caller put a list under its key; a null from get
                // means the id was not requested, and the row is dropped.
                if (_tmpKey != null) {
                    final ArrayList<TimerWeekly> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final TimerWeekly _item_1;
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(0)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(0);
                        }
                        final int _tmpTime;
                        // time is read without a NULL check, so a NULL time comes back from
                        // getLong as 0.
                        _tmpTime = (int) (_stmt.getLong(1));
                        final ThermostatMode _tmpTemperaturePreset;
                        if (_stmt.isNull(2)) {
                            _tmpTemperaturePreset = null;
                        } else {
                            final String _tmp;
                            _tmp = _stmt.getText(2);
                            // temperaturePreset holds an enum name. NULL stays null, but text
                            // other than UNKNOWN, COMFORT or REDUCED makes
                            // __comfortLevel_stringToEnum throw, which ends the whole load.
                            _tmpTemperaturePreset = __comfortLevel_stringToEnum(_tmp);
                        }
                        final Boolean _tmpIsOn;
                        final Integer _tmp_1;
                        // isOn: NULL becomes a null Boolean, 0 false, any other integer true.
                        if (_stmt.isNull(3)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = (int) (_stmt.getLong(3));
                        }
                        final Integer _tmp_2 = _tmp_1;
                        if (_tmp_2 == null) {
                            _tmpIsOn = null;
                        } else {
                            _tmpIsOn = _tmp_2 != 0;
                        }
                        _item_1 = new TimerWeekly(_tmpSubDeviceId,_tmpTime,_tmpTemperaturePreset,_tmpIsOn);
                        _values.add(_item_1);
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills each device id's list in _map with SubDeviceWithUnits, matching
     * SubDevice.parentDeviceId. The result is stepped twice: the first pass collects each sub
     * device's own id and seeds one keyed map per unit and timer kind, the nested fetchers fill
     * those maps, and the second pass builds each sub device with its filled children. The child
     * maps must be complete before the second pass, because they are read while the objects are
     * built.
     */
    void __fetchRelationshipSubDeviceAsSubDeviceWithUnits(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<SubDeviceWithUnits>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        // Chunked with true because each device id maps to a list of sub devices; chunks share the
        // caller's lists, so nothing is copied back.
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipSubDeviceAsSubDeviceWithUnits(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 etsiId, 2 parentDeviceId, 3 parentGroupId, 4 groupId, 5 friendlyName, 6
        // functionBitmask, 7 type, 8 isConnected. The filter column parentDeviceId is this level's
        // key, while id is the key for everything below each sub device.
        _stringBuilder.append("SELECT `id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected` FROM `SubDevice` WHERE `parentDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // This index points at parentDeviceId and is used only in the second pass, to choose
            // which device's list gets a sub device; the first pass reads id at index 0 instead.
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "parentDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // One map per child kind, all keyed by sub device id. List-valued maps get one empty
            // list per id; single-value timer maps get a null per id, which a fetcher replaces
            // only where a row exists.
            final ArrayMap<String, ArrayList<AlertUnit>> _collectionAlerts = new ArrayMap<>();
            final ArrayMap<String, ArrayList<ButtonUnit>> _collectionButtons = new ArrayMap<>();
            final ArrayMap<String, ArrayList<ColorUnit>> _collectionColors = new ArrayMap<>();
            final ArrayMap<String, ArrayList<HumidityUnit>> _collectionHumidities = new ArrayMap<>();
            final ArrayMap<String, ArrayList<LevelUnit>> _collectionLevels = new ArrayMap<>();
            final ArrayMap<String, ArrayList<MotorBlindUnit>> _collectionMotorBlinds = new ArrayMap<>();
            final ArrayMap<String, ArrayList<OnOffUnit>> _collectionOnOffs = new ArrayMap<>();
            final ArrayMap<String, ArrayList<PowerMeterUnit>> _collectionPowerMeters = new ArrayMap<>();
            final ArrayMap<String, ArrayList<SwitchUnit>> _collectionSwitches = new ArrayMap<>();
            final ArrayMap<String, ArrayList<TemperatureUnit>> _collectionTemperatures = new ArrayMap<>();
            final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> _collectionThermostats = new ArrayMap<>();
            final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> _collectionSmartMeters = new ArrayMap<>();
            final ArrayMap<String, Timer2> _collectionTimer = new ArrayMap<>();
            final ArrayMap<String, ArrayList<TimerWeekly>> _collectionTimerWeekly = new ArrayMap<>();
            final ArrayMap<String, TimerDaily> _collectionTimerDaily = new ArrayMap<>();
            final ArrayMap<String, TimerOnce> _collectionTimerOnce = new ArrayMap<>();
            final ArrayMap<String, TimerCountdown> _collectionTimerCountdown = new ArrayMap<>();
            final ArrayMap<String, TimerRhythmic> _collectionTimerRhythmic = new ArrayMap<>();
            final ArrayMap<String, TimerRandom> _collectionTimerRandom = new ArrayMap<>();
            // Collect the sub device ids so that all related units can be loaded in bulk
            while (_stmt.step()) {
                final String _tmpKey;
                // Column 0 is the sub device's own id, not the parent key, because units and
                // timers point at sub devices.
                if (_stmt.isNull(0)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(0);
                }
                if (_tmpKey != null) {
                    // containsKey keeps an already seeded list in place, so if the same id comes
                    // up twice both sub device objects built later share one list.
                    if (!_collectionAlerts.containsKey(_tmpKey)) {
                        _collectionAlerts.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionButtons.containsKey(_tmpKey)) {
                        _collectionButtons.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionColors.containsKey(_tmpKey)) {
                        _collectionColors.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionHumidities.containsKey(_tmpKey)) {
                        _collectionHumidities.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionLevels.containsKey(_tmpKey)) {
                        _collectionLevels.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionMotorBlinds.containsKey(_tmpKey)) {
                        _collectionMotorBlinds.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionOnOffs.containsKey(_tmpKey)) {
                        _collectionOnOffs.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionPowerMeters.containsKey(_tmpKey)) {
                        _collectionPowerMeters.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionSwitches.containsKey(_tmpKey)) {
                        _collectionSwitches.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionTemperatures.containsKey(_tmpKey)) {
                        _collectionTemperatures.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionThermostats.containsKey(_tmpKey)) {
                        _collectionThermostats.put(_tmpKey, new ArrayList<>());
                    }
                    if (!_collectionSmartMeters.containsKey(_tmpKey)) {
                        _collectionSmartMeters.put(_tmpKey, new ArrayList<>());
                    }
                    // Single-value maps only need the key present; putting null again for a
                    // repeated id changes nothing, as the value is still empty.
                    _collectionTimer.put(_tmpKey, null);
                    if (!_collectionTimerWeekly.containsKey(_tmpKey)) {
                        _collectionTimerWeekly.put(_tmpKey, new ArrayList<>());
                    }
                    _collectionTimerDaily.put(_tmpKey, null);
                    _collectionTimerOnce.put(_tmpKey, null);
                    _collectionTimerCountdown.put(_tmpKey, null);
                    _collectionTimerRhythmic.put(_tmpKey, null);
                    _collectionTimerRandom.put(_tmpKey, null);
                }
            }
            // reset rewinds the statement to before its first row while keeping the bound parent
            // ids, so the second loop below reruns the same query.
            _stmt.reset();
            // Each fetcher below runs its own queries on the same connection and fills its own
            // map; none reads another's map, so their order only sets the order the queries run
            // in.
            __fetchRelationshipUnitAlertAsAlertUnit(_connection, _collectionAlerts);
            __fetchRelationshipUnitButtonAsButtonUnit(_connection, _collectionButtons);
            __fetchRelationshipUnitColorAsColorUnit(_connection, _collectionColors);
            __fetchRelationshipUnitHumidityAsHumidityUnit(_connection, _collectionHumidities);
            __fetchRelationshipUnitLevelAsLevelUnit(_connection, _collectionLevels);
            __fetchRelationshipUnitMotorBlindAsMotorBlindUnit(_connection, _collectionMotorBlinds);
            __fetchRelationshipUnitOnOffAsOnOffUnit(_connection, _collectionOnOffs);
            __fetchRelationshipUnitPowerMeterAsPowerMeterUnit(_connection, _collectionPowerMeters);
            __fetchRelationshipUnitSwitchAsSwitchUnit(_connection, _collectionSwitches);
            __fetchRelationshipUnitTemperatureAsTemperatureUnit(_connection, _collectionTemperatures);
            __fetchRelationshipUnitThermostatAsThermostatUnitWithHolidayPeriods(_connection, _collectionThermostats);
            __fetchRelationshipUnitSmartMeterAsSmartMeterUnitWithStates(_connection, _collectionSmartMeters);
            // The single-value timer fetchers replace the null placeholders in their maps; the
            // weekly fetcher appends to lists instead.
            __fetchRelationshipUnitTimerAsTimer(_connection, _collectionTimer);
            __fetchRelationshipUnitTimerWeeklyAsappAutomationTimerWeekly(_connection, _collectionTimerWeekly);
            __fetchRelationshipUnitTimerDailyAsapp_automationTimerDaily(_connection, _collectionTimerDaily);
            __fetchRelationshipUnitTimerOnceAsapp_automationTimerOnce(_connection, _collectionTimerOnce);
            __fetchRelationshipUnitTimerCountdownAsTimerCountdown(_connection, _collectionTimerCountdown);
            __fetchRelationshipUnitTimerRhythmicAsapp_automationTimerRhythmic(_connection, _collectionTimerRhythmic);
            __fetchRelationshipUnitTimerRandomAsapp_automationTimerRandom(_connection, _collectionTimerRandom);
            // Second pass over the same rows, now that every child map is filled.
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    // A sub device whose parent id was not requested has no list in _map and is
                    // skipped.
                    final ArrayList<SubDeviceWithUnits> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final Integer _tmpEtsiId;
                        if (_stmt.isNull(1)) {
                            _tmpEtsiId = null;
                        } else {
                            _tmpEtsiId = (int) (_stmt.getLong(1));
                        }
                        final String _tmpParentDeviceId;
                        if (_stmt.isNull(2)) {
                            _tmpParentDeviceId = null;
                        } else {
                            _tmpParentDeviceId = _stmt.getText(2);
                        }
                        final String _tmpParentGroupId;
                        if (_stmt.isNull(3)) {
                            _tmpParentGroupId = null;
                        } else {
                            _tmpParentGroupId = _stmt.getText(3);
                        }
                        final String _tmpGroupId;
                        if (_stmt.isNull(4)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _stmt.getText(4);
                        }
                        final String _tmpFriendlyName;
                        if (_stmt.isNull(5)) {
                            _tmpFriendlyName = null;
                        } else {
                            _tmpFriendlyName = _stmt.getText(5);
                        }
                        final Integer _tmpFunctionBitmask;
                        if (_stmt.isNull(6)) {
                            _tmpFunctionBitmask = null;
                        } else {
                            _tmpFunctionBitmask = (int) (_stmt.getLong(6));
                        }
                        // type is read without a NULL check and must hold one of the forty names
                        // handled by __unitType_stringToEnum; any other text throws
                        // IllegalArgumentException and aborts the load.
                        final DeviceEntry.DeviceType2 _tmpType = __unitType_stringToEnum(_stmt.getText(7));
                        final Boolean _tmpIsConnected;
                        final Integer _tmp;
                        // isConnected: NULL becomes a null Boolean, 0 false, any other integer
                        // true.
                        if (_stmt.isNull(8)) {
                            _tmp = null;
                        } else {
                            _tmp = (int) (_stmt.getLong(8));
                        }
                        if (_tmp == null) {
                            _tmpIsConnected = null;
                        } else {
                            _tmpIsConnected = _tmp != 0;
                        }
                        final SubDevice _tmpSubDevice = new SubDevice(_tmpId,_tmpEtsiId,_tmpParentDeviceId,_tmpParentGroupId,_tmpGroupId,_tmpFriendlyName,_tmpFunctionBitmask,_tmpType,_tmpIsConnected);
                        // The relation key is the sub device's own id, read again from column 0,
                        // because the child maps are keyed by it and not by the parent id used
                        // above.
                        final String _tmpRelationKey;
                        if (_stmt.isNull(0)) {
                            _tmpRelationKey = null;
                        } else {
                            _tmpRelationKey = _stmt.getText(0);
                        }
                        // For a non-null id the lookup returns the list seeded in the first pass,
                        // filled or still empty; only a null id, which the first pass skipped,
                        // falls back to a fresh empty list, so a unit list is never null.
                        final ArrayList<AlertUnit> _tmpAlerts = _tmpRelationKey != null ? _collectionAlerts.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<ButtonUnit> _tmpButtons = _tmpRelationKey != null ? _collectionButtons.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<ColorUnit> _tmpColors = _tmpRelationKey != null ? _collectionColors.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<HumidityUnit> _tmpHumidities = _tmpRelationKey != null ? _collectionHumidities.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<LevelUnit> _tmpLevels = _tmpRelationKey != null ? _collectionLevels.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<MotorBlindUnit> _tmpMotorBlinds = _tmpRelationKey != null ? _collectionMotorBlinds.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<OnOffUnit> _tmpOnOffs = _tmpRelationKey != null ? _collectionOnOffs.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<PowerMeterUnit> _tmpPowerMeters = _tmpRelationKey != null ? _collectionPowerMeters.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<SwitchUnit> _tmpSwitches = _tmpRelationKey != null ? _collectionSwitches.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<TemperatureUnit> _tmpTemperatures = _tmpRelationKey != null ? _collectionTemperatures.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<ThermostatUnitWithHolidayPeriods> _tmpThermostats = _tmpRelationKey != null ? _collectionThermostats.get(_tmpRelationKey) : new ArrayList<>();
                        final ArrayList<SmartMeterUnitWithStates> _tmpSmartMeters = _tmpRelationKey != null ? _collectionSmartMeters.get(_tmpRelationKey) : new ArrayList<>();
                        // Single-value timers come back null both when the id is null and when no
                        // timer row exists for that id.
                        final Timer2 _tmpTimer = _tmpRelationKey != null ? _collectionTimer.get(_tmpRelationKey) : null;
                        final ArrayList<TimerWeekly> _tmpTimerWeekly = _tmpRelationKey != null ? _collectionTimerWeekly.get(_tmpRelationKey) : new ArrayList<>();
                        final TimerDaily _tmpTimerDaily = _tmpRelationKey != null ? _collectionTimerDaily.get(_tmpRelationKey) : null;
                        final TimerOnce _tmpTimerOnce = _tmpRelationKey != null ? _collectionTimerOnce.get(_tmpRelationKey) : null;
                        final TimerCountdown _tmpTimerCountdown = _tmpRelationKey != null ? _collectionTimerCountdown.get(_tmpRelationKey) : null;
                        final TimerRhythmic _tmpTimerRhythmic = _tmpRelationKey != null ? _collectionTimerRhythmic.get(_tmpRelationKey) : null;
                        final TimerRandom _tmpTimerRandom = _tmpRelationKey != null ? _collectionTimerRandom.get(_tmpRelationKey) : null;
                        // All twenty parts go into one constructor call whose argument order must
                        // match SubDeviceWithUnits; the lists passed in are the same objects held
                        // in the child maps.
                        _values.add(new SubDeviceWithUnits(_tmpSubDevice,_tmpAlerts,_tmpButtons,_tmpColors,_tmpHumidities,_tmpLevels,_tmpMotorBlinds,_tmpOnOffs,_tmpPowerMeters,_tmpSwitches,_tmpTemperatures,
                                _tmpThermostats,_tmpSmartMeters,_tmpTimer,_tmpTimerWeekly,_tmpTimerDaily,_tmpTimerOnce,_tmpTimerCountdown,_tmpTimerRhythmic,_tmpTimerRandom));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitAlert: appends one AlertUnit per row to the list under its sub device
     * id, and leaves lists empty for ids that have no alert rows.
     */
    private void __fetchRelationshipUnitAlertAsAlertUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<AlertUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitAlertAsAlertUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 state, 3 lastUpdateTimestamp.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`lastUpdateTimestamp` FROM `UnitAlert` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                // A null key or a key with no list under it drops the row; only ids the caller
                // seeded can collect units.
                if (_tmpKey != null) {
                    final ArrayList<AlertUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        // state and lastUpdateTimestamp are read with no NULL check, so a NULL
                        // becomes 0. state is narrowed to int, while the timestamp keeps the full
                        // 64-bit long.
                        final int _tmpState = (int) (_stmt.getLong(2));
                        final long _tmpLastUpdateTimestamp = _stmt.getLong(3);
                        _values.add(new AlertUnit(_tmpId,_tmpSubDeviceId,_tmpState,_tmpLastUpdateTimestamp));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitButton: appends one ButtonUnit per row to the list under its sub device
     * id.
     */
    private void __fetchRelationshipUnitButtonAsButtonUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<ButtonUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitButtonAsButtonUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 lastPressedTimestamp.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`lastPressedTimestamp` FROM `UnitButton` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<ButtonUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        // A boxed Long, so a NULL timestamp stays null and is told apart from a
                        // stored 0.
                        final Long _tmpLastPressedTimestamp;
                        if (_stmt.isNull(2)) {
                            _tmpLastPressedTimestamp = null;
                        } else {
                            _tmpLastPressedTimestamp = _stmt.getLong(2);
                        }
                        _values.add(new ButtonUnit(_tmpId,_tmpSubDeviceId,_tmpLastPressedTimestamp));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitColor: reads ten columns per row and appends a ColorUnit to the list
     * under its sub device id.
     */
    private void __fetchRelationshipUnitColorAsColorUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<ColorUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitColorAsColorUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 saturation, 3 hue, 4 saturationCustomValue, 5
        // hueCustomValue, 6 colorTemperature, 7 currentMode, 8 isDefaultColorActive, 9
        // isCustomColorConfigSupported.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported` FROM `UnitColor` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<ColorUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        // The five colour numbers are each nullable and narrowed from long to int;
                        // a NULL stays null rather than reading as 0.
                        final Integer _tmpSaturation;
                        if (_stmt.isNull(2)) {
                            _tmpSaturation = null;
                        } else {
                            _tmpSaturation = (int) (_stmt.getLong(2));
                        }
                        final Integer _tmpHue;
                        if (_stmt.isNull(3)) {
                            _tmpHue = null;
                        } else {
                            _tmpHue = (int) (_stmt.getLong(3));
                        }
                        final Integer _tmpSaturationCustomValue;
                        if (_stmt.isNull(4)) {
                            _tmpSaturationCustomValue = null;
                        } else {
                            _tmpSaturationCustomValue = (int) (_stmt.getLong(4));
                        }
                        final Integer _tmpHueCustomValue;
                        if (_stmt.isNull(5)) {
                            _tmpHueCustomValue = null;
                        } else {
                            _tmpHueCustomValue = (int) (_stmt.getLong(5));
                        }
                        final Integer _tmpColorTemperature;
                        if (_stmt.isNull(6)) {
                            _tmpColorTemperature = null;
                        } else {
                            _tmpColorTemperature = (int) (_stmt.getLong(6));
                        }
                        final String _tmp;
                        if (_stmt.isNull(7)) {
                            _tmp = null;
                        } else {
                            _tmp = _stmt.getText(7);
                        }
                        // currentMode goes through EnumConverters rather than a local switch
                        // helper, and the raw text, null included, is passed on unchanged, so null
                        // handling is left to toColorMode.
                        final de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode _tmpCurrentMode = __converters.toColorMode(_tmp);
                        final Boolean _tmpIsDefaultColorActive;
                        final Integer _tmp_1;
                        if (_stmt.isNull(8)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = (int) (_stmt.getLong(8));
                        }
                        // Both flag columns here turn NULL into a null Boolean and any non-zero
                        // integer into true.
                        if (_tmp_1 == null) {
                            _tmpIsDefaultColorActive = null;
                        } else {
                            _tmpIsDefaultColorActive = _tmp_1 != 0;
                        }
                        final Boolean _tmpIsCustomColorConfigSupported;
                        final Integer _tmp_2;
                        if (_stmt.isNull(9)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = (int) (_stmt.getLong(9));
                        }
                        if (_tmp_2 == null) {
                            _tmpIsCustomColorConfigSupported = null;
                        } else {
                            _tmpIsCustomColorConfigSupported = _tmp_2 != 0;
                        }
                        _values.add(new ColorUnit(_tmpId,_tmpSubDeviceId,_tmpSaturation,_tmpHue,_tmpSaturationCustomValue,_tmpHueCustomValue,_tmpColorTemperature,_tmpCurrentMode,_tmpIsDefaultColorActive,_tmpIsCustomColorConfigSupported));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitHumidity: appends one HumidityUnit per row to the list under its sub
     * device id.
     */
    private void __fetchRelationshipUnitHumidityAsHumidityUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<HumidityUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitHumidityAsHumidityUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 relative_humidity; the last is the only one with an
        // underscore name, read by index like the others.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`relative_humidity` FROM `UnitHumidity` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<HumidityUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final Integer _tmpRelativeHumidity;
                        if (_stmt.isNull(2)) {
                            _tmpRelativeHumidity = null;
                        } else {
                            // relative_humidity stays null when the column is NULL, otherwise it
                            // is narrowed to int.
                            _tmpRelativeHumidity = (int) (_stmt.getLong(2));
                        }
                        _values.add(new HumidityUnit(_tmpId,_tmpSubDeviceId,_tmpRelativeHumidity));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitLevel: appends one LevelUnit per row, with its nullable level, to the
     * list under its sub device id.
     */
    private void __fetchRelationshipUnitLevelAsLevelUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<LevelUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitLevelAsLevelUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`level` FROM `UnitLevel` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<LevelUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final Integer _tmpLevel;
                        if (_stmt.isNull(2)) {
                            _tmpLevel = null;
                        } else {
                            // level is narrowed from long to int after the NULL check, so NULL
                            // stays null.
                            _tmpLevel = (int) (_stmt.getLong(2));
                        }
                        _values.add(new LevelUnit(_tmpId,_tmpSubDeviceId,_tmpLevel));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitMotorBlind. Only id and subDeviceId are read, so each row adds a
     * MotorBlindUnit carrying those two strings.
     */
    private void __fetchRelationshipUnitMotorBlindAsMotorBlindUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<MotorBlindUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitMotorBlindAsMotorBlindUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitMotorBlind` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<MotorBlindUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        _values.add(new MotorBlindUnit(_tmpId,_tmpSubDeviceId));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitOnOff: appends one OnOffUnit per row to the list under its sub device
     * id.
     */
    private void __fetchRelationshipUnitOnOffAsOnOffUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<OnOffUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitOnOffAsOnOffUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 isTurnedOn, 3 standbyEnabled, 4 standbyPowerThreshold, 5
        // standbyDuration.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration` FROM `UnitOnOff` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<OnOffUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        // isTurnedOn and standbyEnabled are primitive booleans read with no NULL
                        // check: NULL reads as 0 and becomes false, any non-zero integer true.
                        final boolean _tmpIsTurnedOn = ((int) (_stmt.getLong(2))) != 0;
                        final boolean _tmpStandbyEnabled = ((int) (_stmt.getLong(3))) != 0;
                        final Integer _tmpStandbyPowerThreshold;
                        if (_stmt.isNull(4)) {
                            _tmpStandbyPowerThreshold = null;
                        } else {
                            // Threshold and duration are nullable and stay null when the column is
                            // NULL.
                            _tmpStandbyPowerThreshold = (int) (_stmt.getLong(4));
                        }
                        final Integer _tmpStandbyDuration;
                        if (_stmt.isNull(5)) {
                            _tmpStandbyDuration = null;
                        } else {
                            _tmpStandbyDuration = (int) (_stmt.getLong(5));
                        }
                        _values.add(new OnOffUnit(_tmpId,_tmpSubDeviceId,_tmpIsTurnedOn,_tmpStandbyEnabled,_tmpStandbyPowerThreshold,_tmpStandbyDuration));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitPowerMeter: appends one PowerMeterUnit per row to the list under its
     * sub device id; five of its seven columns are nullable numbers.
     */
    private void __fetchRelationshipUnitPowerMeterAsPowerMeterUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<PowerMeterUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitPowerMeterAsPowerMeterUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 power, 3 voltage, 4 energy, 5 price_kwh, 6
        // energy_datatime.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime` FROM `UnitPowerMeter` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<PowerMeterUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final Integer _tmpPower;
                        if (_stmt.isNull(2)) {
                            _tmpPower = null;
                        } else {
                            // power, voltage and energy are narrowed from long to int after a NULL
                            // check, keeping only their low 32 bits.
                            _tmpPower = (int) (_stmt.getLong(2));
                        }
                        final Integer _tmpVoltage;
                        if (_stmt.isNull(3)) {
                            _tmpVoltage = null;
                        } else {
                            _tmpVoltage = (int) (_stmt.getLong(3));
                        }
                        final Integer _tmpEnergy;
                        if (_stmt.isNull(4)) {
                            _tmpEnergy = null;
                        } else {
                            _tmpEnergy = (int) (_stmt.getLong(4));
                        }
                        final Float _tmpPriceKwh;
                        if (_stmt.isNull(5)) {
                            _tmpPriceKwh = null;
                        } else {
                            // price_kwh is read as a double and narrowed to float, which keeps
                            // about seven significant decimal digits.
                            _tmpPriceKwh = (float) (_stmt.getDouble(5));
                        }
                        final Long _tmpEnergyDatatime;
                        if (_stmt.isNull(6)) {
                            _tmpEnergyDatatime = null;
                        } else {
                            // energy_datatime keeps the full long, unlike the int-narrowed
                            // readings above.
                            _tmpEnergyDatatime = _stmt.getLong(6);
                        }
                        _values.add(new PowerMeterUnit(_tmpId,_tmpSubDeviceId,_tmpPower,_tmpVoltage,_tmpEnergy,_tmpPriceKwh,_tmpEnergyDatatime));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Builds SmartMeterUnitWithStates for each UnitSmartMeter row, pairing the unit with its
     * UnitDeviceState rows, and appends it under the sub device id. It uses the same two-pass
     * scheme as the sub device fetcher: collect unit ids from column 0, fetch their states, reset,
     * then build and append.
     */
    private void __fetchRelationshipUnitSmartMeterAsSmartMeterUnitWithStates(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitSmartMeterAsSmartMeterUnitWithStates(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId. The id at index 0 keys the states, while subDeviceId
        // chooses the list in _map.
        _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitSmartMeter` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Keyed by smart meter unit id, not sub device id, because UnitDeviceState rows point
            // at the unit.
            final ArrayMap<String, ArrayList<SmartMeterUnitState>> _collectionStates = new ArrayMap<>();
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(0)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(0);
                }
                if (_tmpKey != null && !_collectionStates.containsKey(_tmpKey)) {
                    _collectionStates.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds with the same bound ids, so the second loop can read the rows again once the
            // states are fetched.
            _stmt.reset();
            // Must run before the second loop, which takes the finished state lists out of
            // _collectionStates.
            __fetchRelationshipUnitDeviceStateAsSmartMeterUnitState(_connection, _collectionStates);
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<SmartMeterUnitWithStates> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final SmartMeterUnit _tmpUnit = new SmartMeterUnit(_tmpId,_tmpSubDeviceId);
                        final String _tmpRelationKey;
                        if (_stmt.isNull(0)) {
                            _tmpRelationKey = null;
                        } else {
                            _tmpRelationKey = _stmt.getText(0);
                        }
                        // A null unit id gets a fresh empty list; otherwise the list seeded in the
                        // first pass is used, possibly still empty.
                        final ArrayList<SmartMeterUnitState> _tmpStates = _tmpRelationKey != null ? _collectionStates.get(_tmpRelationKey) : new ArrayList<>();
                        _values.add(new SmartMeterUnitWithStates(_tmpUnit,_tmpStates));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends one SmartMeterUnitState per UnitDeviceState row to the list under its
     * smartMeterUnitId, the deepest level of the smart meter branch.
     */
    private void __fetchRelationshipUnitDeviceStateAsSmartMeterUnitState(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<SmartMeterUnitState>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitDeviceStateAsSmartMeterUnitState(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The key column here is smartMeterUnitId, so the name lookup below searches for that
        // column rather than subDeviceId.
        _stringBuilder.append("SELECT `smartMeterUnitId`,`state` FROM `UnitDeviceState` WHERE `smartMeterUnitId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "smartMeterUnitId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<SmartMeterUnitState> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpSmartMeterUnitId;
                        if (_stmt.isNull(0)) {
                            _tmpSmartMeterUnitId = null;
                        } else {
                            _tmpSmartMeterUnitId = _stmt.getText(0);
                        }
                        // state is read without a NULL check and must hold one of the six names
                        // __smartMeterState_stringToEnum knows; any other text throws
                        // IllegalArgumentException.
                        final DeviceState _tmpState = __smartMeterState_stringToEnum(_stmt.getText(1));
                        _values.add(new SmartMeterUnitState(_tmpSmartMeterUnitId,_tmpState));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitSwitch: appends one SwitchUnit per row to the list under its sub device
     * id.
     */
    private void __fetchRelationshipUnitSwitchAsSwitchUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<SwitchUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitSwitchAsSwitchUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 state, 3 mode, 4 isLockedBySoftware.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware` FROM `UnitSwitch` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<SwitchUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        // state is a required integer narrowed from long. mode is kept as raw
                        // nullable text with no enum mapping, and isLockedBySoftware reads NULL as
                        // false.
                        final int _tmpState = (int) (_stmt.getLong(2));
                        final String _tmpMode;
                        if (_stmt.isNull(3)) {
                            _tmpMode = null;
                        } else {
                            _tmpMode = _stmt.getText(3);
                        }
                        final boolean _tmpIsLockedBySoftware = ((int) (_stmt.getLong(4))) != 0;
                        _values.add(new SwitchUnit(_tmpId,_tmpSubDeviceId,_tmpState,_tmpMode,_tmpIsLockedBySoftware));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Leaf fetcher for UnitTemperature: appends one TemperatureUnit per row, with temperature and
     * offset each kept null when the column is NULL.
     */
    private void __fetchRelationshipUnitTemperatureAsTemperatureUnit(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<TemperatureUnit>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitTemperatureAsTemperatureUnit(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 subDeviceId, 2 temperature, 3 offset; both numbers are narrowed from
        // long to int.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`temperature`,`offset` FROM `UnitTemperature` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<TemperatureUnit> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final Integer _tmpTemperature;
                        if (_stmt.isNull(2)) {
                            _tmpTemperature = null;
                        } else {
                            _tmpTemperature = (int) (_stmt.getLong(2));
                        }
                        final Integer _tmpOffset;
                        if (_stmt.isNull(3)) {
                            _tmpOffset = null;
                        } else {
                            _tmpOffset = (int) (_stmt.getLong(3));
                        }
                        _values.add(new TemperatureUnit(_tmpId,_tmpSubDeviceId,_tmpTemperature,_tmpOffset));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Builds ThermostatUnitWithHolidayPeriods for each UnitThermostat row and appends it under its
     * sub device id. There are two passes again: the first collects thermostat ids from column 0,
     * the holiday period fetcher fills their lists, and after a reset the second pass reads all 34
     * columns and attaches the lists.
     */
    private void __fetchRelationshipUnitThermostatAsThermostatUnitWithHolidayPeriods(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitThermostatAsThermostatUnitWithHolidayPeriods(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Column positions 0 to 33 follow this list exactly, and every read below uses a fixed
        // index, so adding a column in the middle shifts every later read; temperatureSteps is
        // last, at index 33.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps` FROM `UnitThermostat` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Keyed by thermostat unit id, matching the thermostatUnitId column of
            // UnitThermostatHolidayPeriods.
            final ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> _collectionHolidayPeriods = new ArrayMap<>();
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(0)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(0);
                }
                if (_tmpKey != null && !_collectionHolidayPeriods.containsKey(_tmpKey)) {
                    _collectionHolidayPeriods.put(_tmpKey, new ArrayList<>());
                }
            }
            _stmt.reset();
            // Fills every holiday list before the second pass reads them; a thermostat with no
            // periods keeps its empty list.
            __fetchRelationshipUnitThermostatHolidayPeriodsAsThermostatUnitHolidayPeriod(_connection, _collectionHolidayPeriods);
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<ThermostatUnitWithHolidayPeriods> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        final String _tmpId;
                        if (_stmt.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _stmt.getText(0);
                        }
                        final String _tmpSubDeviceId;
                        if (_stmt.isNull(1)) {
                            _tmpSubDeviceId = null;
                        } else {
                            _tmpSubDeviceId = _stmt.getText(1);
                        }
                        final Integer _tmpTempTarget;
                        if (_stmt.isNull(2)) {
                            _tmpTempTarget = null;
                        } else {
                            _tmpTempTarget = (int) (_stmt.getLong(2));
                        }
                        // tempComfort and tempEnergySaving are read with no NULL check, so a NULL
                        // there becomes 0, while tempTarget above stays nullable.
                        final int _tmpTempComfort = (int) (_stmt.getLong(3));
                        final int _tmpTempEnergySaving = (int) (_stmt.getLong(4));
                        // Both lock flags are primitive booleans: NULL or 0 give false, any other
                        // integer true.
                        final boolean _tmpIsLockedBySoftware = ((int) (_stmt.getLong(5))) != 0;
                        final boolean _tmpIsLockedByHardware = ((int) (_stmt.getLong(6))) != 0;
                        final AdaptationError _tmpThermostatState;
                        if (_stmt.isNull(7)) {
                            _tmpThermostatState = null;
                        } else {
                            // thermostatState, when not NULL, must be one of the eight names
                            // handled by __thermostatState_stringToEnum.
                            _tmpThermostatState = __thermostatState_stringToEnum(_stmt.getText(7));
                        }
                        final Long _tmpNextChangeTimestamp;
                        if (_stmt.isNull(8)) {
                            _tmpNextChangeTimestamp = null;
                        } else {
                            _tmpNextChangeTimestamp = _stmt.getLong(8);
                        }
                        // nextChangeTempTarget is a required int, even though nextChangeTimestamp
                        // just above may be null.
                        final int _tmpNextChangeTempTarget = (int) (_stmt.getLong(9));
                        // The holiday, summer and boost flags are primitives: NULL or 0 give
                        // false, any other integer true.
                        final boolean _tmpIsHolidayModeActive = ((int) (_stmt.getLong(10))) != 0;
                        final boolean _tmpIsSummerModeActive = ((int) (_stmt.getLong(11))) != 0;
                        final boolean _tmpIsBoostModeActive = ((int) (_stmt.getLong(12))) != 0;
                        final Long _tmpBoostModeEndTimestamp;
                        if (_stmt.isNull(13)) {
                            _tmpBoostModeEndTimestamp = null;
                        } else {
                            _tmpBoostModeEndTimestamp = _stmt.getLong(13);
                        }
                        // Anti-freeze has the same pairing as boost: a primitive flag and a
                        // nullable end timestamp kept as a full long.
                        final boolean _tmpIsAntiFreezeModeActive = ((int) (_stmt.getLong(14))) != 0;
                        final Long _tmpAntiFreezeModeEndTimestamp;
                        if (_stmt.isNull(15)) {
                            _tmpAntiFreezeModeEndTimestamp = null;
                        } else {
                            _tmpAntiFreezeModeEndTimestamp = _stmt.getLong(15);
                        }
                        final Boolean _tmpIsAdaptiveHeatingEnabled;
                        final Integer _tmp;
                        if (_stmt.isNull(16)) {
                            _tmp = null;
                        } else {
                            _tmp = (int) (_stmt.getLong(16));
                        }
                        // Adaptive heating enabled and running are nullable Booleans, decoded with
                        // the usual NULL, zero, non-zero rule.
                        if (_tmp == null) {
                            _tmpIsAdaptiveHeatingEnabled = null;
                        } else {
                            _tmpIsAdaptiveHeatingEnabled = _tmp != 0;
                        }
                        final Boolean _tmpIsAdaptiveHeatingRunning;
                        final Integer _tmp_1;
                        if (_stmt.isNull(17)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = (int) (_stmt.getLong(17));
                        }
                        if (_tmp_1 == null) {
                            _tmpIsAdaptiveHeatingRunning = null;
                        } else {
                            _tmpIsAdaptiveHeatingRunning = _tmp_1 != 0;
                        }
                        final Float _tmpInternalTemperatureOffset;
                        if (_stmt.isNull(18)) {
                            _tmpInternalTemperatureOffset = null;
                        } else {
                            // The internal offset is read as a double and narrowed to float.
                            _tmpInternalTemperatureOffset = (float) (_stmt.getDouble(18));
                        }
                        final String _tmpExternalOffsetSensorId;
                        if (_stmt.isNull(19)) {
                            _tmpExternalOffsetSensorId = null;
                        } else {
                            _tmpExternalOffsetSensorId = _stmt.getText(19);
                        }
                        final CheckBoxPlacement _tmpOffsetSensorMode;
                        if (_stmt.isNull(20)) {
                            _tmpOffsetSensorMode = null;
                        } else {
                            // Three enum columns follow. Each stays null when NULL and is
                            // otherwise mapped by its own switch helper, which throws on unknown
                            // text.
                            _tmpOffsetSensorMode = __offsetSensorMode_stringToEnum(_stmt.getText(20));
                        }
                        final SensorPlacement _tmpWindowOpenSensorMode;
                        if (_stmt.isNull(21)) {
                            _tmpWindowOpenSensorMode = null;
                        } else {
                            _tmpWindowOpenSensorMode = __windowOpenSensorMode_stringToEnum(_stmt.getText(21));
                        }
                        final SliderPosition _tmpInternalWindowOpenSensitivity;
                        if (_stmt.isNull(22)) {
                            _tmpInternalWindowOpenSensitivity = null;
                        } else {
                            _tmpInternalWindowOpenSensitivity = __windowOpenSensitivity_stringToEnum(_stmt.getText(22));
                        }
                        final Integer _tmpInternalWindowOpenDurationMinutes;
                        if (_stmt.isNull(23)) {
                            _tmpInternalWindowOpenDurationMinutes = null;
                        } else {
                            _tmpInternalWindowOpenDurationMinutes = (int) (_stmt.getLong(23));
                        }
                        // summerPeriod is a nullable Boolean, while its start and end times below
                        // are nullable ints.
                        final Boolean _tmpSummerPeriod;
                        final Integer _tmp_2;
                        if (_stmt.isNull(24)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = (int) (_stmt.getLong(24));
                        }
                        if (_tmp_2 == null) {
                            _tmpSummerPeriod = null;
                        } else {
                            _tmpSummerPeriod = _tmp_2 != 0;
                        }
                        final Integer _tmpSummerPeriodStarttime;
                        if (_stmt.isNull(25)) {
                            _tmpSummerPeriodStarttime = null;
                        } else {
                            _tmpSummerPeriodStarttime = (int) (_stmt.getLong(25));
                        }
                        final Integer _tmpSummerPeriodEndtime;
                        if (_stmt.isNull(26)) {
                            _tmpSummerPeriodEndtime = null;
                        } else {
                            _tmpSummerPeriodEndtime = (int) (_stmt.getLong(26));
                        }
                        final ValveMode _tmpHolidayPeriodMode;
                        if (_stmt.isNull(27)) {
                            _tmpHolidayPeriodMode = null;
                        } else {
                            // holidayPeriodMode, when present, must be one of the four names in
                            // __holidayPeriodMode_stringToEnum.
                            _tmpHolidayPeriodMode = __holidayPeriodMode_stringToEnum(_stmt.getText(27));
                        }
                        final Integer _tmpHolidayPeriodTemperature;
                        if (_stmt.isNull(28)) {
                            _tmpHolidayPeriodTemperature = null;
                        } else {
                            _tmpHolidayPeriodTemperature = (int) (_stmt.getLong(28));
                        }
                        // The range lock minimum and maximum are nullable ints, and the flag
                        // enabling them is a nullable Boolean below.
                        final Integer _tmpTemperatureRangeLockMinimum;
                        if (_stmt.isNull(29)) {
                            _tmpTemperatureRangeLockMinimum = null;
                        } else {
                            _tmpTemperatureRangeLockMinimum = (int) (_stmt.getLong(29));
                        }
                        final Integer _tmpTemperatureRangeLockMaximum;
                        if (_stmt.isNull(30)) {
                            _tmpTemperatureRangeLockMaximum = null;
                        } else {
                            _tmpTemperatureRangeLockMaximum = (int) (_stmt.getLong(30));
                        }
                        final Boolean _tmpTemperatureRangeLockEnabled;
                        final Integer _tmp_3;
                        if (_stmt.isNull(31)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = (int) (_stmt.getLong(31));
                        }
                        if (_tmp_3 == null) {
                            _tmpTemperatureRangeLockEnabled = null;
                        } else {
                            _tmpTemperatureRangeLockEnabled = _tmp_3 != 0;
                        }
                        final Boolean _tmpIsRemoteInstallationSupported;
                        final Integer _tmp_4;
                        if (_stmt.isNull(32)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = (int) (_stmt.getLong(32));
                        }
                        if (_tmp_4 == null) {
                            _tmpIsRemoteInstallationSupported = null;
                        } else {
                            _tmpIsRemoteInstallationSupported = _tmp_4 != 0;
                        }
                        final String _tmp_5;
                        if (_stmt.isNull(33)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _stmt.getText(33);
                        }
                        // temperatureSteps is stored as text and turned into a List<Integer> by
                        // EnumConverters; the raw text is passed on as is, null included.
                        final List<Integer> _tmpTemperatureSteps = __converters.toIntList(_tmp_5);
                        // The 34 values go to ThermostatUnit in SELECT order, so the column list,
                        // the reads and this argument list must change together.
                        final ThermostatUnit _tmpThermostat = new ThermostatUnit(_tmpId,_tmpSubDeviceId,_tmpTempTarget,_tmpTempComfort,_tmpTempEnergySaving,_tmpIsLockedBySoftware,_tmpIsLockedByHardware,
                                _tmpThermostatState,_tmpNextChangeTimestamp,_tmpNextChangeTempTarget,_tmpIsHolidayModeActive,_tmpIsSummerModeActive,_tmpIsBoostModeActive,_tmpBoostModeEndTimestamp,
                                _tmpIsAntiFreezeModeActive,_tmpAntiFreezeModeEndTimestamp,_tmpIsAdaptiveHeatingEnabled,_tmpIsAdaptiveHeatingRunning,_tmpInternalTemperatureOffset,_tmpExternalOffsetSensorId,
                                _tmpOffsetSensorMode,_tmpWindowOpenSensorMode,_tmpInternalWindowOpenSensitivity,_tmpInternalWindowOpenDurationMinutes,_tmpSummerPeriod,_tmpSummerPeriodStarttime,
                                _tmpSummerPeriodEndtime,_tmpHolidayPeriodMode,_tmpHolidayPeriodTemperature,_tmpTemperatureRangeLockMinimum,_tmpTemperatureRangeLockMaximum,
                                _tmpTemperatureRangeLockEnabled,_tmpIsRemoteInstallationSupported,_tmpTemperatureSteps);
                        final String _tmpRelationKey;
                        if (_stmt.isNull(0)) {
                            _tmpRelationKey = null;
                        } else {
                            _tmpRelationKey = _stmt.getText(0);
                        }
                        // A null thermostat id, skipped in the first pass, gets a fresh empty list
                        // instead of a map lookup.
                        final ArrayList<ThermostatUnitHolidayPeriod> _tmpHolidayPeriods = _tmpRelationKey != null ? _collectionHolidayPeriods.get(_tmpRelationKey) : new ArrayList<>();
                        _values.add(new ThermostatUnitWithHolidayPeriods(_tmpThermostat,_tmpHolidayPeriods));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends one ThermostatUnitHolidayPeriod per row to the list under its thermostatUnitId, the
     * deepest level of the thermostat branch.
     */
    private void __fetchRelationshipUnitThermostatHolidayPeriodsAsThermostatUnitHolidayPeriod(
        final SQLiteConnection _connection,
        final ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
                __fetchRelationshipUnitThermostatHolidayPeriodsAsThermostatUnitHolidayPeriod(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 id, 1 thermostatUnitId, 2 startTime, 3 endTime, 4 deleteAfterEndActive.
        _stringBuilder.append("SELECT `id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive` FROM `UnitThermostatHolidayPeriods` WHERE `thermostatUnitId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "thermostatUnitId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null) {
                    final ArrayList<ThermostatUnitHolidayPeriod> _values = _map.get(_tmpKey);
                    if (_values != null) {
                        // id is a long here, unlike the text ids of the unit tables. id,
                        // startTime, endTime and deleteAfterEndActive are read with no NULL check,
                        // so a NULL becomes 0 or false.
                        final long _tmpId = _stmt.getLong(0);
                        final String _tmpThermostatUnitId;
                        if (_stmt.isNull(1)) {
                            _tmpThermostatUnitId = null;
                        } else {
                            _tmpThermostatUnitId = _stmt.getText(1);
                        }
                        final int _tmpStartTime = (int) (_stmt.getLong(2));
                        final int _tmpEndTime = (int) (_stmt.getLong(3));
                        final boolean _tmpDeleteAfterEndActive = ((int) (_stmt.getLong(4))) != 0;
                        _values.add(new ThermostatUnitHolidayPeriod(_tmpId,_tmpThermostatUnitId,_tmpStartTime,_tmpEndTime,_tmpDeleteAfterEndActive));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Single-value fetcher for UnitTimer. It gives each requested sub device id at most one Timer2
     * built from its timerMode; ids without a row stay null, and a later row for the same id
     * replaces an earlier one.
     */
    private void __fetchRelationshipUnitTimerAsTimer(
        final SQLiteConnection _connection,
        final ArrayMap<String, Timer2> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            // false marks single-object values, so the helper copies each chunk's timers back into
            // _map.
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerAsTimer(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`timerMode` FROM `UnitTimer` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    // timerMode is read without a NULL check and must hold one of the ten names
                    // __timerMode_stringToEnum maps; other text throws IllegalArgumentException.
                    final TimerData.TimerMode _tmpTimerMode = __timerMode_stringToEnum(_stmt.getText(1));
                    _map.put(_tmpKey, new Timer2(_tmpSubDeviceId,_tmpTimerMode));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Single-value fetcher for UnitTimerCountdown: each requested sub device id gets at most one
     * TimerCountdown built from turnOn and minutes, or keeps its null.
     */
    private void __fetchRelationshipUnitTimerCountdownAsTimerCountdown(
        final SQLiteConnection _connection,
        final ArrayMap<String, TimerCountdown> _map) {
        final Set<String> _mapKeySet = _map.keySet();
        if (_mapKeySet.isEmpty()) {
            return;
        }
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
                __fetchRelationshipUnitTimerCountdownAsTimerCountdown(_connection, map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Indexes: 0 subDeviceId, 1 turnOn, 2 minutes.
        _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`minutes` FROM `UnitTimerCountdown` WHERE `subDeviceId` IN (");
        final int _inputSize = _mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        for (String _item : _mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_stmt.step()) {
                final String _tmpKey;
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex);
                }
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final String _tmpSubDeviceId;
                    if (_stmt.isNull(0)) {
                        _tmpSubDeviceId = null;
                    } else {
                        _tmpSubDeviceId = _stmt.getText(0);
                    }
                    final Boolean _tmpTurnOn;
                    final Integer _tmp;
                    if (_stmt.isNull(1)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(1));
                    }
                    if (_tmp == null) {
                        _tmpTurnOn = null;
                    } else {
                        // turnOn: NULL stays null, 0 is false, anything else true; minutes below
                        // stays null when NULL.
                        _tmpTurnOn = _tmp != 0;
                    }
                    final Integer _tmpMinutes;
                    if (_stmt.isNull(2)) {
                        _tmpMinutes = null;
                    } else {
                        _tmpMinutes = (int) (_stmt.getLong(2));
                    }
                    _map.put(_tmpKey, new TimerCountdown(_tmpSubDeviceId,_tmpTurnOn,_tmpMinutes));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Returns every device linked to templateId in TemplateDeviceJoin, each with its full sub
     * device and unit tree. The join is stepped twice: first to collect device ids, then, after
     * the sub device fetcher has filled their lists, to build one Device2 per row. The read runs
     * read-only inside a transaction, so the join and all nested queries see one consistent state
     * of the database.
     */
    @Override
    public List<DeviceWithSubDevices> findByTemplateId(final String templateId) {
        // SELECT * returns Device's columns together with the join table's. Columns are found by
        // name below, so their position in Device does not matter, unlike in the relation
        // fetchers, which read fixed indexes.
        final String _sql = "\n           SELECT * FROM Device\n           INNER JOIN TemplateDeviceJoin\n           ON Device.id=TemplateDeviceJoin.deviceId\n           WHERE TemplateDeviceJoin.templateId=?\n           ";
        // The first boolean asks for a read-only connection and the second for a transaction; the
        // write methods pass false, true.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A null templateId binds NULL, and templateId=NULL is never true in SQL, so the
                // result is then an empty list.
                if (templateId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, templateId);
                }
                // getColumnIndexOrThrow throws if a named column is missing from the result,
                // unlike the -1 checks in the fetchers, which return quietly.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
                final int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
                final int _cursorIndexOfModelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
                final int _cursorIndexOfManufacturer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "manufacturer");
                final int _cursorIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmwareVersion");
                final int _cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPresent");
                final int _cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
                final int _cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
                final int _cursorIndexOfBatteryLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryLevel");
                final int _cursorIndexOfIsBatteryLow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBatteryLow");
                final int _cursorIndexOfProductCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productCategory");
                final int _cursorIndexOfIsBatteryPowered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBatteryPowered");
                final int _cursorIndexOfIsExternallyPowered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isExternallyPowered");
                // Keyed by device id; each device gets one empty list that the sub device fetcher
                // appends to.
                final ArrayMap<String, ArrayList<SubDeviceWithUnits>> _collectionSubDevices = new ArrayMap<>();
                while (_stmt.step()) {
                    final String _tmpKey;
                    if (_stmt.isNull(_cursorIndexOfId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _stmt.getText(_cursorIndexOfId);
                    }
                    // If the join returns the same device id on two rows, only one list is made,
                    // so both DeviceWithSubDevices built later share that list.
                    if (_tmpKey != null && !_collectionSubDevices.containsKey(_tmpKey)) {
                        _collectionSubDevices.put(_tmpKey, new ArrayList<>());
                    }
                }
                // Rewinds the join while keeping the bound templateId, so the second loop reads
                // the same rows after the children are loaded.
                _stmt.reset();
                // Loads all sub devices, and through them every unit and timer, for the collected
                // ids before any Device2 is built.
                __fetchRelationshipSubDeviceAsSubDeviceWithUnits(_connection, _collectionSubDevices);
                // Result order is the order SQLite returns the join rows in; the SQL has no ORDER
                // BY.
                final List<DeviceWithSubDevices> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final String _tmpId;
                    if (_stmt.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _stmt.getText(_cursorIndexOfId);
                    }
                    final Integer _tmpEtsiId;
                    if (_stmt.isNull(_cursorIndexOfEtsiId)) {
                        _tmpEtsiId = null;
                    } else {
                        _tmpEtsiId = (int) (_stmt.getLong(_cursorIndexOfEtsiId));
                    }
                    // boxId, isPresent, functionBitmask and lastUpdateTimestamp are read as
                    // primitives; a NULL in any of them comes back as 0 or false.
                    final long _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                    final String _tmpFriendlyName;
                    if (_stmt.isNull(_cursorIndexOfFriendlyName)) {
                        _tmpFriendlyName = null;
                    } else {
                        _tmpFriendlyName = _stmt.getText(_cursorIndexOfFriendlyName);
                    }
                    final String _tmpModelName;
                    if (_stmt.isNull(_cursorIndexOfModelName)) {
                        _tmpModelName = null;
                    } else {
                        _tmpModelName = _stmt.getText(_cursorIndexOfModelName);
                    }
                    final String _tmpManufacturer;
                    if (_stmt.isNull(_cursorIndexOfManufacturer)) {
                        _tmpManufacturer = null;
                    } else {
                        _tmpManufacturer = _stmt.getText(_cursorIndexOfManufacturer);
                    }
                    final String _tmpFirmwareVersion;
                    if (_stmt.isNull(_cursorIndexOfFirmwareVersion)) {
                        _tmpFirmwareVersion = null;
                    } else {
                        _tmpFirmwareVersion = _stmt.getText(_cursorIndexOfFirmwareVersion);
                    }
                    final boolean _tmpIsPresent = ((int) (_stmt.getLong(_cursorIndexOfIsPresent))) != 0;
                    final int _tmpFunctionBitmask = (int) (_stmt.getLong(_cursorIndexOfFunctionBitmask));
                    final long _tmpLastUpdateTimestamp = _stmt.getLong(_cursorIndexOfLastUpdateTimestamp);
                    final Integer _tmpBatteryLevel;
                    if (_stmt.isNull(_cursorIndexOfBatteryLevel)) {
                        _tmpBatteryLevel = null;
                    } else {
                        _tmpBatteryLevel = (int) (_stmt.getLong(_cursorIndexOfBatteryLevel));
                    }
                    // isBatteryLow, isBatteryPowered and isExternallyPowered are nullable
                    // Booleans: NULL stays null, 0 is false, any other integer true.
                    final Boolean _tmpIsBatteryLow;
                    final Integer _tmp;
                    if (_stmt.isNull(_cursorIndexOfIsBatteryLow)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfIsBatteryLow));
                    }
                    if (_tmp == null) {
                        _tmpIsBatteryLow = null;
                    } else {
                        _tmpIsBatteryLow = _tmp != 0;
                    }
                    // productCategory is read without a NULL check and must be one of the seven
                    // names in __category_stringToEnum, or the whole call fails with
                    // IllegalArgumentException.
                    final SmartHomeDevice2.DeviceCategory _tmpProductCategory = __category_stringToEnum(_stmt.getText(_cursorIndexOfProductCategory));
                    final Boolean _tmpIsBatteryPowered;
                    final Integer _tmp_1;
                    if (_stmt.isNull(_cursorIndexOfIsBatteryPowered)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBatteryPowered));
                    }
                    if (_tmp_1 == null) {
                        _tmpIsBatteryPowered = null;
                    } else {
                        _tmpIsBatteryPowered = _tmp_1 != 0;
                    }
                    final Boolean _tmpIsExternallyPowered;
                    final Integer _tmp_2;
                    if (_stmt.isNull(_cursorIndexOfIsExternallyPowered)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsExternallyPowered));
                    }
                    if (_tmp_2 == null) {
                        _tmpIsExternallyPowered = null;
                    } else {
                        _tmpIsExternallyPowered = _tmp_2 != 0;
                    }
                    final Device2 _tmpDevice = new Device2(_tmpId,_tmpEtsiId,_tmpBoxId,_tmpFriendlyName,_tmpModelName,_tmpManufacturer,_tmpFirmwareVersion,_tmpIsPresent,_tmpFunctionBitmask,
                            _tmpLastUpdateTimestamp,_tmpBatteryLevel,_tmpIsBatteryLow,_tmpProductCategory,_tmpIsBatteryPowered,_tmpIsExternallyPowered);
                    final String _tmpRelationKey;
                    if (_stmt.isNull(_cursorIndexOfId)) {
                        _tmpRelationKey = null;
                    } else {
                        _tmpRelationKey = _stmt.getText(_cursorIndexOfId);
                    }
                    // A non-null id always finds the list seeded in the first pass; a null id gets
                    // a fresh empty list.
                    final ArrayList<SubDeviceWithUnits> _tmpSubDevices = _tmpRelationKey != null ? _collectionSubDevices.get(_tmpRelationKey) : new ArrayList<>();
                    _result.add(new DeviceWithSubDevices(_tmpDevice,_tmpSubDevices));
                }
                // finally closes the statement after this value is computed; performBlocking then
                // hands the list back to the caller.
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Writes one link through the upsert adapter and returns the long that upsertAndReturnId gives
     * back. The insert half is tried first, and the update half runs instead when it hits a
     * unique-key clash.
     */
    @Override
    public long insertAndGetId(final TemplateDeviceJoin templateDeviceJoin) {
        // Uses a writable connection inside a transaction; the returned long passes straight
        // through from the adapter.
        return DBUtil.performBlocking(__db, false, true, (_connection) -> {
            return __upsertionAdapterOfTemplateDeviceJoin.upsertAndReturnId(_connection, templateDeviceJoin);
        });
    }

    /**
     * Deletes every link row for one template with a single statement. A null templateId matches
     * nothing, since templateId=NULL is never true in SQL.
     */
    @Override
    public void removeByTemplateId(final String templateId) {
        final String _sql = "DELETE FROM TemplateDeviceJoin WHERE templateId=?";
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (templateId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, templateId);
                }
                // A DELETE yields no rows, so one step runs it to completion.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        });
    }

    /**
     * Maps a stored offset sensor mode name to CheckBoxPlacement. The match is exact and
     * case-sensitive, so 'external' throws IllegalArgumentException just like unknown text.
     */
    private CheckBoxPlacement __offsetSensorMode_stringToEnum(final String _value) {
        switch (_value) {
            case "EXTERNAL":
                return CheckBoxPlacement.EXTERNAL;
            case "INTERNAL":
                return CheckBoxPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps a productCategory name to DeviceCategory by exact match on seven names; any other text
     * throws IllegalArgumentException.
     */
    SmartHomeDevice2.DeviceCategory __category_stringToEnum(final String _value) {
        switch (_value) {
            case "SENSOR":
                return SmartHomeDevice2.DeviceCategory.SENSOR;
            case "SOCKET":
                return SmartHomeDevice2.DeviceCategory.SOCKET;
            case "LAMP":
                return SmartHomeDevice2.DeviceCategory.LAMP;
            case "BLIND":
                return SmartHomeDevice2.DeviceCategory.BLIND;
            case "OTHER":
                return SmartHomeDevice2.DeviceCategory.OTHER;
            case "THERMOSTAT":
                return SmartHomeDevice2.DeviceCategory.THERMOSTAT;
            case "CONTROL":
                return SmartHomeDevice2.DeviceCategory.CONTROL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps a UnitDeviceState.state name to DeviceState. Six names are accepted, and any other,
     * including lowercase forms, throws.
     */
    private DeviceState __smartMeterState_stringToEnum(final String _value) {
        switch (_value) {
            case "NO_DATA":
                return DeviceState.NO_DATA;
            case "TEMPORARY_NO_DATA":
                return DeviceState.TEMPORARY_NO_DATA;
            case "REDUCED_RESOLUTION":
                return DeviceState.REDUCED_RESOLUTION;
            case "NEW_METER_DETECTED":
                return DeviceState.NEW_METER_DETECTED;
            case "SCATTERED_LIGHT":
                return DeviceState.SCATTERED_LIGHT;
            case "NO_VALID_DATA":
                return DeviceState.NO_VALID_DATA;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps a thermostatState name to AdaptationError over eight exact names. The caller checks
     * NULL first, so only non-null text reaches this switch.
     */
    private AdaptationError __thermostatState_stringToEnum(final String _value) {
        switch (_value) {
            case "NO_ERROR":
                return AdaptationError.NO_ERROR;
            case "VALVE_BLOCKED":
                return AdaptationError.VALVE_BLOCKED;
            case "ADAPTATION_FAILED":
                return AdaptationError.ADAPTATION_FAILED;
            case "VALVE_TRAVEL_TOO_SHORT":
                return AdaptationError.VALVE_TRAVEL_TOO_SHORT;
            case "UNKNOWN":
                return AdaptationError.UNKNOWN;
            case "INSTALLATION_MODE":
                return AdaptationError.INSTALLATION_MODE;
            case "ADAPTATION_IN_PROGRESS":
                return AdaptationError.ADAPTATION_IN_PROGRESS;
            case "INSTALLATION_IN_PREPARATION":
                return AdaptationError.INSTALLATION_IN_PREPARATION;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps holidayPeriodMode to ValveMode. UNKNOWN is a stored name of its own, not a fallback, so
     * text outside the four names still throws.
     */
    private ValveMode __holidayPeriodMode_stringToEnum(final String _value) {
        switch (_value) {
            case "TEMPERATURE":
                return ValveMode.TEMPERATURE;
            case "ON":
                return ValveMode.ON;
            case "OFF":
                return ValveMode.OFF;
            case "UNKNOWN":
                return ValveMode.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps a weekly timer's temperaturePreset name to ThermostatMode over three names, with the
     * same exact-match rule.
     */
    private ThermostatMode __comfortLevel_stringToEnum(final String _value) {
        switch (_value) {
            case "UNKNOWN":
                return ThermostatMode.UNKNOWN;
            case "COMFORT":
                return ThermostatMode.COMFORT;
            case "REDUCED":
                return ThermostatMode.REDUCED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps timerMode text to TimerData.TimerMode over ten names; a stored mode outside this list
     * makes any load that reaches that row throw.
     */
    private TimerData.TimerMode __timerMode_stringToEnum(final String _value) {
        switch (_value) {
            case "RANDOM":
                return TimerData.TimerMode.RANDOM;
            case "WEEKLY":
                return TimerData.TimerMode.WEEKLY;
            case "ASTRONOMIC":
                return TimerData.TimerMode.ASTRONOMIC;
            case "RHYTHMIC":
                return TimerData.TimerMode.RHYTHMIC;
            case "COUNTDOWN":
                return TimerData.TimerMode.COUNTDOWN;
            case "ONCE":
                return TimerData.TimerMode.ONCE;
            case "DAILY":
                return TimerData.TimerMode.DAILY;
            case "GROUP_TEMPERATURE_WEEKLY":
                return TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY;
            case "CALENDAR":
                return TimerData.TimerMode.CALENDAR;
            case "DISABLED":
                return TimerData.TimerMode.DISABLED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps the SubDevice.type column to DeviceEntry.DeviceType2 over forty exact names. GENERIC
     * and GENERIC_APPLICATION_LOGIC are separate cases, and no prefix matching is done, so a new
     * stored name needs its own case here or its rows throw.
     */
    private DeviceEntry.DeviceType2 __unitType_stringToEnum(final String _value) {
        switch (_value) {
            case "GENERIC_APPLICATION_LOGIC":
                return DeviceEntry.DeviceType2.GENERIC_APPLICATION_LOGIC;
            case "USER_INTERFACE":
                return DeviceEntry.DeviceType2.USER_INTERFACE;
            case "SIMPLE_LIGHT":
                return DeviceEntry.DeviceType2.SIMPLE_LIGHT;
            case "BLIND_GROUP":
                return DeviceEntry.DeviceType2.BLIND_GROUP;
            case "AVM_PLUG_SOCKET":
                return DeviceEntry.DeviceType2.AVM_PLUG_SOCKET;
            case "GAS_DETECTOR":
                return DeviceEntry.DeviceType2.GAS_DETECTOR;
            case "AVM_METER_FEED_IN":
                return DeviceEntry.DeviceType2.AVM_METER_FEED_IN;
            case "VIBRATION_DETECTOR":
                return DeviceEntry.DeviceType2.VIBRATION_DETECTOR;
            case "SIMPLE_TEMPERATURE_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_TEMPERATURE_SENSOR;
            case "SIMPLE_DOOR_BELL":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_BELL;
            case "SIMPLE_DOOR_LOCK":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_LOCK;
            case "SIMPLE_ON_OFF_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_ON_OFF_SWITCHABLE;
            case "SIMPLE_BUTTON":
                return DeviceEntry.DeviceType2.SIMPLE_BUTTON;
            case "AVM_WIDGET_BUTTON":
                return DeviceEntry.DeviceType2.AVM_WIDGET_BUTTON;
            case "LAMELLAR":
                return DeviceEntry.DeviceType2.LAMELLAR;
            case "GLAS_BREAK_DETECTOR":
                return DeviceEntry.DeviceType2.GLAS_BREAK_DETECTOR;
            case "DOOR_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.DOOR_OPEN_CLOSE_DETECTOR;
            case "AC_OUTLET_SIMPLE_POWER_METERING":
                return DeviceEntry.DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING;
            case "AC_OUTLET":
                return DeviceEntry.DeviceType2.AC_OUTLET;
            case "MOTION_DETECTOR":
                return DeviceEntry.DeviceType2.MOTION_DETECTOR;
            case "BLIND":
                return DeviceEntry.DeviceType2.BLIND;
            case "SIREN":
                return DeviceEntry.DeviceType2.SIREN;
            case "THERMOSTAT_GROUP":
                return DeviceEntry.DeviceType2.THERMOSTAT_GROUP;
            case "AVM_METER":
                return DeviceEntry.DeviceType2.AVM_METER;
            case "DIMMABLE_LIGHT":
                return DeviceEntry.DeviceType2.DIMMABLE_LIGHT;
            case "WINDOW_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR;
            case "GENERIC":
                return DeviceEntry.DeviceType2.GENERIC;
            case "AVM_BUTTON":
                return DeviceEntry.DeviceType2.AVM_BUTTON;
            case "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE;
            case "SIMPLE_DETECTOR":
                return DeviceEntry.DeviceType2.SIMPLE_DETECTOR;
            case "FLOOD_DETECTOR":
                return DeviceEntry.DeviceType2.FLOOD_DETECTOR;
            case "SWITCHABLE_GROUP":
                return DeviceEntry.DeviceType2.SWITCHABLE_GROUP;
            case "DIMMER_SWITCH":
                return DeviceEntry.DeviceType2.DIMMER_SWITCH;
            case "SMOKE_DETECTOR":
                return DeviceEntry.DeviceType2.SMOKE_DETECTOR;
            case "SIMPLE_HUMIDITY_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_HUMIDITY_SENSOR;
            case "AVM_THERMOSTAT":
                return DeviceEntry.DeviceType2.AVM_THERMOSTAT;
            case "SIMPLE_LEVEL_CONTROLLABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE;
            case "DIMMABLE_COLOR_BULB":
                return DeviceEntry.DeviceType2.DIMMABLE_COLOR_BULB;
            case "OTHER_GROUP":
                return DeviceEntry.DeviceType2.OTHER_GROUP;
            case "COLOR_BULB":
                return DeviceEntry.DeviceType2.COLOR_BULB;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps internalWindowOpenSensitivity text to SliderPosition over four exact names.
     */
    private SliderPosition __windowOpenSensitivity_stringToEnum(final String _value) {
        switch (_value) {
            case "MEDIUM":
                return SliderPosition.MEDIUM;
            case "LOW":
                return SliderPosition.LOW;
            case "HIGH":
                return SliderPosition.HIGH;
            case "UNKNOWN":
                return SliderPosition.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Maps windowOpenSensorMode to SensorPlacement. It takes the same two names as the offset mode
     * helper but returns a different enum type, so the two helpers cannot stand in for each other.
     */
    private SensorPlacement __windowOpenSensorMode_stringToEnum(final String _value) {
        switch (_value) {
            case "EXTERNAL":
                return SensorPlacement.EXTERNAL;
            case "INTERNAL":
                return SensorPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

  /**
   * Binds and runs the INSERT OR REPLACE once per element inside one transaction, so a clashing
   * link is replaced rather than rejected.
   */
  @Override
  public void insert(final TemplateDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTemplateDeviceJoin.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Runs the OR ABORT update once per element inside one transaction; an exception on one element
   * ends the transaction, so earlier elements in the same call are rolled back.
   */
  @Override
  public void update(final TemplateDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTemplateDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Deletes each given link by its templateId and deviceId pair in one transaction; an element
   * that matches no row changes nothing.
   */
  @Override
  public void delete(final TemplateDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplateDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Upserts each link inside one transaction: the insert is tried first, and on a unique-key clash
   * the update runs for that element instead.
   */
  @Override
  public void upsert(final TemplateDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertionAdapterOfTemplateDeviceJoin.upsert(_connection, obj);
      return null;
    });
  }

  /**
   * Uses the same delete adapter as delete(), so it removes only the links passed in, not every
   * row of the table; removeByTemplateId clears all links of one template.
   */
  @Override
  public void deleteAll(final TemplateDeviceJoin... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplateDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }
}

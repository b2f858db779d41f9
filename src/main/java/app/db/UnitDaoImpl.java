/*
 * Reads and writes rows of the UnitThermostatOffsetSubDeviceJoin table through a Room database,
 * and builds the full tree of devices, sub-devices and units linked to one unit id. Writes go
 * through statement adapters built once in the constructor, and each write runs inside a blocking
 * write transaction. The read path starts in loadDevicesForUnit, which finds the devices whose
 * sub-devices are joined to the unit. It hands those device ids to loadSubDevicesByParent, which
 * fans out to one loader per unit or timer table, and thermostats and smart meters then load one
 * more level of children. Each loader receives an ArrayMap keyed by parent id, queries its table
 * with an IN list of those keys, and stores the results in that map's values, so the caller sees
 * them without any return value.
 */
package app.db;

import app.automation.DeviceEntry;
import app.automation.SmartHomeDevice2;
import app.automation.TimerWeeklyEntry;
import app.automation.TimerData;
import app.automation2.Device2;
import app.automation2.SubDevice;
import app.automation2.Timer2;
import app.automation2.TimerCountdown;
import app.automation2.TimerDaily;
import app.automation2.TimerOnce;
import app.automation2.TimerRandom;
import app.automation2.TimerRhythmic;
import app.automation2.TimerWeekly;
import app.automation3.DeviceWithSubDevices;
import app.automation3.SmartMeterUnitWithStates;
import app.automation3.SubDeviceWithUnits;
import app.automation3.ThermostatUnitWithHolidayPeriods;
import app.converter.EnumConverters;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import de.zalriza.android.smarthome.commondata.models.units.DeviceState;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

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
import thermostat.ThermostatUnitHolidayPeriod;
import thermostat.ThermostatUnitOffsetSubDeviceJoin;

/**
 * All per-call data lives in locals and in the maps passed from loader to loader, so the only
 * fields are the database handle, the converter and the statement adapters, which are set once and
 * never reassigned.
 */
public final class UnitDaoImpl implements UnitDeviceDao {
    /**
     * Converter for the color mode column and the thermostat temperature-step list. It is created
     * by this class rather than taken from the database.
     */
    private final EnumConverters enumConverters;
    /**
     * Database that every public method runs against, through DBUtil.performBlocking for writes
     * and FlowUtil.createFlow for the observed read.
     */
    private final RoomDatabase __db;
    /**
     * Backs insert. Its statement uses INSERT OR REPLACE, so when a new row conflicts with an
     * existing one on a unique or primary key of the join table, SQLite removes the old row and
     * writes the new one instead of failing.
     */
    private final androidx.room.EntityInsertAdapter<ThermostatUnitOffsetSubDeviceJoin> insertOffsetJoinAdapter;
    /**
     * Backs both delete and deleteAll. A row is matched on both columns together, never on one
     * column alone.
     */
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin> deleteOffsetJoinAdapter;
    /**
     * Backs update. Its statement uses UPDATE OR ABORT, so a constraint violation fails that
     * statement and the exception propagates out of update to its caller.
     */
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin> updateOffsetJoinAdapter;
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin> updateIgnoreOffsetJoinAdapter;
    /**
     * Backs upsert and insertAndGetId. It pairs a plain INSERT with a plain UPDATE. Room's upsert
     * adapter tries the insert first and runs the update only when the insert fails on a unique
     * constraint conflict.
     */
    private final androidx.room.EntityUpsertAdapter<ThermostatUnitOffsetSubDeviceJoin> upsertOffsetJoinAdapter;

    /**
     * Builds every statement adapter up front. None of them touches the database until a public
     * method runs it on a connection obtained through DBUtil.
     */
    public UnitDaoImpl(RoomDatabase database) {
        this.enumConverters = new EnumConverters();
        this.__db = database;
        this.insertOffsetJoinAdapter = new androidx.room.EntityInsertAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                // The column order here, unitId then subDeviceId, fixes the meaning of parameter
                // slots 1 and 2 in the bind method below. Changing one without the other swaps the
                // two ids in stored rows.
                return "INSERT OR REPLACE INTO `UnitThermostatOffsetSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                // bindText takes a non-null String, so each id field binds either its text or SQL
                // NULL through an explicit bindNull. Every adapter in this class repeats this
                // pattern.
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
            }
        };
        this.deleteOffsetJoinAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                // A row is deleted only when both of its columns equal the entity's values. If an
                // entity has a null field, NULL is bound, and because `= NULL` is never true in
                // SQL, that entity deletes nothing.
                return "DELETE FROM `UnitThermostatOffsetSubDeviceJoin` WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
            }
        };
        this.updateOffsetJoinAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                // The entity's values are bound twice: once as the new values in SET and once as
                // the key in WHERE. For an entity (u1, s1) this runs SET unitId='u1',
                // subDeviceId='s1' WHERE unitId='u1' AND subDeviceId='s1', which matches only the
                // row that already holds those values.
                return "UPDATE OR ABORT `UnitThermostatOffsetSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                // Slots 1 and 2 hold the values written by the SET clause.
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
                // Slots 3 and 4 repeat the same two values for the WHERE match. So an update can
                // only target the row whose key already equals the entity; it cannot move a row to
                // a new key.
                if (entity.getUnitId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSubDeviceId());
                }
            }
        };
        this.updateIgnoreOffsetJoinAdapter = new EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                return "UPDATE OR IGNORE `UnitThermostatOffsetSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
                if (entity.getUnitId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getSubDeviceId());
                }
            }
        };
        // The first adapter supplies the insert attempt. Its SQL has no OR clause, so a duplicate
        // key raises a constraint failure, and the upsert adapter uses that failure to switch to
        // the update adapter below.
        this.upsertOffsetJoinAdapter = new androidx.room.EntityUpsertAdapter<>(new androidx.room.EntityInsertAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                return "INSERT INTO `UnitThermostatOffsetSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<ThermostatUnitOffsetSubDeviceJoin>() {
            @Override
            protected String createQuery() {
                // Fallback UPDATE for the upsert. It uses the default conflict handling and
                // matches on the same two columns it sets, just like the standalone update
                // adapter.
                return "UPDATE `UnitThermostatOffsetSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, ThermostatUnitOffsetSubDeviceJoin entity) {
                // Uses the same four-slot binding as the update adapter: slots 1 and 2 for SET,
                // slots 3 and 4 for WHERE.
                if (entity.getUnitId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUnitId());
                }
                if (entity.getSubDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSubDeviceId());
                }
                if (entity.getUnitId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getUnitId());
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
     * Returns an empty list, so this class declares no converter classes that must be supplied
     * from outside. The EnumConverters it uses is created in the constructor instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public long insertAndGetId(ThermostatUnitOffsetSubDeviceJoin offsetJoin) {
        // Runs the upsert adapter, not the INSERT OR REPLACE adapter, in a blocking write
        // transaction. The arguments false and true request a writable transaction. The method
        // returns the id that upsertAndReturnId reports for the entity.
        return androidx.room.util.DBUtil.performBlocking(__db, false, true, _connection -> insertOffsetJoinTx(offsetJoin, _connection));
    }

    @Override
    public Flow<List<DeviceWithSubDevices>> observeDevicesByUnitId(String unitId) {
        // The flow reruns loadDevicesForUnit whenever any of the listed tables changes. The list
        // names every table the loader chain reads, so a loader added for a new table also needs
        // that table added here, or changes to it will not cause a new emission. The true flag
        // runs each load inside a transaction, so the many nested queries read one consistent
        // state.
        return androidx.room.coroutines.FlowUtil.createFlow(__db, true,
                new String[]{"UnitAlert", "UnitButton", "UnitColor", "UnitHumidity", "UnitLevel", "UnitMotorBlind",
                "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature", "UnitThermostatHolidayPeriods",
                "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer", "UnitTimerWeekly",
                "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic", "UnitTimerRandom",
                "SubDevice", "Device", "UnitThermostatOffsetSubDeviceJoin"}, _connection -> loadDevicesForUnit(unitId, _connection));
    }

    /**
     * Runs on the connection that DBUtil opened for the transaction. The adapter must use this
     * connection, not a new one, so that the write belongs to that transaction.
     */
    private Long insertOffsetJoinTx(ThermostatUnitOffsetSubDeviceJoin offsetJoin, SQLiteConnection _connection) {
        return upsertOffsetJoinAdapter.upsertAndReturnId(_connection, offsetJoin);
    }

    /**
     * Builds the device list for one unit in two passes over a single query. The first pass
     * collects the device ids. loadSubDevicesByParent then fills one list per device, and the
     * second pass creates each Device2 and pairs it with its filled list. Example: if the unit is
     * joined to sub-devices s1 and s2 of device d1 and to s3 of device d2, the result is [d1 with
     * s1 and s2, d2 with s3], plus any other sub-devices those devices have.
     */
    private List<DeviceWithSubDevices> loadDevicesForUnit(String unitId, SQLiteConnection _connection) {
        // The subquery yields the parent device ids of the sub-devices joined to the unit. Because
        // IN only tests membership, a device with three linked sub-devices still appears once in
        // the result, not three times.
        SQLiteStatement _stmt = _connection.prepare("\n            SELECT * FROM Device WHERE id IN (\n                SELECT parentDeviceId FROM SubDevice\n                INNER JOIN UnitThermostatOffsetSubDeviceJoin\n                ON SubDevice.id=UnitThermostatOffsetSubDeviceJoin.subDeviceId\n                WHERE UnitThermostatOffsetSubDeviceJoin.unitId=?\n            )");
        try {
            // A null unitId binds NULL. The comparison `unitId = NULL` is never true, so no join
            // row matches and the returned list is empty.
            if (unitId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, unitId);
            }
            // Columns are located by name because the query uses SELECT *. getColumnIndexOrThrow
            // throws at once if the Device table lacks any of the fifteen expected columns, before
            // any row is read.
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
            int _cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
            int _cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
            int _cursorIndexOfModelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "modelName");
            int _cursorIndexOfManufacturer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "manufacturer");
            int _cursorIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firmwareVersion");
            int _cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPresent");
            int _cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
            int _cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
            int _cursorIndexOfBatteryLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "batteryLevel");
            int _cursorIndexOfIsBatteryLow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBatteryLow");
            int _cursorIndexOfProductCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productCategory");
            int _cursorIndexOfIsBatteryPowered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBatteryPowered");
            int _cursorIndexOfIsExternallyPowered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isExternallyPowered");
            // Maps each device id to the list that loadSubDevicesByParent appends to. It must be
            // complete before the second pass, which reads these lists.
            ArrayMap<String, ArrayList<SubDeviceWithUnits>> _collectionSubDevice = new ArrayMap<>();
            // First pass: registers each non-null device id once. Rows with a null id get no
            // entry, and the containsKey check keeps an earlier list from being replaced.
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
                if (_tmpKey != null && !_collectionSubDevice.containsKey(_tmpKey)) {
                    _collectionSubDevice.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds the statement to before its first row. The bound unitId is kept, so the same
            // result set can be read a second time after the children are loaded.
            _stmt.reset();
            // Fills every list in the map before the second pass, so each DeviceWithSubDevices
            // built below receives its complete list of sub-devices.
            loadSubDevicesByParent(_connection, _collectionSubDevice);
            List<DeviceWithSubDevices> _result = new ArrayList<>();
            // Second pass: builds one Device2 per row, in the order the query returns the rows.
            while (_stmt.step()) {
                String _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
                // A (int) cast keeps only the low 32 bits of the stored 64-bit value. A stored
                // 4294967297 (2^32 + 1) reads as 1.
                Integer _tmpEtsiId = _stmt.isNull(_cursorIndexOfEtsiId) ? null : (int) _stmt.getLong(_cursorIndexOfEtsiId);
                // boxId, isPresent, functionBitmask and lastUpdateTimestamp are read without an
                // isNull check, so the model treats these columns as always set.
                long _tmpBoxId = _stmt.getLong(_cursorIndexOfBoxId);
                String _tmpFriendlyName = _stmt.isNull(_cursorIndexOfFriendlyName) ? null : _stmt.getText(_cursorIndexOfFriendlyName);
                String _tmpModelName = _stmt.isNull(_cursorIndexOfModelName) ? null : _stmt.getText(_cursorIndexOfModelName);
                String _tmpManufacturer = _stmt.isNull(_cursorIndexOfManufacturer) ? null : _stmt.getText(_cursorIndexOfManufacturer);
                String _tmpFirmwareVersion = _stmt.isNull(_cursorIndexOfFirmwareVersion) ? null : _stmt.getText(_cursorIndexOfFirmwareVersion);
                // Booleans are stored as integers, and any nonzero value counts as true. So 1 and
                // 2 both read as true, and only 0 reads as false.
                boolean _tmpIsPresent = (int) _stmt.getLong(_cursorIndexOfIsPresent) != 0;
                int _tmpFunctionBitmask = (int) _stmt.getLong(_cursorIndexOfFunctionBitmask);
                long _tmpLastUpdateTimestamp = _stmt.getLong(_cursorIndexOfLastUpdateTimestamp);
                Integer _tmpBatteryLevel = _stmt.isNull(_cursorIndexOfBatteryLevel) ? null : (int) _stmt.getLong(_cursorIndexOfBatteryLevel);
                Integer _tmpIsBatteryLowInt = _stmt.isNull(_cursorIndexOfIsBatteryLow) ? null : (int) _stmt.getLong(_cursorIndexOfIsBatteryLow);
                // Nullable booleans keep three states: NULL gives null, 0 gives false, and any
                // other value gives true.
                Boolean _tmpIsBatteryLow = _tmpIsBatteryLowInt == null ? null : _tmpIsBatteryLowInt != 0;
                // productCategory text is mapped by parseSubDeviceType. A value outside its seven
                // names throws IllegalArgumentException, which aborts the whole load and with it
                // the current flow emission.
                SmartHomeDevice2.DeviceCategory _tmpProductCategory = parseSubDeviceType(_stmt.getText(_cursorIndexOfProductCategory));
                Integer _tmpIsBatteryPoweredInt = _stmt.isNull(_cursorIndexOfIsBatteryPowered) ? null : (int) _stmt.getLong(_cursorIndexOfIsBatteryPowered);
                Boolean _tmpIsBatteryPowered = _tmpIsBatteryPoweredInt == null ? null : _tmpIsBatteryPoweredInt != 0;
                Integer _tmpIsExternallyPoweredInt = _stmt.isNull(_cursorIndexOfIsExternallyPowered) ? null : (int) _stmt.getLong(_cursorIndexOfIsExternallyPowered);
                Boolean _tmpIsExternallyPowered = _tmpIsExternallyPoweredInt == null ? null : _tmpIsExternallyPoweredInt != 0;
                Device2 _item = new Device2(_tmpId, _tmpEtsiId, _tmpBoxId, _tmpFriendlyName, _tmpModelName, _tmpManufacturer,
                        _tmpFirmwareVersion, _tmpIsPresent, _tmpFunctionBitmask, _tmpLastUpdateTimestamp, _tmpBatteryLevel,
                        _tmpIsBatteryLow, _tmpProductCategory, _tmpIsBatteryPowered, _tmpIsExternallyPowered);
                String _tmpKey_1 = _stmt.isNull(_cursorIndexOfId) ? null : _stmt.getText(_cursorIndexOfId);
                // A device with a null id gets a fresh empty list. Every non-null id was
                // registered in the first pass, so its lookup returns the list that was filled.
                ArrayList<SubDeviceWithUnits> _tmpSubDevicesCol = _tmpKey_1 != null ? _collectionSubDevice.get(_tmpKey_1) : new ArrayList<>();
                _result.add(new DeviceWithSubDevices(_item, _tmpSubDevicesCol));
            }
            return _result;
        } finally {
            // Closing in finally frees the statement even when a column lookup, an enum parse or a
            // child loader throws partway through.
            _stmt.close();
        }
    }

    /**
     * Receives device ids as keys, each mapped to an empty list, and appends one
     * SubDeviceWithUnits to the list of each matching SubDevice row's parent. Like
     * loadDevicesForUnit, it reads its result twice. The first pass registers sub-device ids for
     * all child loaders. The second pass, run after those loaders finish, builds the objects.
     */
    private void loadSubDevicesByParent(SQLiteConnection _connection, ArrayMap<String, ArrayList<SubDeviceWithUnits>> map) {
        Set<String> _keys = map.keySet();
        // With no devices, no query runs and nothing is added.
        if (_keys.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters, so large key sets are fetched in chunks
        if (map.size() > 999) {
            // Each chunk is a smaller map that is passed back into this method through
            // runLoadSubDevices. The flag true is passed here and in every other loader whose map
            // holds lists; false is passed only for the single-value timer maps.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadSubDevices(_connection, chunk));
            return;
        }
        // Builds one placeholder per key. For keys {d1, d2} the SQL ends in IN (?,?), and d1 and
        // d2 bind to slots 1 and 2 in the map's key-set order.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected` FROM `SubDevice` WHERE `parentDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        // Parameter indexes start at 1 because SQLite numbers bound parameters from 1, while
        // result columns below are numbered from 0.
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // The name lookup is used only to find the grouping column. All other values are read
            // by their fixed positions 0 to 8 in the SELECT list above, so reordering that list
            // breaks the reads.
            int _cursorIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "parentDeviceId");
            // If the grouping column were not found, the method returns with every parent list
            // still empty.
            if (_cursorIndexOfParentDeviceId == -1) {
                return;
            }
            // Collections for each child table, all keyed by sub-device id, which is column 0 of
            // this query. List maps collect any number of rows per sub-device. The timer maps
            // other than the weekly one hold at most one object each.
            ArrayMap<String, ArrayList<AlertUnit>> _collectionAlertUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<ButtonUnit>> _collectionButtonUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<ColorUnit>> _collectionColorUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<HumidityUnit>> _collectionHumidityUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<LevelUnit>> _collectionLevelUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<MotorBlindUnit>> _collectionMotorBlindUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<OnOffUnit>> _collectionOnOffUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<PowerMeterUnit>> _collectionPowerMeterUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<SwitchUnit>> _collectionSwitchUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<TemperatureUnit>> _collectionTemperatureUnit = new ArrayMap<>();
            ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> _collectionThermostatUnitWithHolidayPeriods = new ArrayMap<>();
            ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> _collectionSmartMeterUnitWithStates = new ArrayMap<>();
            // Single-value map: a sub-device has one Timer2 or none. The value starts as null, and
            // loadTimers replaces it only when a matching row exists.
            ArrayMap<String, Timer2> _collectionTimer = new ArrayMap<>();
            ArrayMap<String, ArrayList<TimerWeekly>> _collectionTimerWeekly = new ArrayMap<>();
            ArrayMap<String, TimerDaily> _collectionTimerDaily = new ArrayMap<>();
            ArrayMap<String, TimerOnce> _collectionTimerOnce = new ArrayMap<>();
            ArrayMap<String, TimerCountdown> _collectionTimerCountdown = new ArrayMap<>();
            ArrayMap<String, TimerRhythmic> _collectionTimerRhythmic = new ArrayMap<>();
            ArrayMap<String, TimerRandom> _collectionTimerRandom = new ArrayMap<>();
            // First pass: registers each non-null sub-device id in all nineteen maps, so that
            // every loader below queries exactly the sub-devices of these devices and no others.
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey != null && !_collectionAlertUnit.containsKey(_tmpKey)) {
                    _collectionAlertUnit.put(_tmpKey, new ArrayList<>());
                }
                String _tmpKey_1 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_1 != null && !_collectionButtonUnit.containsKey(_tmpKey_1)) {
                    _collectionButtonUnit.put(_tmpKey_1, new ArrayList<>());
                }
                String _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_2 != null && !_collectionColorUnit.containsKey(_tmpKey_2)) {
                    _collectionColorUnit.put(_tmpKey_2, new ArrayList<>());
                }
                String _tmpKey_3 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_3 != null && !_collectionHumidityUnit.containsKey(_tmpKey_3)) {
                    _collectionHumidityUnit.put(_tmpKey_3, new ArrayList<>());
                }
                String _tmpKey_4 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_4 != null && !_collectionLevelUnit.containsKey(_tmpKey_4)) {
                    _collectionLevelUnit.put(_tmpKey_4, new ArrayList<>());
                }
                String _tmpKey_5 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_5 != null && !_collectionMotorBlindUnit.containsKey(_tmpKey_5)) {
                    _collectionMotorBlindUnit.put(_tmpKey_5, new ArrayList<>());
                }
                String _tmpKey_6 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_6 != null && !_collectionOnOffUnit.containsKey(_tmpKey_6)) {
                    _collectionOnOffUnit.put(_tmpKey_6, new ArrayList<>());
                }
                String _tmpKey_7 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_7 != null && !_collectionPowerMeterUnit.containsKey(_tmpKey_7)) {
                    _collectionPowerMeterUnit.put(_tmpKey_7, new ArrayList<>());
                }
                String _tmpKey_8 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_8 != null && !_collectionSwitchUnit.containsKey(_tmpKey_8)) {
                    _collectionSwitchUnit.put(_tmpKey_8, new ArrayList<>());
                }
                String _tmpKey_9 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_9 != null && !_collectionTemperatureUnit.containsKey(_tmpKey_9)) {
                    _collectionTemperatureUnit.put(_tmpKey_9, new ArrayList<>());
                }
                String _tmpKey_10 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_10 != null && !_collectionThermostatUnitWithHolidayPeriods.containsKey(_tmpKey_10)) {
                    _collectionThermostatUnitWithHolidayPeriods.put(_tmpKey_10, new ArrayList<>());
                }
                String _tmpKey_11 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_11 != null && !_collectionSmartMeterUnitWithStates.containsKey(_tmpKey_11)) {
                    _collectionSmartMeterUnitWithStates.put(_tmpKey_11, new ArrayList<>());
                }
                // Single-value maps get a null placeholder. A repeated id just writes null again,
                // so no containsKey check is needed, unlike the list maps, where the check keeps
                // an existing list.
                String _tmpKey_12 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_12 != null) {
                    _collectionTimer.put(_tmpKey_12, null);
                }
                String _tmpKey_13 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_13 != null && !_collectionTimerWeekly.containsKey(_tmpKey_13)) {
                    _collectionTimerWeekly.put(_tmpKey_13, new ArrayList<>());
                }
                String _tmpKey_14 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_14 != null) {
                    _collectionTimerDaily.put(_tmpKey_14, null);
                }
                String _tmpKey_15 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_15 != null) {
                    _collectionTimerOnce.put(_tmpKey_15, null);
                }
                String _tmpKey_16 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_16 != null) {
                    _collectionTimerCountdown.put(_tmpKey_16, null);
                }
                String _tmpKey_17 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_17 != null) {
                    _collectionTimerRhythmic.put(_tmpKey_17, null);
                }
                String _tmpKey_18 = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey_18 != null) {
                    _collectionTimerRandom.put(_tmpKey_18, null);
                }
            }
            // Rewinds for the second pass while keeping the bound parent ids.
            _stmt.reset();
            // All child loaders must finish before the second pass. The list values are filled in
            // place, but the timer lookups below copy whatever the map holds at that moment. If a
            // timer loader ran later, those fields would stay null in the built objects.
            loadAlerts(_connection, _collectionAlertUnit);
            loadButtons(_connection, _collectionButtonUnit);
            loadColors(_connection, _collectionColorUnit);
            loadHumidity(_connection, _collectionHumidityUnit);
            loadLevels(_connection, _collectionLevelUnit);
            loadMotorBlinds(_connection, _collectionMotorBlindUnit);
            loadOnOffs(_connection, _collectionOnOffUnit);
            loadPowerMeters(_connection, _collectionPowerMeterUnit);
            loadSwitches(_connection, _collectionSwitchUnit);
            loadTemperatures(_connection, _collectionTemperatureUnit);
            // Thermostats and smart meters each start one more nested load, for their holiday
            // periods and their states.
            loadThermostats(_connection, _collectionThermostatUnitWithHolidayPeriods);
            loadSmartMeters(_connection, _collectionSmartMeterUnitWithStates);
            loadTimers(_connection, _collectionTimer);
            loadTimerWeeklyMap(_connection, _collectionTimerWeekly);
            loadDailyTimers(_connection, _collectionTimerDaily);
            loadTimerOnceMap(_connection, _collectionTimerOnce);
            loadCountdownTimers(_connection, _collectionTimerCountdown);
            loadTimerRhythmicMap(_connection, _collectionTimerRhythmic);
            loadTimerRandomMap(_connection, _collectionTimerRandom);
            // Second pass: groups rows by parentDeviceId. A row whose parent id is NULL, or is not
            // a key of the caller's map, is skipped without building anything.
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfParentDeviceId) ? null : _stmt.getText(_cursorIndexOfParentDeviceId);
                if (_tmpKey != null) {
                    ArrayList<SubDeviceWithUnits> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // Columns are read by position to match the SELECT list: 0 id, 1 etsiId, 2
                        // parentDeviceId, 3 parentGroupId, 4 groupId, 5 friendlyName, 6
                        // functionBitmask, 7 type, 8 isConnected.
                        Integer _tmpEtsiId = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                        String _tmpParentDeviceId = _stmt.isNull(2) ? null : _stmt.getText(2);
                        String _tmpParentGroupId = _stmt.isNull(3) ? null : _stmt.getText(3);
                        String _tmpGroupId = _stmt.isNull(4) ? null : _stmt.getText(4);
                        String _tmpFriendlyName = _stmt.isNull(5) ? null : _stmt.getText(5);
                        Integer _tmpFunctionBitmask = _stmt.isNull(6) ? null : (int) _stmt.getLong(6);
                        // The type column is parsed without an isNull check. Text that
                        // parseDeviceType does not list makes it throw IllegalArgumentException,
                        // which aborts the whole load.
                        DeviceEntry.DeviceType2 _tmpType = parseDeviceType(_stmt.getText(7));
                        Integer _tmpIsConnectedInt = _stmt.isNull(8) ? null : (int) _stmt.getLong(8);
                        Boolean _tmpIsConnected = _tmpIsConnectedInt == null ? null : _tmpIsConnectedInt != 0;
                        SubDevice _item_1 = new SubDevice(_tmpId, _tmpEtsiId, _tmpParentDeviceId, _tmpParentGroupId, _tmpGroupId,
                                _tmpFriendlyName, _tmpFunctionBitmask, _tmpType, _tmpIsConnected);
                        // Each unit collection is looked up by this row's sub-device id. Non-null
                        // ids were registered in the first pass, so list lookups return the filled
                        // list and timer lookups return the loaded timer or null. A null id gets
                        // new empty lists and null timers.
                        String _tmpKey_1 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<AlertUnit> _tmpAlertUnitCol = _tmpKey_1 != null ? _collectionAlertUnit.get(_tmpKey_1) : new ArrayList<>();
                        String _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<ButtonUnit> _tmpButtonUnitCol = _tmpKey_2 != null ? _collectionButtonUnit.get(_tmpKey_2) : new ArrayList<>();
                        String _tmpKey_3 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<ColorUnit> _tmpColorUnitCol = _tmpKey_3 != null ? _collectionColorUnit.get(_tmpKey_3) : new ArrayList<>();
                        String _tmpKey_4 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<HumidityUnit> _tmpHumidityUnitCol = _tmpKey_4 != null ? _collectionHumidityUnit.get(_tmpKey_4) : new ArrayList<>();
                        String _tmpKey_5 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<LevelUnit> _tmpLevelUnitCol = _tmpKey_5 != null ? _collectionLevelUnit.get(_tmpKey_5) : new ArrayList<>();
                        String _tmpKey_6 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<MotorBlindUnit> _tmpMotorBlindUnitCol = _tmpKey_6 != null ? _collectionMotorBlindUnit.get(_tmpKey_6) : new ArrayList<>();
                        String _tmpKey_7 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<OnOffUnit> _tmpOnOffUnitCol = _tmpKey_7 != null ? _collectionOnOffUnit.get(_tmpKey_7) : new ArrayList<>();
                        String _tmpKey_8 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<PowerMeterUnit> _tmpPowerMeterUnitCol = _tmpKey_8 != null ? _collectionPowerMeterUnit.get(_tmpKey_8) : new ArrayList<>();
                        String _tmpKey_9 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<SwitchUnit> _tmpSwitchUnitCol = _tmpKey_9 != null ? _collectionSwitchUnit.get(_tmpKey_9) : new ArrayList<>();
                        String _tmpKey_10 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<TemperatureUnit> _tmpTemperatureUnitCol = _tmpKey_10 != null ? _collectionTemperatureUnit.get(_tmpKey_10) : new ArrayList<>();
                        String _tmpKey_11 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<ThermostatUnitWithHolidayPeriods> _tmpThermostatUnitWithHolidayPeriodsCol = _tmpKey_11 != null ? _collectionThermostatUnitWithHolidayPeriods.get(_tmpKey_11) : new ArrayList<>();
                        String _tmpKey_12 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<SmartMeterUnitWithStates> _tmpSmartMeterUnitWithStatesCol = _tmpKey_12 != null ? _collectionSmartMeterUnitWithStates.get(_tmpKey_12) : new ArrayList<>();
                        String _tmpKey_13 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // Timer2 and the daily, once, countdown, rhythmic and random timers are
                        // single objects. Each is null when the sub-device has no row in that
                        // table.
                        Timer2 _tmpTimer = _tmpKey_13 != null ? _collectionTimer.get(_tmpKey_13) : null;
                        String _tmpKey_14 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        ArrayList<TimerWeekly> _tmpTimerWeeklyCol = _tmpKey_14 != null ? _collectionTimerWeekly.get(_tmpKey_14) : new ArrayList<>();
                        String _tmpKey_15 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        TimerDaily _tmpTimerDaily = _tmpKey_15 != null ? _collectionTimerDaily.get(_tmpKey_15) : null;
                        String _tmpKey_16 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        TimerOnce _tmpTimerOnce = _tmpKey_16 != null ? _collectionTimerOnce.get(_tmpKey_16) : null;
                        String _tmpKey_17 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        TimerCountdown _tmpTimerCountdown = _tmpKey_17 != null ? _collectionTimerCountdown.get(_tmpKey_17) : null;
                        String _tmpKey_18 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        TimerRhythmic _tmpTimerRhythmic = _tmpKey_18 != null ? _collectionTimerRhythmic.get(_tmpKey_18) : null;
                        String _tmpKey_19 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        TimerRandom _tmpTimerRandom = _tmpKey_19 != null ? _collectionTimerRandom.get(_tmpKey_19) : null;
                        // The arguments must follow the order of the SubDeviceWithUnits
                        // constructor. Each list passed is the same object held in its map, not a
                        // copy.
                        _tmpValue.add(new SubDeviceWithUnits(_item_1, _tmpAlertUnitCol, _tmpButtonUnitCol, _tmpColorUnitCol,
                                _tmpHumidityUnitCol, _tmpLevelUnitCol, _tmpMotorBlindUnitCol, _tmpOnOffUnitCol,
                                _tmpPowerMeterUnitCol, _tmpSwitchUnitCol, _tmpTemperatureUnitCol,
                                _tmpThermostatUnitWithHolidayPeriodsCol, _tmpSmartMeterUnitWithStatesCol, _tmpTimer,
                                _tmpTimerWeeklyCol, _tmpTimerDaily, _tmpTimerOnce, _tmpTimerCountdown, _tmpTimerRhythmic,
                                _tmpTimerRandom));
                    }
                }
            }
        } finally {
            // Closes the statement whether the method ends normally, returns early or throws.
            _stmt.close();
        }
    }

    /**
     * Appends each UnitAlert row to the list of its sub-device. The map arrives from
     * loadSubDevicesByParent with one empty list per sub-device id, and nothing is returned
     * because the results land in those lists.
     */
    private void loadAlerts(SQLiteConnection _connection, ArrayMap<String, ArrayList<AlertUnit>> map) {
        Set<String> _keys = map.keySet();
        // An empty key set would produce the invalid SQL `IN ()`, so the method returns before
        // building any query.
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Above 999 keys, the map is split and runLoadAlerts re-enters this method once per
            // smaller map. Each call fills the lists shared with the original map.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadAlerts(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        // The selected columns are read back by positions 0 to 3 below, so their order here is
        // part of how the row is decoded.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`lastUpdateTimestamp` FROM `UnitAlert` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            // A result of -1 means the grouping column is absent; the method then adds nothing.
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            // Rows are routed by subDeviceId into the caller's lists. A row whose key is NULL or
            // not in the map is dropped.
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<AlertUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // state and lastUpdateTimestamp are read without an isNull check, so the
                        // AlertUnit model treats them as always set.
                        int _tmpState = (int) _stmt.getLong(2);
                        long _tmpLastUpdateTimestamp = _stmt.getLong(3);
                        _tmpValue.add(new AlertUnit(_tmpId, _tmpSubDeviceId, _tmpState, _tmpLastUpdateTimestamp));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitButton row to the list of its sub-device, using the same keyed-list pattern
     * as loadAlerts.
     */
    private void loadButtons(SQLiteConnection _connection, ArrayMap<String, ArrayList<ButtonUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadButtons, which calls back into this method.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadButtons(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`lastPressedTimestamp` FROM `UnitButton` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<ButtonUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // lastPressedTimestamp stays null when the column is NULL, so a missing
                        // value remains distinct from a stored 0.
                        Long _tmpLastPressedTimestamp = _stmt.isNull(2) ? null : _stmt.getLong(2);
                        _tmpValue.add(new ButtonUnit(_tmpId, _tmpSubDeviceId, _tmpLastPressedTimestamp));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitColor row to the list of its sub-device. Numeric color fields stay
     * nullable, and the mode is decoded through the shared converter.
     */
    private void loadColors(SQLiteConnection _connection, ArrayMap<String, ArrayList<ColorUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadColors.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadColors(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        // Ten columns, read back by positions 0 to 9 in the same order.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported` FROM `UnitColor` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<ColorUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // Each numeric field keeps NULL as null instead of turning it into a
                        // number, so an unset hue can be told apart from hue 0.
                        Integer _tmpSaturation = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        Integer _tmpHue = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                        Integer _tmpSaturationCustomValue = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
                        Integer _tmpHueCustomValue = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
                        Integer _tmpColorTemperature = _stmt.isNull(6) ? null : (int) _stmt.getLong(6);
                        String _tmpCurrentModeText = _stmt.isNull(7) ? null : _stmt.getText(7);
                        // The mode text, which is null when the column is NULL, is passed to
                        // enumConverters.toColorMode. The result type is the ColorMode nested in
                        // the other ColorUnit class, so it is written fully qualified to keep it
                        // apart from the imported ColorUnit.
                        de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode _tmpCurrentMode = enumConverters.toColorMode(_tmpCurrentModeText);
                        Integer _tmpIsDefaultColorActiveInt = _stmt.isNull(8) ? null : (int) _stmt.getLong(8);
                        // Both flags keep three states: NULL gives null, 0 gives false, and other
                        // values give true.
                        Boolean _tmpIsDefaultColorActive = _tmpIsDefaultColorActiveInt == null ? null : _tmpIsDefaultColorActiveInt != 0;
                        Integer _tmpIsCustomColorConfigSupportedInt = _stmt.isNull(9) ? null : (int) _stmt.getLong(9);
                        Boolean _tmpIsCustomColorConfigSupported = _tmpIsCustomColorConfigSupportedInt == null ? null : _tmpIsCustomColorConfigSupportedInt != 0;
                        _tmpValue.add(new ColorUnit(_tmpId, _tmpSubDeviceId, _tmpSaturation, _tmpHue, _tmpSaturationCustomValue,
                                _tmpHueCustomValue, _tmpColorTemperature, _tmpCurrentMode, _tmpIsDefaultColorActive,
                                _tmpIsCustomColorConfigSupported));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitHumidity row to the list of its sub-device. relative_humidity is nullable
     * and is read as an Integer.
     */
    private void loadHumidity(SQLiteConnection _connection, ArrayMap<String, ArrayList<HumidityUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadHumidity.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadHumidity(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`relative_humidity` FROM `UnitHumidity` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<HumidityUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // The value is cast to int with the same low-32-bit truncation as the
                        // other integer columns.
                        Integer _tmpRelativeHumidity = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        _tmpValue.add(new HumidityUnit(_tmpId, _tmpSubDeviceId, _tmpRelativeHumidity));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitLevel row to the list of its sub-device. The level stays null when the
     * column is NULL.
     */
    private void loadLevels(SQLiteConnection _connection, ArrayMap<String, ArrayList<LevelUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadLevels.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadLevels(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`level` FROM `UnitLevel` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<LevelUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        Integer _tmpLevel = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        _tmpValue.add(new LevelUnit(_tmpId, _tmpSubDeviceId, _tmpLevel));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitMotorBlind row to the list of its sub-device. Only id and subDeviceId are
     * selected, so each MotorBlindUnit records just that link.
     */
    private void loadMotorBlinds(SQLiteConnection _connection, ArrayMap<String, ArrayList<MotorBlindUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadMotorBlinds.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadMotorBlinds(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitMotorBlind` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<MotorBlindUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        _tmpValue.add(new MotorBlindUnit(_tmpId, _tmpSubDeviceId));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitOnOff row to the list of its sub-device. The two switches are required
     * booleans, while the standby threshold and duration stay nullable.
     */
    private void loadOnOffs(SQLiteConnection _connection, ArrayMap<String, ArrayList<OnOffUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadOnOffs.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadOnOffs(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration` FROM `UnitOnOff` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<OnOffUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // isTurnedOn and standbyEnabled have no isNull guard, so they are always
                        // plain booleans: nonzero is true and 0 is false.
                        boolean _tmpIsTurnedOn = (int) _stmt.getLong(2) != 0;
                        boolean _tmpStandbyEnabled = (int) _stmt.getLong(3) != 0;
                        Integer _tmpStandbyPowerThreshold = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
                        Integer _tmpStandbyDuration = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
                        _tmpValue.add(new OnOffUnit(_tmpId, _tmpSubDeviceId, _tmpIsTurnedOn, _tmpStandbyEnabled,
                                _tmpStandbyPowerThreshold, _tmpStandbyDuration));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitPowerMeter row to the list of its sub-device. Readings stay nullable, and
     * the price is narrowed from double to float.
     */
    private void loadPowerMeters(SQLiteConnection _connection, ArrayMap<String, ArrayList<PowerMeterUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadPowerMeters.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadPowerMeters(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime` FROM `UnitPowerMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<PowerMeterUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        Integer _tmpPower = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        Integer _tmpVoltage = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                        Integer _tmpEnergy = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
                        // Narrowing to float keeps about seven significant digits: a stored
                        // 0.123456789 becomes roughly 0.12345679f.
                        Float _tmpPriceKwh = _stmt.isNull(5) ? null : (float) _stmt.getDouble(5);
                        // energy_datatime is kept as a full 64-bit Long, unlike power, voltage and
                        // energy, which are cast to int.
                        Long _tmpEnergyDatatime = _stmt.isNull(6) ? null : _stmt.getLong(6);
                        _tmpValue.add(new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy,
                                _tmpPriceKwh, _tmpEnergyDatatime));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends one SmartMeterUnitWithStates per UnitSmartMeter row to the list of its sub-device,
     * after loading each meter's states. It follows the same two-pass pattern as
     * loadSubDevicesByParent, one level deeper.
     */
    private void loadSmartMeters(SQLiteConnection _connection, ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadSmartMeters.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadSmartMeters(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitSmartMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            // States are keyed by the smart meter unit id in column 0, not by sub-device id,
            // because UnitSmartMeterState links to the unit row.
            ArrayMap<String, ArrayList<SmartMeterUnitState>> _collectionSmartMeterUnitState = new ArrayMap<>();
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey != null && !_collectionSmartMeterUnitState.containsKey(_tmpKey)) {
                    _collectionSmartMeterUnitState.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds so the second pass can read the same meter rows again.
            _stmt.reset();
            // Fills the state lists before the second pass pairs each meter with its list.
            loadSmartMeterStates(_connection, _collectionSmartMeterUnitState);
            while (_stmt.step()) {
                String _tmpKey_1 = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey_1 != null) {
                    ArrayList<SmartMeterUnitWithStates> _tmpValue = map.get(_tmpKey_1);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // SmartMeterUnit carries only the two selected columns; everything else
                        // about the meter comes from its state list.
                        SmartMeterUnit _tmpSmartMeterUnit = new SmartMeterUnit(_tmpId, _tmpSubDeviceId);
                        String _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // A meter with a null id gets an empty state list. Otherwise its
                        // registered list is used, and it may be empty when no state rows exist.
                        ArrayList<SmartMeterUnitState> _tmpSmartMeterUnitStatesCol = _tmpKey_2 != null ? _collectionSmartMeterUnitState.get(_tmpKey_2) : new ArrayList<>();
                        _tmpValue.add(new SmartMeterUnitWithStates(_tmpSmartMeterUnit, _tmpSmartMeterUnitStatesCol));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitSmartMeterState row to the list of its smart meter unit, keyed by
     * smartMeterUnitId.
     */
    private void loadSmartMeterStates(SQLiteConnection _connection, ArrayMap<String, ArrayList<SmartMeterUnitState>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadSmartMeterStates.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadSmartMeterStates(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `smartMeterUnitId`,`state` FROM `UnitSmartMeterState` WHERE `smartMeterUnitId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSmartMeterUnitId = SQLiteStatementUtil.getColumnIndex(_stmt, "smartMeterUnitId");
            if (_cursorIndexOfSmartMeterUnitId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSmartMeterUnitId) ? null : _stmt.getText(_cursorIndexOfSmartMeterUnitId);
                if (_tmpKey != null) {
                    ArrayList<SmartMeterUnitState> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpSmartMeterUnitId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // The state text is parsed without an isNull check. Text outside the six
                        // names that parseDataStatus lists throws IllegalArgumentException and
                        // aborts the enclosing load.
                        DeviceState _tmpState = parseDataStatus(_stmt.getText(1));
                        _tmpValue.add(new SmartMeterUnitState(_tmpSmartMeterUnitId, _tmpState));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitSwitch row to the list of its sub-device.
     */
    private void loadSwitches(SQLiteConnection _connection, ArrayMap<String, ArrayList<SwitchUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadSwitches.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadSwitches(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware` FROM `UnitSwitch` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<SwitchUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // state and isLockedBySoftware are read without a guard and treated as
                        // required. mode stays plain nullable text and is not mapped to an enum.
                        int _tmpState = (int) _stmt.getLong(2);
                        String _tmpMode = _stmt.isNull(3) ? null : _stmt.getText(3);
                        boolean _tmpIsLockedBySoftware = (int) _stmt.getLong(4) != 0;
                        _tmpValue.add(new SwitchUnit(_tmpId, _tmpSubDeviceId, _tmpState, _tmpMode, _tmpIsLockedBySoftware));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitTemperature row to the list of its sub-device. Temperature and offset are
     * both nullable Integers.
     */
    private void loadTemperatures(SQLiteConnection _connection, ArrayMap<String, ArrayList<TemperatureUnit>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadTemperatures.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadTemperatures(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`temperature`,`offset` FROM `UnitTemperature` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<TemperatureUnit> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        Integer _tmpTemperature = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        Integer _tmpOffset = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                        _tmpValue.add(new TemperatureUnit(_tmpId, _tmpSubDeviceId, _tmpTemperature, _tmpOffset));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends one ThermostatUnitWithHolidayPeriods per UnitThermostat row to the list of its
     * sub-device. The unit's holiday periods are loaded first and attached in a second pass over
     * the same rows.
     */
    private void loadThermostats(SQLiteConnection _connection, ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadThermostats.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadThermostats(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        // Thirty-four columns, read back below strictly by positions 0 to 33. Adding or moving a
        // column here requires shifting every index that follows it.
        _stringBuilder.append("SELECT `id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps` FROM `UnitThermostat` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            // Holiday periods are keyed by the thermostat unit id in column 0, matching the
            // thermostatUnitId column they are queried by.
            ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> _collectionThermostatUnitHolidayPeriod = new ArrayMap<>();
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
                if (_tmpKey != null && !_collectionThermostatUnitHolidayPeriod.containsKey(_tmpKey)) {
                    _collectionThermostatUnitHolidayPeriod.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds for the second pass after collecting unit ids.
            _stmt.reset();
            // Fills the holiday period lists before the thermostat objects that hold them are
            // built.
            loadHolidayPeriods(_connection, _collectionThermostatUnitHolidayPeriod);
            while (_stmt.step()) {
                String _tmpKey_1 = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey_1 != null) {
                    ArrayList<ThermostatUnitWithHolidayPeriods> _tmpValue = map.get(_tmpKey_1);
                    if (_tmpValue != null) {
                        String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // tempTarget is nullable, but tempComfort, tempEnergySaving and
                        // nextChangeTempTarget are read without a guard and treated as required.
                        Integer _tmpTempTarget = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                        int _tmpTempComfort = (int) _stmt.getLong(3);
                        int _tmpTempEnergySaving = (int) _stmt.getLong(4);
                        boolean _tmpIsLockedBySoftware = (int) _stmt.getLong(5) != 0;
                        boolean _tmpIsLockedByHardware = (int) _stmt.getLong(6) != 0;
                        // Each enum column is checked with isNull before parsing, so a NULL yields
                        // null rather than reaching the switch. An unknown non-null value still
                        // throws IllegalArgumentException.
                        ThermostatUnit.AdaptationError _tmpThermostatState = _stmt.isNull(7) ? null : parseValveError(_stmt.getText(7));
                        Long _tmpNextChangeTimestamp = _stmt.isNull(8) ? null : _stmt.getLong(8);
                        int _tmpNextChangeTempTarget = (int) _stmt.getLong(9);
                        boolean _tmpIsHolidayModeActive = (int) _stmt.getLong(10) != 0;
                        boolean _tmpIsSummerModeActive = (int) _stmt.getLong(11) != 0;
                        boolean _tmpIsBoostModeActive = (int) _stmt.getLong(12) != 0;
                        Long _tmpBoostModeEndTimestamp = _stmt.isNull(13) ? null : _stmt.getLong(13);
                        boolean _tmpIsAntiFreezeModeActive = (int) _stmt.getLong(14) != 0;
                        Long _tmpAntiFreezeModeEndTimestamp = _stmt.isNull(15) ? null : _stmt.getLong(15);
                        Integer _tmpIsAdaptiveHeatingEnabledInt = _stmt.isNull(16) ? null : (int) _stmt.getLong(16);
                        Boolean _tmpIsAdaptiveHeatingEnabled = _tmpIsAdaptiveHeatingEnabledInt == null ? null : _tmpIsAdaptiveHeatingEnabledInt != 0;
                        Integer _tmpIsAdaptiveHeatingRunningInt = _stmt.isNull(17) ? null : (int) _stmt.getLong(17);
                        Boolean _tmpIsAdaptiveHeatingRunning = _tmpIsAdaptiveHeatingRunningInt == null ? null : _tmpIsAdaptiveHeatingRunningInt != 0;
                        // The offset is narrowed from double to float, and its external sensor id
                        // is kept as raw text.
                        Float _tmpInternalTemperatureOffset = _stmt.isNull(18) ? null : (float) _stmt.getDouble(18);
                        String _tmpExternalOffsetSensorId = _stmt.isNull(19) ? null : _stmt.getText(19);
                        // parseInterfaceType yields CheckBoxPlacement, parseSensorSource yields
                        // SensorPlacement and parseAccuracy yields SliderPosition. Each maps only
                        // the exact constant names in its switch.
                        ThermostatUnit.CheckBoxPlacement _tmpOffsetSensorMode = _stmt.isNull(20) ? null : parseInterfaceType(_stmt.getText(20));
                        ThermostatUnit.SensorPlacement _tmpWindowOpenSensorMode = _stmt.isNull(21) ? null : parseSensorSource(_stmt.getText(21));
                        ThermostatUnit.SliderPosition _tmpInternalWindowOpenSensitivity = _stmt.isNull(22) ? null : parseAccuracy(_stmt.getText(22));
                        Integer _tmpInternalWindowOpenDurationMinutes = _stmt.isNull(23) ? null : (int) _stmt.getLong(23);
                        Integer _tmpSummerPeriodInt = _stmt.isNull(24) ? null : (int) _stmt.getLong(24);
                        Boolean _tmpSummerPeriod = _tmpSummerPeriodInt == null ? null : _tmpSummerPeriodInt != 0;
                        Integer _tmpSummerPeriodStarttime = _stmt.isNull(25) ? null : (int) _stmt.getLong(25);
                        Integer _tmpSummerPeriodEndtime = _stmt.isNull(26) ? null : (int) _stmt.getLong(26);
                        ThermostatUnit.ValveMode _tmpHolidayPeriodMode = _stmt.isNull(27) ? null : parseTemperatureMode(_stmt.getText(27));
                        Integer _tmpHolidayPeriodTemperature = _stmt.isNull(28) ? null : (int) _stmt.getLong(28);
                        Integer _tmpTemperatureRangeLockMinimum = _stmt.isNull(29) ? null : (int) _stmt.getLong(29);
                        Integer _tmpTemperatureRangeLockMaximum = _stmt.isNull(30) ? null : (int) _stmt.getLong(30);
                        Integer _tmpTemperatureRangeLockEnabledInt = _stmt.isNull(31) ? null : (int) _stmt.getLong(31);
                        Boolean _tmpTemperatureRangeLockEnabled = _tmpTemperatureRangeLockEnabledInt == null ? null : _tmpTemperatureRangeLockEnabledInt != 0;
                        Integer _tmpIsRemoteInstallationSupportedInt = _stmt.isNull(32) ? null : (int) _stmt.getLong(32);
                        Boolean _tmpIsRemoteInstallationSupported = _tmpIsRemoteInstallationSupportedInt == null ? null : _tmpIsRemoteInstallationSupportedInt != 0;
                        String _tmpTemperatureStepsText = _stmt.isNull(33) ? null : _stmt.getText(33);
                        // The step list is stored as text in one column and decoded by
                        // enumConverters.toIntList; the text is null when the column is NULL.
                        List<Integer> _tmpTemperatureSteps = enumConverters.toIntList(_tmpTemperatureStepsText);
                        // Fully qualified because the simple name ThermostatUnit refers to the
                        // imported class that owns the enums used above, which is a different
                        // class from this entity.
                        thermostat.ThermostatUnit _tmpThermostatUnit = new thermostat.ThermostatUnit(_tmpId, _tmpSubDeviceId,
                                _tmpTempTarget, _tmpTempComfort, _tmpTempEnergySaving, _tmpIsLockedBySoftware,
                                _tmpIsLockedByHardware, _tmpThermostatState, _tmpNextChangeTimestamp, _tmpNextChangeTempTarget,
                                _tmpIsHolidayModeActive, _tmpIsSummerModeActive, _tmpIsBoostModeActive,
                                _tmpBoostModeEndTimestamp, _tmpIsAntiFreezeModeActive, _tmpAntiFreezeModeEndTimestamp,
                                _tmpIsAdaptiveHeatingEnabled, _tmpIsAdaptiveHeatingRunning, _tmpInternalTemperatureOffset,
                                _tmpExternalOffsetSensorId, _tmpOffsetSensorMode, _tmpWindowOpenSensorMode,
                                _tmpInternalWindowOpenSensitivity, _tmpInternalWindowOpenDurationMinutes, _tmpSummerPeriod,
                                _tmpSummerPeriodStarttime, _tmpSummerPeriodEndtime, _tmpHolidayPeriodMode,
                                _tmpHolidayPeriodTemperature, _tmpTemperatureRangeLockMinimum, _tmpTemperatureRangeLockMaximum,
                                _tmpTemperatureRangeLockEnabled, _tmpIsRemoteInstallationSupported, _tmpTemperatureSteps);
                        String _tmpKey_2 = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // A unit with a null id gets an empty period list. Otherwise its
                        // registered list is used, possibly empty.
                        ArrayList<ThermostatUnitHolidayPeriod> _tmpThermostatUnitHolidayPeriodCol = _tmpKey_2 != null ? _collectionThermostatUnitHolidayPeriod.get(_tmpKey_2) : new ArrayList<>();
                        _tmpValue.add(new ThermostatUnitWithHolidayPeriods(_tmpThermostatUnit, _tmpThermostatUnitHolidayPeriodCol));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitThermostatHolidayPeriods row to the list of its thermostat unit, keyed by
     * thermostatUnitId.
     */
    private void loadHolidayPeriods(SQLiteConnection _connection, ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadHolidayPeriods.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadHolidayPeriods(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive` FROM `UnitThermostatHolidayPeriods` WHERE `thermostatUnitId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfThermostatUnitId = SQLiteStatementUtil.getColumnIndex(_stmt, "thermostatUnitId");
            if (_cursorIndexOfThermostatUnitId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfThermostatUnitId) ? null : _stmt.getText(_cursorIndexOfThermostatUnitId);
                if (_tmpKey != null) {
                    ArrayList<ThermostatUnitHolidayPeriod> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        // The period id is a required long, unlike the text ids of the other unit
                        // tables.
                        long _tmpId = _stmt.getLong(0);
                        String _tmpThermostatUnitId = _stmt.isNull(1) ? null : _stmt.getText(1);
                        // startTime and endTime are cast to int and treated as required.
                        // deleteAfterEndActive follows the nonzero-is-true rule.
                        int _tmpStartTime = (int) _stmt.getLong(2);
                        int _tmpEndTime = (int) _stmt.getLong(3);
                        boolean _tmpDeleteAfterEndActive = (int) _stmt.getLong(4) != 0;
                        _tmpValue.add(new ThermostatUnitHolidayPeriod(_tmpId, _tmpThermostatUnitId, _tmpStartTime, _tmpEndTime,
                                _tmpDeleteAfterEndActive));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value Timer2 map. Each key arrives mapped to null, and only sub-devices
     * that have a UnitTimer row get a Timer2.
     */
    private void loadTimers(SQLiteConnection _connection, ArrayMap<String, Timer2> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false is passed because the values are single objects, not lists. The chunks are
            // sent back into this method through runLoadTimers.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadTimers(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`timerMode` FROM `UnitTimer` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                // The containsKey check is used because the values start as null, so a get
                // returning null could not tell a listed key from an unknown one.
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    TimerData.TimerMode _tmpTimerMode = parseTimerMode(_stmt.getText(1));
                    // Replaces the placeholder. If several rows share one subDeviceId, each put
                    // overwrites the last, so the final row read wins.
                    map.put(_tmpKey, new Timer2(_tmpSubDeviceId, _tmpTimerMode));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value TimerCountdown map the same way loadTimers fills Timer2. Sub-devices
     * without a row keep null.
     */
    private void loadCountdownTimers(SQLiteConnection _connection, ArrayMap<String, TimerCountdown> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadCountdownTimers, flagged as single-value.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadCountdownTimers(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`minutes` FROM `UnitTimerCountdown` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    Integer _tmpTurnOnInt = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                    // turnOn keeps three states (NULL gives null, 0 gives false, other values give
                    // true), and minutes stays nullable.
                    Boolean _tmpTurnOn = _tmpTurnOnInt == null ? null : _tmpTurnOnInt != 0;
                    Integer _tmpMinutes = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                    map.put(_tmpKey, new TimerCountdown(_tmpSubDeviceId, _tmpTurnOn, _tmpMinutes));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value TimerDaily map. Sub-devices without a UnitTimerDaily row keep null.
     */
    private void loadDailyTimers(SQLiteConnection _connection, ArrayMap<String, TimerDaily> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadDailyTimers.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadDailyTimers(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight` FROM `UnitTimerDaily` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    // Both times are nullable and are passed to TimerDaily unchanged after the int
                    // cast.
                    Integer _tmpTurnOnTime = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                    Integer _tmpTurnOffTime = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                    map.put(_tmpKey, new TimerDaily(_tmpSubDeviceId, _tmpTurnOnTime, _tmpTurnOffTime));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value TimerOnce map. Sub-devices without a UnitTimerOnce row keep null.
     */
    private void loadTimerOnceMap(SQLiteConnection _connection, ArrayMap<String, TimerOnce> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadTimerOnce.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadTimerOnce(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime` FROM `UnitTimerOnce` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    Integer _tmpTurnOnInt = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                    Boolean _tmpTurnOn = _tmpTurnOnInt == null ? null : _tmpTurnOnInt != 0;
                    // timestamp is cast to int, so only the low 32 bits of the stored value reach
                    // TimerOnce.
                    Integer _tmpTimestamp = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                    Integer _tmpToggleBackInt = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                    // toggleBack keeps three states, and toggleBackTime stays nullable
                    // independently of it.
                    Boolean _tmpToggleBack = _tmpToggleBackInt == null ? null : _tmpToggleBackInt != 0;
                    Integer _tmpToggleBackTime = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
                    map.put(_tmpKey, new TimerOnce(_tmpSubDeviceId, _tmpTurnOn, _tmpTimestamp, _tmpToggleBack, _tmpToggleBackTime));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value TimerRandom map. Sub-devices without a UnitTimerRandom row keep null.
     */
    private void loadTimerRandomMap(SQLiteConnection _connection, ArrayMap<String, TimerRandom> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadTimerRandom.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadTimerRandom(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration` FROM `UnitTimerRandom` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    // All five schedule fields are nullable Integers read in SELECT order:
                    // startDate, endDate, startTime, endTime, minutesDuration.
                    Integer _tmpStartDate = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                    Integer _tmpEndDate = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                    Integer _tmpStartTime = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                    Integer _tmpEndTime = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
                    Integer _tmpMinutesDuration = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
                    map.put(_tmpKey, new TimerRandom(_tmpSubDeviceId, _tmpStartDate, _tmpEndDate, _tmpStartTime, _tmpEndTime,
                            _tmpMinutesDuration));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills the single-value TimerRhythmic map. Sub-devices without a UnitTimerRhythmic row keep
     * null.
     */
    private void loadTimerRhythmicMap(SQLiteConnection _connection, ArrayMap<String, TimerRhythmic> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Chunks above 999 keys through runLoadTimerRhythmic.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, false, chunk -> runLoadTimerRhythmic(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`onTime`,`offTime` FROM `UnitTimerRhythmic` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    Integer _tmpOnTime = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
                    Integer _tmpOffTime = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
                    map.put(_tmpKey, new TimerRhythmic(_tmpSubDeviceId, _tmpOnTime, _tmpOffTime));
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Appends each UnitTimerWeekly row to the list of its sub-device. Unlike the other timer
     * loaders this one is list-valued, because a sub-device can have many weekly entries.
     */
    private void loadTimerWeeklyMap(SQLiteConnection _connection, ArrayMap<String, ArrayList<TimerWeekly>> map) {
        Set<String> _keys = map.keySet();
        if (_keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true is passed here, unlike the other timer loaders, because this map holds lists.
            androidx.room.util.RelationUtil.recursiveFetchArrayMap(map, true, chunk -> runLoadTimerWeekly(_connection, chunk));
            return;
        }
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `subDeviceId`,`time`,`temperaturePreset`,`isOn` FROM `UnitTimerWeekly` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
        SQLiteStatement _stmt = _connection.prepare(_stringBuilder.append(")").toString());
        int _argIndex = 1;
        for (String _item : _keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
        }
        try {
            int _cursorIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
            if (_cursorIndexOfSubDeviceId == -1) {
                return;
            }
            while (_stmt.step()) {
                String _tmpKey = _stmt.isNull(_cursorIndexOfSubDeviceId) ? null : _stmt.getText(_cursorIndexOfSubDeviceId);
                if (_tmpKey != null) {
                    ArrayList<TimerWeekly> _tmpValue = map.get(_tmpKey);
                    if (_tmpValue != null) {
                        String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
                        // time is required and is cast to int. The preset is parsed only when its
                        // column is not NULL.
                        int _tmpTime = (int) _stmt.getLong(1);
                        TimerWeeklyEntry.ThermostatMode _tmpTemperaturePreset = _stmt.isNull(2) ? null : parseHeatingMode(_stmt.getText(2));
                        Integer _tmpIsOnInt = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
                        // isOn keeps three states: NULL gives null, 0 gives false, and other
                        // values give true.
                        Boolean _tmpIsOn = _tmpIsOnInt == null ? null : _tmpIsOnInt != 0;
                        _tmpValue.add(new TimerWeekly(_tmpSubDeviceId, _tmpTime, _tmpTemperaturePreset, _tmpIsOn));
                    }
                }
            }
        } finally {
            _stmt.close();
        }
    }

    /**
     * Chunk callback for loadSubDevicesByParent. RelationUtil takes a Kotlin function, so this
     * returns Unit.INSTANCE, and the raw ArrayMap parameter accepts the chunk whatever its value
     * type.
     */
    private Unit runLoadSubDevices(SQLiteConnection _connection, ArrayMap map) {
        loadSubDevicesByParent(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadAlerts; its only work is to delegate and return Unit.INSTANCE.
     */
    private Unit runLoadAlerts(SQLiteConnection _connection, ArrayMap map) {
        loadAlerts(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadButtons.
     */
    private Unit runLoadButtons(SQLiteConnection _connection, ArrayMap map) {
        loadButtons(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadColors.
     */
    private Unit runLoadColors(SQLiteConnection _connection, ArrayMap map) {
        loadColors(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadHumidity.
     */
    private Unit runLoadHumidity(SQLiteConnection _connection, ArrayMap map) {
        loadHumidity(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadLevels.
     */
    private Unit runLoadLevels(SQLiteConnection _connection, ArrayMap map) {
        loadLevels(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadMotorBlinds.
     */
    private Unit runLoadMotorBlinds(SQLiteConnection _connection, ArrayMap map) {
        loadMotorBlinds(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadOnOffs.
     */
    private Unit runLoadOnOffs(SQLiteConnection _connection, ArrayMap map) {
        loadOnOffs(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadPowerMeters.
     */
    private Unit runLoadPowerMeters(SQLiteConnection _connection, ArrayMap map) {
        loadPowerMeters(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadSmartMeters, which in turn may chunk its state load through
     * runLoadSmartMeterStates.
     */
    private Unit runLoadSmartMeters(SQLiteConnection _connection, ArrayMap map) {
        loadSmartMeters(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadSmartMeterStates.
     */
    private Unit runLoadSmartMeterStates(SQLiteConnection _connection, ArrayMap map) {
        loadSmartMeterStates(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadSwitches.
     */
    private Unit runLoadSwitches(SQLiteConnection _connection, ArrayMap map) {
        loadSwitches(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadTemperatures.
     */
    private Unit runLoadTemperatures(SQLiteConnection _connection, ArrayMap map) {
        loadTemperatures(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadThermostats, which may chunk its holiday load in turn.
     */
    private Unit runLoadThermostats(SQLiteConnection _connection, ArrayMap map) {
        loadThermostats(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadHolidayPeriods.
     */
    private Unit runLoadHolidayPeriods(SQLiteConnection _connection, ArrayMap map) {
        loadHolidayPeriods(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for the single-value loadTimers.
     */
    private Unit runLoadTimers(SQLiteConnection _connection, ArrayMap map) {
        loadTimers(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadCountdownTimers.
     */
    private Unit runLoadCountdownTimers(SQLiteConnection _connection, ArrayMap map) {
        loadCountdownTimers(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadDailyTimers.
     */
    private Unit runLoadDailyTimers(SQLiteConnection _connection, ArrayMap map) {
        loadDailyTimers(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadTimerOnceMap.
     */
    private Unit runLoadTimerOnce(SQLiteConnection _connection, ArrayMap map) {
        loadTimerOnceMap(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadTimerRandomMap.
     */
    private Unit runLoadTimerRandom(SQLiteConnection _connection, ArrayMap map) {
        loadTimerRandomMap(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for loadTimerRhythmicMap.
     */
    private Unit runLoadTimerRhythmic(SQLiteConnection _connection, ArrayMap map) {
        loadTimerRhythmicMap(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Chunk callback for the list-valued loadTimerWeeklyMap.
     */
    private Unit runLoadTimerWeekly(SQLiteConnection _connection, ArrayMap map) {
        loadTimerWeeklyMap(_connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Maps stored type text back to a DeviceEntry.DeviceType2 constant by exact, case-sensitive
     * match on the constant name. "BLIND" gives BLIND, while "blind" or any name not listed
     * reaches the default and throws IllegalArgumentException, which aborts the load that called
     * it.
     */
    private DeviceEntry.DeviceType2 parseDeviceType(String value) {
        switch (value) {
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
            // The message carries the rejected text, so the failing row's value appears in the
            // exception.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps product category text to one of seven DeviceCategory constants by exact name. "LAMP"
     * gives LAMP, and anything else throws IllegalArgumentException.
     */
    private SmartHomeDevice2.DeviceCategory parseSubDeviceType(String value) {
        switch (value) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to a SliderPosition constant by exact name. It is used only for the
     * internalWindowOpenSensitivity column, after its isNull check.
     */
    private ThermostatUnit.SliderPosition parseAccuracy(String value) {
        switch (value) {
            case "MEDIUM":
                return ThermostatUnit.SliderPosition.MEDIUM;
            case "LOW":
                return ThermostatUnit.SliderPosition.LOW;
            case "HIGH":
                return ThermostatUnit.SliderPosition.HIGH;
            case "UNKNOWN":
                return ThermostatUnit.SliderPosition.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps "INTERNAL" or "EXTERNAL" to CheckBoxPlacement for the offsetSensorMode column. Any
     * other text throws IllegalArgumentException.
     */
    private ThermostatUnit.CheckBoxPlacement parseInterfaceType(String value) {
        switch (value) {
            case "INTERNAL":
                return ThermostatUnit.CheckBoxPlacement.INTERNAL;

            case "EXTERNAL":
                return ThermostatUnit.CheckBoxPlacement.EXTERNAL;

            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps "INTERNAL" or "EXTERNAL" to SensorPlacement for the windowOpenSensorMode column. Any
     * other text throws IllegalArgumentException.
     */
    private ThermostatUnit.SensorPlacement parseSensorSource(String value) {
        switch (value) {
            case "INTERNAL":
                return ThermostatUnit.SensorPlacement.INTERNAL;

            case "EXTERNAL":
                return ThermostatUnit.SensorPlacement.EXTERNAL;

            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps smart meter state text to one of six DeviceState constants by exact name. It is called
     * without an isNull guard, and unknown text throws IllegalArgumentException.
     */
    private DeviceState parseDataStatus(String value) {
        switch (value) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps the weekly timer preset text to UNKNOWN, COMFORT or REDUCED by exact name. Any other
     * text throws IllegalArgumentException.
     */
    private TimerWeeklyEntry.ThermostatMode parseHeatingMode(String value) {
        switch (value) {
            case "UNKNOWN":
                return TimerWeeklyEntry.ThermostatMode.UNKNOWN;
            case "COMFORT":
                return TimerWeeklyEntry.ThermostatMode.COMFORT;
            case "REDUCED":
                return TimerWeeklyEntry.ThermostatMode.REDUCED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps the holidayPeriodMode text to a ValveMode constant by exact name. Its stored "UNKNOWN"
     * is a real constant, not the error path.
     */
    private ThermostatUnit.ValveMode parseTemperatureMode(String value) {
        switch (value) {
            case "TEMPERATURE":
                return ThermostatUnit.ValveMode.TEMPERATURE;
            case "ON":
                return ThermostatUnit.ValveMode.ON;
            case "OFF":
                return ThermostatUnit.ValveMode.OFF;
            case "UNKNOWN":
                return ThermostatUnit.ValveMode.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps the thermostatState text to one of eight AdaptationError constants by exact name. Its
     * "UNKNOWN" is a real constant, and only text outside the list throws
     * IllegalArgumentException.
     */
    private ThermostatUnit.AdaptationError parseValveError(String value) {
        switch (value) {
            case "NO_ERROR":
                return ThermostatUnit.AdaptationError.NO_ERROR;
            case "VALVE_BLOCKED":
                return ThermostatUnit.AdaptationError.VALVE_BLOCKED;
            case "ADAPTATION_FAILED":
                return ThermostatUnit.AdaptationError.ADAPTATION_FAILED;
            case "VALVE_TRAVEL_TOO_SHORT":
                return ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT;
            case "UNKNOWN":
                return ThermostatUnit.AdaptationError.UNKNOWN;
            case "INSTALLATION_MODE":
                return ThermostatUnit.AdaptationError.INSTALLATION_MODE;
            case "ADAPTATION_IN_PROGRESS":
                return ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS;
            case "INSTALLATION_IN_PREPARATION":
                return ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps the timerMode text to one of ten TimerData.TimerMode constants by exact name. For
     * example, "DISABLED" gives DISABLED, and unknown text throws IllegalArgumentException.
     */
    private TimerData.TimerMode parseTimerMode(String value) {
        switch (value) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

  @Override
  public void insert(final ThermostatUnitOffsetSubDeviceJoin... obj) {
    // All given entities are written in one blocking write transaction. Each uses INSERT OR
    // REPLACE, and if any statement throws, the whole batch is rolled back with it.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      insertOffsetJoinAdapter.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ThermostatUnitOffsetSubDeviceJoin... obj) {
    // Updates every given entity in one write transaction. Each is matched on its own two columns;
    // an entity with no matching row changes nothing, and the affected count from handleMultiple
    // is discarded.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      updateOffsetJoinAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final ThermostatUnitOffsetSubDeviceJoin... obj) {
    // Deletes every given entity in one write transaction, matched on both columns. Passing no
    // entities runs no statement.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      deleteOffsetJoinAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final ThermostatUnitOffsetSubDeviceJoin... obj) {
    // Upserts every given entity in one write transaction. Each one is inserted, or updated in
    // place if its insert hits a unique conflict.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      upsertOffsetJoinAdapter.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final ThermostatUnitOffsetSubDeviceJoin... obj) {
    // Uses the same delete adapter as delete, so it removes only the rows matching the passed
    // entities on both columns and leaves every other row of the join table in place.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      deleteOffsetJoinAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }
}

/*
 * Stores pairs of a thermostat unit id and a sub device id in the
 * UnitThermostatWindowOpenAvailableSubDeviceJoin table, and reads back the device tree that those
 * pairs reach. Each write method runs one prebuilt adapter inside a blocking write transaction on
 * the shared RoomDatabase. The read path is a Flow whose query finds the devices that own the
 * joined sub devices. Nested loaders keyed by id then attach each device's sub devices, and each
 * sub device's units and timers. Loaders with children make a first pass to collect keys, load the
 * children for those keys, reset the statement, and build the parents in a second pass.
 */
package app.db;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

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

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode;
import de.zalriza.android.smarthome.commondata.models.units.DeviceState;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit;

import app.automation3.DeviceWithSubDevices;
import app.automation3.SmartMeterUnitWithStates;
import app.automation3.SubDeviceWithUnits;
import app.automation3.ThermostatUnitWithHolidayPeriods;

import app.converter.EnumConverters;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;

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
import thermostat.ThermostatUnitWindowOpenAvailableSubDeviceJoin;

import kotlin.Unit;

/**
 * Implements UnitGroupDao over a single join entity. Its only state is the database handle, the
 * five adapters built once in the constructor, and one EnumConverters instance used while reading
 * colour modes and temperature step lists. No per-call data is kept in fields. Each read method
 * prepares its own statements and closes them in a finally block, so methods do not share
 * statement state across calls.
 */
public final class ThermostatWindowOpenJoinDao implements UnitGroupDao {
    /**
     * Deletes a row matched on both unitId and subDeviceId. Both delete and deleteAll run this
     * adapter, so the two methods behave identically for the same arguments.
     */
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin> __deleteAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin;
    /**
     * Insert adapter whose statement uses OR REPLACE, used by insert; a pair that collides with an
     * existing row on a unique constraint replaces that row instead of failing.
     */
    private final EntityInsertAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin> __insertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin;
    /**
     * Every write is run through this handle with performBlocking, and the read Flow uses it to
     * watch table invalidations.
     */
    private final RoomDatabase __db;
    /**
     * Update adapter with OR ABORT conflict handling, used by update; a constraint violation
     * raises an error and the surrounding transaction is rolled back.
     */
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin> __updateAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin;
    /**
     * Update adapter with OR IGNORE conflict handling; a row whose update would violate a
     * constraint is skipped without raising an error.
     */
    private final EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin> __updateOrIgnoreAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin;
    /**
     * Upsert adapter combining a plain insert with an update fallback; insertAndGetId and upsert
     * both route through it.
     */
    private final EntityUpsertAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin> __upsertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin;
    /**
     * Created once per DAO instance and shared by every load; it turns stored text into a
     * ColorMode in loadColors and into a List of Integer in loadThermostats.
     */
    private final EnumConverters __enumConverters = new EnumConverters();

    /**
     * Builds all adapters eagerly, so write methods only bind values and execute. Each bind method
     * must fill placeholders in the same order as the columns and WHERE terms of its query string;
     * reordering one without the other would write ids into the wrong columns.
     */
    public ThermostatWindowOpenJoinDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin = new EntityInsertAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // With OR REPLACE, SQLite deletes any row that conflicts on a unique or primary
                // key and then inserts the new one. Inserting a pair that already exists therefore
                // leaves one row instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                // A null id is bound as SQL NULL rather than as text. Placeholder 1 is unitId and
                // placeholder 2 is subDeviceId, matching the column list in createQuery.
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        };
        this.__deleteAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // Both ids must match for a row to be deleted. A null id is bound as NULL, and
                // NULL compared with = is never true in SQL, so a pair with a null id deletes
                // nothing.
                return "DELETE FROM `UnitThermostatWindowOpenAvailableSubDeviceJoin` WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        };
        this.__updateAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // SET and WHERE receive the same two values, so a matched row is written back with
                // the values it already holds and only the affected-row count reflects the match.
                // OR ABORT makes a constraint violation cancel this statement and throw.
                return "UPDATE OR ABORT `UnitThermostatWindowOpenAvailableSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
                // Placeholders 3 and 4 repeat the getters used for 1 and 2, because they locate
                // the row by its current key in the WHERE clause.
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindText(3, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        };
        this.__updateOrIgnoreAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin = new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // Same statement as the OR ABORT update, but a row whose update would violate a
                // constraint is silently skipped instead of raising an error.
                return "UPDATE OR IGNORE `UnitThermostatWindowOpenAvailableSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindText(3, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        };
        // Room's upsert adapter runs the insert below first; when that insert fails on a unique
        // constraint, it runs the update that follows for the same entity. Unlike the OR REPLACE
        // insert adapter, the conflicting row is not deleted first.
        this.__upsertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin = new EntityUpsertAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>(new EntityInsertAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // This insert has no conflict clause, so a duplicate key raises the constraint
                // error that makes the upsert adapter switch to its update statement.
                return "INSERT INTO `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`unitId`,`subDeviceId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        }, new EntityDeleteOrUpdateAdapter<ThermostatUnitWindowOpenAvailableSubDeviceJoin>() {

            @Override
            protected String createQuery() {
                // The fallback update binds the pair to both SET and WHERE, so it targets the row
                // whose insert just collided and leaves its values unchanged.
                return "UPDATE `UnitThermostatWindowOpenAvailableSubDeviceJoin` SET `unitId` = ?,`subDeviceId` = ? WHERE `unitId` = ? AND `subDeviceId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindText(1, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindText(2, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId() == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindText(3, thermostatUnitWindowOpenAvailableSubDeviceJoin.getUnitId());
                }
                if (thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindText(4, thermostatUnitWindowOpenAvailableSubDeviceJoin.getSubDeviceId());
                }
            }
        });
    }

    /**
     * Runs the upsert adapter, not the OR REPLACE insert adapter, inside a blocking call with
     * read-only false and in-transaction true. It returns the long that upsertAndReturnId reports
     * for the pair.
     */
    @Override
    public long insertAndGetId(final ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin) {
        return DBUtil.performBlocking(__db, false, true, sqliteConnection -> upsertJoin(thermostatUnitWindowOpenAvailableSubDeviceJoin, sqliteConnection));
    }

    /**
     * Expects a connection already inside the transaction opened by insertAndGetId. The adapter
     * returns the id through the insert path and falls back to its update statement on a unique
     * conflict.
     */
    private Long upsertJoin(ThermostatUnitWindowOpenAvailableSubDeviceJoin thermostatUnitWindowOpenAvailableSubDeviceJoin, SQLiteConnection sqliteConnection) {
        return __upsertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.upsertAndReturnId(sqliteConnection, thermostatUnitWindowOpenAvailableSubDeviceJoin);
    }

    @Override
    public Flow<List<DeviceWithSubDevices>> observeGroupsByUnitId(String unitId) {
        // The flow runs readGroupsByUnitId in a transaction, so the device query and all nested
        // loads see one database state. Room re-runs it whenever any listed table is invalidated.
        // The list names every table the nested loaders read, so a loader that starts reading a
        // new table must add it here or changes to that table will not refresh the flow.
        return FlowUtil.createFlow(__db, true, new String[]{"UnitAlert", "UnitButton", "UnitColor", "UnitHumidity", "UnitLevel", "UnitMotorBlind", "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature", "UnitThermostatHolidayPeriods", "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer", "UnitTimerWeekly", "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic", "UnitTimerRandom", "SubDevice", "Device", "UnitThermostatWindowOpenAvailableSubDeviceJoin"}, sqliteConnection -> readGroupsByUnitId(unitId, sqliteConnection));
    }

    /**
     * Returns one DeviceWithSubDevices for each device that owns at least one sub device joined to
     * unitId. Example: if the unit is joined to sub devices A and B, both under device D, the
     * subquery yields D twice, but IN matches D's row once, so D appears once. D's list then holds
     * all of D's sub devices, not only A and B, because loadSubDevices selects by parentDeviceId
     * rather than through the join table.
     */
    private List readGroupsByUnitId(String unitId, SQLiteConnection sqliteConnection) {
        SQLiteStatement statement = sqliteConnection.prepare("\n            SELECT * FROM Device WHERE id IN (\n                SELECT parentDeviceId FROM SubDevice\n                INNER JOIN UnitThermostatWindowOpenAvailableSubDeviceJoin\n                ON SubDevice.id=UnitThermostatWindowOpenAvailableSubDeviceJoin.subDeviceId\n                WHERE UnitThermostatWindowOpenAvailableSubDeviceJoin.unitId=?\n            )");
        try {
            // A null unitId is bound as NULL, and unitId = NULL never matches in SQL, so the flow
            // emits an empty list rather than failing.
            if (unitId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, unitId);
            }
            // Device columns are looked up by name, and getColumnIndexOrThrow fails at once if a
            // name is missing. The SELECT * result must therefore keep these column names; their
            // order in the table does not matter.
            int columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int columnIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "etsiId");
            int columnIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "boxId");
            int columnIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "friendlyName");
            int columnIndexOfModelName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modelName");
            int columnIndexOfManufacturer = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "manufacturer");
            int columnIndexOfFirmwareVersion = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "firmwareVersion");
            int columnIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPresent");
            int columnIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "functionBitmask");
            int columnIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastUpdateTimestamp");
            int columnIndexOfBatteryLevel = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "batteryLevel");
            int columnIndexOfIsBatteryLow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBatteryLow");
            int columnIndexOfProductCategory = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "productCategory");
            int columnIndexOfIsBatteryPowered = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBatteryPowered");
            int columnIndexOfIsExternallyPowered = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isExternallyPowered");
            // First pass collects the device ids, so the sub devices can be loaded before the rows are built.
            ArrayMap<String, ArrayList<SubDeviceWithUnits>> subDevicesMap = new ArrayMap<>();
            // A null id never enters the map. The containsKey check means a repeated id keeps its
            // first list instead of being handed a second empty one.
            while (statement.step()) {
                String deviceKey = statement.isNull(columnIndexOfId) ? null : statement.getText(columnIndexOfId);
                if (deviceKey != null && !subDevicesMap.containsKey(deviceKey)) {
                    subDevicesMap.put(deviceKey, new ArrayList<SubDeviceWithUnits>());
                }
            }
            // reset rewinds the statement to before its first row but keeps the bound unitId, so
            // the second pass reads the same devices in the same order.
            statement.reset();
            // Must run between the two passes. It appends to the lists already stored in
            // subDevicesMap, and the second pass hands those same list objects to each
            // DeviceWithSubDevices, so the lists must be full before that pass starts.
            loadSubDevices(sqliteConnection, subDevicesMap);
            List arrayList = new ArrayList<>();
            while (statement.step()) {
                String id = statement.isNull(columnIndexOfId) ? null : statement.getText(columnIndexOfId);
                // The (int) cast keeps only the low 32 bits of the stored long. For example, a
                // stored 4294967297 would come back as 1, so values beyond int range cannot
                // round-trip through this field.
                Integer etsiId = statement.isNull(columnIndexOfEtsiId) ? null : Integer.valueOf((int) statement.getLong(columnIndexOfEtsiId));
                // boxId and lastUpdateTimestamp are read without a null check. SQLite returns 0
                // when a NULL column is read as an integer, so a NULL there becomes 0.
                long boxId = statement.getLong(columnIndexOfBoxId);
                String friendlyName = statement.isNull(columnIndexOfFriendlyName) ? null : statement.getText(columnIndexOfFriendlyName);
                String modelName = statement.isNull(columnIndexOfModelName) ? null : statement.getText(columnIndexOfModelName);
                String manufacturer = statement.isNull(columnIndexOfManufacturer) ? null : statement.getText(columnIndexOfManufacturer);
                String firmwareVersion = statement.isNull(columnIndexOfFirmwareVersion) ? null : statement.getText(columnIndexOfFirmwareVersion);
                // Flags are stored as integers, and any nonzero value counts as true. For example,
                // 2 reads as true and 0 as false; a NULL read this way becomes 0 and therefore
                // false.
                boolean isPresent = ((int) statement.getLong(columnIndexOfIsPresent)) != 0;
                int functionBitmask = (int) statement.getLong(columnIndexOfFunctionBitmask);
                long lastUpdateTimestamp = statement.getLong(columnIndexOfLastUpdateTimestamp);
                Integer batteryLevel = statement.isNull(columnIndexOfBatteryLevel) ? null : Integer.valueOf((int) statement.getLong(columnIndexOfBatteryLevel));
                // Nullable flags pass through a boxed Integer first, so a NULL column stays null
                // instead of collapsing to false the way isPresent does.
                Integer isBatteryLowValue = statement.isNull(columnIndexOfIsBatteryLow) ? null : Integer.valueOf((int) statement.getLong(columnIndexOfIsBatteryLow));
                Boolean isBatteryLow = isBatteryLowValue == null ? null : Boolean.valueOf(isBatteryLowValue.intValue() != 0);
                // productCategory goes to toDeviceKind without a null check. A stored category
                // that is not one of the seven names throws IllegalArgumentException, and that
                // exception ends the whole read, including the flow emission.
                SmartHomeDevice2.DeviceCategory deviceKind = toDeviceKind(statement.getText(columnIndexOfProductCategory));
                Integer isBatteryPoweredValue = statement.isNull(columnIndexOfIsBatteryPowered) ? null : Integer.valueOf((int) statement.getLong(columnIndexOfIsBatteryPowered));
                Boolean isBatteryPowered = isBatteryPoweredValue == null ? null : Boolean.valueOf(isBatteryPoweredValue.intValue() != 0);
                Integer isExternallyPoweredValue = statement.isNull(columnIndexOfIsExternallyPowered) ? null : Integer.valueOf((int) statement.getLong(columnIndexOfIsExternallyPowered));
                Boolean isExternallyPowered = isExternallyPoweredValue == null ? null : Boolean.valueOf(isExternallyPoweredValue.intValue() != 0);
                Device2 device = new Device2(id, etsiId, boxId, friendlyName, modelName, manufacturer, firmwareVersion, isPresent, functionBitmask,
                        lastUpdateTimestamp, batteryLevel, isBatteryLow, deviceKind, isBatteryPowered, isExternallyPowered);
                // The id is read again as the lookup key. A device with a null id gets a fresh
                // empty list, because subDevicesMap never stores a null key.
                String deviceKey = statement.isNull(columnIndexOfId) ? null : statement.getText(columnIndexOfId);
                ArrayList<SubDeviceWithUnits> value = deviceKey != null ? subDevicesMap.get(deviceKey) : new ArrayList<SubDeviceWithUnits>();
                arrayList.add(new DeviceWithSubDevices(device, value));
            }
            // The result keeps the order in which SQLite returned the device rows; no sorting is
            // applied.
            return arrayList;
        } finally {
            // Closing in finally releases the statement even when a converter throws halfway
            // through a row.
            statement.close();
        }
    }

    /**
     * Appends a SubDeviceWithUnits for each SubDevice row to the list stored under that row's
     * parentDeviceId in map, and returns nothing. Callers read the results through the lists they
     * passed in. An empty map returns before any SQL is built, so no IN () query with zero
     * placeholders is ever prepared.
     */
    private void loadSubDevices(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<SubDeviceWithUnits>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Larger key sets are split into chunks to stay within SQLite's bind argument limit.
        if (map.size() > 999) {
            // Passes true because this loader appends to lists already held in map. The lists a
            // chunk shares with map are the same objects, so nothing needs to be copied back after
            // each chunk. Each chunk re-enters this method with at most 999 keys and takes the
            // single-query path below.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadSubDevicesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Columns are read by position in the second pass, with 0 as id through 8 as isConnected.
        // Reordering this list would require changing every index below it.
        sb.append("SELECT `id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected` FROM `SubDevice` WHERE `parentDeviceId` IN (");
        // Appends one ? per key, comma-separated. For three keys the query ends in IN (?,?,?), and
        // the loop below must bind exactly that many values.
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        // Binding follows keySet iteration order starting at index 1. Only the count has to match
        // the placeholders, because IN does not depend on the order of its values.
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            // getColumnIndex returns -1 instead of throwing. The SELECT names parentDeviceId, but
            // if the column were absent the method would return with every list in map left as it
            // was.
            int parentDeviceIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "parentDeviceId");
            if (parentDeviceIdIndex == -1) {
                return;
            }
            // One map per child kind, each keyed by sub device id. List-valued maps start every
            // key with an empty list. Single-value timer maps start with null and receive an
            // object only where a matching row exists.
            ArrayMap<String, ArrayList<AlertUnit>> alertsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<ButtonUnit>> buttonsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<ColorUnit>> colorsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<HumidityUnit>> humiditiesMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<LevelUnit>> levelsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<MotorBlindUnit>> motorBlindsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<OnOffUnit>> onOffsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<PowerMeterUnit>> powerMetersMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<SwitchUnit>> switchesMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<TemperatureUnit>> temperaturesMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> thermostatsMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> smartMetersMap = new ArrayMap<>();
            ArrayMap<String, Timer2> timersMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<TimerWeekly>> timerWeekliesMap = new ArrayMap<>();
            ArrayMap<String, TimerDaily> dailyTimersMap = new ArrayMap<>();
            ArrayMap<String, TimerOnce> timerOncesMap = new ArrayMap<>();
            ArrayMap<String, TimerCountdown> countdownsMap = new ArrayMap<>();
            ArrayMap<String, TimerRhythmic> timerRhythmicsMap = new ArrayMap<>();
            ArrayMap<String, TimerRandom> timerRandomsMap = new ArrayMap<>();
            // First pass over the sub devices: it only records their ids as keys in every child
            // map so that each child loader can run one IN query for all of them.
            while (statement.step()) {
                // Column 0 is SubDevice.id. Every unit and timer table is matched on subDeviceId,
                // so the same value keys every map.
                String alertKey = statement.isNull(0) ? null : statement.getText(0);
                if (alertKey != null && !alertsMap.containsKey(alertKey)) {
                    alertsMap.put(alertKey, new ArrayList<AlertUnit>());
                }
                String buttonKey = statement.isNull(0) ? null : statement.getText(0);
                if (buttonKey != null && !buttonsMap.containsKey(buttonKey)) {
                    buttonsMap.put(buttonKey, new ArrayList<ButtonUnit>());
                }
                String colorKey = statement.isNull(0) ? null : statement.getText(0);
                if (colorKey != null && !colorsMap.containsKey(colorKey)) {
                    colorsMap.put(colorKey, new ArrayList<ColorUnit>());
                }
                String humidityKey = statement.isNull(0) ? null : statement.getText(0);
                if (humidityKey != null && !humiditiesMap.containsKey(humidityKey)) {
                    humiditiesMap.put(humidityKey, new ArrayList<HumidityUnit>());
                }
                String levelKey = statement.isNull(0) ? null : statement.getText(0);
                if (levelKey != null && !levelsMap.containsKey(levelKey)) {
                    levelsMap.put(levelKey, new ArrayList<LevelUnit>());
                }
                String motorBlindKey = statement.isNull(0) ? null : statement.getText(0);
                if (motorBlindKey != null && !motorBlindsMap.containsKey(motorBlindKey)) {
                    motorBlindsMap.put(motorBlindKey, new ArrayList<MotorBlindUnit>());
                }
                String onOffKey = statement.isNull(0) ? null : statement.getText(0);
                if (onOffKey != null && !onOffsMap.containsKey(onOffKey)) {
                    onOffsMap.put(onOffKey, new ArrayList<OnOffUnit>());
                }
                String powerMeterKey = statement.isNull(0) ? null : statement.getText(0);
                if (powerMeterKey != null && !powerMetersMap.containsKey(powerMeterKey)) {
                    powerMetersMap.put(powerMeterKey, new ArrayList<PowerMeterUnit>());
                }
                String switchKey = statement.isNull(0) ? null : statement.getText(0);
                if (switchKey != null && !switchesMap.containsKey(switchKey)) {
                    switchesMap.put(switchKey, new ArrayList<SwitchUnit>());
                }
                String temperatureKey = statement.isNull(0) ? null : statement.getText(0);
                if (temperatureKey != null && !temperaturesMap.containsKey(temperatureKey)) {
                    temperaturesMap.put(temperatureKey, new ArrayList<TemperatureUnit>());
                }
                String thermostatKey = statement.isNull(0) ? null : statement.getText(0);
                if (thermostatKey != null && !thermostatsMap.containsKey(thermostatKey)) {
                    thermostatsMap.put(thermostatKey, new ArrayList<ThermostatUnitWithHolidayPeriods>());
                }
                String smartMeterKey = statement.isNull(0) ? null : statement.getText(0);
                if (smartMeterKey != null && !smartMetersMap.containsKey(smartMeterKey)) {
                    smartMetersMap.put(smartMeterKey, new ArrayList<SmartMeterUnitWithStates>());
                }
                String timerKey = statement.isNull(0) ? null : statement.getText(0);
                // Single-value maps use put without a containsKey check. A repeated key simply
                // stores null again, which is harmless because nothing has been loaded into that
                // map yet.
                if (timerKey != null) {
                    timersMap.put(timerKey, null);
                }
                String timerWeeklyKey = statement.isNull(0) ? null : statement.getText(0);
                if (timerWeeklyKey != null && !timerWeekliesMap.containsKey(timerWeeklyKey)) {
                    timerWeekliesMap.put(timerWeeklyKey, new ArrayList<TimerWeekly>());
                }
                String dailyTimerKey = statement.isNull(0) ? null : statement.getText(0);
                if (dailyTimerKey != null) {
                    dailyTimersMap.put(dailyTimerKey, null);
                }
                String timerOnceKey = statement.isNull(0) ? null : statement.getText(0);
                if (timerOnceKey != null) {
                    timerOncesMap.put(timerOnceKey, null);
                }
                String countdownKey = statement.isNull(0) ? null : statement.getText(0);
                if (countdownKey != null) {
                    countdownsMap.put(countdownKey, null);
                }
                String timerRhythmicKey = statement.isNull(0) ? null : statement.getText(0);
                if (timerRhythmicKey != null) {
                    timerRhythmicsMap.put(timerRhythmicKey, null);
                }
                String timerRandomKey = statement.isNull(0) ? null : statement.getText(0);
                if (timerRandomKey != null) {
                    timerRandomsMap.put(timerRandomKey, null);
                }
            }
            // Rewinds the sub device rows while keeping their bound parent ids, so the second pass
            // sees exactly the rows the keys were taken from.
            statement.reset();
            // The child loads do not depend on one another, but all of them must finish before the
            // second pass reads the maps. loadThermostats and loadSmartMeters run nested loads of
            // their own before they return.
            loadAlerts(sqliteConnection, alertsMap);
            loadButtons(sqliteConnection, buttonsMap);
            loadColors(sqliteConnection, colorsMap);
            loadHumidities(sqliteConnection, humiditiesMap);
            loadLevels(sqliteConnection, levelsMap);
            loadMotorBlinds(sqliteConnection, motorBlindsMap);
            loadOnOffs(sqliteConnection, onOffsMap);
            loadPowerMeters(sqliteConnection, powerMetersMap);
            loadSwitches(sqliteConnection, switchesMap);
            loadTemperatures(sqliteConnection, temperaturesMap);
            loadThermostats(sqliteConnection, thermostatsMap);
            loadSmartMeters(sqliteConnection, smartMetersMap);
            loadTimers(sqliteConnection, timersMap);
            loadTimerWeeklies(sqliteConnection, timerWeekliesMap);
            loadDailyTimers(sqliteConnection, dailyTimersMap);
            loadTimerOnces(sqliteConnection, timerOncesMap);
            loadCountdowns(sqliteConnection, countdownsMap);
            loadTimerRhythmics(sqliteConnection, timerRhythmicsMap);
            loadTimerRandoms(sqliteConnection, timerRandomsMap);
            // Second pass: for each sub device row it builds the SubDevice and gathers that sub
            // device's units and timers from the filled maps.
            while (statement.step()) {
                String parentKey = statement.isNull(parentDeviceIdIndex) ? null : statement.getText(parentDeviceIdIndex);
                if (parentKey != null) {
                    // A row whose parentDeviceId is not a key of map is skipped. In a chunked
                    // call, map holds only that chunk's device ids, so rows outside the chunk are
                    // ignored.
                    ArrayList<SubDeviceWithUnits> arrayList = map.get(parentKey);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        // etsiId and functionBitmask keep NULL as null here, unlike the Device
                        // row, where functionBitmask is a plain int.
                        Integer etsiId = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                        String parentDeviceId = statement.isNull(2) ? null : statement.getText(2);
                        String parentGroupId = statement.isNull(3) ? null : statement.getText(3);
                        String groupId = statement.isNull(4) ? null : statement.getText(4);
                        String friendlyName = statement.isNull(5) ? null : statement.getText(5);
                        Integer functionBitmask = statement.isNull(6) ? null : Integer.valueOf((int) statement.getLong(6));
                        // The type column goes to toUnitType without a null check. Text outside
                        // the known device types throws IllegalArgumentException and ends the
                        // whole read.
                        DeviceEntry.DeviceType2 type = toUnitType(statement.getText(7));
                        Integer isConnectedValue = statement.isNull(8) ? null : Integer.valueOf((int) statement.getLong(8));
                        Boolean isConnected = isConnectedValue == null ? null : Boolean.valueOf(isConnectedValue.intValue() != 0);
                        SubDevice subDevice = new SubDevice(id, etsiId, parentDeviceId, parentGroupId, groupId, friendlyName, functionBitmask, type, isConnected);
                        String alertKey = statement.isNull(0) ? null : statement.getText(0);
                        // A sub device with a null id gets fresh empty lists here and null timers
                        // below, because no child map holds a null key.
                        ArrayList<AlertUnit> alerts = alertKey != null ? alertsMap.get(alertKey) : new ArrayList<AlertUnit>();
                        String buttonKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<ButtonUnit> buttons = buttonKey != null ? buttonsMap.get(buttonKey) : new ArrayList<ButtonUnit>();
                        String colorKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<ColorUnit> colors = colorKey != null ? colorsMap.get(colorKey) : new ArrayList<ColorUnit>();
                        String humidityKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<HumidityUnit> humidities = humidityKey != null ? humiditiesMap.get(humidityKey) : new ArrayList<HumidityUnit>();
                        String levelKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<LevelUnit> levels = levelKey != null ? levelsMap.get(levelKey) : new ArrayList<LevelUnit>();
                        String motorBlindKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<MotorBlindUnit> motorBlinds = motorBlindKey != null ? motorBlindsMap.get(motorBlindKey) : new ArrayList<MotorBlindUnit>();
                        String onOffKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<OnOffUnit> onOffs = onOffKey != null ? onOffsMap.get(onOffKey) : new ArrayList<OnOffUnit>();
                        String powerMeterKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<PowerMeterUnit> powerMeters = powerMeterKey != null ? powerMetersMap.get(powerMeterKey) : new ArrayList<PowerMeterUnit>();
                        String switchKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<SwitchUnit> switches = switchKey != null ? switchesMap.get(switchKey) : new ArrayList<SwitchUnit>();
                        String temperatureKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<TemperatureUnit> temperatures = temperatureKey != null ? temperaturesMap.get(temperatureKey) : new ArrayList<TemperatureUnit>();
                        String thermostatKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<ThermostatUnitWithHolidayPeriods> thermostats = thermostatKey != null ? thermostatsMap.get(thermostatKey) : new ArrayList<ThermostatUnitWithHolidayPeriods>();
                        String smartMeterKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<SmartMeterUnitWithStates> smartMeters = smartMeterKey != null ? smartMetersMap.get(smartMeterKey) : new ArrayList<SmartMeterUnitWithStates>();
                        String timerKey = statement.isNull(0) ? null : statement.getText(0);
                        // A timer value stays null when loadTimers found no UnitTimer row for the
                        // sub device, since the map was seeded with null for every key.
                        Timer2 timer = timerKey != null ? timersMap.get(timerKey) : null;
                        String timerWeeklyKey = statement.isNull(0) ? null : statement.getText(0);
                        ArrayList<TimerWeekly> timerWeeklies = timerWeeklyKey != null ? timerWeekliesMap.get(timerWeeklyKey) : new ArrayList<TimerWeekly>();
                        String dailyTimerKey = statement.isNull(0) ? null : statement.getText(0);
                        TimerDaily dailyTimer = dailyTimerKey != null ? dailyTimersMap.get(dailyTimerKey) : null;
                        String timerOnceKey = statement.isNull(0) ? null : statement.getText(0);
                        TimerOnce timerOnce = timerOnceKey != null ? timerOncesMap.get(timerOnceKey) : null;
                        String countdownKey = statement.isNull(0) ? null : statement.getText(0);
                        TimerCountdown countdown = countdownKey != null ? countdownsMap.get(countdownKey) : null;
                        String timerRhythmicKey = statement.isNull(0) ? null : statement.getText(0);
                        TimerRhythmic timerRhythmic = timerRhythmicKey != null ? timerRhythmicsMap.get(timerRhythmicKey) : null;
                        String timerRandomKey = statement.isNull(0) ? null : statement.getText(0);
                        TimerRandom timerRandom = timerRandomKey != null ? timerRandomsMap.get(timerRandomKey) : null;
                        // Appends to the list owned by the caller's map. readGroupsByUnitId reads
                        // these lists only after this method returns.
                        arrayList.add(new SubDeviceWithUnits(subDevice, alerts, buttons, colors, humidities, levels, motorBlinds, onOffs, powerMeters, switches, temperatures,
                                thermostats, smartMeters, timer, timerWeeklies, dailyTimer, timerOnce, countdown, timerRhythmic, timerRandom));
                    }
                }
            }
        } finally {
            // Releases the statement after all nested loaders have closed theirs, so at most one
            // statement per nesting level is open at a time.
            statement.close();
        }
    }

    /**
     * Runs one query over UnitAlert for all keys and appends each AlertUnit to the list stored
     * under its subDeviceId. Rows for keys absent from map are skipped, and keys with no rows keep
     * the empty list they were given, so callers never see a missing list for a requested sub
     * device.
     */
    private void loadAlerts(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<AlertUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Passes true because alerts are appended to lists already held in map, so each chunk
            // fills map's own lists directly.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadAlertsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The row is read by position as id, subDeviceId, state, lastUpdateTimestamp. Changing the
        // column order here requires changing the indexes in the loop.
        sb.append("SELECT `id`,`subDeviceId`,`state`,`lastUpdateTimestamp` FROM `UnitAlert` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            // If subDeviceId were missing from the result, the method would return with every list
            // left empty rather than throwing.
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<AlertUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        // state and lastUpdateTimestamp have no null check, so a NULL in either
                        // column reads as 0.
                        int state = (int) statement.getLong(2);
                        long lastUpdateTimestamp = statement.getLong(3);
                        arrayList.add(new AlertUnit(id, subDeviceId, state, lastUpdateTimestamp));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitButton. Rows are matched to lists by subDeviceId, and unknown
     * keys are skipped.
     */
    private void loadButtons(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<ButtonUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because each button row is appended to a list already stored in the chunk and
            // in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadButtonsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`lastPressedTimestamp` FROM `UnitButton` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<ButtonUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        // A NULL lastPressedTimestamp stays null, so an absent timestamp stays
                        // distinct from a stored 0.
                        Long lastPressedTimestamp = statement.isNull(2) ? null : Long.valueOf(statement.getLong(2));
                        arrayList.add(new ButtonUnit(id, subDeviceId, lastPressedTimestamp));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitColor, reading ten columns by position from 0 to 9. Every
     * numeric field is nullable, so NULL never turns into 0 here.
     */
    private void loadColors(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<ColorUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because colour rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadColorsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported` FROM `UnitColor` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<ColorUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer saturation = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        Integer hue = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                        Integer saturationCustomValue = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                        Integer hueCustomValue = statement.isNull(5) ? null : Integer.valueOf((int) statement.getLong(5));
                        Integer colorTemperature = statement.isNull(6) ? null : Integer.valueOf((int) statement.getLong(6));
                        String currentModeText = statement.isNull(7) ? null : statement.getText(7);
                        // currentMode text, possibly null, is handed to the shared EnumConverters
                        // instance, which decides how null or unknown text is treated.
                        ColorMode currentMode = __enumConverters.toColorMode(currentModeText);
                        Integer isDefaultColorActiveValue = statement.isNull(8) ? null : Integer.valueOf((int) statement.getLong(8));
                        // Stored as an integer: NULL stays null, 0 becomes false and any other
                        // value becomes true.
                        Boolean isDefaultColorActive = isDefaultColorActiveValue == null ? null : Boolean.valueOf(isDefaultColorActiveValue.intValue() != 0);
                        Integer isCustomColorConfigSupportedValue = statement.isNull(9) ? null : Integer.valueOf((int) statement.getLong(9));
                        Boolean isCustomColorConfigSupported = isCustomColorConfigSupportedValue == null ? null : Boolean.valueOf(isCustomColorConfigSupportedValue.intValue() != 0);
                        arrayList.add(new ColorUnit(id, subDeviceId, saturation, hue, saturationCustomValue, hueCustomValue, colorTemperature, currentMode, isDefaultColorActive, isCustomColorConfigSupported));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitHumidity. The third column is named relative_humidity in the
     * table and is read by position 2.
     */
    private void loadHumidities(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<HumidityUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because humidity rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadHumiditiesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`relative_humidity` FROM `UnitHumidity` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<HumidityUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer relativeHumidity = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        arrayList.add(new HumidityUnit(id, subDeviceId, relativeHumidity));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitLevel, producing one nullable level per row.
     */
    private void loadLevels(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<LevelUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because level rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadLevelsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`level` FROM `UnitLevel` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<LevelUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer level = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        arrayList.add(new LevelUnit(id, subDeviceId, level));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitMotorBlind. Only id and subDeviceId are selected, so each
     * MotorBlindUnit carries nothing but its two ids.
     */
    private void loadMotorBlinds(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<MotorBlindUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because motor blind rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadMotorBlindsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId` FROM `UnitMotorBlind` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<MotorBlindUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        arrayList.add(new MotorBlindUnit(id, subDeviceId));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitOnOff, reading six columns by position.
     */
    private void loadOnOffs(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<OnOffUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because on/off rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadOnOffsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration` FROM `UnitOnOff` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<OnOffUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        // isTurnedOn and standbyEnabled are plain booleans, so a NULL in either
                        // reads as 0 and becomes false. The standby threshold and duration keep
                        // NULL as null.
                        boolean isTurnedOn = ((int) statement.getLong(2)) != 0;
                        boolean standbyEnabled = ((int) statement.getLong(3)) != 0;
                        Integer standbyPowerThreshold = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                        Integer standbyDuration = statement.isNull(5) ? null : Integer.valueOf((int) statement.getLong(5));
                        arrayList.add(new OnOffUnit(id, subDeviceId, isTurnedOn, standbyEnabled, standbyPowerThreshold, standbyDuration));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitPowerMeter, reading seven columns by position, including the
     * snake_case price_kwh and energy_datatime.
     */
    private void loadPowerMeters(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<PowerMeterUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because power meter rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadPowerMetersChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime` FROM `UnitPowerMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<PowerMeterUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer power = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        Integer voltage = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                        // power, voltage and energy are narrowed from long to int. A stored energy
                        // above 2147483647 would wrap to a negative number.
                        Integer energy = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                        // The price is read as a double and cast to float, so it keeps only about
                        // seven significant digits. For example, a stored 0.1234567891 comes back
                        // near 0.12345679.
                        Float priceKwh = statement.isNull(5) ? null : Float.valueOf((float) statement.getDouble(5));
                        Long energyDatatime = statement.isNull(6) ? null : Long.valueOf(statement.getLong(6));
                        arrayList.add(new PowerMeterUnit(id, subDeviceId, power, voltage, energy, priceKwh, energyDatatime));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitSwitch. mode is kept as raw text with no enum conversion.
     */
    private void loadSwitches(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<SwitchUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because switch rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadSwitchesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware` FROM `UnitSwitch` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<SwitchUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        // state and isLockedBySoftware have no null check, so NULL reads as 0 and
                        // false.
                        int state = (int) statement.getLong(2);
                        String mode = statement.isNull(3) ? null : statement.getText(3);
                        boolean isLockedBySoftware = ((int) statement.getLong(4)) != 0;
                        arrayList.add(new SwitchUnit(id, subDeviceId, state, mode, isLockedBySoftware));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Follows loadAlerts over UnitTemperature, producing a nullable temperature and a nullable
     * offset per row.
     */
    private void loadTemperatures(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<TemperatureUnit>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because temperature rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadTemperaturesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId`,`temperature`,`offset` FROM `UnitTemperature` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<TemperatureUnit> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer temperature = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        // offset uses an explicit if rather than the ternary used for temperature.
                        // The outcome is the same: null for NULL, otherwise the value narrowed to
                        // int.
                        Integer offset = null;
                        if (!statement.isNull(3)) {
                            offset = Integer.valueOf((int) statement.getLong(3));
                        }
                        arrayList.add(new TemperatureUnit(id, subDeviceId, temperature, offset));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Builds each ThermostatUnitWithHolidayPeriods in two passes, like loadSubDevices. The first
     * pass keys holiday periods by the thermostat's own id, loadHolidayPeriods fills those lists,
     * and the second pass pairs each thermostat unit with its list and appends it under the sub
     * device id.
     */
    private void loadThermostats(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because thermostat rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadThermostatsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The 34 columns are read by position from 0 to 33 in the second pass. Adding or moving a
        // column here shifts every later index in the loop.
        sb.append("SELECT `id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps` FROM `UnitThermostat` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            // Keyed by UnitThermostat.id, not by sub device id, because holiday periods reference
            // the thermostat through thermostatUnitId.
            ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> holidayPeriodsMap = new ArrayMap<>();
            while (statement.step()) {
                String holidayKey = statement.isNull(0) ? null : statement.getText(0);
                // The containsKey check keeps one list per thermostat id even if the id appears in
                // more than one row.
                if (holidayKey != null && !holidayPeriodsMap.containsKey(holidayKey)) {
                    holidayPeriodsMap.put(holidayKey, new ArrayList<ThermostatUnitHolidayPeriod>());
                }
            }
            // The rewind keeps the bound sub device ids, so the second pass walks the same
            // thermostat rows.
            statement.reset();
            // Must run before the second pass, which hands these lists to
            // ThermostatUnitWithHolidayPeriods.
            loadHolidayPeriods(sqliteConnection, holidayPeriodsMap);
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<ThermostatUnitWithHolidayPeriods> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        Integer tempTarget = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                        // tempComfort, tempEnergySaving and nextChangeTempTarget are plain ints,
                        // so NULL reads as 0. tempTarget keeps NULL as null.
                        int tempComfort = (int) statement.getLong(3);
                        int tempEnergySaving = (int) statement.getLong(4);
                        boolean isLockedBySoftware = ((int) statement.getLong(5)) != 0;
                        boolean isLockedByHardware = ((int) statement.getLong(6)) != 0;
                        // Enum columns are checked for NULL before conversion, so the converter
                        // only sees text. Unknown text still throws IllegalArgumentException.
                        ThermostatUnit.AdaptationError thermostatState = statement.isNull(7) ? null : toValveError(statement.getText(7));
                        Long nextChangeTimestamp = statement.isNull(8) ? null : Long.valueOf(statement.getLong(8));
                        int nextChangeTempTarget = (int) statement.getLong(9);
                        boolean isHolidayModeActive = ((int) statement.getLong(10)) != 0;
                        boolean isSummerModeActive = ((int) statement.getLong(11)) != 0;
                        boolean isBoostModeActive = ((int) statement.getLong(12)) != 0;
                        Long boostModeEndTimestamp = statement.isNull(13) ? null : Long.valueOf(statement.getLong(13));
                        boolean isAntiFreezeModeActive = ((int) statement.getLong(14)) != 0;
                        Long antiFreezeModeEndTimestamp = statement.isNull(15) ? null : Long.valueOf(statement.getLong(15));
                        Integer isAdaptiveHeatingEnabledValue = statement.isNull(16) ? null : Integer.valueOf((int) statement.getLong(16));
                        Boolean isAdaptiveHeatingEnabled = isAdaptiveHeatingEnabledValue == null ? null : Boolean.valueOf(isAdaptiveHeatingEnabledValue.intValue() != 0);
                        Integer isAdaptiveHeatingRunningValue = statement.isNull(17) ? null : Integer.valueOf((int) statement.getLong(17));
                        Boolean isAdaptiveHeatingRunning = isAdaptiveHeatingRunningValue == null ? null : Boolean.valueOf(isAdaptiveHeatingRunningValue.intValue() != 0);
                        // The offset is read as a double and narrowed to float, with the same
                        // precision loss as the power meter price.
                        Float internalTemperatureOffset = statement.isNull(18) ? null : Float.valueOf((float) statement.getDouble(18));
                        String externalOffsetSensorId = statement.isNull(19) ? null : statement.getText(19);
                        // offsetSensorMode is converted with toSensorMode, and
                        // windowOpenSensorMode with toSensorLocation. Both accept only EXTERNAL
                        // and INTERNAL.
                        ThermostatUnit.CheckBoxPlacement sensorMode = statement.isNull(20) ? null : toSensorMode(statement.getText(20));
                        ThermostatUnit.SensorPlacement sensorLocation = statement.isNull(21) ? null : toSensorLocation(statement.getText(21));
                        // internalWindowOpenSensitivity text is converted to a SliderPosition by
                        // toSignalLevel, which accepts HIGH, MEDIUM, LOW and UNKNOWN.
                        ThermostatUnit.SliderPosition signalLevel = statement.isNull(22) ? null : toSignalLevel(statement.getText(22));
                        Integer internalWindowOpenDurationMinutes = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                        Integer summerPeriodValue = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                        Boolean summerPeriod = summerPeriodValue == null ? null : Boolean.valueOf(summerPeriodValue.intValue() != 0);
                        Integer summerPeriodStarttime = statement.isNull(25) ? null : Integer.valueOf((int) statement.getLong(25));
                        Integer summerPeriodEndtime = statement.isNull(26) ? null : Integer.valueOf((int) statement.getLong(26));
                        // holidayPeriodMode text is converted by toPresetMode into a ValveMode of
                        // TEMPERATURE, ON, OFF or UNKNOWN.
                        ThermostatUnit.ValveMode presetMode = statement.isNull(27) ? null : toPresetMode(statement.getText(27));
                        Integer holidayPeriodTemperature = statement.isNull(28) ? null : Integer.valueOf((int) statement.getLong(28));
                        Integer temperatureRangeLockMinimum = statement.isNull(29) ? null : Integer.valueOf((int) statement.getLong(29));
                        Integer temperatureRangeLockMaximum = statement.isNull(30) ? null : Integer.valueOf((int) statement.getLong(30));
                        Integer temperatureRangeLockEnabledValue = statement.isNull(31) ? null : Integer.valueOf((int) statement.getLong(31));
                        Boolean temperatureRangeLockEnabled = temperatureRangeLockEnabledValue == null ? null : Boolean.valueOf(temperatureRangeLockEnabledValue.intValue() != 0);
                        Integer isRemoteInstallationSupportedValue = statement.isNull(32) ? null : Integer.valueOf((int) statement.getLong(32));
                        Boolean isRemoteInstallationSupported = isRemoteInstallationSupportedValue == null ? null : Boolean.valueOf(isRemoteInstallationSupportedValue.intValue() != 0);
                        String temperatureStepsText = statement.isNull(33) ? null : statement.getText(33);
                        // temperatureSteps is stored as one text value and split into a list by
                        // the shared converter. Null text is passed through to it unchanged.
                        List<Integer> temperatureSteps = __enumConverters.toIntList(temperatureStepsText);
                        thermostat.ThermostatUnit thermostatUnit = new thermostat.ThermostatUnit(id, subDeviceId, tempTarget, tempComfort, tempEnergySaving, isLockedBySoftware, isLockedByHardware, thermostatState, nextChangeTimestamp, nextChangeTempTarget,
                                isHolidayModeActive, isSummerModeActive, isBoostModeActive, boostModeEndTimestamp, isAntiFreezeModeActive, antiFreezeModeEndTimestamp,
                                isAdaptiveHeatingEnabled, isAdaptiveHeatingRunning, internalTemperatureOffset, externalOffsetSensorId, sensorMode, sensorLocation, signalLevel,
                                internalWindowOpenDurationMinutes, summerPeriod, summerPeriodStarttime, summerPeriodEndtime, presetMode, holidayPeriodTemperature,
                                temperatureRangeLockMinimum, temperatureRangeLockMaximum, temperatureRangeLockEnabled, isRemoteInstallationSupported, temperatureSteps);
                        String holidayKey = statement.isNull(0) ? null : statement.getText(0);
                        // A thermostat with a null id gets a fresh empty list, since
                        // holidayPeriodsMap never holds a null key.
                        ArrayList<ThermostatUnitHolidayPeriod> holidayPeriods = holidayKey != null ? holidayPeriodsMap.get(holidayKey) : new ArrayList<ThermostatUnitHolidayPeriod>();
                        arrayList.add(new ThermostatUnitWithHolidayPeriods(thermostatUnit, holidayPeriods));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Appends each holiday period to the list stored under its thermostatUnitId. Rows for unknown
     * keys are skipped, and thermostats without periods keep an empty list.
     */
    private void loadHolidayPeriods(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because holiday periods are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadHolidayPeriodsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive` FROM `UnitThermostatHolidayPeriods` WHERE `thermostatUnitId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "thermostatUnitId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<ThermostatUnitHolidayPeriod> arrayList = map.get(key);
                    if (arrayList != null) {
                        // The id is a plain long, and startTime, endTime and deleteAfterEndActive
                        // have no null check. A NULL in any of them reads as 0, or as false for
                        // the flag.
                        long id = statement.getLong(0);
                        String thermostatUnitId = statement.isNull(1) ? null : statement.getText(1);
                        int startTime = (int) statement.getLong(2);
                        int endTime = (int) statement.getLong(3);
                        boolean deleteAfterEndActive = ((int) statement.getLong(4)) != 0;
                        arrayList.add(new ThermostatUnitHolidayPeriod(id, thermostatUnitId, startTime, endTime, deleteAfterEndActive));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Builds each SmartMeterUnitWithStates in two passes: the first keys state lists by the smart
     * meter's own id, loadSmartMeterStates fills them, and the second pairs each unit with its
     * states under the sub device id.
     */
    private void loadSmartMeters(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because smart meter rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadSmartMetersChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`subDeviceId` FROM `UnitSmartMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap<String, ArrayList<SmartMeterUnitState>> statesMap = new ArrayMap<>();
            while (statement.step()) {
                // Column 0 is UnitSmartMeter.id, which UnitSmartMeterState references as
                // smartMeterUnitId.
                String stateKey = statement.isNull(0) ? null : statement.getText(0);
                if (stateKey != null && !statesMap.containsKey(stateKey)) {
                    statesMap.put(stateKey, new ArrayList<SmartMeterUnitState>());
                }
            }
            statement.reset();
            // Must finish before the second pass, which hands these state lists to each
            // SmartMeterUnitWithStates.
            loadSmartMeterStates(sqliteConnection, statesMap);
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<SmartMeterUnitWithStates> arrayList = map.get(key);
                    if (arrayList != null) {
                        String id = statement.isNull(0) ? null : statement.getText(0);
                        String subDeviceId = statement.isNull(1) ? null : statement.getText(1);
                        SmartMeterUnit smartMeterUnit = new SmartMeterUnit(id, subDeviceId);
                        String stateKey = statement.isNull(0) ? null : statement.getText(0);
                        // A smart meter with a null id gets an empty state list, since statesMap
                        // never holds a null key.
                        ArrayList<SmartMeterUnitState> states = stateKey != null ? statesMap.get(stateKey) : new ArrayList<SmartMeterUnitState>();
                        arrayList.add(new SmartMeterUnitWithStates(smartMeterUnit, states));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Appends one SmartMeterUnitState per UnitSmartMeterState row to the list of its
     * smartMeterUnitId. The table is read without an id column, so each state carries only its
     * unit id and value.
     */
    private void loadSmartMeterStates(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<SmartMeterUnitState>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because state rows are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadSmartMeterStatesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `smartMeterUnitId`,`state` FROM `UnitSmartMeterState` WHERE `smartMeterUnitId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "smartMeterUnitId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<SmartMeterUnitState> arrayList = map.get(key);
                    if (arrayList != null) {
                        String smartMeterUnitId = statement.isNull(0) ? null : statement.getText(0);
                        // state goes to toMeterStatus without a null check. Text outside the six
                        // known states throws and ends the whole read.
                        DeviceState state = toMeterStatus(statement.getText(1));
                        arrayList.add(new SmartMeterUnitState(smartMeterUnitId, state));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces the null placeholder stored under each key with a Timer2 built from UnitTimer. Keys
     * without a row keep null, and each sub device gets at most one timer object.
     */
    private void loadTimers(SQLiteConnection sqliteConnection, final ArrayMap<String, Timer2> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // Passes false because this loader replaces map values with put instead of filling
            // lists, so each chunk's results have to be written back into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadTimersChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`timerMode` FROM `UnitTimer` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                // The containsKey check writes only keys that were requested; with a chunked call,
                // only keys in the current chunk are written.
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    // timerMode goes to toTimerType without a null check, so an unknown mode
                    // string throws IllegalArgumentException.
                    TimerData.TimerMode timerMode = toTimerType(statement.getText(1));
                    // Overwrites the placeholder. If UnitTimer held two rows for the same sub
                    // device, the later row in result order would win.
                    map.put(key, new Timer2(subDeviceId, timerMode));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Appends one TimerWeekly per UnitTimerWeekly row to the list for its sub device, so a sub
     * device can have many weekly entries.
     */
    private void loadTimerWeeklies(SQLiteConnection sqliteConnection, final ArrayMap<String, ArrayList<TimerWeekly>> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // true, because weekly entries are appended to lists already held in map.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> loadTimerWeekliesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`time`,`temperaturePreset`,`isOn` FROM `UnitTimerWeekly` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null) {
                    ArrayList<TimerWeekly> arrayList = map.get(key);
                    if (arrayList != null) {
                        String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                        // time is a plain int, so NULL reads as 0. A NULL temperaturePreset stays
                        // null instead of being converted.
                        int time = (int) statement.getLong(1);
                        TimerWeeklyEntry.ThermostatMode mode = statement.isNull(2) ? null : toComfortLevel(statement.getText(2));
                        Integer isOnValue = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                        Boolean isOn = isOnValue == null ? null : Boolean.valueOf(isOnValue.intValue() != 0);
                        arrayList.add(new TimerWeekly(subDeviceId, time, mode, isOn));
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces each key's null placeholder with the TimerOnce from UnitTimerOnce, leaving null
     * where no row exists.
     */
    private void loadTimerOnces(SQLiteConnection sqliteConnection, final ArrayMap<String, TimerOnce> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false, because results are stored with put and must be copied from each chunk back
            // into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadTimerOncesChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime` FROM `UnitTimerOnce` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    Integer turnOnValue = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                    Boolean turnOn = turnOnValue == null ? null : Boolean.valueOf(turnOnValue.intValue() != 0);
                    // timestamp is narrowed from long to int; a stored value above 2147483647
                    // would wrap to a negative number.
                    Integer timestamp = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    Integer toggleBackValue = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                    Boolean toggleBack = toggleBackValue == null ? null : Boolean.valueOf(toggleBackValue.intValue() != 0);
                    Integer toggleBackTime = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                    map.put(key, new TimerOnce(subDeviceId, turnOn, timestamp, toggleBack, toggleBackTime));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces each key's null placeholder with the TimerRandom from UnitTimerRandom. All six
     * fields keep NULL as null.
     */
    private void loadTimerRandoms(SQLiteConnection sqliteConnection, final ArrayMap<String, TimerRandom> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false, because results are stored with put and must be copied from each chunk back
            // into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadTimerRandomsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration` FROM `UnitTimerRandom` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    Integer startDate = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                    Integer endDate = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    Integer startTime = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                    Integer endTime = statement.isNull(4) ? null : Integer.valueOf((int) statement.getLong(4));
                    Integer minutesDuration = statement.isNull(5) ? null : Integer.valueOf((int) statement.getLong(5));
                    map.put(key, new TimerRandom(subDeviceId, startDate, endDate, startTime, endTime, minutesDuration));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces each key's null placeholder with the TimerRhythmic from UnitTimerRhythmic, reading
     * onTime and offTime as nullable ints.
     */
    private void loadTimerRhythmics(SQLiteConnection sqliteConnection, final ArrayMap<String, TimerRhythmic> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false, because results are stored with put and must be copied from each chunk back
            // into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadTimerRhythmicsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`onTime`,`offTime` FROM `UnitTimerRhythmic` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    Integer onTime = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                    Integer offTime = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    map.put(key, new TimerRhythmic(subDeviceId, onTime, offTime));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces each key's null placeholder with the TimerCountdown from UnitTimerCountdown,
     * turning turnOn into a nullable Boolean.
     */
    private void loadCountdowns(SQLiteConnection sqliteConnection, final ArrayMap<String, TimerCountdown> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false, because results are stored with put and must be copied from each chunk back
            // into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadCountdownsChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`turnOn`,`minutes` FROM `UnitTimerCountdown` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    Integer turnOnValue = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                    Boolean turnOn = turnOnValue == null ? null : Boolean.valueOf(turnOnValue.intValue() != 0);
                    Integer minutes = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    map.put(key, new TimerCountdown(subDeviceId, turnOn, minutes));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Replaces each key's null placeholder with the TimerDaily from UnitTimerDaily. The two time
     * columns are read as nullable ints.
     */
    private void loadDailyTimers(SQLiteConnection sqliteConnection, final ArrayMap<String, TimerDaily> map) {
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // false, because results are stored with put and must be copied from each chunk back
            // into map.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> loadDailyTimersChunk(sqliteConnection, chunk));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight` FROM `UnitTimerDaily` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(sb, keySet.size());
        sb.append(")");
        final SQLiteStatement statement = sqliteConnection.prepare(sb.toString());
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindText(argIndex, str);
            }
            argIndex++;
        }
        try {
            int keyIndex = SQLiteStatementUtil.getColumnIndex(statement, "subDeviceId");
            if (keyIndex == -1) {
                return;
            }
            while (statement.step()) {
                String key = statement.isNull(keyIndex) ? null : statement.getText(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String subDeviceId = statement.isNull(0) ? null : statement.getText(0);
                    Integer turnOnTime = statement.isNull(1) ? null : Integer.valueOf((int) statement.getLong(1));
                    Integer turnOffTime = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    map.put(key, new TimerDaily(subDeviceId, turnOnTime, turnOffTime));
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Maps stored text to a TimerMode by exact, case-sensitive match, so "weekly" in lower case
     * throws IllegalArgumentException. A null argument makes the String switch throw
     * NullPointerException before any case is tried.
     */
    private TimerData.TimerMode toTimerType(String str) {
        switch (str) {
            case "COUNTDOWN":
                return TimerData.TimerMode.COUNTDOWN;
            case "DAILY":
                return TimerData.TimerMode.DAILY;
            case "ASTRONOMIC":
                return TimerData.TimerMode.ASTRONOMIC;
            case "CALENDAR":
                return TimerData.TimerMode.CALENDAR;
            case "DISABLED":
                return TimerData.TimerMode.DISABLED;
            case "WEEKLY":
                return TimerData.TimerMode.WEEKLY;
            case "RHYTHMIC":
                return TimerData.TimerMode.RHYTHMIC;
            case "RANDOM":
                return TimerData.TimerMode.RANDOM;
            case "ONCE":
                return TimerData.TimerMode.ONCE;
            case "GROUP_TEMPERATURE_WEEKLY":
                return TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Maps stored sub device type text to DeviceType2 by exact name. Unknown text throws
     * IllegalArgumentException, and null makes the switch throw NullPointerException.
     */
    private DeviceEntry.DeviceType2 toUnitType(String str) {
        switch (str) {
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
            case "SIMPLE_ON_OFF_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_ON_OFF_SWITCHABLE;
            case "AC_OUTLET_SIMPLE_POWER_METERING":
                return DeviceEntry.DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING;
            case "THERMOSTAT_GROUP":
                return DeviceEntry.DeviceType2.THERMOSTAT_GROUP;
            case "DIMMABLE_LIGHT":
                return DeviceEntry.DeviceType2.DIMMABLE_LIGHT;
            case "DIMMABLE_COLOR_BULB":
                return DeviceEntry.DeviceType2.DIMMABLE_COLOR_BULB;
            case "SWITCHABLE_GROUP":
                return DeviceEntry.DeviceType2.SWITCHABLE_GROUP;
            case "SIMPLE_BUTTON":
                return DeviceEntry.DeviceType2.SIMPLE_BUTTON;
            case "GAS_DETECTOR":
                return DeviceEntry.DeviceType2.GAS_DETECTOR;
            case "LAMELLAR":
                return DeviceEntry.DeviceType2.LAMELLAR;
            case "SIMPLE_DOOR_BELL":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_BELL;
            case "AVM_BUTTON":
                return DeviceEntry.DeviceType2.AVM_BUTTON;
            case "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE;
            case "GLAS_BREAK_DETECTOR":
                return DeviceEntry.DeviceType2.GLAS_BREAK_DETECTOR;
            case "FLOOD_DETECTOR":
                return DeviceEntry.DeviceType2.FLOOD_DETECTOR;
            case "AVM_THERMOSTAT":
                return DeviceEntry.DeviceType2.AVM_THERMOSTAT;
            case "AVM_METER_FEED_IN":
                return DeviceEntry.DeviceType2.AVM_METER_FEED_IN;
            case "MOTION_DETECTOR":
                return DeviceEntry.DeviceType2.MOTION_DETECTOR;
            case "WINDOW_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR;
            case "DIMMER_SWITCH":
                return DeviceEntry.DeviceType2.DIMMER_SWITCH;
            case "SMOKE_DETECTOR":
                return DeviceEntry.DeviceType2.SMOKE_DETECTOR;
            case "SIMPLE_LEVEL_CONTROLLABLE":
                return DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE;
            case "BLIND":
                return DeviceEntry.DeviceType2.BLIND;
            case "GENERIC":
                return DeviceEntry.DeviceType2.GENERIC;
            case "COLOR_BULB":
                return DeviceEntry.DeviceType2.COLOR_BULB;
            case "AVM_METER":
                return DeviceEntry.DeviceType2.AVM_METER;
            case "SIMPLE_TEMPERATURE_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_TEMPERATURE_SENSOR;
            case "DOOR_OPEN_CLOSE_DETECTOR":
                return DeviceEntry.DeviceType2.DOOR_OPEN_CLOSE_DETECTOR;
            case "VIBRATION_DETECTOR":
                return DeviceEntry.DeviceType2.VIBRATION_DETECTOR;
            case "AC_OUTLET":
                return DeviceEntry.DeviceType2.AC_OUTLET;
            case "SIREN":
                return DeviceEntry.DeviceType2.SIREN;
            case "OTHER_GROUP":
                return DeviceEntry.DeviceType2.OTHER_GROUP;
            case "SIMPLE_DOOR_LOCK":
                return DeviceEntry.DeviceType2.SIMPLE_DOOR_LOCK;
            case "SIMPLE_HUMIDITY_SENSOR":
                return DeviceEntry.DeviceType2.SIMPLE_HUMIDITY_SENSOR;
            case "AVM_WIDGET_BUTTON":
                return DeviceEntry.DeviceType2.AVM_WIDGET_BUTTON;
            case "SIMPLE_DETECTOR":
                return DeviceEntry.DeviceType2.SIMPLE_DETECTOR;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Accepts only the seven category names listed below. Any other text throws
     * IllegalArgumentException, which stops readGroupsByUnitId for every device in the result, not
     * only the failing one.
     */
    private SmartHomeDevice2.DeviceCategory toDeviceKind(String str) {
        switch (str) {
            case "LAMP":
                return SmartHomeDevice2.DeviceCategory.LAMP;
            case "SOCKET":
                return SmartHomeDevice2.DeviceCategory.SOCKET;
            case "SENSOR":
                return SmartHomeDevice2.DeviceCategory.SENSOR;
            case "OTHER":
                return SmartHomeDevice2.DeviceCategory.OTHER;
            case "CONTROL":
                return SmartHomeDevice2.DeviceCategory.CONTROL;
            case "THERMOSTAT":
                return SmartHomeDevice2.DeviceCategory.THERMOSTAT;
            case "BLIND":
                return SmartHomeDevice2.DeviceCategory.BLIND;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts a smart meter state name to DeviceState. Only the six listed names are accepted;
     * anything else throws.
     */
    private DeviceState toMeterStatus(String str) {
        switch (str) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Called only with non-null text, because loadTimerWeeklies checks temperaturePreset for NULL
     * first. Accepts UNKNOWN, COMFORT and REDUCED.
     */
    private TimerWeeklyEntry.ThermostatMode toComfortLevel(String str) {
        switch (str) {
            case "UNKNOWN":
                return TimerWeeklyEntry.ThermostatMode.UNKNOWN;
            case "COMFORT":
                return TimerWeeklyEntry.ThermostatMode.COMFORT;
            case "REDUCED":
                return TimerWeeklyEntry.ThermostatMode.REDUCED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts thermostatState text to an AdaptationError. Callers check the column for NULL
     * first, so only unknown text can throw here.
     */
    private ThermostatUnit.AdaptationError toValveError(String str) {
        switch (str) {
            case "UNKNOWN":
                return ThermostatUnit.AdaptationError.UNKNOWN;
            case "VALVE_BLOCKED":
                return ThermostatUnit.AdaptationError.VALVE_BLOCKED;
            case "VALVE_TRAVEL_TOO_SHORT":
                return ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT;
            case "ADAPTATION_FAILED":
                return ThermostatUnit.AdaptationError.ADAPTATION_FAILED;
            case "INSTALLATION_MODE":
                return ThermostatUnit.AdaptationError.INSTALLATION_MODE;
            case "ADAPTATION_IN_PROGRESS":
                return ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS;
            case "NO_ERROR":
                return ThermostatUnit.AdaptationError.NO_ERROR;
            case "INSTALLATION_IN_PREPARATION":
                return ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts holidayPeriodMode text to a ValveMode. The stored value must be one of the four
     * names exactly.
     */
    private ThermostatUnit.ValveMode toPresetMode(String str) {
        switch (str) {
            case "TEMPERATURE":
                return ThermostatUnit.ValveMode.TEMPERATURE;
            case "ON":
                return ThermostatUnit.ValveMode.ON;
            case "OFF":
                return ThermostatUnit.ValveMode.OFF;
            case "UNKNOWN":
                return ThermostatUnit.ValveMode.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts internalWindowOpenSensitivity text to a SliderPosition. Case matters, so "High"
     * throws.
     */
    private ThermostatUnit.SliderPosition toSignalLevel(String str) {
        switch (str) {
            case "HIGH":
                return ThermostatUnit.SliderPosition.HIGH;
            case "MEDIUM":
                return ThermostatUnit.SliderPosition.MEDIUM;
            case "LOW":
                return ThermostatUnit.SliderPosition.LOW;
            case "UNKNOWN":
                return ThermostatUnit.SliderPosition.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts windowOpenSensorMode text to a SensorPlacement. Only EXTERNAL and INTERNAL are
     * accepted.
     */
    private ThermostatUnit.SensorPlacement toSensorLocation(String str) {
        switch (str) {
            case "EXTERNAL":
                return ThermostatUnit.SensorPlacement.EXTERNAL;
            case "INTERNAL":
                return ThermostatUnit.SensorPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Converts offsetSensorMode text to a CheckBoxPlacement. It accepts the same two names as
     * toSensorLocation but returns a different enum type.
     */
    private ThermostatUnit.CheckBoxPlacement toSensorMode(String str) {
        switch (str) {
            case "EXTERNAL":
                return ThermostatUnit.CheckBoxPlacement.EXTERNAL;
            case "INTERNAL":
                return ThermostatUnit.CheckBoxPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * The chunk helpers pass each chunk to the full loader. The Unit return value only satisfies
     * the callback type.
     */
    private Unit loadSubDevicesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadSubDevices. Its chunk holds no more than 999 device ids, so the call
        // runs the single IN query directly.
        loadSubDevices(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadAlertsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadAlerts. The chunk shares its lists with the full map, so the appended
        // alerts land in the caller's lists.
        loadAlerts(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadButtonsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadButtons. The chunk shares its lists with the full map.
        loadButtons(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadColorsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadColors. The chunk shares its lists with the full map.
        loadColors(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadHumiditiesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadHumidities. The chunk shares its lists with the full map.
        loadHumidities(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadLevelsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadLevels. The chunk shares its lists with the full map.
        loadLevels(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadMotorBlindsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadMotorBlinds. The chunk shares its lists with the full map.
        loadMotorBlinds(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadOnOffsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadOnOffs. The chunk shares its lists with the full map.
        loadOnOffs(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadPowerMetersChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadPowerMeters. The chunk shares its lists with the full map.
        loadPowerMeters(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadSmartMetersChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadSmartMeters. Each chunk runs its own nested state load before
        // returning.
        loadSmartMeters(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadSmartMeterStatesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadSmartMeterStates. The chunk shares its lists with the full map.
        loadSmartMeterStates(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadSwitchesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadSwitches. The chunk shares its lists with the full map.
        loadSwitches(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTemperaturesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTemperatures. The chunk shares its lists with the full map.
        loadTemperatures(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadThermostatsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadThermostats. Each chunk loads its own holiday periods before pairing
        // them with units.
        loadThermostats(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadHolidayPeriodsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadHolidayPeriods. The chunk shares its lists with the full map.
        loadHolidayPeriods(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTimersChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTimers. The chunk's timer objects are copied back into the full map
        // afterwards because the flag passed was false.
        loadTimers(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadCountdownsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadCountdowns. The chunk's results are copied back into the full map
        // because the flag passed was false.
        loadCountdowns(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadDailyTimersChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadDailyTimers. The chunk's results are copied back into the full map
        // because the flag passed was false.
        loadDailyTimers(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTimerOncesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTimerOnces. The chunk's results are copied back into the full map
        // because the flag passed was false.
        loadTimerOnces(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTimerRandomsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTimerRandoms. The chunk's results are copied back into the full map
        // because the flag passed was false.
        loadTimerRandoms(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTimerRhythmicsChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTimerRhythmics. The chunk's results are copied back into the full map
        // because the flag passed was false.
        loadTimerRhythmics(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    private Unit loadTimerWeekliesChunk(SQLiteConnection sqliteConnection, ArrayMap map) {
        // Callback for loadTimerWeeklies. The chunk shares its lists with the full map.
        loadTimerWeeklies(sqliteConnection, map);
        return Unit.INSTANCE;
    }

    /**
     * Reports no type converters for the database to supply. The EnumConverters used by this DAO
     * is created by its own field initializer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

  @Override
  public void insert(final ThermostatUnitWindowOpenAvailableSubDeviceJoin... obj) {
    // Inserts every pair of the varargs call inside one blocking write transaction. If one insert
    // throws, the transaction is rolled back and none of the pairs stay written; an empty call
    // writes nothing.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.insert(_connection, obj);
      // The block must return a value, and these writes have nothing to report, so it returns
      // null.
      return null;
    });
  }

  @Override
  public void update(final ThermostatUnitWindowOpenAvailableSubDeviceJoin... obj) {
    // Runs the OR ABORT update for each pair in one transaction and discards the affected-row
    // count. Pairs with a null id match no row and change nothing.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final ThermostatUnitWindowOpenAvailableSubDeviceJoin... obj) {
    // Deletes each pair matched on both ids in one transaction. A pair that is not stored is
    // skipped without an error.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final ThermostatUnitWindowOpenAvailableSubDeviceJoin... obj) {
    // For each pair, inserts it or, on a unique conflict, runs the update fallback, all inside one
    // write transaction. Unlike insert, a conflicting row is kept rather than deleted and
    // re-inserted.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final ThermostatUnitWindowOpenAvailableSubDeviceJoin... obj) {
    // Uses the same delete adapter as delete, so it removes only the pairs passed in, each matched
    // on both ids. Called with no arguments, it deletes nothing.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfThermostatUnitWindowOpenAvailableSubDeviceJoin.handleMultiple(_connection, obj);
      return null;
    });
  }
}

/*
 * Stores and reads rows of the `Group` table through Room and assembles each group with its sub
 * device and that sub device's unit and timer rows. Writes go through five statement adapters
 * built once in the constructor, each binding the same ten Group2 columns in table order, and
 * every write runs inside a DBUtil.performBlocking transaction. Plain reads turn each result row
 * straight into a Group2, while observeGroupsFlow and observeDeviceById first collect group ids,
 * then call fetchSubDevicesWithUnits, which collects sub device ids and calls one fetch method per
 * unit or timer table. That way each related table is queried once with an IN list instead of once
 * per row. Every fetch method fills a caller-owned ArrayMap in place, and the small switch helpers
 * convert between stored upper-case names and enum constants.
 */
package app.db;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import kotlin.Unit;
import app.converter.EnumConverters;
import de.zalriza.android.smarthome.commondata.models.units.DeviceState;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SensorPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.ValveMode;
import app.automation2.Group2;
import app.automation2.SubDevice;
import app.automation2.Timer2;
import app.automation2.TimerCountdown;
import app.automation2.TimerDaily;
import app.automation2.TimerOnce;
import app.automation2.TimerRandom;
import app.automation2.TimerRhythmic;
import app.automation2.TimerWeekly;
import kotlinx.coroutines.flow.Flow;
import app.automation.DeviceCategory;
import app.automation.DeviceEntry;
import app.automation.TimerWeeklyEntry;
import app.automation.TimerData;
import app.automation3.GroupWithSubDevice;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implements GroupDao on top of one RoomDatabase; all fields are final and set at construction, so
 * the only mutable state during a call lives in the ArrayMaps each read method creates for itself.
 */
public final class GroupDaoImpl implements GroupDao {
    /**
     * The one EnumConverters instance maps stored text to ColorUnit.ColorMode values and to the list of
     * temperature steps. It is used only while reading rows.
     */
    private final EnumConverters converters = new EnumConverters();
    /**
     * Supplies the connections used by every blocking read and write, and its invalidation tracker
     * drives the LiveData returned by observeGroups and observeById.
     */
    private final RoomDatabase database;
    /**
     * Backs insert(); its statement uses INSERT OR REPLACE, so a row that clashes with an existing
     * one on a unique constraint removes the old row instead of failing.
     */
    private final EntityInsertAdapter<Group2> insertAdapter;
    /**
     * Backs both delete() and deleteAll(); it binds only the id, so the other fields of the passed
     * Group2 play no part in which row is removed.
     */
    private final EntityDeleteOrUpdateAdapter<Group2> deleteAdapter;
    /**
     * Backs update(); its statement uses OR ABORT, so a constraint clash fails that statement and,
     * inside the performBlocking transaction, the exception ends the whole batch.
     */
    private final EntityDeleteOrUpdateAdapter<Group2> updateAdapter;
    /**
     * Same SET list and bindings as updateAdapter, but with OR IGNORE a row whose new values would
     * clash with a constraint is skipped silently and the remaining entities are still processed.
     */
    private final EntityDeleteOrUpdateAdapter<Group2> updateIgnoreAdapter;
    /**
     * Backs upsert() and insertAndGetId(); it pairs a plain INSERT with an UPDATE so an existing
     * row is changed in place rather than deleted and reinserted.
     */
    private final EntityUpsertAdapter<Group2> upsertAdapter;

    /**
     * Builds all five adapters once; the adapters prepare their SQL on each use against the
     * connection they are handed, so the constructor itself touches no database.
     */
    public GroupDaoImpl(RoomDatabase database) {
        this.database = database;
        // Placeholders 1 to 10 follow the column list in the SQL, and bind() must fill them in
        // exactly that order; moving a column in the string without moving its bind call would
        // store values in the wrong columns.
        this.insertAdapter = new EntityInsertAdapter<>() {
            @Override
            protected String createQuery() {
                // OR REPLACE makes SQLite delete any row that conflicts on a unique constraint
                // before inserting, so inserting a group whose id already exists overwrites the
                // whole stored row.
                return "INSERT OR REPLACE INTO `Group` (`id`,`boxId`,`friendlyName`,`masterDeviceId`,`isPresent`,`functionBitmask`,`isSynchronized`,`lastUpdateTimestamp`,`etsiGroupId`,`groupCategory`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                // Text getters may return null; those go through bindNull so the column stores SQL
                // NULL, and the same null-or-text pattern repeats for every nullable text column
                // below.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                statement.bindLong(2, entity.getBoxId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFriendlyName());
                }
                if (entity.getMasterDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMasterDeviceId());
                }
                // Booleans are stored as integers 1 and 0; the read paths turn any nonzero integer
                // back into true, so a stored 2 would also read as true.
                statement.bindLong(5, entity.isPresent() ? 1L : 0L);
                // The bitmask is an int widened to long for binding, so a negative int such as -1
                // is stored as the integer -1, and the read side casts it back to the same int.
                statement.bindLong(6, entity.getFunctionBitmask());
                statement.bindLong(7, entity.isSynchronized() ? 1L : 0L);
                statement.bindLong(8, entity.getLastUpdateTimestamp());
                if (entity.getEtsiGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    // The boxed Integer is unwrapped and widened, so an etsiGroupId of 7 binds as
                    // 7L; only a null Integer takes the bindNull branch.
                    statement.bindLong(9, entity.getEtsiGroupId().intValue());
                }
                // The category is stored as its constant name, which stringToGroupCategory
                // reverses on read; a null category makes the enum switch throw
                // NullPointerException, and a constant without a case throws
                // IllegalArgumentException.
                statement.bindText(10, groupCategoryToString(entity.getGroupCategory()));
            }
        };
        // The delete adapter binds one placeholder, so handleMultiple runs the DELETE once per
        // passed group, each time matching on that group's id.
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<>() {
            @Override
            protected String createQuery() {
                // With `=`, a Group2 whose id is null binds NULL and matches no row, because NULL
                // never compares equal in SQL.
                return "DELETE FROM `Group` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
            }
        };
        // The update adapter binds eleven placeholders: the ten SET values in column order, then
        // the id again for the WHERE clause.
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<>() {
            @Override
            protected String createQuery() {
                // `id` appears both in SET and in WHERE; since both take the same entity id, the
                // row keeps its key, and a group with no matching row changes nothing.
                return "UPDATE OR ABORT `Group` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`masterDeviceId` = ?,`isPresent` = ?,`functionBitmask` = ?,`isSynchronized` = ?,`lastUpdateTimestamp` = ?,`etsiGroupId` = ?,`groupCategory` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                statement.bindLong(2, entity.getBoxId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFriendlyName());
                }
                if (entity.getMasterDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMasterDeviceId());
                }
                statement.bindLong(5, entity.isPresent() ? 1L : 0L);
                statement.bindLong(6, entity.getFunctionBitmask());
                statement.bindLong(7, entity.isSynchronized() ? 1L : 0L);
                statement.bindLong(8, entity.getLastUpdateTimestamp());
                if (entity.getEtsiGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEtsiGroupId().intValue());
                }
                statement.bindText(10, groupCategoryToString(entity.getGroupCategory()));
                // Placeholder 11 is the WHERE id; binding it from the same getter as placeholder 1
                // is what keeps the SET id and the matched id identical.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getId());
                }
            }
        };
        // Differs from updateAdapter only in the OR IGNORE conflict clause; the binding order of
        // the eleven placeholders is the same.
        this.updateIgnoreAdapter = new EntityDeleteOrUpdateAdapter<>() {
            @Override
            protected String createQuery() {
                // OR IGNORE skips a row whose new values would break a constraint instead of
                // raising, so the caller gets no error for that entity.
                return "UPDATE OR IGNORE `Group` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`masterDeviceId` = ?,`isPresent` = ?,`functionBitmask` = ?,`isSynchronized` = ?,`lastUpdateTimestamp` = ?,`etsiGroupId` = ?,`groupCategory` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                statement.bindLong(2, entity.getBoxId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFriendlyName());
                }
                if (entity.getMasterDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMasterDeviceId());
                }
                statement.bindLong(5, entity.isPresent() ? 1L : 0L);
                statement.bindLong(6, entity.getFunctionBitmask());
                statement.bindLong(7, entity.isSynchronized() ? 1L : 0L);
                statement.bindLong(8, entity.getLastUpdateTimestamp());
                if (entity.getEtsiGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEtsiGroupId().intValue());
                }
                statement.bindText(10, groupCategoryToString(entity.getGroupCategory()));
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getId());
                }
            }
        };
        // EntityUpsertAdapter tries the INSERT first and, when it fails on a unique constraint
        // conflict, runs the UPDATE below with the same entity.
        this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<>() {
            @Override
            protected String createQuery() {
                // A plain INSERT, unlike OR REPLACE, raises on a conflict, which is the signal
                // that hands the entity over to the update statement.
                return "INSERT INTO `Group` (`id`,`boxId`,`friendlyName`,`masterDeviceId`,`isPresent`,`functionBitmask`,`isSynchronized`,`lastUpdateTimestamp`,`etsiGroupId`,`groupCategory`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                statement.bindLong(2, entity.getBoxId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFriendlyName());
                }
                if (entity.getMasterDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMasterDeviceId());
                }
                statement.bindLong(5, entity.isPresent() ? 1L : 0L);
                statement.bindLong(6, entity.getFunctionBitmask());
                statement.bindLong(7, entity.isSynchronized() ? 1L : 0L);
                statement.bindLong(8, entity.getLastUpdateTimestamp());
                if (entity.getEtsiGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEtsiGroupId().intValue());
                }
                statement.bindText(10, groupCategoryToString(entity.getGroupCategory()));
            }
        }, new EntityDeleteOrUpdateAdapter<>() {
            @Override
            protected String createQuery() {
                // No conflict clause here, so SQLite's default ABORT applies if the update itself
                // clashes with another constraint.
                return "UPDATE `Group` SET `id` = ?,`boxId` = ?,`friendlyName` = ?,`masterDeviceId` = ?,`isPresent` = ?,`functionBitmask` = ?,`isSynchronized` = ?,`lastUpdateTimestamp` = ?,`etsiGroupId` = ?,`groupCategory` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Group2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                statement.bindLong(2, entity.getBoxId());
                if (entity.getFriendlyName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getFriendlyName());
                }
                if (entity.getMasterDeviceId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMasterDeviceId());
                }
                statement.bindLong(5, entity.isPresent() ? 1L : 0L);
                statement.bindLong(6, entity.getFunctionBitmask());
                statement.bindLong(7, entity.isSynchronized() ? 1L : 0L);
                statement.bindLong(8, entity.getLastUpdateTimestamp());
                if (entity.getEtsiGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getEtsiGroupId().intValue());
                }
                statement.bindText(10, groupCategoryToString(entity.getGroupCategory()));
                // As in the other update statements, placeholder 11 carries the entity id for the
                // WHERE clause.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getId());
                }
            }
        });
    }

    /**
     * Loads alert unit rows for every sub device id key in map and appends each row to that key's
     * list; keys with no rows keep the empty list the caller put there.
     */
    private void fetchAlertUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<AlertUnit>> map) {
        final Set<String> keys = map.keySet();
        // An empty key set would build `IN ()` and query for nothing, so the method returns before
        // preparing a statement.
        if (keys.isEmpty()) {
            return;
        }
        // Above 999 keys the map is split into chunks and this method is called once per chunk,
        // keeping each IN list within 999 bound parameters, the classic SQLite host parameter
        // limit; the `true` flag marks values as lists.
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchAlertUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // The IN list gets one `?` per key, so three keys produce `IN (?,?,?)`; the keys
        // themselves are bound, never pasted into the SQL text.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`lastUpdateTimestamp` FROM `UnitAlert` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        // keySet iteration order decides which key fills which placeholder; since IN only tests
        // membership, any order works as long as the count matches the placeholders.
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            // The key column is found by name; -1 would mean the result has no such column, and
            // the early return still runs the finally block that closes the statement.
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            // These positions follow the explicit SELECT list, so adding or reordering a selected
            // column requires shifting these numbers too.
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfState = 2;
            final int cursorIndexOfLastUpdateTimestamp = 3;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                // A row with a NULL subDeviceId cannot belong to any list; a NULL key bound in the
                // IN list never matches either, since NULL never compares equal.
                if (key == null) {
                    continue;
                }
                // map.get returns null for a key that is not in this map or chunk, and such rows
                // are skipped rather than creating new entries.
                final ArrayList<AlertUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // state and lastUpdateTimestamp are read without a null check; SQLite returns 0
                // for a NULL read as an integer, so a NULL there becomes 0.
                final int tmpState = (int) stmt.getLong(cursorIndexOfState);
                final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                relation.add(new AlertUnit(tmpId, tmpSubDeviceId, tmpState, tmpLastUpdateTimestamp));
            }
        } finally {
            // Closing in finally releases the prepared statement whether the loop ends normally,
            // returns early or throws.
            stmt.close();
        }
    }

    /**
     * Loads button unit rows for each sub device id in map into that key's list, following the
     * same chunking, binding and matching steps as fetchAlertUnits.
     */
    private void fetchButtonUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<ButtonUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchButtonUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // Only three columns are selected, and the fixed positions 0 to 2 below rely on that
        // order.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`lastPressedTimestamp` FROM `UnitButton` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfLastPressedTimestamp = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<ButtonUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // lastPressedTimestamp is the one nullable numeric column here, so it is boxed as
                // Long and a NULL stays null instead of becoming 0.
                final Long tmpLastPressedTimestamp;
                if (stmt.isNull(cursorIndexOfLastPressedTimestamp)) {
                    tmpLastPressedTimestamp = null;
                } else {
                    tmpLastPressedTimestamp = stmt.getLong(cursorIndexOfLastPressedTimestamp);
                }
                relation.add(new ButtonUnit(tmpId, tmpSubDeviceId, tmpLastPressedTimestamp));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads color unit rows for each sub device id in map; besides the plain integer columns it
     * converts the mode text through the shared converters and two nullable integer flags into
     * Boolean.
     */
    private void fetchColorUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<ColorUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchColorUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // The ten selected columns map one to one onto positions 0 to 9 used below and onto the
        // ColorUnit constructor's argument order.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported` FROM `UnitColor` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfSaturation = 2;
            final int cursorIndexOfHue = 3;
            final int cursorIndexOfSaturationCustomValue = 4;
            final int cursorIndexOfHueCustomValue = 5;
            final int cursorIndexOfColorTemperature = 6;
            final int cursorIndexOfCurrentMode = 7;
            final int cursorIndexOfIsDefaultColorActive = 8;
            final int cursorIndexOfIsCustomColorConfigSupported = 9;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<ColorUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // Each colour value is nullable, so NULL stays null while a stored number is
                // narrowed from long to int; a value above 2147483647 would keep only its low 32
                // bits.
                final Integer tmpSaturation;
                if (stmt.isNull(cursorIndexOfSaturation)) {
                    tmpSaturation = null;
                } else {
                    tmpSaturation = (int) stmt.getLong(cursorIndexOfSaturation);
                }
                final Integer tmpHue;
                if (stmt.isNull(cursorIndexOfHue)) {
                    tmpHue = null;
                } else {
                    tmpHue = (int) stmt.getLong(cursorIndexOfHue);
                }
                final Integer tmpSaturationCustomValue;
                if (stmt.isNull(cursorIndexOfSaturationCustomValue)) {
                    tmpSaturationCustomValue = null;
                } else {
                    tmpSaturationCustomValue = (int) stmt.getLong(cursorIndexOfSaturationCustomValue);
                }
                final Integer tmpHueCustomValue;
                if (stmt.isNull(cursorIndexOfHueCustomValue)) {
                    tmpHueCustomValue = null;
                } else {
                    tmpHueCustomValue = (int) stmt.getLong(cursorIndexOfHueCustomValue);
                }
                final Integer tmpColorTemperature;
                if (stmt.isNull(cursorIndexOfColorTemperature)) {
                    tmpColorTemperature = null;
                } else {
                    tmpColorTemperature = (int) stmt.getLong(cursorIndexOfColorTemperature);
                }
                final String tmp;
                if (stmt.isNull(cursorIndexOfCurrentMode)) {
                    tmp = null;
                } else {
                    tmp = stmt.getText(cursorIndexOfCurrentMode);
                }
                // The mode text, or null for a NULL column, is passed to converters.toColorMode as
                // is, so how null and unknown names are treated is decided by that converter.
                final de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode tmpCurrentMode = converters.toColorMode(tmp);
                final Boolean tmpIsDefaultColorActive;
                // A nullable integer flag goes through an Integer first so three states survive:
                // NULL gives null, 0 gives false and any other number gives true.
                final Integer tmp1;
                if (stmt.isNull(cursorIndexOfIsDefaultColorActive)) {
                    tmp1 = null;
                } else {
                    tmp1 = (int) stmt.getLong(cursorIndexOfIsDefaultColorActive);
                }
                if (tmp1 == null) {
                    tmpIsDefaultColorActive = null;
                } else {
                    tmpIsDefaultColorActive = tmp1 != 0;
                }
                final Boolean tmpIsCustomColorConfigSupported;
                final Integer tmp2;
                if (stmt.isNull(cursorIndexOfIsCustomColorConfigSupported)) {
                    tmp2 = null;
                } else {
                    tmp2 = (int) stmt.getLong(cursorIndexOfIsCustomColorConfigSupported);
                }
                if (tmp2 == null) {
                    tmpIsCustomColorConfigSupported = null;
                } else {
                    tmpIsCustomColorConfigSupported = tmp2 != 0;
                }
                relation.add(new ColorUnit(tmpId, tmpSubDeviceId, tmpSaturation, tmpHue, tmpSaturationCustomValue, tmpHueCustomValue, tmpColorTemperature, tmpCurrentMode, tmpIsDefaultColorActive, tmpIsCustomColorConfigSupported));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads humidity unit rows for each sub device id in map into that key's list, with the
     * humidity column kept nullable.
     */
    private void fetchHumidityUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<HumidityUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchHumidityUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // The column is stored as `relative_humidity` but read into tmpRelativeHumidity; only the
        // position 2 links the two.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`relative_humidity` FROM `UnitHumidity` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfRelativeHumidity = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<HumidityUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpRelativeHumidity;
                if (stmt.isNull(cursorIndexOfRelativeHumidity)) {
                    tmpRelativeHumidity = null;
                } else {
                    tmpRelativeHumidity = (int) stmt.getLong(cursorIndexOfRelativeHumidity);
                }
                relation.add(new HumidityUnit(tmpId, tmpSubDeviceId, tmpRelativeHumidity));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads level unit rows for each sub device id in map into that key's list; the level is
     * nullable and narrowed to int.
     */
    private void fetchLevelUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<LevelUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchLevelUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId`,`level` FROM `UnitLevel` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfLevel = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<LevelUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpLevel;
                if (stmt.isNull(cursorIndexOfLevel)) {
                    tmpLevel = null;
                } else {
                    tmpLevel = (int) stmt.getLong(cursorIndexOfLevel);
                }
                relation.add(new LevelUnit(tmpId, tmpSubDeviceId, tmpLevel));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads motor blind unit rows for each sub device id in map; only the id and sub device id are
     * stored, so each row becomes a two-field MotorBlindUnit.
     */
    private void fetchMotorBlindUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<MotorBlindUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchMotorBlindUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitMotorBlind` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<MotorBlindUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                relation.add(new MotorBlindUnit(tmpId, tmpSubDeviceId));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads on/off unit rows for each sub device id in map; two flags are read as plain booleans
     * and the standby threshold and duration stay nullable.
     */
    private void fetchOnOffUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<OnOffUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchOnOffUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration` FROM `UnitOnOff` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfIsTurnedOn = 2;
            final int cursorIndexOfStandbyEnabled = 3;
            final int cursorIndexOfStandbyPowerThreshold = 4;
            final int cursorIndexOfStandbyDuration = 5;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<OnOffUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // isTurnedOn and standbyEnabled use primitive booleans, so a NULL in either column
                // reads as 0 and therefore false rather than null.
                final boolean tmpIsTurnedOn = (int) stmt.getLong(cursorIndexOfIsTurnedOn) != 0;
                final boolean tmpStandbyEnabled = (int) stmt.getLong(cursorIndexOfStandbyEnabled) != 0;
                final Integer tmpStandbyPowerThreshold;
                if (stmt.isNull(cursorIndexOfStandbyPowerThreshold)) {
                    tmpStandbyPowerThreshold = null;
                } else {
                    tmpStandbyPowerThreshold = (int) stmt.getLong(cursorIndexOfStandbyPowerThreshold);
                }
                final Integer tmpStandbyDuration;
                if (stmt.isNull(cursorIndexOfStandbyDuration)) {
                    tmpStandbyDuration = null;
                } else {
                    tmpStandbyDuration = (int) stmt.getLong(cursorIndexOfStandbyDuration);
                }
                relation.add(new OnOffUnit(tmpId, tmpSubDeviceId, tmpIsTurnedOn, tmpStandbyEnabled, tmpStandbyPowerThreshold, tmpStandbyDuration));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads power meter unit rows for each sub device id in map; integer readings stay nullable,
     * the price is read as a floating point value and the energy time as a nullable Long.
     */
    private void fetchPowerMeterUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<PowerMeterUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchPowerMeterUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // Column names mix styles (`price_kwh`, `energy_datatime`), and the positions below follow
        // this list, not the field names in PowerMeterUnit.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime` FROM `UnitPowerMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfPower = 2;
            final int cursorIndexOfVoltage = 3;
            final int cursorIndexOfEnergy = 4;
            final int cursorIndexOfPriceKwh = 5;
            final int cursorIndexOfEnergyDatatime = 6;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<PowerMeterUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpPower;
                if (stmt.isNull(cursorIndexOfPower)) {
                    tmpPower = null;
                } else {
                    tmpPower = (int) stmt.getLong(cursorIndexOfPower);
                }
                final Integer tmpVoltage;
                if (stmt.isNull(cursorIndexOfVoltage)) {
                    tmpVoltage = null;
                } else {
                    tmpVoltage = (int) stmt.getLong(cursorIndexOfVoltage);
                }
                final Integer tmpEnergy;
                if (stmt.isNull(cursorIndexOfEnergy)) {
                    tmpEnergy = null;
                } else {
                    tmpEnergy = (int) stmt.getLong(cursorIndexOfEnergy);
                }
                final Float tmpPriceKwh;
                if (stmt.isNull(cursorIndexOfPriceKwh)) {
                    tmpPriceKwh = null;
                } else {
                    // The price is read as a double and narrowed to float, so it keeps only float
                    // precision; 0.31 stored as a double comes back as the nearest float.
                    tmpPriceKwh = (float) stmt.getDouble(cursorIndexOfPriceKwh);
                }
                final Long tmpEnergyDataTime;
                if (stmt.isNull(cursorIndexOfEnergyDatatime)) {
                    tmpEnergyDataTime = null;
                } else {
                    tmpEnergyDataTime = stmt.getLong(cursorIndexOfEnergyDatatime);
                }
                relation.add(new PowerMeterUnit(tmpId, tmpSubDeviceId, tmpPower, tmpVoltage, tmpEnergy, tmpPriceKwh, tmpEnergyDataTime));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads smart meter units for each sub device id in map and attaches each unit's state rows,
     * which come from a second table keyed by the unit id rather than the sub device id.
     */
    private void fetchSmartMeterUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchSmartMeterUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitSmartMeter` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            // Collect the unit ids first so their states can be loaded in one pass.
            ArrayMap<String, ArrayList<SmartMeterUnitState>> unitStates = new ArrayMap<>();
            // This first pass uses column 0, the unit id, because states are looked up by unit id;
            // it walks every returned row, including rows whose sub device is later skipped.
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(0)) {
                    key = null;
                } else {
                    key = stmt.getText(0);
                }
                if (key != null && !unitStates.containsKey(key)) {
                    unitStates.put(key, new ArrayList<>());
                }
            }
            // reset rewinds the statement to before its first row while keeping its bound
            // parameters, so the second loop walks the same result again.
            stmt.reset();
            // States are loaded before the second pass so that every list handed to
            // SmartMeterUnitWithStates is already complete when the unit is built.
            fetchSmartMeterUnitStates(connection, unitStates);
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<SmartMeterUnitWithStates> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(0)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(0);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(1)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(1);
                }
                // Positions 0 and 1 are used directly here; they match the two-column SELECT list
                // of id and subDeviceId.
                final SmartMeterUnit unit = new SmartMeterUnit(tmpId, tmpSubDeviceId);
                final String stateKey;
                if (stmt.isNull(0)) {
                    stateKey = null;
                } else {
                    stateKey = stmt.getText(0);
                }
                final ArrayList<SmartMeterUnitState> tmpStatesList;
                // A non-null unit id always finds its list, because the first pass put one under
                // every non-null id; a NULL id gets a fresh empty list instead.
                if (stateKey != null) {
                    tmpStatesList = unitStates.get(stateKey);
                } else {
                    tmpStatesList = new ArrayList<>();
                }
                relation.add(new SmartMeterUnitWithStates(unit, tmpStatesList));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads state rows for each smart meter unit id in map into that id's list; unlike the other
     * fetch methods, its key column is smartMeterUnitId.
     */
    private void fetchSmartMeterUnitStates(SQLiteConnection connection, ArrayMap<String, ArrayList<SmartMeterUnitState>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchSmartMeterUnitStates(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `smartMeterUnitId`,`state` FROM `UnitSmartMeterState` WHERE `smartMeterUnitId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            // Here the key column is looked up by its own name, smartMeterUnitId, because this
            // table is matched on unit id rather than sub device id.
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "smartMeterUnitId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSmartMeterUnitId = 0;
            final int cursorIndexOfState = 1;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<SmartMeterUnitState> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpSmartMeterUnitId;
                if (stmt.isNull(cursorIndexOfSmartMeterUnitId)) {
                    tmpSmartMeterUnitId = null;
                } else {
                    tmpSmartMeterUnitId = stmt.getText(cursorIndexOfSmartMeterUnitId);
                }
                // The state text is read without a null check and converted by
                // stringToDeviceState, which throws IllegalArgumentException for any name outside
                // its six cases and NullPointerException if the column is NULL.
                final DeviceState tmpState = stringToDeviceState(stmt.getText(cursorIndexOfState));
                relation.add(new SmartMeterUnitState(tmpSmartMeterUnitId, tmpState));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads switch unit rows for each sub device id in map into that key's list; state is a plain
     * int, mode is nullable text and the lock flag is a plain boolean.
     */
    private void fetchSwitchUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<SwitchUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchSwitchUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware` FROM `UnitSwitch` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfState = 2;
            final int cursorIndexOfMode = 3;
            final int cursorIndexOfIsLockedBySoftware = 4;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<SwitchUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // state has no null check, so a NULL column reads as 0 just as isLockedBySoftware
                // reads as false below.
                final int tmpState = (int) stmt.getLong(cursorIndexOfState);
                final String tmpMode;
                if (stmt.isNull(cursorIndexOfMode)) {
                    tmpMode = null;
                } else {
                    tmpMode = stmt.getText(cursorIndexOfMode);
                }
                final boolean tmpIsLockedBySoftware = (int) stmt.getLong(cursorIndexOfIsLockedBySoftware) != 0;
                relation.add(new SwitchUnit(tmpId, tmpSubDeviceId, tmpState, tmpMode, tmpIsLockedBySoftware));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads temperature unit rows for each sub device id in map into that key's list; the
     * temperature and the offset are both nullable integers.
     */
    private void fetchTemperatureUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<TemperatureUnit>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchTemperatureUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`subDeviceId`,`temperature`,`offset` FROM `UnitTemperature` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfTemperature = 2;
            final int cursorIndexOfOffset = 3;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<TemperatureUnit> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpTemperature;
                if (stmt.isNull(cursorIndexOfTemperature)) {
                    tmpTemperature = null;
                } else {
                    tmpTemperature = (int) stmt.getLong(cursorIndexOfTemperature);
                }
                final Integer tmpOffset;
                if (stmt.isNull(cursorIndexOfOffset)) {
                    tmpOffset = null;
                } else {
                    tmpOffset = (int) stmt.getLong(cursorIndexOfOffset);
                }
                relation.add(new TemperatureUnit(tmpId, tmpSubDeviceId, tmpTemperature, tmpOffset));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads thermostat units for each sub device id in map, reading thirty-four columns per row,
     * and attaches each unit's holiday periods, which are looked up by thermostat unit id.
     */
    private void fetchThermostatUnits(SQLiteConnection connection, ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchThermostatUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // Positions 0 to 33 below follow this select list in order; it is also the argument order
        // of the ThermostatUnit constructor, so all three must change together.
        stringBuilder.append("SELECT `id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps` FROM `UnitThermostat` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            // Collect the thermostat unit ids first so their holiday periods can be loaded in one pass.
            ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> holidayPeriods = new ArrayMap<>();
            while (stmt.step()) {
                final String key;
                // Column 0 is the thermostat unit id, which is the key the holiday period table
                // uses, not the sub device id used to match rows to map.
                if (stmt.isNull(0)) {
                    key = null;
                } else {
                    key = stmt.getText(0);
                }
                if (key != null && !holidayPeriods.containsKey(key)) {
                    holidayPeriods.put(key, new ArrayList<>());
                }
            }
            // Rewinding here lets the same rows be stepped again after the holiday period query,
            // which runs on the same connection while this statement is reset.
            stmt.reset();
            fetchThermostatHolidayPeriods(connection, holidayPeriods);

            final int cursorIndexOfId = 0;
            final int cursorIndexOfSubDeviceId = 1;
            final int cursorIndexOfTempTarget = 2;
            final int cursorIndexOfTempComfort = 3;
            final int cursorIndexOfTempEnergySaving = 4;
            final int cursorIndexOfIsLockedBySoftware = 5;
            final int cursorIndexOfIsLockedByHardware = 6;
            final int cursorIndexOfThermostatState = 7;
            final int cursorIndexOfNextChangeTimestamp = 8;
            final int cursorIndexOfNextChangeTempTarget = 9;
            final int cursorIndexOfIsHolidayModeActive = 10;
            final int cursorIndexOfIsSummerModeActive = 11;
            final int cursorIndexOfIsBoostModeActive = 12;
            final int cursorIndexOfBoostModeEndTimestamp = 13;
            final int cursorIndexOfIsAntiFreezeModeActive = 14;
            final int cursorIndexOfAntiFreezeModeEndTimestamp = 15;
            final int cursorIndexOfIsAdaptiveHeatingEnabled = 16;
            final int cursorIndexOfIsAdaptiveHeatingRunning = 17;
            final int cursorIndexOfInternalTemperatureOffset = 18;
            final int cursorIndexOfExternalOffsetSensorId = 19;
            final int cursorIndexOfOffsetSensorMode = 20;
            final int cursorIndexOfWindowOpenSensorMode = 21;
            final int cursorIndexOfInternalWindowOpenSensitivity = 22;
            final int cursorIndexOfInternalWindowOpenDurationMinutes = 23;
            final int cursorIndexOfSummerPeriod = 24;
            final int cursorIndexOfSummerPeriodStarttime = 25;
            final int cursorIndexOfSummerPeriodEndtime = 26;
            final int cursorIndexOfHolidayPeriodMode = 27;
            final int cursorIndexOfHolidayPeriodTemperature = 28;
            final int cursorIndexOfTemperatureRangeLockMinimum = 29;
            final int cursorIndexOfTemperatureRangeLockMaximum = 30;
            final int cursorIndexOfTemperatureRangeLockEnabled = 31;
            final int cursorIndexOfIsRemoteInstallationSupported = 32;
            final int cursorIndexOfTemperatureSteps = 33;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<ThermostatUnitWithHolidayPeriods> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpTempTarget;
                if (stmt.isNull(cursorIndexOfTempTarget)) {
                    tmpTempTarget = null;
                } else {
                    tmpTempTarget = (int) stmt.getLong(cursorIndexOfTempTarget);
                }
                // tempComfort, tempEnergySaving and nextChangeTempTarget are read as plain ints,
                // so a NULL in any of them would become 0.
                final int tmpTempComfort = (int) stmt.getLong(cursorIndexOfTempComfort);
                final int tmpTempEnergySaving = (int) stmt.getLong(cursorIndexOfTempEnergySaving);
                final boolean tmpIsLockedBySoftware = (int) stmt.getLong(cursorIndexOfIsLockedBySoftware) != 0;
                final boolean tmpIsLockedByHardware = (int) stmt.getLong(cursorIndexOfIsLockedByHardware) != 0;
                // The state text maps to an AdaptationError constant; a NULL column stays null and
                // unknown text throws IllegalArgumentException from stringToThermostatState.
                final AdaptationError tmpThermostatState;
                if (stmt.isNull(cursorIndexOfThermostatState)) {
                    tmpThermostatState = null;
                } else {
                    tmpThermostatState = stringToThermostatState(stmt.getText(cursorIndexOfThermostatState));
                }
                final Long tmpNextChangeTimestamp;
                if (stmt.isNull(cursorIndexOfNextChangeTimestamp)) {
                    tmpNextChangeTimestamp = null;
                } else {
                    tmpNextChangeTimestamp = stmt.getLong(cursorIndexOfNextChangeTimestamp);
                }
                final int tmpNextChangeTempTarget = (int) stmt.getLong(cursorIndexOfNextChangeTempTarget);
                final boolean tmpIsHolidayModeActive = (int) stmt.getLong(cursorIndexOfIsHolidayModeActive) != 0;
                final boolean tmpIsSummerModeActive = (int) stmt.getLong(cursorIndexOfIsSummerModeActive) != 0;
                final boolean tmpIsBoostModeActive = (int) stmt.getLong(cursorIndexOfIsBoostModeActive) != 0;
                final Long tmpBoostModeEndTimestamp;
                if (stmt.isNull(cursorIndexOfBoostModeEndTimestamp)) {
                    tmpBoostModeEndTimestamp = null;
                } else {
                    tmpBoostModeEndTimestamp = stmt.getLong(cursorIndexOfBoostModeEndTimestamp);
                }
                final boolean tmpIsAntiFreezeModeActive = (int) stmt.getLong(cursorIndexOfIsAntiFreezeModeActive) != 0;
                final Long tmpAntiFreezeModeEndTimestamp;
                if (stmt.isNull(cursorIndexOfAntiFreezeModeEndTimestamp)) {
                    tmpAntiFreezeModeEndTimestamp = null;
                } else {
                    tmpAntiFreezeModeEndTimestamp = stmt.getLong(cursorIndexOfAntiFreezeModeEndTimestamp);
                }
                // Adaptive heating enabled and running are three-state flags: NULL gives null, 0
                // gives false and any other integer gives true.
                final Boolean tmpIsAdaptiveHeatingEnabled;
                final Integer tmp;
                if (stmt.isNull(cursorIndexOfIsAdaptiveHeatingEnabled)) {
                    tmp = null;
                } else {
                    tmp = (int) stmt.getLong(cursorIndexOfIsAdaptiveHeatingEnabled);
                }
                if (tmp == null) {
                    tmpIsAdaptiveHeatingEnabled = null;
                } else {
                    tmpIsAdaptiveHeatingEnabled = tmp != 0;
                }
                final Boolean tmpIsAdaptiveHeatingRunning;
                final Integer tmp1;
                if (stmt.isNull(cursorIndexOfIsAdaptiveHeatingRunning)) {
                    tmp1 = null;
                } else {
                    tmp1 = (int) stmt.getLong(cursorIndexOfIsAdaptiveHeatingRunning);
                }
                if (tmp1 == null) {
                    tmpIsAdaptiveHeatingRunning = null;
                } else {
                    tmpIsAdaptiveHeatingRunning = tmp1 != 0;
                }
                final Float tmpInternalTemperatureOffset;
                if (stmt.isNull(cursorIndexOfInternalTemperatureOffset)) {
                    tmpInternalTemperatureOffset = null;
                } else {
                    // The offset is stored as a floating value and narrowed to float, so for
                    // example 0.5 keeps its exact value while 0.1 keeps only float precision.
                    tmpInternalTemperatureOffset = (float) stmt.getDouble(cursorIndexOfInternalTemperatureOffset);
                }
                final String tmpExternalOffsetSensorId;
                if (stmt.isNull(cursorIndexOfExternalOffsetSensorId)) {
                    tmpExternalOffsetSensorId = null;
                } else {
                    tmpExternalOffsetSensorId = stmt.getText(cursorIndexOfExternalOffsetSensorId);
                }
                // Offset sensor and window-open sensor modes share the stored names EXTERNAL and
                // INTERNAL but map to two different enum types through two different helpers.
                final CheckBoxPlacement tmpOffsetSensorMode;
                if (stmt.isNull(cursorIndexOfOffsetSensorMode)) {
                    tmpOffsetSensorMode = null;
                } else {
                    tmpOffsetSensorMode = stringToOffsetSensorMode(stmt.getText(cursorIndexOfOffsetSensorMode));
                }
                final SensorPlacement tmpWindowOpenSensorMode;
                if (stmt.isNull(cursorIndexOfWindowOpenSensorMode)) {
                    tmpWindowOpenSensorMode = null;
                } else {
                    tmpWindowOpenSensorMode = stringToWindowOpenSensorMode(stmt.getText(cursorIndexOfWindowOpenSensorMode));
                }
                final SliderPosition tmpInternalWindowOpenSensitivity;
                if (stmt.isNull(cursorIndexOfInternalWindowOpenSensitivity)) {
                    tmpInternalWindowOpenSensitivity = null;
                } else {
                    // The sensitivity text goes through stringToWindowOpenSensitivity, which
                    // accepts only MEDIUM, LOW, HIGH and UNKNOWN and throws for anything else.
                    tmpInternalWindowOpenSensitivity = stringToWindowOpenSensitivity(stmt.getText(cursorIndexOfInternalWindowOpenSensitivity));
                }
                final Integer tmpInternalWindowOpenDurationMinutes;
                if (stmt.isNull(cursorIndexOfInternalWindowOpenDurationMinutes)) {
                    tmpInternalWindowOpenDurationMinutes = null;
                } else {
                    tmpInternalWindowOpenDurationMinutes = (int) stmt.getLong(cursorIndexOfInternalWindowOpenDurationMinutes);
                }
                final Boolean tmpSummerPeriod;
                final Integer tmp2;
                if (stmt.isNull(cursorIndexOfSummerPeriod)) {
                    tmp2 = null;
                } else {
                    tmp2 = (int) stmt.getLong(cursorIndexOfSummerPeriod);
                }
                if (tmp2 == null) {
                    tmpSummerPeriod = null;
                } else {
                    tmpSummerPeriod = tmp2 != 0;
                }
                final Integer tmpSummerPeriodStarttime;
                if (stmt.isNull(cursorIndexOfSummerPeriodStarttime)) {
                    tmpSummerPeriodStarttime = null;
                } else {
                    tmpSummerPeriodStarttime = (int) stmt.getLong(cursorIndexOfSummerPeriodStarttime);
                }
                final Integer tmpSummerPeriodEndtime;
                if (stmt.isNull(cursorIndexOfSummerPeriodEndtime)) {
                    tmpSummerPeriodEndtime = null;
                } else {
                    tmpSummerPeriodEndtime = (int) stmt.getLong(cursorIndexOfSummerPeriodEndtime);
                }
                final ValveMode tmpHolidayPeriodMode;
                if (stmt.isNull(cursorIndexOfHolidayPeriodMode)) {
                    tmpHolidayPeriodMode = null;
                } else {
                    // Holiday period mode text maps to ValveMode, accepting TEMPERATURE, ON, OFF
                    // and UNKNOWN; a NULL column skips the conversion and stays null.
                    tmpHolidayPeriodMode = stringToHolidayPeriodMode(stmt.getText(cursorIndexOfHolidayPeriodMode));
                }
                final Integer tmpHolidayPeriodTemperature;
                if (stmt.isNull(cursorIndexOfHolidayPeriodTemperature)) {
                    tmpHolidayPeriodTemperature = null;
                } else {
                    tmpHolidayPeriodTemperature = (int) stmt.getLong(cursorIndexOfHolidayPeriodTemperature);
                }
                final Integer tmpTemperatureRangeLockMinimum;
                if (stmt.isNull(cursorIndexOfTemperatureRangeLockMinimum)) {
                    tmpTemperatureRangeLockMinimum = null;
                } else {
                    tmpTemperatureRangeLockMinimum = (int) stmt.getLong(cursorIndexOfTemperatureRangeLockMinimum);
                }
                final Integer tmpTemperatureRangeLockMaximum;
                if (stmt.isNull(cursorIndexOfTemperatureRangeLockMaximum)) {
                    tmpTemperatureRangeLockMaximum = null;
                } else {
                    tmpTemperatureRangeLockMaximum = (int) stmt.getLong(cursorIndexOfTemperatureRangeLockMaximum);
                }
                final Boolean tmpTemperatureRangeLockEnabled;
                final Integer tmp3;
                if (stmt.isNull(cursorIndexOfTemperatureRangeLockEnabled)) {
                    tmp3 = null;
                } else {
                    tmp3 = (int) stmt.getLong(cursorIndexOfTemperatureRangeLockEnabled);
                }
                if (tmp3 == null) {
                    tmpTemperatureRangeLockEnabled = null;
                } else {
                    tmpTemperatureRangeLockEnabled = tmp3 != 0;
                }
                final Boolean tmpIsRemoteInstallationSupported;
                final Integer tmp4;
                if (stmt.isNull(cursorIndexOfIsRemoteInstallationSupported)) {
                    tmp4 = null;
                } else {
                    tmp4 = (int) stmt.getLong(cursorIndexOfIsRemoteInstallationSupported);
                }
                if (tmp4 == null) {
                    tmpIsRemoteInstallationSupported = null;
                } else {
                    tmpIsRemoteInstallationSupported = tmp4 != 0;
                }
                final String tmp5;
                if (stmt.isNull(cursorIndexOfTemperatureSteps)) {
                    tmp5 = null;
                } else {
                    tmp5 = stmt.getText(cursorIndexOfTemperatureSteps);
                }
                // The steps text, or null, is handed to converters.toIntList, which decides how
                // the stored text splits into integers and how null is treated.
                final List<Integer> tmpTemperatureSteps = converters.toIntList(tmp5);
                final ThermostatUnit thermostatUnit = new ThermostatUnit(tmpId, tmpSubDeviceId, tmpTempTarget, tmpTempComfort, tmpTempEnergySaving, tmpIsLockedBySoftware, tmpIsLockedByHardware, tmpThermostatState, tmpNextChangeTimestamp, tmpNextChangeTempTarget, tmpIsHolidayModeActive, tmpIsSummerModeActive, tmpIsBoostModeActive, tmpBoostModeEndTimestamp, tmpIsAntiFreezeModeActive, tmpAntiFreezeModeEndTimestamp, tmpIsAdaptiveHeatingEnabled, tmpIsAdaptiveHeatingRunning, tmpInternalTemperatureOffset, tmpExternalOffsetSensorId, tmpOffsetSensorMode, tmpWindowOpenSensorMode, tmpInternalWindowOpenSensitivity, tmpInternalWindowOpenDurationMinutes, tmpSummerPeriod, tmpSummerPeriodStarttime, tmpSummerPeriodEndtime, tmpHolidayPeriodMode, tmpHolidayPeriodTemperature, tmpTemperatureRangeLockMinimum, tmpTemperatureRangeLockMaximum, tmpTemperatureRangeLockEnabled, tmpIsRemoteInstallationSupported, tmpTemperatureSteps);
                final String periodKey;
                if (stmt.isNull(0)) {
                    periodKey = null;
                } else {
                    periodKey = stmt.getText(0);
                }
                final ArrayList<ThermostatUnitHolidayPeriod> tmpHolidayPeriods;
                // A non-null unit id always finds a list, since the first pass added one for each
                // id; a NULL id gets a new empty list.
                if (periodKey != null) {
                    tmpHolidayPeriods = holidayPeriods.get(periodKey);
                } else {
                    tmpHolidayPeriods = new ArrayList<>();
                }
                relation.add(new ThermostatUnitWithHolidayPeriods(thermostatUnit, tmpHolidayPeriods));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Loads holiday period rows for each thermostat unit id in map into that id's list, matching
     * on thermostatUnitId.
     */
    private void fetchThermostatHolidayPeriods(SQLiteConnection connection, ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchThermostatHolidayPeriods(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive` FROM `UnitThermostatHolidayPeriods` WHERE `thermostatUnitId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "thermostatUnitId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfId = 0;
            final int cursorIndexOfThermostatUnitId = 1;
            final int cursorIndexOfStartTime = 2;
            final int cursorIndexOfEndTime = 3;
            final int cursorIndexOfDeleteAfterEndActive = 4;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<ThermostatUnitHolidayPeriod> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                // The period id is a plain long, so a NULL id would read as 0; start and end times
                // are narrowed to int and the delete flag becomes a boolean.
                final long tmpId = stmt.getLong(cursorIndexOfId);
                final String tmpThermostatUnitId;
                if (stmt.isNull(cursorIndexOfThermostatUnitId)) {
                    tmpThermostatUnitId = null;
                } else {
                    tmpThermostatUnitId = stmt.getText(cursorIndexOfThermostatUnitId);
                }
                final int tmpStartTime = (int) stmt.getLong(cursorIndexOfStartTime);
                final int tmpEndTime = (int) stmt.getLong(cursorIndexOfEndTime);
                final boolean tmpDeleteAfterEndActive = (int) stmt.getLong(cursorIndexOfDeleteAfterEndActive) != 0;
                relation.add(new ThermostatUnitHolidayPeriod(tmpId, tmpThermostatUnitId, tmpStartTime, tmpEndTime, tmpDeleteAfterEndActive));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one Timer2 per sub device id; values arrive as null placeholders and are
     * replaced only for sub devices that have a UnitTimer row.
     */
    private void fetchTimers(SQLiteConnection connection, ArrayMap<String, Timer2> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // The `false` flag tells the chunking helper that each value is a single object, not a
            // list, so chunk results are written back as single entries.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimers(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`timerMode` FROM `UnitTimer` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfTimerMode = 1;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                // containsKey is used instead of get because every value here is a null
                // placeholder, so get could not tell a wanted key from an absent one.
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // The mode text is read without a null check; stringToTimerMode accepts ten names
                // and throws IllegalArgumentException for anything else.
                final TimerData.TimerMode tmpTimerMode = stringToTimerMode(stmt.getText(cursorIndexOfTimerMode));
                // put replaces the null placeholder; if a sub device had several timer rows, the
                // one stepped last would be the one kept.
                map.put(key, new Timer2(tmpSubDeviceId, tmpTimerMode));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one TimerCountdown per sub device id that has a row; ids without a row keep
     * their null placeholder.
     */
    private void fetchTimerCountdowns(SQLiteConnection connection, ArrayMap<String, TimerCountdown> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimerCountdowns(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`minutes` FROM `UnitTimerCountdown` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfTurnOn = 1;
            final int cursorIndexOfMinutes = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // turnOn is a three-state flag: NULL stays null, 0 becomes false and any other
                // integer becomes true.
                final Boolean tmpTurnOn;
                final Integer tmp;
                if (stmt.isNull(cursorIndexOfTurnOn)) {
                    tmp = null;
                } else {
                    tmp = (int) stmt.getLong(cursorIndexOfTurnOn);
                }
                if (tmp == null) {
                    tmpTurnOn = null;
                } else {
                    tmpTurnOn = tmp != 0;
                }
                final Integer tmpMinutes;
                if (stmt.isNull(cursorIndexOfMinutes)) {
                    tmpMinutes = null;
                } else {
                    tmpMinutes = (int) stmt.getLong(cursorIndexOfMinutes);
                }
                map.put(key, new TimerCountdown(tmpSubDeviceId, tmpTurnOn, tmpMinutes));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one TimerDaily per sub device id that has a row; the on and off times are
     * nullable minute counts read from the `...MinutesSinceMidnight` columns.
     */
    private void fetchTimerDailies(SQLiteConnection connection, ArrayMap<String, TimerDaily> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimerDailies(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight` FROM `UnitTimerDaily` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfTurnOnTimeMinutesSinceMidnight = 1;
            final int cursorIndexOfTurnOffTimeMinutesSinceMidnight = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // Both times stay null when their column is NULL; a stored value such as 390
                // passes through unchanged as 390.
                final Integer tmpTurnOnMinutes;
                if (stmt.isNull(cursorIndexOfTurnOnTimeMinutesSinceMidnight)) {
                    tmpTurnOnMinutes = null;
                } else {
                    tmpTurnOnMinutes = (int) stmt.getLong(cursorIndexOfTurnOnTimeMinutesSinceMidnight);
                }
                final Integer tmpTurnOffMinutes;
                if (stmt.isNull(cursorIndexOfTurnOffTimeMinutesSinceMidnight)) {
                    tmpTurnOffMinutes = null;
                } else {
                    tmpTurnOffMinutes = (int) stmt.getLong(cursorIndexOfTurnOffTimeMinutesSinceMidnight);
                }
                map.put(key, new TimerDaily(tmpSubDeviceId, tmpTurnOnMinutes, tmpTurnOffMinutes));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one TimerOnce per sub device id that has a row, reading two three-state flags
     * and two nullable integers.
     */
    private void fetchTimerOnces(SQLiteConnection connection, ArrayMap<String, TimerOnce> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimerOnces(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime` FROM `UnitTimerOnce` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfTurnOn = 1;
            final int cursorIndexOfTimestamp = 2;
            final int cursorIndexOfToggleBack = 3;
            final int cursorIndexOfToggleBackTime = 4;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Boolean tmpTurnOn;
                final Integer tmp;
                if (stmt.isNull(cursorIndexOfTurnOn)) {
                    tmp = null;
                } else {
                    tmp = (int) stmt.getLong(cursorIndexOfTurnOn);
                }
                if (tmp == null) {
                    tmpTurnOn = null;
                } else {
                    tmpTurnOn = tmp != 0;
                }
                final Integer tmpTimestamp;
                if (stmt.isNull(cursorIndexOfTimestamp)) {
                    tmpTimestamp = null;
                } else {
                    // timestamp is narrowed from long to int; a stored value above 2147483647
                    // keeps only its low 32 bits, e.g. 4294967297 becomes 1.
                    tmpTimestamp = (int) stmt.getLong(cursorIndexOfTimestamp);
                }
                final Boolean tmpToggleBack;
                final Integer tmp1;
                if (stmt.isNull(cursorIndexOfToggleBack)) {
                    tmp1 = null;
                } else {
                    tmp1 = (int) stmt.getLong(cursorIndexOfToggleBack);
                }
                if (tmp1 == null) {
                    tmpToggleBack = null;
                } else {
                    tmpToggleBack = tmp1 != 0;
                }
                final Integer tmpToggleBackTime;
                if (stmt.isNull(cursorIndexOfToggleBackTime)) {
                    tmpToggleBackTime = null;
                } else {
                    tmpToggleBackTime = (int) stmt.getLong(cursorIndexOfToggleBackTime);
                }
                map.put(key, new TimerOnce(tmpSubDeviceId, tmpTurnOn, tmpTimestamp, tmpToggleBack, tmpToggleBackTime));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one TimerRandom per sub device id that has a row; all five date, time and
     * duration columns are nullable integers.
     */
    private void fetchTimerRandoms(SQLiteConnection connection, ArrayMap<String, TimerRandom> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimerRandoms(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration` FROM `UnitTimerRandom` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfStartDate = 1;
            final int cursorIndexOfEndDate = 2;
            final int cursorIndexOfStartTime = 3;
            final int cursorIndexOfEndTime = 4;
            final int cursorIndexOfMinutesDuration = 5;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpStartDate;
                if (stmt.isNull(cursorIndexOfStartDate)) {
                    tmpStartDate = null;
                } else {
                    tmpStartDate = (int) stmt.getLong(cursorIndexOfStartDate);
                }
                final Integer tmpEndDate;
                if (stmt.isNull(cursorIndexOfEndDate)) {
                    tmpEndDate = null;
                } else {
                    tmpEndDate = (int) stmt.getLong(cursorIndexOfEndDate);
                }
                final Integer tmpStartTime;
                if (stmt.isNull(cursorIndexOfStartTime)) {
                    tmpStartTime = null;
                } else {
                    tmpStartTime = (int) stmt.getLong(cursorIndexOfStartTime);
                }
                final Integer tmpEndTime;
                if (stmt.isNull(cursorIndexOfEndTime)) {
                    tmpEndTime = null;
                } else {
                    tmpEndTime = (int) stmt.getLong(cursorIndexOfEndTime);
                }
                final Integer tmpMinutesDuration;
                if (stmt.isNull(cursorIndexOfMinutesDuration)) {
                    tmpMinutesDuration = null;
                } else {
                    tmpMinutesDuration = (int) stmt.getLong(cursorIndexOfMinutesDuration);
                }
                map.put(key, new TimerRandom(tmpSubDeviceId, tmpStartDate, tmpEndDate, tmpStartTime, tmpEndTime, tmpMinutesDuration));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Fills map with one TimerRhythmic per sub device id that has a row, holding the nullable on
     * and off times.
     */
    private void fetchTimerRhythmics(SQLiteConnection connection, ArrayMap<String, TimerRhythmic> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchTimerRhythmics(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`onTime`,`offTime` FROM `UnitTimerRhythmic` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfOnTime = 1;
            final int cursorIndexOfOffTime = 2;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                if (!map.containsKey(key)) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                final Integer tmpOnTime;
                if (stmt.isNull(cursorIndexOfOnTime)) {
                    tmpOnTime = null;
                } else {
                    tmpOnTime = (int) stmt.getLong(cursorIndexOfOnTime);
                }
                final Integer tmpOffTime;
                if (stmt.isNull(cursorIndexOfOffTime)) {
                    tmpOffTime = null;
                } else {
                    tmpOffTime = (int) stmt.getLong(cursorIndexOfOffTime);
                }
                map.put(key, new TimerRhythmic(tmpSubDeviceId, tmpOnTime, tmpOffTime));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Collects every weekly timer row for each sub device id into that key's list, so unlike the
     * other timer tables a sub device can hold many entries.
     */
    private void fetchTimerWeeklies(SQLiteConnection connection, ArrayMap<String, ArrayList<TimerWeekly>> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // `true` here because this map holds lists, matching the list-valued unit fetch
            // methods.
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchTimerWeeklies(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `subDeviceId`,`time`,`temperaturePreset`,`isOn` FROM `UnitTimerWeekly` WHERE `subDeviceId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "subDeviceId");
            if (itemKeyIndex == -1) {
                return;
            }
            final int cursorIndexOfSubDeviceId = 0;
            final int cursorIndexOfTime = 1;
            final int cursorIndexOfTemperaturePreset = 2;
            final int cursorIndexOfIsOn = 3;
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                if (key == null) {
                    continue;
                }
                final ArrayList<TimerWeekly> relation = map.get(key);
                if (relation == null) {
                    continue;
                }
                final String tmpSubDeviceId;
                if (stmt.isNull(cursorIndexOfSubDeviceId)) {
                    tmpSubDeviceId = null;
                } else {
                    tmpSubDeviceId = stmt.getText(cursorIndexOfSubDeviceId);
                }
                // time is a plain int, so a NULL would read as 0, while the preset and the on flag
                // stay nullable.
                final int tmpTime = (int) stmt.getLong(cursorIndexOfTime);
                final TimerWeeklyEntry.ThermostatMode tmpTemperaturePreset;
                if (stmt.isNull(cursorIndexOfTemperaturePreset)) {
                    tmpTemperaturePreset = null;
                } else {
                    // The preset text maps to TimerWeeklyEntry.ThermostatMode, accepting UNKNOWN,
                    // COMFORT and REDUCED and throwing for other text.
                    tmpTemperaturePreset = stringToThermostatMode(stmt.getText(cursorIndexOfTemperaturePreset));
                }
                final Boolean tmpIsOn;
                final Integer tmp;
                if (stmt.isNull(cursorIndexOfIsOn)) {
                    tmp = null;
                } else {
                    tmp = (int) stmt.getLong(cursorIndexOfIsOn);
                }
                if (tmp == null) {
                    tmpIsOn = null;
                } else {
                    tmpIsOn = tmp != 0;
                }
                relation.add(new TimerWeekly(tmpSubDeviceId, tmpTime, tmpTemperaturePreset, tmpIsOn));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Returns an immutable empty list; the EnumConverters instance used while reading rows is
     * created directly in the field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes a DeviceCategory as its constant name; it is the inverse of stringToGroupCategory, so
     * BLIND round-trips as "BLIND" and back.
     */
    private String groupCategoryToString(DeviceCategory category) {
        switch (category) {
            case BLIND:
                return "BLIND";
            case OTHER:
                return "OTHER";
            case SWITCHABLE:
                return "SWITCHABLE";
            case THERMOSTAT:
                return "THERMOSTAT";
            // Any other constant, such as one added to the enum later without a case here, throws
            // instead of storing text that stringToGroupCategory could not read back.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + category);
        }
    }

    /**
     * Reads the stored category name back into DeviceCategory; matching is exact and
     * case-sensitive, so "blind" throws IllegalArgumentException, and a null value throws
     * NullPointerException from the String switch.
     */
    private DeviceCategory stringToGroupCategory(String value) {
        switch (value) {
            case "BLIND":
                return DeviceCategory.BLIND;
            case "OTHER":
                return DeviceCategory.OTHER;
            case "SWITCHABLE":
                return DeviceCategory.SWITCHABLE;
            case "THERMOSTAT":
                return DeviceCategory.THERMOSTAT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to CheckBoxPlacement for the offset sensor mode; only EXTERNAL and INTERNAL
     * are accepted.
     */
    private CheckBoxPlacement stringToOffsetSensorMode(String value) {
        switch (value) {
            case "EXTERNAL":
                return CheckBoxPlacement.EXTERNAL;
            case "INTERNAL":
                return CheckBoxPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to DeviceState for smart meter state rows; the six case labels are the only
     * names that convert.
     */
    private DeviceState stringToDeviceState(String value) {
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
     * Maps stored text to AdaptationError for the thermostat state column; eight names convert and
     * anything else throws.
     */
    private AdaptationError stringToThermostatState(String value) {
        switch (value) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to ValveMode for the holiday period mode; TEMPERATURE, ON, OFF and UNKNOWN
     * are accepted.
     */
    private ValveMode stringToHolidayPeriodMode(String value) {
        switch (value) {
            case "TEMPERATURE":
                return ValveMode.TEMPERATURE;
            case "ON":
                return ValveMode.ON;
            case "OFF":
                return ValveMode.OFF;
            case "UNKNOWN":
                return ValveMode.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to TimerWeeklyEntry.ThermostatMode for the weekly timer preset.
     */
    private TimerWeeklyEntry.ThermostatMode stringToThermostatMode(String value) {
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
     * Maps stored text to TimerData.TimerMode for the timer mode column; ten names convert.
     */
    private TimerData.TimerMode stringToTimerMode(String value) {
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

    /**
     * Maps the sub device `type` text to DeviceEntry.DeviceType2; matching is exact, so each
     * stored name must equal one case label character for character.
     */
    private DeviceEntry.DeviceType2 stringToDeviceType(String value) {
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
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to SliderPosition for the window-open sensitivity.
     */
    private SliderPosition stringToWindowOpenSensitivity(String value) {
        switch (value) {
            case "MEDIUM":
                return SliderPosition.MEDIUM;
            case "LOW":
                return SliderPosition.LOW;
            case "HIGH":
                return SliderPosition.HIGH;
            case "UNKNOWN":
                return SliderPosition.UNKNOWN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Maps stored text to SensorPlacement for the window-open sensor mode; its names match
     * stringToOffsetSensorMode but the result type differs.
     */
    private SensorPlacement stringToWindowOpenSensorMode(String value) {
        switch (value) {
            case "EXTERNAL":
                return SensorPlacement.EXTERNAL;
            case "INTERNAL":
                return SensorPlacement.INTERNAL;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Fills map, keyed by group id, with a SubDeviceWithUnits built from SubDevice rows whose
     * parentGroupId is that group id, including all of that sub device's unit and timer rows.
     */
    private void fetchSubDevicesWithUnits(SQLiteConnection connection, ArrayMap<String, SubDeviceWithUnits> map) {
        final Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            // `false` because each group key holds one SubDeviceWithUnits, not a list; chunking
            // keeps each IN list within 999 group ids.
            RelationUtil.recursiveFetchArrayMap(map, false, chunk -> {
                fetchSubDevicesWithUnits(connection, chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        // Rows are matched on parentGroupId, which is the map's key, while column 0, the sub
        // device id, is what the unit and timer tables are keyed by.
        stringBuilder.append("SELECT `id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected` FROM `SubDevice` WHERE `parentGroupId` IN (");
        StringUtil.appendPlaceholders(stringBuilder, keys.size());
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        final SQLiteStatement stmt = connection.prepare(sql);
        int argIndex = 1;
        for (String item : keys) {
            if (item == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindText(argIndex, item);
            }
            argIndex++;
        }
        try {
            // The key column is parentGroupId here, so rows are tied back to the group they belong
            // to.
            final int itemKeyIndex = SQLiteStatementUtil.getColumnIndex(stmt, "parentGroupId");
            if (itemKeyIndex == -1) {
                return;
            }
            // Nineteen maps, one per related table, all keyed by sub device id; list-valued maps
            // start with empty lists and single-value timer maps start with null placeholders.
            ArrayMap<String, ArrayList<AlertUnit>> alertUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<ButtonUnit>> buttonUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<ColorUnit>> colorUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<HumidityUnit>> humidityUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<LevelUnit>> levelUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<MotorBlindUnit>> motorBlindUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<OnOffUnit>> onOffUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<PowerMeterUnit>> powerMeterUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<SwitchUnit>> switchUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<TemperatureUnit>> temperatureUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> thermostatUnits = new ArrayMap<>();
            ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> smartMeterUnits = new ArrayMap<>();
            ArrayMap<String, Timer2> timers = new ArrayMap<>();
            ArrayMap<String, ArrayList<TimerWeekly>> timerWeeklies = new ArrayMap<>();
            ArrayMap<String, TimerDaily> timerDailies = new ArrayMap<>();
            ArrayMap<String, TimerOnce> timerOnces = new ArrayMap<>();
            ArrayMap<String, TimerCountdown> timerCountdowns = new ArrayMap<>();
            ArrayMap<String, TimerRhythmic> timerRhythmics = new ArrayMap<>();
            ArrayMap<String, TimerRandom> timerRandoms = new ArrayMap<>();
            // Collect the sub device ids first so all related units can be loaded in bulk.
            while (stmt.step()) {
                final String key1;
                // Every block in this loop reads column 0 again, so each of the nineteen maps
                // receives the same set of non-null sub device ids.
                if (stmt.isNull(0)) {
                    key1 = null;
                } else {
                    key1 = stmt.getText(0);
                }
                // The containsKey guard keeps the first list created for an id, so a sub device id
                // seen twice still has exactly one list.
                if (key1 != null && !alertUnits.containsKey(key1)) {
                    alertUnits.put(key1, new ArrayList<>());
                }
                final String key2;
                if (stmt.isNull(0)) {
                    key2 = null;
                } else {
                    key2 = stmt.getText(0);
                }
                if (key2 != null && !buttonUnits.containsKey(key2)) {
                    buttonUnits.put(key2, new ArrayList<>());
                }
                final String key3;
                if (stmt.isNull(0)) {
                    key3 = null;
                } else {
                    key3 = stmt.getText(0);
                }
                if (key3 != null && !colorUnits.containsKey(key3)) {
                    colorUnits.put(key3, new ArrayList<>());
                }
                final String key4;
                if (stmt.isNull(0)) {
                    key4 = null;
                } else {
                    key4 = stmt.getText(0);
                }
                if (key4 != null && !humidityUnits.containsKey(key4)) {
                    humidityUnits.put(key4, new ArrayList<>());
                }
                final String key5;
                if (stmt.isNull(0)) {
                    key5 = null;
                } else {
                    key5 = stmt.getText(0);
                }
                if (key5 != null && !levelUnits.containsKey(key5)) {
                    levelUnits.put(key5, new ArrayList<>());
                }
                final String key6;
                if (stmt.isNull(0)) {
                    key6 = null;
                } else {
                    key6 = stmt.getText(0);
                }
                if (key6 != null && !motorBlindUnits.containsKey(key6)) {
                    motorBlindUnits.put(key6, new ArrayList<>());
                }
                final String key7;
                if (stmt.isNull(0)) {
                    key7 = null;
                } else {
                    key7 = stmt.getText(0);
                }
                if (key7 != null && !onOffUnits.containsKey(key7)) {
                    onOffUnits.put(key7, new ArrayList<>());
                }
                final String key8;
                if (stmt.isNull(0)) {
                    key8 = null;
                } else {
                    key8 = stmt.getText(0);
                }
                if (key8 != null && !powerMeterUnits.containsKey(key8)) {
                    powerMeterUnits.put(key8, new ArrayList<>());
                }
                final String key9;
                if (stmt.isNull(0)) {
                    key9 = null;
                } else {
                    key9 = stmt.getText(0);
                }
                if (key9 != null && !switchUnits.containsKey(key9)) {
                    switchUnits.put(key9, new ArrayList<>());
                }
                final String key10;
                if (stmt.isNull(0)) {
                    key10 = null;
                } else {
                    key10 = stmt.getText(0);
                }
                if (key10 != null && !temperatureUnits.containsKey(key10)) {
                    temperatureUnits.put(key10, new ArrayList<>());
                }
                final String key11;
                if (stmt.isNull(0)) {
                    key11 = null;
                } else {
                    key11 = stmt.getText(0);
                }
                if (key11 != null && !thermostatUnits.containsKey(key11)) {
                    thermostatUnits.put(key11, new ArrayList<>());
                }
                final String key12;
                if (stmt.isNull(0)) {
                    key12 = null;
                } else {
                    key12 = stmt.getText(0);
                }
                if (key12 != null && !smartMeterUnits.containsKey(key12)) {
                    smartMeterUnits.put(key12, new ArrayList<>());
                }
                final String key13;
                if (stmt.isNull(0)) {
                    key13 = null;
                } else {
                    key13 = stmt.getText(0);
                }
                if (key13 != null) {
                    // Single-value maps take a null placeholder without a guard; writing null
                    // again for a repeated id changes nothing.
                    timers.put(key13, null);
                }
                final String key14;
                if (stmt.isNull(0)) {
                    key14 = null;
                } else {
                    key14 = stmt.getText(0);
                }
                if (key14 != null && !timerWeeklies.containsKey(key14)) {
                    timerWeeklies.put(key14, new ArrayList<>());
                }
                final String key15;
                if (stmt.isNull(0)) {
                    key15 = null;
                } else {
                    key15 = stmt.getText(0);
                }
                if (key15 != null) {
                    timerDailies.put(key15, null);
                }
                final String key16;
                if (stmt.isNull(0)) {
                    key16 = null;
                } else {
                    key16 = stmt.getText(0);
                }
                if (key16 != null) {
                    timerOnces.put(key16, null);
                }
                final String key17;
                if (stmt.isNull(0)) {
                    key17 = null;
                } else {
                    key17 = stmt.getText(0);
                }
                if (key17 != null) {
                    timerCountdowns.put(key17, null);
                }
                final String key18;
                if (stmt.isNull(0)) {
                    key18 = null;
                } else {
                    key18 = stmt.getText(0);
                }
                if (key18 != null) {
                    timerRhythmics.put(key18, null);
                }
                final String key19;
                if (stmt.isNull(0)) {
                    key19 = null;
                } else {
                    key19 = stmt.getText(0);
                }
                if (key19 != null) {
                    timerRandoms.put(key19, null);
                }
            }
            // Rewinding keeps the bound group ids, so the second loop below steps the same
            // SubDevice rows after all related tables are loaded.
            stmt.reset();
            // These nineteen calls each run one IN query, or one per 999-id chunk, on the same
            // connection, and each fills its own map before any SubDeviceWithUnits is built.
            fetchAlertUnits(connection, alertUnits);
            fetchButtonUnits(connection, buttonUnits);
            fetchColorUnits(connection, colorUnits);
            fetchHumidityUnits(connection, humidityUnits);
            fetchLevelUnits(connection, levelUnits);
            fetchMotorBlindUnits(connection, motorBlindUnits);
            fetchOnOffUnits(connection, onOffUnits);
            fetchPowerMeterUnits(connection, powerMeterUnits);
            fetchSwitchUnits(connection, switchUnits);
            fetchTemperatureUnits(connection, temperatureUnits);
            fetchThermostatUnits(connection, thermostatUnits);
            fetchSmartMeterUnits(connection, smartMeterUnits);
            fetchTimers(connection, timers);
            fetchTimerWeeklies(connection, timerWeeklies);
            fetchTimerDailies(connection, timerDailies);
            fetchTimerOnces(connection, timerOnces);
            fetchTimerCountdowns(connection, timerCountdowns);
            fetchTimerRhythmics(connection, timerRhythmics);
            fetchTimerRandoms(connection, timerRandoms);
            while (stmt.step()) {
                final String key;
                if (stmt.isNull(itemKeyIndex)) {
                    key = null;
                } else {
                    key = stmt.getText(itemKeyIndex);
                }
                // Rows whose parentGroupId is NULL or not a key of map are skipped, so no new
                // group keys are ever added.
                if (key == null || !map.containsKey(key)) {
                    continue;
                }
                final String tmpId;
                if (stmt.isNull(0)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(0);
                }
                final Integer tmpEtsiId;
                if (stmt.isNull(1)) {
                    tmpEtsiId = null;
                } else {
                    // Positions 0 to 8 follow the nine-column SELECT list: id, etsiId,
                    // parentDeviceId, parentGroupId, groupId, friendlyName, functionBitmask, type
                    // and isConnected.
                    tmpEtsiId = (int) stmt.getLong(1);
                }
                final String tmpParentDeviceId;
                if (stmt.isNull(2)) {
                    tmpParentDeviceId = null;
                } else {
                    tmpParentDeviceId = stmt.getText(2);
                }
                final String tmpParentGroupId;
                if (stmt.isNull(3)) {
                    tmpParentGroupId = null;
                } else {
                    tmpParentGroupId = stmt.getText(3);
                }
                final String tmpGroupId;
                if (stmt.isNull(4)) {
                    tmpGroupId = null;
                } else {
                    tmpGroupId = stmt.getText(4);
                }
                final String tmpFriendlyName;
                if (stmt.isNull(5)) {
                    tmpFriendlyName = null;
                } else {
                    tmpFriendlyName = stmt.getText(5);
                }
                final Integer tmpFunctionBitmask;
                if (stmt.isNull(6)) {
                    tmpFunctionBitmask = null;
                } else {
                    tmpFunctionBitmask = (int) stmt.getLong(6);
                }
                // type is read without a null check and must be one of the forty names
                // stringToDeviceType knows, otherwise the call throws.
                final DeviceEntry.DeviceType2 tmpType = stringToDeviceType(stmt.getText(7));
                // isConnected is a three-state flag: NULL gives null, 0 gives false and any other
                // integer gives true.
                final Boolean tmpIsConnected;
                final Integer tmp;
                if (stmt.isNull(8)) {
                    tmp = null;
                } else {
                    tmp = (int) stmt.getLong(8);
                }
                if (tmp == null) {
                    tmpIsConnected = null;
                } else {
                    tmpIsConnected = tmp != 0;
                }
                final SubDevice subDevice = new SubDevice(tmpId, tmpEtsiId, tmpParentDeviceId, tmpParentGroupId, tmpGroupId, tmpFriendlyName, tmpFunctionBitmask, tmpType, tmpIsConnected);

                final String alertKey;
                if (stmt.isNull(0)) {
                    alertKey = null;
                } else {
                    alertKey = stmt.getText(0);
                }
                final ArrayList<AlertUnit> tmpAlertUnits;
                // A non-null sub device id always finds a list, because the first pass added one
                // for every id; only a NULL id falls back to a fresh empty list.
                if (alertKey != null) {
                    tmpAlertUnits = alertUnits.get(alertKey);
                } else {
                    tmpAlertUnits = new ArrayList<>();
                }

                final String buttonKey;
                if (stmt.isNull(0)) {
                    buttonKey = null;
                } else {
                    buttonKey = stmt.getText(0);
                }
                final ArrayList<ButtonUnit> tmpButtonUnits;
                if (buttonKey != null) {
                    tmpButtonUnits = buttonUnits.get(buttonKey);
                } else {
                    tmpButtonUnits = new ArrayList<>();
                }

                final String colorKey;
                if (stmt.isNull(0)) {
                    colorKey = null;
                } else {
                    colorKey = stmt.getText(0);
                }
                final ArrayList<ColorUnit> tmpColorUnits;
                if (colorKey != null) {
                    tmpColorUnits = colorUnits.get(colorKey);
                } else {
                    tmpColorUnits = new ArrayList<>();
                }

                final String humidityKey;
                if (stmt.isNull(0)) {
                    humidityKey = null;
                } else {
                    humidityKey = stmt.getText(0);
                }
                final ArrayList<HumidityUnit> tmpHumidityUnits;
                if (humidityKey != null) {
                    tmpHumidityUnits = humidityUnits.get(humidityKey);
                } else {
                    tmpHumidityUnits = new ArrayList<>();
                }

                final String levelKey;
                if (stmt.isNull(0)) {
                    levelKey = null;
                } else {
                    levelKey = stmt.getText(0);
                }
                final ArrayList<LevelUnit> tmpLevelUnits;
                if (levelKey != null) {
                    tmpLevelUnits = levelUnits.get(levelKey);
                } else {
                    tmpLevelUnits = new ArrayList<>();
                }

                final String motorBlindKey;
                if (stmt.isNull(0)) {
                    motorBlindKey = null;
                } else {
                    motorBlindKey = stmt.getText(0);
                }
                final ArrayList<MotorBlindUnit> tmpMotorBlindUnits;
                if (motorBlindKey != null) {
                    tmpMotorBlindUnits = motorBlindUnits.get(motorBlindKey);
                } else {
                    tmpMotorBlindUnits = new ArrayList<>();
                }

                final String onOffKey;
                if (stmt.isNull(0)) {
                    onOffKey = null;
                } else {
                    onOffKey = stmt.getText(0);
                }
                final ArrayList<OnOffUnit> tmpOnOffUnits;
                if (onOffKey != null) {
                    tmpOnOffUnits = onOffUnits.get(onOffKey);
                } else {
                    tmpOnOffUnits = new ArrayList<>();
                }

                final String powerMeterKey;
                if (stmt.isNull(0)) {
                    powerMeterKey = null;
                } else {
                    powerMeterKey = stmt.getText(0);
                }
                final ArrayList<PowerMeterUnit> tmpPowerMeterUnits;
                if (powerMeterKey != null) {
                    tmpPowerMeterUnits = powerMeterUnits.get(powerMeterKey);
                } else {
                    tmpPowerMeterUnits = new ArrayList<>();
                }

                final String switchKey;
                if (stmt.isNull(0)) {
                    switchKey = null;
                } else {
                    switchKey = stmt.getText(0);
                }
                final ArrayList<SwitchUnit> tmpSwitchUnits;
                if (switchKey != null) {
                    tmpSwitchUnits = switchUnits.get(switchKey);
                } else {
                    tmpSwitchUnits = new ArrayList<>();
                }

                final String temperatureKey;
                if (stmt.isNull(0)) {
                    temperatureKey = null;
                } else {
                    temperatureKey = stmt.getText(0);
                }
                final ArrayList<TemperatureUnit> tmpTemperatureUnits;
                if (temperatureKey != null) {
                    tmpTemperatureUnits = temperatureUnits.get(temperatureKey);
                } else {
                    tmpTemperatureUnits = new ArrayList<>();
                }

                final String thermostatKey;
                if (stmt.isNull(0)) {
                    thermostatKey = null;
                } else {
                    thermostatKey = stmt.getText(0);
                }
                final ArrayList<ThermostatUnitWithHolidayPeriods> tmpThermostatUnits;
                if (thermostatKey != null) {
                    tmpThermostatUnits = thermostatUnits.get(thermostatKey);
                } else {
                    tmpThermostatUnits = new ArrayList<>();
                }

                final String smartMeterKey;
                if (stmt.isNull(0)) {
                    smartMeterKey = null;
                } else {
                    smartMeterKey = stmt.getText(0);
                }
                final ArrayList<SmartMeterUnitWithStates> tmpSmartMeterUnits;
                if (smartMeterKey != null) {
                    tmpSmartMeterUnits = smartMeterUnits.get(smartMeterKey);
                } else {
                    tmpSmartMeterUnits = new ArrayList<>();
                }

                final String timerKey;
                if (stmt.isNull(0)) {
                    timerKey = null;
                } else {
                    timerKey = stmt.getText(0);
                }
                final Timer2 tmpTimer;
                // For single-value timers the lookup returns null both when the id is NULL and
                // when the fetch found no timer row for that sub device.
                if (timerKey != null) {
                    tmpTimer = timers.get(timerKey);
                } else {
                    tmpTimer = null;
                }

                final String timerWeeklyKey;
                if (stmt.isNull(0)) {
                    timerWeeklyKey = null;
                } else {
                    timerWeeklyKey = stmt.getText(0);
                }
                final ArrayList<TimerWeekly> tmpTimerWeeklies;
                if (timerWeeklyKey != null) {
                    tmpTimerWeeklies = timerWeeklies.get(timerWeeklyKey);
                } else {
                    tmpTimerWeeklies = new ArrayList<>();
                }

                final String timerDailyKey;
                if (stmt.isNull(0)) {
                    timerDailyKey = null;
                } else {
                    timerDailyKey = stmt.getText(0);
                }
                final TimerDaily tmpTimerDaily;
                if (timerDailyKey != null) {
                    tmpTimerDaily = timerDailies.get(timerDailyKey);
                } else {
                    tmpTimerDaily = null;
                }

                final String timerOnceKey;
                if (stmt.isNull(0)) {
                    timerOnceKey = null;
                } else {
                    timerOnceKey = stmt.getText(0);
                }
                final TimerOnce tmpTimerOnce;
                if (timerOnceKey != null) {
                    tmpTimerOnce = timerOnces.get(timerOnceKey);
                } else {
                    tmpTimerOnce = null;
                }

                final String timerCountdownKey;
                if (stmt.isNull(0)) {
                    timerCountdownKey = null;
                } else {
                    timerCountdownKey = stmt.getText(0);
                }
                final TimerCountdown tmpTimerCountdown;
                if (timerCountdownKey != null) {
                    tmpTimerCountdown = timerCountdowns.get(timerCountdownKey);
                } else {
                    tmpTimerCountdown = null;
                }

                final String timerRhythmicKey;
                if (stmt.isNull(0)) {
                    timerRhythmicKey = null;
                } else {
                    timerRhythmicKey = stmt.getText(0);
                }
                final TimerRhythmic tmpTimerRhythmic;
                if (timerRhythmicKey != null) {
                    tmpTimerRhythmic = timerRhythmics.get(timerRhythmicKey);
                } else {
                    tmpTimerRhythmic = null;
                }

                final String timerRandomKey;
                if (stmt.isNull(0)) {
                    timerRandomKey = null;
                } else {
                    timerRandomKey = stmt.getText(0);
                }
                final TimerRandom tmpTimerRandom;
                if (timerRandomKey != null) {
                    tmpTimerRandom = timerRandoms.get(timerRandomKey);
                } else {
                    tmpTimerRandom = null;
                }

                // put replaces the null placeholder that the caller stored under this group id, so
                // a group with no SubDevice row keeps null.
                map.put(key, new SubDeviceWithUnits(subDevice, tmpAlertUnits, tmpButtonUnits, tmpColorUnits, tmpHumidityUnits, tmpLevelUnits, tmpMotorBlindUnits, tmpOnOffUnits, tmpPowerMeterUnits, tmpSwitchUnits, tmpTemperatureUnits, tmpThermostatUnits, tmpSmartMeterUnits, tmpTimer, tmpTimerWeeklies, tmpTimerDaily, tmpTimerOnce, tmpTimerCountdown, tmpTimerRhythmic, tmpTimerRandom));
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Reads every group of one box for the LiveData from observeGroups; it runs on the connection
     * the invalidation tracker hands in, not through performBlocking.
     */
    private List<Group2> queryAllByBoxId(long boxId, SQLiteConnection connection) {
        // `IS` compares like `=` for the bound long, which is never NULL here, so the effect
        // equals boxId = value.
        final String sql = "SELECT * FROM `Group` WHERE boxId IS ?";
        final SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindLong(1, boxId);
            // With SELECT * the column order depends on the table definition, so each index is
            // resolved by name, and a renamed or dropped column throws here instead of reading the
            // wrong data.
            final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
            final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
            final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
            final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
            final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
            final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
            final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
            final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
            final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
            final List<Group2> result = new ArrayList<>();
            while (stmt.step()) {
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                final String tmpFriendlyName;
                if (stmt.isNull(cursorIndexOfFriendlyName)) {
                    tmpFriendlyName = null;
                } else {
                    tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                }
                final String tmpMasterDeviceId;
                if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                    tmpMasterDeviceId = null;
                } else {
                    tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                }
                // isPresent and isSynchronized are non-null booleans, so any nonzero integer reads
                // as true and NULL reads as false.
                final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                final Integer tmpEtsiGroupId;
                if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                    tmpEtsiGroupId = null;
                } else {
                    tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                }
                // The category is read without a null check and must be one of the four names
                // stringToGroupCategory accepts.
                final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                result.add(new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory));
            }
            // Rows come back in the order SQLite scans them, since the query has no ORDER BY.
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Reads one group by id for the LiveData from observeById and returns null when no row
     * matches.
     */
    private Group2 queryById(String id, SQLiteConnection connection) {
        // `IS` also matches NULL, so a null id binds NULL and finds a row whose id column is NULL,
        // unlike `=`.
        final String sql = "SELECT * FROM `Group` WHERE id IS ?";
        final SQLiteStatement stmt = connection.prepare(sql);
        try {
            if (id == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindText(1, id);
            }
            final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
            final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
            final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
            final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
            final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
            final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
            final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
            final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
            final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
            final Group2 result;
            // Only the first row is read; any further rows with the same id are ignored.
            if (stmt.step()) {
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                final String tmpFriendlyName;
                if (stmt.isNull(cursorIndexOfFriendlyName)) {
                    tmpFriendlyName = null;
                } else {
                    tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                }
                final String tmpMasterDeviceId;
                if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                    tmpMasterDeviceId = null;
                } else {
                    tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                }
                final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                final Integer tmpEtsiGroupId;
                if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                    tmpEtsiGroupId = null;
                } else {
                    tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                }
                final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                result = new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory);
            } else {
                result = null;
            }
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Runs a caller-built `IN (...)` query; the caller must put exactly one placeholder per entry
     * of ids, since ids are bound in list order from index 1.
     */
    private List<Group2> queryByIds(String sql, List<String> ids, SQLiteConnection connection) {
        final SQLiteStatement stmt = connection.prepare(sql);
        try {
            int argIndex = 1;
            for (String item : ids) {
                if (item == null) {
                    stmt.bindNull(argIndex);
                } else {
                    stmt.bindText(argIndex, item);
                }
                argIndex++;
            }
            final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
            final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
            final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
            final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
            final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
            final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
            final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
            final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
            final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
            final List<Group2> result = new ArrayList<>();
            while (stmt.step()) {
                final String tmpId;
                if (stmt.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = stmt.getText(cursorIndexOfId);
                }
                final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                final String tmpFriendlyName;
                if (stmt.isNull(cursorIndexOfFriendlyName)) {
                    tmpFriendlyName = null;
                } else {
                    tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                }
                final String tmpMasterDeviceId;
                if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                    tmpMasterDeviceId = null;
                } else {
                    tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                }
                final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                final Integer tmpEtsiGroupId;
                if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                    tmpEtsiGroupId = null;
                } else {
                    tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                }
                final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                result.add(new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory));
            }
            // Duplicate ids in the input do not duplicate rows, because IN only tests membership,
            // and result order is not tied to the order of ids.
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * The LiveData reruns queryAllByBoxId whenever the `Group` table changes; changes to sub
     * device or unit tables do not trigger it. The `false` argument runs the query outside a
     * transaction.
     */
    @Override
    public LiveData<List<Group2>> observeGroups(long boxId) {
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"Group"}, false, connection -> queryAllByBoxId(boxId, connection));
    }

    /**
     * Runs the upsert adapter for all groups in one writable transaction, so if one group fails
     * the whole batch is rolled back.
     */
    @Override
    public void upsert(Group2... groups) {
        DBUtil.performBlocking(database, false, true, connection -> {
            upsertAdapter.upsert(connection, groups);
            return null;
        });
    }

    /**
     * Deletes every group of boxId whose id is not in idsToKeep; e.g. boxId 5 with {"a","b"}
     * builds `... boxId IS ? AND id NOT IN (?,?)`, binds 5, "a", "b", and removes every other
     * box-5 group.
     */
    @Override
    public void replaceGroups(long boxId, Set<String> idsToKeep) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DELETE FROM `Group` WHERE boxId IS ");
        stringBuilder.append("?");
        stringBuilder.append(" AND id NOT IN (");
        // The placeholder count is fixed from the set's size before the lambda runs, so the set
        // must not change size between here and binding. An empty set yields `NOT IN ()`, which
        // SQLite accepts and which keeps no row, so all groups of the box are deleted.
        final int inputSize = idsToKeep.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String sql = stringBuilder.toString();
        DBUtil.performBlocking(database, false, true, connection -> {
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                stmt.bindLong(1, boxId);
                // Index 1 already holds boxId, so the kept ids fill placeholders from 2 upward.
                int argIndex = 2;
                for (String item : idsToKeep) {
                    // With a NULL in the NOT IN list, SQL comparison yields NULL instead of true
                    // for ids not listed, so no row of the box is deleted.
                    if (item == null) {
                        stmt.bindNull(argIndex);
                    } else {
                        stmt.bindText(argIndex, item);
                    }
                    argIndex++;
                }
                // One step runs the DELETE to completion; no rows come back to read.
                stmt.step();
            } finally {
                stmt.close();
            }
            return null;
        });
    }

    /**
     * Reads a single group synchronously on a read-only connection with no transaction; returns
     * null when no row matches.
     */
    @Override
    public Group2 findById(String id) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            final String sql = "SELECT * FROM `Group` WHERE id IS ?";
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, id);
                }
                final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
                final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
                final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
                final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
                final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
                final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
                final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
                final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
                final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
                final Group2 result;
                // Like queryById, only the first matching row becomes the result.
                if (stmt.step()) {
                    final String tmpId;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpId = null;
                    } else {
                        tmpId = stmt.getText(cursorIndexOfId);
                    }
                    final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                    final String tmpFriendlyName;
                    if (stmt.isNull(cursorIndexOfFriendlyName)) {
                        tmpFriendlyName = null;
                    } else {
                        tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                    }
                    final String tmpMasterDeviceId;
                    if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                        tmpMasterDeviceId = null;
                    } else {
                        tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                    }
                    final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                    final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                    final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                    final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                    final Integer tmpEtsiGroupId;
                    if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                        tmpEtsiGroupId = null;
                    } else {
                        tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                    }
                    final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                    result = new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory);
                } else {
                    result = null;
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /**
     * The LiveData reruns queryById on every `Group` table change and emits null while no row
     * matches.
     */
    @Override
    public LiveData<Group2> observeById(String id) {
        return database.getInvalidationTracker()
                .createLiveData(new String[]{"Group"}, false, connection -> queryById(id, connection));
    }

    /**
     * Returns the groups whose ids appear in ids; an empty list builds `IN ()`, which matches
     * nothing and returns an empty list.
     */
    @Override
    public List<Group2> findByIds(List<String> ids) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM `Group` WHERE id IN (");
        final int inputSize = ids.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        // The SQL string is built before entering the connection block, and queryByIds binds one
        // value per placeholder it contains.
        final String sql = stringBuilder.toString();
        return DBUtil.performBlocking(database, true, false, connection -> queryByIds(sql, ids, connection));
    }

    /**
     * Deletes the row whose id matches; with `IS`, a null id removes a row whose id column is
     * NULL.
     */
    @Override
    public void removeById(String id) {
        DBUtil.performBlocking(database, false, true, connection -> {
            final String sql = "DELETE FROM `Group` WHERE id IS ?";
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, id);
                }
                stmt.step();
            } finally {
                stmt.close();
            }
            return null;
        });
    }

    /**
     * Same query and mapping as queryAllByBoxId, but run once on a read-only connection and
     * returned directly instead of through LiveData.
     */
    @Override
    public List<Group2> findByBoxId(long boxId) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            final String sql = "SELECT * FROM `Group` WHERE boxId IS ?";
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                stmt.bindLong(1, boxId);
                final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
                final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
                final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
                final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
                final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
                final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
                final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
                final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
                final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
                final List<Group2> result = new ArrayList<>();
                while (stmt.step()) {
                    final String tmpId;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpId = null;
                    } else {
                        tmpId = stmt.getText(cursorIndexOfId);
                    }
                    final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                    final String tmpFriendlyName;
                    if (stmt.isNull(cursorIndexOfFriendlyName)) {
                        tmpFriendlyName = null;
                    } else {
                        tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                    }
                    final String tmpMasterDeviceId;
                    if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                        tmpMasterDeviceId = null;
                    } else {
                        tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                    }
                    final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                    final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                    final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                    final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                    final Integer tmpEtsiGroupId;
                    if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                        tmpEtsiGroupId = null;
                    } else {
                        tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                    }
                    final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                    result.add(new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory));
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /**
     * Emits, each time any listed table changes, the groups of boxId, each paired with the
     * SubDeviceWithUnits found for it, or null when the group has no SubDevice row.
     */
    @Override
    public Flow<List<GroupWithSubDevice>> observeGroupsFlow(long boxId) {
        final String sql = "SELECT * FROM `Group` WHERE boxId = ?";
        // The table list names every table the fetch methods read, so a change in any unit, timer,
        // sub device or group table reruns the query; `true` runs all of an emission's queries in
        // one transaction so they read one consistent state.
        return FlowUtil.createFlow(database, true, new String[]{"UnitAlert", "UnitButton", "UnitColor", "UnitHumidity", "UnitLevel", "UnitMotorBlind", "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature", "UnitThermostatHolidayPeriods", "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer", "UnitTimerWeekly", "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic", "UnitTimerRandom", "SubDevice", "Group"}, connection -> {
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                stmt.bindLong(1, boxId);
                final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
                final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
                final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
                final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
                final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
                final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
                final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
                final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
                final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
                // Group ids are collected as null placeholders first, which
                // fetchSubDevicesWithUnits fills in before the groups are built.
                ArrayMap<String, SubDeviceWithUnits> subDevices = new ArrayMap<>();
                while (stmt.step()) {
                    final String key;
                    if (stmt.isNull(cursorIndexOfId)) {
                        key = null;
                    } else {
                        key = stmt.getText(cursorIndexOfId);
                    }
                    if (key != null) {
                        subDevices.put(key, null);
                    }
                }
                // After reset the same bound statement is stepped again to build the groups, now
                // that all related rows are loaded.
                stmt.reset();
                fetchSubDevicesWithUnits(connection, subDevices);
                final List<GroupWithSubDevice> result = new ArrayList<>();
                while (stmt.step()) {
                    final String tmpId;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpId = null;
                    } else {
                        tmpId = stmt.getText(cursorIndexOfId);
                    }
                    final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                    final String tmpFriendlyName;
                    if (stmt.isNull(cursorIndexOfFriendlyName)) {
                        tmpFriendlyName = null;
                    } else {
                        tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                    }
                    final String tmpMasterDeviceId;
                    if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                        tmpMasterDeviceId = null;
                    } else {
                        tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                    }
                    final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                    final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                    final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                    final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                    final Integer tmpEtsiGroupId;
                    if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                        tmpEtsiGroupId = null;
                    } else {
                        tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                    }
                    final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                    final Group2 group = new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory);
                    final String tmpKey;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpKey = null;
                    } else {
                        tmpKey = stmt.getText(cursorIndexOfId);
                    }
                    final SubDeviceWithUnits subDevice;
                    if (tmpKey != null) {
                        // A group whose id had no matching SubDevice row still has its null
                        // placeholder, so the pair carries a null sub device.
                        subDevice = subDevices.get(tmpKey);
                    } else {
                        subDevice = null;
                    }
                    result.add(new GroupWithSubDevice(group, subDevice));
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /**
     * Returns the lastUpdateTimestamp column of the group with this id, or null when no row
     * matches or the column is NULL.
     */
    @Override
    public Long findGroupIdById(String id) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            final String sql = "SELECT lastUpdateTimestamp FROM `Group` WHERE id IS ?";
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, id);
                }
                final Long result;
                // step() comes first, so isNull is only checked once a row exists; with no row the
                // result is null.
                if (stmt.step() && !stmt.isNull(0)) {
                    result = stmt.getLong(0);
                } else {
                    result = null;
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /**
     * Emits the group with this id paired with its SubDeviceWithUnits, or null when no group
     * matches, and re-emits on any change to the listed tables.
     */
    @Override
    public Flow<GroupWithSubDevice> observeDeviceById(String id) {
        // This query uses `=`, so a null id binds NULL, matches no row and the flow emits null,
        // unlike findById which uses `IS`.
        final String sql = "SELECT * FROM `Group` WHERE id = ?";
        return FlowUtil.createFlow(database, true, new String[]{"UnitAlert", "UnitButton", "UnitColor", "UnitHumidity", "UnitLevel", "UnitMotorBlind", "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature", "UnitThermostatHolidayPeriods", "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer", "UnitTimerWeekly", "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic", "UnitTimerRandom", "SubDevice", "Group"}, connection -> {
            final SQLiteStatement stmt = connection.prepare(sql);
            try {
                if (id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, id);
                }
                final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                final int cursorIndexOfBoxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "boxId");
                final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "friendlyName");
                final int cursorIndexOfMasterDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "masterDeviceId");
                final int cursorIndexOfIsPresent = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isPresent");
                final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "functionBitmask");
                final int cursorIndexOfIsSynchronized = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "isSynchronized");
                final int cursorIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "lastUpdateTimestamp");
                final int cursorIndexOfEtsiGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "etsiGroupId");
                final int cursorIndexOfGroupCategory = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "groupCategory");
                ArrayMap<String, SubDeviceWithUnits> subDevices = new ArrayMap<>();
                while (stmt.step()) {
                    final String key;
                    if (stmt.isNull(cursorIndexOfId)) {
                        key = null;
                    } else {
                        key = stmt.getText(cursorIndexOfId);
                    }
                    if (key != null) {
                        subDevices.put(key, null);
                    }
                }
                stmt.reset();
                fetchSubDevicesWithUnits(connection, subDevices);
                final GroupWithSubDevice result;
                // Only the first row is turned into the result; the sub device lookup matches
                // observeGroupsFlow.
                if (stmt.step()) {
                    final String tmpId;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpId = null;
                    } else {
                        tmpId = stmt.getText(cursorIndexOfId);
                    }
                    final long tmpBoxId = stmt.getLong(cursorIndexOfBoxId);
                    final String tmpFriendlyName;
                    if (stmt.isNull(cursorIndexOfFriendlyName)) {
                        tmpFriendlyName = null;
                    } else {
                        tmpFriendlyName = stmt.getText(cursorIndexOfFriendlyName);
                    }
                    final String tmpMasterDeviceId;
                    if (stmt.isNull(cursorIndexOfMasterDeviceId)) {
                        tmpMasterDeviceId = null;
                    } else {
                        tmpMasterDeviceId = stmt.getText(cursorIndexOfMasterDeviceId);
                    }
                    final boolean tmpIsPresent = (int) stmt.getLong(cursorIndexOfIsPresent) != 0;
                    final int tmpFunctionBitmask = (int) stmt.getLong(cursorIndexOfFunctionBitmask);
                    final boolean tmpIsSynchronized = (int) stmt.getLong(cursorIndexOfIsSynchronized) != 0;
                    final long tmpLastUpdateTimestamp = stmt.getLong(cursorIndexOfLastUpdateTimestamp);
                    final Integer tmpEtsiGroupId;
                    if (stmt.isNull(cursorIndexOfEtsiGroupId)) {
                        tmpEtsiGroupId = null;
                    } else {
                        tmpEtsiGroupId = (int) stmt.getLong(cursorIndexOfEtsiGroupId);
                    }
                    final DeviceCategory tmpGroupCategory = stringToGroupCategory(stmt.getText(cursorIndexOfGroupCategory));
                    final Group2 group = new Group2(tmpId, tmpBoxId, tmpFriendlyName, tmpMasterDeviceId, tmpIsPresent, tmpFunctionBitmask, tmpIsSynchronized, tmpLastUpdateTimestamp, tmpEtsiGroupId, tmpGroupCategory);
                    final String tmpKey;
                    if (stmt.isNull(cursorIndexOfId)) {
                        tmpKey = null;
                    } else {
                        tmpKey = stmt.getText(cursorIndexOfId);
                    }
                    final SubDeviceWithUnits subDevice;
                    if (tmpKey != null) {
                        subDevice = subDevices.get(tmpKey);
                    } else {
                        subDevice = null;
                    }
                    result = new GroupWithSubDevice(group, subDevice);
                } else {
                    result = null;
                }
                return result;
            } finally {
                stmt.close();
            }
        });
    }

    /**
     * Runs the OR ABORT update for each group in one transaction; a group whose id matches no row
     * changes nothing, and a constraint clash ends the whole batch.
     */
    @Override
    public void update(Group2... groups) {
        DBUtil.performBlocking(database, false, true, connection -> {
            updateAdapter.handleMultiple(connection, groups);
            return null;
        });
    }

    /**
     * Upserts one group in a writable transaction and returns the long value the upsert adapter
     * reports for it.
     */
    @Override
    public long insertAndGetId(Group2 group) {
        return DBUtil.performBlocking(database, false, true, connection -> upsertAdapter.upsertAndReturnId(connection, group));
    }

  /**
   * Inserts all groups in one transaction with OR REPLACE, so any existing row clashing on a
   * unique constraint is replaced by the passed entity.
   */
  @Override
  public void insert(final Group2... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      insertAdapter.insert(_connection, obj);
      return null;
    });
  }

  /**
   * Deletes each passed group by its id in one transaction; a group whose id matches no row is
   * skipped without error.
   */
  @Override
  public void delete(final Group2... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      deleteAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }

  /**
   * Uses the same delete adapter as delete(), removing each passed group by id in one transaction,
   * not every row of the table.
   */
  @Override
  public void deleteAll(final Group2... obj) {
    androidx.room.util.DBUtil.performBlocking(database, false, true, (_connection) -> {
      deleteAdapter.handleMultiple(_connection, obj);
      return null;
    });
  }
}

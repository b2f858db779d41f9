/*
 * Maps Device2 objects to rows of the Device table and reads them back, either alone or joined
 * with their sub devices and every unit and timer attached to those. Blocking calls run through
 * DBUtil.performBlocking on a connection from __db. The writes use four Room adapters that all
 * share __bindDevice for the fifteen columns. The reads share a few helpers: __bindArgs fills
 * placeholders, __deviceColumns resolves column positions and __readDevice builds each Device2.
 * Queries returning DeviceWithSubDevices step their result twice and fetch the relations in
 * between, and their LiveData and Flow variants re-run whenever any observed table changes.
 */
package app.db;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.coroutines.FlowUtil;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import app.automation2.Device2;
import app.automation2.SubDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.automation3.DeviceWithSubDevices;
import app.automation3.SubDeviceWithUnits;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * DeviceDao as Room generates it: Device2 rows, read with their sub devices and every unit and timer
 * relation (through the relation fetchers of TemplateDeviceDaoImpl).
 */
public final class DeviceDaoImpl implements DeviceDao {
    // Every table a DeviceWithSubDevices is read from; observers re-query when any of them changes.
    private static final String[] __observedTables = new String[] {"UnitAlert", "UnitButton", "UnitColor",
        "UnitHumidity", "UnitLevel", "UnitMotorBlind", "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature",
        "UnitThermostatHolidayPeriods", "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer",
        "UnitTimerWeekly", "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic",
        "UnitTimerRandom", "SubDevice", "Device"};

    // Reads the sub devices with their units and timers, as it does for a template's devices.
    private final TemplateDeviceDaoImpl __relations;

    /**
     * Source of every connection, of the invalidation tracker for LiveData, and of the Flow
     * queries; it is also handed to __relations so both read through the same database.
     */
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE: on an id conflict SQLite removes the existing row before inserting the
     * new one, unlike the upsert adapter, which updates in place.
     */
    private final EntityInsertAdapter<Device2> __insertAdapterOfDevice;

    /**
     * Matches only on id; the entity's other fields play no part in the delete.
     */
    private final EntityDeleteOrUpdateAdapter<Device2> __deleteAdapterOfDevice;

    /**
     * UPDATE OR ABORT keyed on id; an entity whose id has no row changes nothing and does not
     * fail.
     */
    private final EntityDeleteOrUpdateAdapter<Device2> __updateAdapterOfDevice;

    /**
     * Tries the plain INSERT first and, when it hits a unique constraint on id, runs the UPDATE
     * instead.
     */
    private final EntityUpsertAdapter<Device2> __upsertAdapterOfDevice;

    /**
     * Empty because the only non-primitive column, productCategory, is converted by hand: written
     * with name() in __bindDevice and read through __relations.
     */
    public static List<Class<?>> getRequiredClasses() {
        return Collections.emptyList();
    }

    /**
     * The adapters hold only SQL text and binding code, so building them here touches no table;
     * all database work happens later, when a method hands them a connection.
     */
    public DeviceDaoImpl(final RoomDatabase db) {
        this.__db = db;
        this.__relations = new TemplateDeviceDaoImpl(db);
        this.__insertAdapterOfDevice = new EntityInsertAdapter<Device2>() {
            @Override
            protected String createQuery() {
                // The column order here must match the bind indexes 1 to 15 in __bindDevice;
                // reordering either side shifts values into the wrong columns.
                return "INSERT OR REPLACE INTO `Device` (`id`,`etsiId`,`boxId`,`friendlyName`,`modelName`,`manufacturer`,`firmwareVersion`,`isPresent`,`functionBitmask`,`lastUpdateTimestamp`,`batteryLevel`,`isBatteryLow`,`productCategory`,`isBatteryPowered`,`isExternallyPowered`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Device2 entity) {
                __bindDevice(statement, entity);
            }
        };
        this.__deleteAdapterOfDevice = new EntityDeleteOrUpdateAdapter<Device2>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Device` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Device2 entity) {
                // Only the primary key is bound, as index 1 of the WHERE clause.
                statement.bindText(1, entity.getId());
            }
        };
        this.__updateAdapterOfDevice = new EntityDeleteOrUpdateAdapter<Device2>() {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Device` SET `id` = ?,`etsiId` = ?,`boxId` = ?,`friendlyName` = ?,`modelName` = ?,`manufacturer` = ?,`firmwareVersion` = ?,`isPresent` = ?,`functionBitmask` = ?,`lastUpdateTimestamp` = ?,`batteryLevel` = ?,`isBatteryLow` = ?,`productCategory` = ?,`isBatteryPowered` = ?,`isExternallyPowered` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Device2 entity) {
                __bindDevice(statement, entity);
                // Index 16 is the WHERE placeholder and gets the same id as index 1, so the row is
                // found by the entity's current id and its id column is rewritten with that same
                // value.
                statement.bindText(16, entity.getId());
            }
        };
        this.__upsertAdapterOfDevice = new EntityUpsertAdapter<Device2>(new EntityInsertAdapter<Device2>() {
            @Override
            protected String createQuery() {
                // No conflict clause, so a duplicate id raises the constraint error that makes
                // EntityUpsertAdapter switch to the UPDATE below.
                return "INSERT INTO `Device` (`id`,`etsiId`,`boxId`,`friendlyName`,`modelName`,`manufacturer`,`firmwareVersion`,`isPresent`,`functionBitmask`,`lastUpdateTimestamp`,`batteryLevel`,`isBatteryLow`,`productCategory`,`isBatteryPowered`,`isExternallyPowered`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Device2 entity) {
                __bindDevice(statement, entity);
            }
        }, new EntityDeleteOrUpdateAdapter<Device2>() {
            @Override
            protected String createQuery() {
                return "UPDATE `Device` SET `id` = ?,`etsiId` = ?,`boxId` = ?,`friendlyName` = ?,`modelName` = ?,`manufacturer` = ?,`firmwareVersion` = ?,`isPresent` = ?,`functionBitmask` = ?,`lastUpdateTimestamp` = ?,`batteryLevel` = ?,`isBatteryLow` = ?,`productCategory` = ?,`isBatteryPowered` = ?,`isExternallyPowered` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Device2 entity) {
                // Reuses the fifteen-column binder, so the upsert's update and the plain update
                // write the same values.
                __bindDevice(statement, entity);
                statement.bindText(16, entity.getId());
            }
        });
    }

    /**
     * Binds positions 1 to 15 in the column order of the INSERT and UPDATE lists. Nullable values
     * bind SQL NULL, booleans bind 1 or 0, and the category binds its enum constant name. For a
     * device with etsiId null, manufacturer "X" and isPresent true, index 2 gets NULL, index 6
     * gets "X" and index 8 gets 1.
     */
    private void __bindDevice(final SQLiteStatement statement, final Device2 entity) {
        statement.bindText(1, entity.getId());
        final Integer _tmpEtsiId = entity.getEtsiId();
        if (_tmpEtsiId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, _tmpEtsiId);
        }
        // id, boxId, friendlyName, modelName, functionBitmask and lastUpdateTimestamp are bound
        // without a null check; a null String reaching bindText here has no NULL fallback.
        statement.bindLong(3, entity.getBoxId());
        statement.bindText(4, entity.getFriendlyName());
        statement.bindText(5, entity.getModelName());
        final String _tmpManufacturer = entity.getManufacturer();
        if (_tmpManufacturer == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, _tmpManufacturer);
        }
        final String _tmpFirmwareVersion = entity.getFirmwareVersion();
        if (_tmpFirmwareVersion == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, _tmpFirmwareVersion);
        }
        // isPresent is a primitive boolean, so it is always 1 or 0 and never NULL.
        statement.bindLong(8, entity.isPresent() ? 1L : 0L);
        statement.bindLong(9, entity.getFunctionBitmask());
        statement.bindLong(10, entity.getLastUpdateTimestampValue());
        final Integer _tmpBatteryLevel = entity.getMinorVersion();
        if (_tmpBatteryLevel == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, _tmpBatteryLevel);
        }
        __bindBoolean(statement, 12, entity.getConnected());
        // name() throws NullPointerException if the category is null; the read side maps the
        // stored name back through __relations.__category_stringToEnum.
        statement.bindText(13, entity.getProductCategory().name());
        __bindBoolean(statement, 14, entity.isBatteryPowered());
        __bindBoolean(statement, 15, entity.isExternallyPowered());
    }

    /**
     * Three-way mapping for nullable Boolean columns: null becomes SQL NULL, true 1 and false 0;
     * __readBoolean reverses it.
     */
    private static void __bindBoolean(final SQLiteStatement statement, final int index, final Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1L : 0L);
        }
    }

    // Binds String, Long and collection-of-String arguments to ?1.. in order.
    private static void __bindArgs(final SQLiteStatement _stmt, final Object... args) {
        int _argIndex = 1;
        for (final Object _arg : args) {
            // An Iterable expands into one text placeholder per element, so the SQL must have as
            // many ? marks as the collection has items. For the arguments (7L, {"a","b"}) the
            // indexes are 1 for the Long, then 2 and 3 for the strings.
            if (_arg instanceof Iterable) {
                for (final Object _item : (Iterable<?>) _arg) {
                    _stmt.bindText(_argIndex++, (String) _item);
                }
            } else if (_arg instanceof Long) {
                _stmt.bindLong(_argIndex++, (Long) _arg);
            } else {
                // Every argument that is not an Iterable or a Long must be a String; any other
                // type throws ClassCastException at this cast.
                _stmt.bindText(_argIndex++, (String) _arg);
            }
        }
    }

    /**
     * Joins head, count comma-separated ? marks and tail; with the id IN head, count 3 and tail
     * ")" it yields SELECT * FROM Device WHERE id IN (?,?,?).
     */
    private static String __inList(final String _head, final int _count, final String _tail) {
        final StringBuilder _stringBuilder = new StringBuilder(_head);
        StringUtil.appendPlaceholders(_stringBuilder, _count);
        return _stringBuilder.append(_tail).toString();
    }

    /**
     * Resolves each column by name once per statement so rows can be read by position.
     * __readDevice depends on this fixed order: _c[0] is id and _c[12] is productCategory.
     * getColumnIndexOrThrow throws when a query lacks a column, which is why the join queries
     * select Device.* in full.
     */
    private static int[] __deviceColumns(final SQLiteStatement _stmt) {
        final String[] _names = new String[] {"id", "etsiId", "boxId", "friendlyName", "modelName", "manufacturer", "firmwareVersion", "isPresent", "functionBitmask", "lastUpdateTimestamp", "batteryLevel", "isBatteryLow", "productCategory", "isBatteryPowered", "isExternallyPowered"};
        final int[] _indices = new int[_names.length];
        for (int _i = 0; _i < _names.length; _i++) {
            _indices[_i] = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, _names[_i]);
        }
        return _indices;
    }

    private static Boolean __readBoolean(final SQLiteStatement _stmt, final int _index) {
        // The isNull check must come first because getLong on SQL NULL returns 0, which would turn
        // a missing value into false.
        return _stmt.isNull(_index) ? null : _stmt.getLong(_index) != 0;
    }

    /**
     * Builds one Device2 from the current row using the positions from __deviceColumns. Nullable
     * columns are read through isNull, because a plain getLong would return 0 for NULL instead of
     * null. isPresent is non-zero for true, and the category text is turned back into the enum by
     * __relations.
     */
    private Device2 __readDevice(final SQLiteStatement _stmt, final int[] _c) {
        // (int) narrows the stored 64-bit value; a value outside the int range would wrap instead
        // of failing.
        final Integer _tmpEtsiId = _stmt.isNull(_c[1]) ? null : (int) _stmt.getLong(_c[1]);
        final String _tmpManufacturer = _stmt.isNull(_c[5]) ? null : _stmt.getText(_c[5]);
        final String _tmpFirmwareVersion = _stmt.isNull(_c[6]) ? null : _stmt.getText(_c[6]);
        final Integer _tmpBatteryLevel = _stmt.isNull(_c[10]) ? null : (int) _stmt.getLong(_c[10]);
        return new Device2(_stmt.getText(_c[0]), _tmpEtsiId, _stmt.getLong(_c[2]), _stmt.getText(_c[3]),
            _stmt.getText(_c[4]), _tmpManufacturer, _tmpFirmwareVersion, _stmt.getLong(_c[7]) != 0,
            (int) _stmt.getLong(_c[8]), _stmt.getLong(_c[9]), _tmpBatteryLevel, __readBoolean(_stmt, _c[11]),
            __relations.__category_stringToEnum(_stmt.getText(_c[12])), __readBoolean(_stmt, _c[13]), __readBoolean(_stmt, _c[14]));
    }

    // First pass gathers the device ids, their sub devices (with units and timers) are fetched in
    // one IN query, and the second pass over the same rows builds the results.
    private List<DeviceWithSubDevices> __queryWithSubDevices(final SQLiteConnection _connection, final String _sql,
            final Object... args) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            __bindArgs(_stmt, args);
            final int[] _c = __deviceColumns(_stmt);
            // Keys are device ids and each value starts as an empty list; containsKey stops a
            // repeated id from replacing a list that is already there. The relation fetch receives
            // this map, and the second pass reads the lists back from it.
            final ArrayMap<String, ArrayList<SubDeviceWithUnits>> _collectionSubDevices = new ArrayMap<>();
            while (_stmt.step()) {
                final String _tmpKey = _stmt.getText(_c[0]);
                if (!_collectionSubDevices.containsKey(_tmpKey)) {
                    _collectionSubDevices.put(_tmpKey, new ArrayList<>());
                }
            }
            // Rewinds the prepared statement so the same rows can be stepped again without
            // preparing or re-binding; SQLite keeps the bindings across a reset.
            _stmt.reset();
            __relations.__fetchRelationshipSubDeviceAsSubDeviceWithUnits(_connection, _collectionSubDevices);
            final List<DeviceWithSubDevices> _result = new ArrayList<>();
            // The second pass reads full devices in the same row order as the first.
            while (_stmt.step()) {
                final Device2 _tmpDevice = __readDevice(_stmt, _c);
                // Every id reached here was put into the map during the first pass over the same
                // rows.
                _result.add(new DeviceWithSubDevices(_tmpDevice, _collectionSubDevices.get(_tmpDevice.getId())));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Runs the full list query and keeps the first row, or null when nothing matches; the
     * relations of every matched row are still loaded.
     */
    private DeviceWithSubDevices __queryOneWithSubDevices(final SQLiteConnection _connection, final String _sql,
            final Object... args) {
        final List<DeviceWithSubDevices> _list = __queryWithSubDevices(_connection, _sql, args);
        return _list.isEmpty() ? null : _list.get(0);
    }

    /**
     * Single pass with no relation loading, for callers that want bare Device2 rows.
     */
    private List<Device2> __queryDevices(final SQLiteConnection _connection, final String _sql, final Object... args) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            __bindArgs(_stmt, args);
            final int[] _c = __deviceColumns(_stmt);
            final List<Device2> _result = new ArrayList<>();
            while (_stmt.step()) {
                _result.add(__readDevice(_stmt, _c));
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Steps once, which is enough for DELETE and other statements that return no rows.
     */
    private static void __execute(final SQLiteConnection _connection, final String _sql, final Object... args) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            __bindArgs(_stmt, args);
            _stmt.step();
        } finally {
            _stmt.close();
        }
    }

    /**
     * Any Long argument (such as a boxId) goes through __bindArgs' bindLong branch; String ids go
     * through bindText.
     */
    private static final String __byId = "SELECT * FROM Device WHERE id = ?";

    private static final String __byBoxId = "SELECT * FROM Device WHERE boxId = ?";

    /**
     * Joins through SubDevice.parentDeviceId, so it returns the device that owns the given sub
     * device, or no row when the sub device does not exist.
     */
    private static final String __bySubDeviceId = "SELECT Device.* FROM Device INNER JOIN SubDevice ON SubDevice.parentDeviceId = Device.id WHERE SubDevice.id = ?";

    /**
     * DISTINCT keeps a device that has several sub devices in the group from appearing once for
     * each of them.
     */
    private static final String __byGroupId = "SELECT DISTINCT Device.* FROM Device INNER JOIN SubDevice ON SubDevice.parentDeviceId = Device.id WHERE SubDevice.groupId = ?";

    @Override
    public void insert(final Device2... obj) {
        // Writable connection inside a transaction, so inserting several devices either completes
        // for all of them or rolls back if one fails.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertAdapterOfDevice.insert(_connection, obj);
            return null;
        });
    }

    @Override
    public void update(final Device2... obj) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // handleMultiple returns the number of rows changed; this method drops it.
            __updateAdapterOfDevice.handleMultiple(_connection, obj);
            return null;
        });
    }

    @Override
    public void delete(final Device2... obj) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __deleteAdapterOfDevice.handleMultiple(_connection, obj);
            return null;
        });
    }

    // An existing device row is updated in place, so its sub devices (ON DELETE CASCADE) stay.
    @Override
    public long insertAndGetId(final Device2 obj) {
        // Goes through the upsert adapter, so an existing id takes the update path rather than the
        // delete-and-insert of INSERT OR REPLACE.
        return DBUtil.performBlocking(__db, false, true, (_connection) -> {
            return __upsertAdapterOfDevice.upsertAndReturnId(_connection, obj);
        });
    }

    @Override
    public void upsert(final Device2... obj) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __upsertAdapterOfDevice.upsert(_connection, obj);
            return null;
        });
    }

    @Override
    public void deleteAll(final Device2... obj) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __deleteAdapterOfDevice.handleMultiple(_connection, obj);
            return null;
        });
    }

    @Override
    public Device2 findById(final String id) {
        // Read-only and outside a transaction, since a single SELECT without relations needs
        // neither.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final List<Device2> _list = __queryDevices(_connection, __byId, id);
            return _list.isEmpty() ? null : _list.get(0);
        });
    }

    @Override
    public void removeById(final String id) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // Removes by id with raw SQL; an id with no row deletes nothing and raises no error.
            __execute(_connection, "DELETE FROM Device WHERE id = ?", id);
            return null;
        });
    }

    @Override
    public LiveData<List<DeviceWithSubDevices>> observeByBoxId(final long id) {
        // The long id is boxed to Long for __bindArgs. The query runs in a transaction (true) so
        // the device rows and the relation rows it reads come from one consistent state, and it
        // re-runs whenever any table in __observedTables changes.
        return __db.getInvalidationTracker().createLiveData(__observedTables, true,
            (_connection) -> __queryWithSubDevices(_connection, __byBoxId, id));
    }

    @Override
    public List<DeviceWithSubDevices> listByBoxId(final long id) {
        // Runs in a transaction because __queryWithSubDevices issues several statements whose
        // results must agree with each other.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> __queryWithSubDevices(_connection, __byBoxId, id));
    }

    @Override
    public LiveData<DeviceWithSubDevices> observeById(final String id) {
        // Emits null while no device with that id exists and re-emits whenever any observed table
        // changes.
        return __db.getInvalidationTracker().createLiveData(__observedTables, true,
            (_connection) -> __queryOneWithSubDevices(_connection, __byId, id));
    }

    @Override
    public DeviceWithSubDevices findByName(final String id) {
        // Looks the device up with the id query and returns null when no row matches.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> __queryOneWithSubDevices(_connection, __byId, id));
    }

    @Override
    public List<Device2> findByIds(final List<String> deviceIds) {
        // The SQL is built before the database call because its placeholder count depends on the
        // list size; an empty list gives IN (), which matches no row.
        final String _sql = __inList("SELECT * FROM Device WHERE id IN (", deviceIds.size(), ")");
        return DBUtil.performBlocking(__db, true, false, (_connection) -> __queryDevices(_connection, _sql, deviceIds));
    }

    @Override
    public List<DeviceWithSubDevices> findDevicesByIds(final List<String> ids) {
        final String _sql = __inList("SELECT * FROM Device WHERE id IN (", ids.size(), ")");
        // Same placeholder scheme as findByIds, but also loads each device's sub devices and their
        // relations.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> __queryWithSubDevices(_connection, _sql, ids));
    }

    @Override
    public Flow<List<DeviceWithSubDevices>> observeByBoxIdFlow(final long boxId) {
        // Flow counterpart of observeByBoxId; it re-queries whenever any observed table changes.
        return FlowUtil.createFlow(__db, true, __observedTables,
            (_connection) -> __queryWithSubDevices(_connection, __byBoxId, boxId));
    }

    // Deletes the box's devices whose ids are not in the set.
    @Override
    public void replaceDevices(final long boxId, final Set<String> deviceIds) {
        // boxId takes index 1 and the ids take the indexes after it. With an empty set the clause
        // is NOT IN (), which holds for every row, so all devices of the box are deleted.
        final String _sql = __inList("DELETE FROM Device WHERE boxId = ? AND id NOT IN (", deviceIds.size(), ")");
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __execute(_connection, _sql, boxId, deviceIds);
            return null;
        });
    }

    @Override
    public int countByIds(final List<String> deviceIds) {
        // COUNT(*) counts rows, so an id that appears twice in the list is counted once; an empty
        // list gives IN () and a count of 0.
        final String _sql = __inList("SELECT COUNT(*) FROM Device WHERE id IN (", deviceIds.size(), ")");
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                __bindArgs(_stmt, deviceIds);
                // COUNT(*) always yields one row; the 0 fallback covers only a statement that
                // returns nothing.
                return _stmt.step() ? (int) _stmt.getLong(0) : 0;
            } finally {
                _stmt.close();
            }
        });
    }

    // GroupDaoImpl answers the same call with the row's lastUpdateTimestamp; devices do the same.
    @Override
    public Long findGroupIdById(final String id) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare("SELECT lastUpdateTimestamp FROM Device WHERE id = ?");
            try {
                _stmt.bindText(1, id);
                // Returns null both when no device has the id and when its column holds NULL.
                return _stmt.step() && !_stmt.isNull(0) ? _stmt.getLong(0) : null;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Flow<DeviceWithSubDevices> observeSubDevice(final String subDeviceId) {
        // Emits null while the sub device or its parent row is missing.
        return FlowUtil.createFlow(__db, true, __observedTables,
            (_connection) -> __queryOneWithSubDevices(_connection, __bySubDeviceId, subDeviceId));
    }

    @Override
    public List<DeviceWithSubDevices> listByGroupId(final String groupId) {
        // Blocking list of every device with at least one sub device in the group, each loaded
        // with its sub devices.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> __queryWithSubDevices(_connection, __byGroupId, groupId));
    }

    @Override
    public Flow<DeviceWithSubDevices> observeDeviceById(final String deviceId) {
        // Flow form of observeById, with the same null-when-missing behaviour.
        return FlowUtil.createFlow(__db, true, __observedTables,
            (_connection) -> __queryOneWithSubDevices(_connection, __byId, deviceId));
    }

    @Override
    public LiveData<List<DeviceWithSubDevices>> observeByGroupIdList(final String groupId) {
        // Re-runs the group query whenever any observed table changes, so edits to sub devices or
        // units also refresh the list.
        return __db.getInvalidationTracker().createLiveData(__observedTables, true,
            (_connection) -> __queryWithSubDevices(_connection, __byGroupId, groupId));
    }

    @Override
    public List<DeviceWithSubDevices> findByGroupId(final String groupId) {
        // Runs in a transaction because the group query and the relation fetch must see the same
        // data.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> __queryWithSubDevices(_connection, __byGroupId, groupId));
    }

    @Override
    public LiveData<List<DeviceWithSubDevices>> observeByGroupId(final String groupId) {
        // Returns its own LiveData instance on each call; every instance registers its own
        // observer of the tables.
        return __db.getInvalidationTracker().createLiveData(__observedTables, true,
            (_connection) -> __queryWithSubDevices(_connection, __byGroupId, groupId));
    }
}

/*
 * Implements ItemDao for AppWidget rows on a Room database. Each public method runs its work
 * through DBUtil.performBlocking: writes go through SQL adapters built once in the constructor,
 * and reads map result rows back into AppWidget objects by column name. Every adapter that writes
 * full rows binds the same five columns in the same order, and every read rebuilds the entity from
 * those columns, so both sides must change together. WidgetType values are stored as their
 * constant names through a pair of private converters.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import app.appwidget.AppWidget;
import androidx.sqlite.SQLiteStatement;

import device.WidgetType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppWidgetDaoImpl implements ItemDao {
    /**
     * Database shared by every method; each call borrows a connection from it through
     * DBUtil.performBlocking rather than holding one.
     */
    private final RoomDatabase __db;

    /**
     * Used by insert: INSERT OR REPLACE means a new row whose key collides with an existing one
     * deletes the old row and writes the new one instead of failing.
     */
    private final EntityInsertAdapter<AppWidget> __insertionAdapterOfAppWidget;

    /**
     * Shared by delete and deleteAll; it binds only the entity's id, so the other fields of the
     * passed objects do not affect which row is removed.
     */
    private final EntityDeleteOrUpdateAdapter<AppWidget> __deletionAdapterOfAppWidget;

    /**
     * Used by update: UPDATE OR ABORT makes a constraint violation undo that statement and throw,
     * while a widget whose id has no row simply changes nothing.
     */
    private final EntityDeleteOrUpdateAdapter<AppWidget> __updateAdapterOfAppWidget;

    private final EntityDeleteOrUpdateAdapter<AppWidget> __updateAdapterOfAppWidget_1;

    /**
     * Used by upsert and insertAndGetId: Room tries the plain INSERT first and, when it fails on a
     * unique-constraint conflict, runs the UPDATE for that same entity.
     */
    private final EntityUpsertAdapter<AppWidget> __upsertionAdapterOfAppWidget;

    /**
     * Only builds the SQL adapters; no database access happens until a DAO method is called.
     */
    public AppWidgetDaoImpl(@NonNull final RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfAppWidget = new EntityInsertAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `AppWidget` (`id`,`deviceId`,`boxId`,`lastUpdateTimestamp`,`type`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                // Columns are bound by position to match the column list: getName() goes to
                // deviceId and getLastSeen() to boxId, which is also the order the read methods
                // pass them back into the AppWidget constructor.
                statement.bindLong(1, entity.getId());
                // deviceId accepts NULL, so a null name is bound as SQL NULL rather than handed to
                // bindText.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLastSeen());
                statement.bindLong(4, entity.getLastUpdateTimestamp());
                // The enum is stored as its constant name, e.g. WidgetType.THERMOSTAT_GROUP
                // becomes the text THERMOSTAT_GROUP.
                statement.bindText(5, __DeviceType_enumToString(entity.getType()));
            }
        };
        this.__deletionAdapterOfAppWidget = new EntityDeleteOrUpdateAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `AppWidget` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfAppWidget = new EntityDeleteOrUpdateAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `AppWidget` SET `id` = ?,`deviceId` = ?,`boxId` = ?,`lastUpdateTimestamp` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLastSeen());
                statement.bindLong(4, entity.getLastUpdateTimestamp());
                statement.bindText(5, __DeviceType_enumToString(entity.getType()));
                // Parameter 6 feeds the WHERE clause, so the row is matched by the entity's own
                // id; binding that same id at position 1 leaves the key unchanged.
                statement.bindLong(6, entity.getId());
            }
        };
        this.__updateAdapterOfAppWidget_1 = new EntityDeleteOrUpdateAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR IGNORE `AppWidget` SET `id` = ?,`deviceId` = ?,`boxId` = ?,`lastUpdateTimestamp` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLastSeen());
                statement.bindLong(4, entity.getLastUpdateTimestamp());
                statement.bindText(5, __DeviceType_enumToString(entity.getType()));
                statement.bindLong(6, entity.getId());
            }
        };
        this.__upsertionAdapterOfAppWidget = new EntityUpsertAdapter<AppWidget>(new EntityInsertAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                // Plain INSERT with no conflict clause, so a duplicate key raises the constraint
                // error that makes the upsert adapter switch to the UPDATE below.
                return "INSERT INTO `AppWidget` (`id`,`deviceId`,`boxId`,`lastUpdateTimestamp`,`type`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLastSeen());
                statement.bindLong(4, entity.getLastUpdateTimestamp());
                statement.bindText(5, __DeviceType_enumToString(entity.getType()));
            }
        }, new EntityDeleteOrUpdateAdapter<AppWidget>() {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE `AppWidget` SET `id` = ?,`deviceId` = ?,`boxId` = ?,`lastUpdateTimestamp` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SQLiteStatement statement,
                    @NonNull final AppWidget entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }
                statement.bindLong(3, entity.getLastSeen());
                statement.bindLong(4, entity.getLastUpdateTimestamp());
                statement.bindText(5, __DeviceType_enumToString(entity.getType()));
                statement.bindLong(6, entity.getId());
            }
        });
    }

    @Override
    public void insert(@NonNull final AppWidget... widgets) {
        // The flags ask for a writable connection inside a transaction, so if one widget in the
        // varargs fails, the widgets inserted before it are rolled back too.
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            AppWidgetDaoImpl.this.__insertionAdapterOfAppWidget.insert(_connection, widgets);
            return null;
        });
    }

    @Override
    public void update(@NonNull final AppWidget... widgets) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // handleMultiple runs the UPDATE once per widget; ids with no matching row are skipped
            // without error.
            AppWidgetDaoImpl.this.__updateAdapterOfAppWidget.handleMultiple(_connection, widgets);
            return null;
        });
    }

    @Override
    public void deleteById(final int id) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            // For a bound integer, IS compares like =; deleting an id that has no row is a no-op.
            final SQLiteStatement statement = _connection.prepare("DELETE FROM AppWidget WHERE id IS ?");
            try {
                int _argIndex = 1;
                statement.bindLong(_argIndex, id);
                statement.step();
            } finally {
                // Closing in finally releases the statement even when step throws.
                statement.close();
            }
            return null;
        });
    }

    @Override
    public long insertAndGetId(@NonNull final AppWidget item) {
        // Returns the new rowid when the insert succeeds; when it conflicts and Room updates the
        // row instead, the upsert returns -1 rather than the existing id.
        return DBUtil.performBlocking(__db, false, true, (_connection) ->
                AppWidgetDaoImpl.this.__upsertionAdapterOfAppWidget.upsertAndReturnId(_connection, item));
    }

    @Override
    @Nullable
    public AppWidget findById(final int id) {
        final String _sql = "SELECT * FROM AppWidget WHERE id IS ?";
        // A read-only connection, still run inside a transaction.
        return DBUtil.performBlocking(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                // Column positions are looked up by name once, before stepping, so the mapping
                // does not depend on SELECT * column order; getColumnIndexOrThrow throws if a
                // column is missing.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
                final int _columnIndexOfLastSeen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _columnIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final AppWidget _result;
                // Only the first matching row is read; when no row matches, the method returns
                // null.
                if (_stmt.step()) {
                    final int _tmpId;
                    // id is read as a long and cast to int, so a stored value outside the int
                    // range wraps around.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLastSeen;
                    _tmpLastSeen = _stmt.getLong(_columnIndexOfLastSeen);
                    final long _tmpLastUpdateTimestamp;
                    _tmpLastUpdateTimestamp = _stmt.getLong(_columnIndexOfLastUpdateTimestamp);
                    final WidgetType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    // Throws IllegalArgumentException for any stored text that is not one of the
                    // known constant names.
                    _tmpType = __DeviceType_stringToEnum(_tmp);
                    _result = new AppWidget(_tmpId,_tmpName,_tmpLastSeen,_tmpLastUpdateTimestamp,_tmpType);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    @NonNull
    public List<AppWidget> findAllById(final long boxId) {
        // Filters on the boxId column, which holds what the entity exposes as getLastSeen(); no
        // match yields an empty list, not null.
        final String _sql = "SELECT * FROM AppWidget WHERE boxId IS ?";
        return DBUtil.performBlocking(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, boxId);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
                final int _columnIndexOfLastSeen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _columnIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final List<AppWidget> _result = new ArrayList<AppWidget>();
                // Steps until the result set is exhausted, building one AppWidget per row in the
                // order the query returns them.
                while (_stmt.step()) {
                    final AppWidget _item;
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLastSeen;
                    _tmpLastSeen = _stmt.getLong(_columnIndexOfLastSeen);
                    final long _tmpLastUpdateTimestamp;
                    _tmpLastUpdateTimestamp = _stmt.getLong(_columnIndexOfLastUpdateTimestamp);
                    final WidgetType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = __DeviceType_stringToEnum(_tmp);
                    _item = new AppWidget(_tmpId,_tmpName,_tmpLastSeen,_tmpLastUpdateTimestamp,_tmpType);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    @NonNull
    public List<AppWidget> findAllByKey(@Nullable final String deviceId) {
        // With IS, binding NULL matches rows whose deviceId is NULL: findAllByKey(null) returns
        // widgets stored with a null name, where = would return none.
        final String _sql = "SELECT * FROM AppWidget WHERE deviceId IS ?";
        return DBUtil.performBlocking(__db, true, true, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                if (deviceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, deviceId);
                }
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
                final int _columnIndexOfLastSeen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boxId");
                final int _columnIndexOfLastUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTimestamp");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final List<AppWidget> _result = new ArrayList<AppWidget>();
                while (_stmt.step()) {
                    final AppWidget _item;
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final long _tmpLastSeen;
                    _tmpLastSeen = _stmt.getLong(_columnIndexOfLastSeen);
                    final long _tmpLastUpdateTimestamp;
                    _tmpLastUpdateTimestamp = _stmt.getLong(_columnIndexOfLastUpdateTimestamp);
                    final WidgetType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = __DeviceType_stringToEnum(_tmp);
                    _item = new AppWidget(_tmpId,_tmpName,_tmpLastSeen,_tmpLastUpdateTimestamp,_tmpType);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Each constant is written as its exact name text. Any new WidgetType constant needs a case
     * both here and in __DeviceType_stringToEnum, or it will throw.
     */
    private String __DeviceType_enumToString(@NonNull final WidgetType _value) {
        switch (_value) {
            case SWITCH: return "SWITCH";
            case THERMOSTAT: return "THERMOSTAT";
            case THERMOSTAT_GROUP: return "THERMOSTAT_GROUP";
            case SWITCH_GROUP: return "SWITCH_GROUP";
            case TEMPLATE: return "TEMPLATE";
            case UNKNOWN: return "UNKNOWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of __DeviceType_enumToString. The String switch is case-sensitive, so a stored value
     * of switch in lower case throws instead of mapping to SWITCH.
     */
    private WidgetType __DeviceType_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "SWITCH": return WidgetType.SWITCH;
            case "THERMOSTAT": return WidgetType.THERMOSTAT;
            case "THERMOSTAT_GROUP": return WidgetType.THERMOSTAT_GROUP;
            case "SWITCH_GROUP": return WidgetType.SWITCH_GROUP;
            case "TEMPLATE": return WidgetType.TEMPLATE;
            case "UNKNOWN": return WidgetType.UNKNOWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Empty because WidgetType is converted by the private methods above rather than by a
     * registered converter class.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  @Override
  public void delete(final AppWidget... obj) {
    // handleMultiple deletes each widget by its id and returns the number of affected rows, which
    // this void method discards.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfAppWidget.handleMultiple(_connection, obj));
  }

  @Override
  public void deleteAll(final AppWidget... obj) {
    // Same adapter and behaviour as delete: only rows whose ids match the passed widgets are
    // removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> __deletionAdapterOfAppWidget.handleMultiple(_connection, obj));
  }

  @Override
  public void upsert(final AppWidget... obj) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each widget is inserted, or updated through the UPDATE adapter when its insert hits a
      // unique-constraint conflict, all within one transaction.
      __upsertionAdapterOfAppWidget.upsert(_connection, obj);
      return null;
    });
  }
}

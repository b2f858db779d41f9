/*
 * Stores SubDevice rows and reads them back with every unit, meter, thermostat and timer row that
 * points at them, using Room's SQLiteConnection API. Writes go through five prebuilt statement
 * adapters that differ only in their conflict clause. Reads run one parent query, collect the sub
 * device ids into one ArrayMap per relation, reset the statement, let a fetch method per relation
 * fill those maps with an IN query, then step the parent rows again to assemble
 * SubDeviceWithUnits. The thermostat and smart meter fetches repeat this pattern one level deeper,
 * for holiday periods and meter states. Enum columns are stored as constant names, and switch
 * helpers convert them in both directions and throw on any name they do not know.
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

import app.automation.DeviceEntry;
import app.automation.TimerWeeklyEntry;
import app.automation.TimerData;

import app.automation2.SubDevice;
import app.automation2.TimerCountdown;
import app.automation2.TimerDaily;
import app.automation2.TimerOnce;
import app.automation2.TimerRandom;
import app.automation2.TimerRhythmic;
import app.automation2.TimerWeekly;
import app.automation2.Timer2;

import app.automation3.SmartMeterUnitWithStates;
import app.automation3.SubDeviceWithUnits;
import app.automation3.ThermostatUnitWithHolidayPeriods;

import app.converter.EnumConverters;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import de.zalriza.android.smarthome.commondata.models.units.DeviceState;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SensorPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.ValveMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
import thermostat.ThermostatUnit;
import thermostat.ThermostatUnitHolidayPeriod;

/**
 * Room DAO implementation; it holds no per-call state, so each public call gets its connection and
 * statements from __db and closes its own statements before returning.
 */
public final class SubDeviceGroupDaoImpl implements SubDeviceGroupDao {

  /**
   * Every public method runs its SQL through this database: blocking calls through
   * DBUtil.performBlocking, observers through FlowUtil and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Shared converter instance, used here only for the color mode column and the thermostat's
   * temperature step list; every other enum column has its own switch helper in this class.
   */
  private final EnumConverters __converter = new EnumConverters();

  /**
   * Backs insert(); its INSERT OR REPLACE clause lets a row with an existing key overwrite the
   * stored one instead of failing.
   */
  private final EntityInsertAdapter<SubDevice> __insertAdapterOfSubDevice;

  /**
   * Backs both delete() and deleteAll(); it matches rows by id only, so the other fields of the
   * passed entities play no part.
   */
  private final EntityDeleteOrUpdateAdapter<SubDevice> __deleteAdapterOfSubDevice;

  /**
   * Backs update() through runUpdate; the OR ABORT clause makes a constraint violation fail the
   * statement and surface as an exception.
   */
  private final EntityDeleteOrUpdateAdapter<SubDevice> __updateAdapterOfSubDevice;

  /**
   * Same SET list as the ABORT adapter, but with OR IGNORE, so an entity whose update would break
   * a constraint is skipped without an error.
   */
  private final EntityDeleteOrUpdateAdapter<SubDevice> __updateAdapterOfSubDevice_1;

  /**
   * Pairs a plain INSERT with a plain UPDATE; it backs upsert() and insertAndGetId(), updating the
   * stored row in place when the insert hits an existing key.
   */
  private final EntityUpsertAdapter<SubDevice> __upsertAdapterOfSubDevice;

  /**
   * Builds every adapter once; each adapter's SQL text comes from createQuery and its parameters
   * from bind, so the two must stay in step when a column is added or reordered.
   */
  public SubDeviceGroupDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSubDevice = new EntityInsertAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // SQLite's REPLACE removes the conflicting row and inserts a new one, so a repeated insert
        // of the same id leaves exactly one row holding the latest values.
        return "INSERT OR REPLACE INTO `SubDevice` (`id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getEtsiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEtsiId());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVendorName());
        }
        if (entity.getFirmware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirmware());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        if (entity.getFriendlyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFriendlyName());
        }
        if (entity.getFunctionBitmask() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFunctionBitmask());
        }
        // The type is bound with no null check: deviceTypeToString switches on the enum, and a
        // switch over a null enum throws NullPointerException, so every entity written needs a
        // type.
        statement.bindText(8, deviceTypeToString(entity.getType()));
        final Integer _tmp;
        // Maps the three-state Boolean onto the integer column: null stays NULL, true binds 1,
        // false binds 0; the read side turns any non-zero value back into true.
        if (entity.isPresent() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPresent() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
      }
    };
    this.__deleteAdapterOfSubDevice = new EntityDeleteOrUpdateAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // Matches with "=", so an entity whose id is null binds NULL and deletes nothing, because
        // NULL never equals anything in SQL.
        return "DELETE FROM `SubDevice` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSubDevice = new EntityDeleteOrUpdateAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // Ten parameters: nine for the SET list, plus the id again for the WHERE clause; a null id
        // therefore updates no row.
        return "UPDATE OR ABORT `SubDevice` SET `id` = ?,`etsiId` = ?,`parentDeviceId` = ?,`parentGroupId` = ?,`groupId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`type` = ?,`isConnected` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getEtsiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEtsiId());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVendorName());
        }
        if (entity.getFirmware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirmware());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        if (entity.getFriendlyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFriendlyName());
        }
        if (entity.getFunctionBitmask() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFunctionBitmask());
        }
        statement.bindText(8, deviceTypeToString(entity.getType()));
        final Integer _tmp;
        if (entity.isPresent() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPresent() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        // Parameter 10 repeats getId(), the same value used for SET id at position 1, so this
        // adapter can change every column of a row except its key.
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSubDevice_1 = new EntityDeleteOrUpdateAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // Parameters and binding are identical to the ABORT adapter; only the conflict behaviour
        // of the UPDATE differs.
        return "UPDATE OR IGNORE `SubDevice` SET `id` = ?,`etsiId` = ?,`parentDeviceId` = ?,`parentGroupId` = ?,`groupId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`type` = ?,`isConnected` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getEtsiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEtsiId());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVendorName());
        }
        if (entity.getFirmware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirmware());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        if (entity.getFriendlyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFriendlyName());
        }
        if (entity.getFunctionBitmask() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFunctionBitmask());
        }
        statement.bindText(8, deviceTypeToString(entity.getType()));
        final Integer _tmp;
        if (entity.isPresent() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPresent() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getId());
        }
      }
    };
    // The insert half carries no conflict clause, so an existing key raises a constraint error,
    // and the upsert adapter answers that error by running the update half below for the same
    // entity.
    this.__upsertAdapterOfSubDevice = new EntityUpsertAdapter<SubDevice>(new EntityInsertAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // Plain INSERT: any key conflict must raise an error here, otherwise the upsert adapter
        // never gets to its update fallback.
        return "INSERT INTO `SubDevice` (`id`,`etsiId`,`parentDeviceId`,`parentGroupId`,`groupId`,`friendlyName`,`functionBitmask`,`type`,`isConnected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getEtsiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEtsiId());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVendorName());
        }
        if (entity.getFirmware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirmware());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        if (entity.getFriendlyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFriendlyName());
        }
        if (entity.getFunctionBitmask() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFunctionBitmask());
        }
        statement.bindText(8, deviceTypeToString(entity.getType()));
        final Integer _tmp;
        if (entity.isPresent() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPresent() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<SubDevice>() {
      @Override
      protected String createQuery() {
        // Update half of the upsert; unlike the standalone update adapters it has no OR clause, so
        // SQLite's default ABORT behaviour applies.
        return "UPDATE `SubDevice` SET `id` = ?,`etsiId` = ?,`parentDeviceId` = ?,`parentGroupId` = ?,`groupId` = ?,`friendlyName` = ?,`functionBitmask` = ?,`type` = ?,`isConnected` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final SubDevice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getEtsiId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getEtsiId());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getVendorName());
        }
        if (entity.getFirmware() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFirmware());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getGroupId());
        }
        if (entity.getFriendlyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFriendlyName());
        }
        if (entity.getFunctionBitmask() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFunctionBitmask());
        }
        statement.bindText(8, deviceTypeToString(entity.getType()));
        final Integer _tmp;
        if (entity.isPresent() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPresent() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getId());
        }
      }
    });
  }

  /**
   * Fills the caller's map: each key is a sub device id mapped to an empty list, and every
   * UnitAlert row whose subDeviceId matches gets appended to that list; keys without rows keep
   * their empty list.
   */
  private void __fetchRelationshipAlertsAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<AlertUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Stopping here on an empty map keeps the method from preparing "IN ()" and from running a
    // pointless query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than SQLite allows as bind parameters: fetch in chunks.
    if (_map.size() > 999) {
      // The second argument, true, marks the values as lists filled in place, so the chunks write
      // into the same list objects the caller already holds.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadAlertsChunked(_conn, _tmpMap));
      return;
    }
    // The SQL text depends on the key count: three keys give "... IN (?,?,?)", and the
    // placeholders are filled in key-set order by the loop below.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`lastUpdateTimestamp` FROM `UnitAlert` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    // SQLite bind indexes start at 1; the index advances once per key, so after the loop it equals
    // the key count plus one.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, _item);
      }
      _argIndex++;
    }
    try {
      // The key column is looked up by name; if the result lacks it, the method returns early and
      // every list in the map stays empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "subDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          // Only rows whose subDeviceId is a key of this map are kept, and several rows with the
          // same key all land in the same list, in the order SQLite returns them.
          final ArrayList<AlertUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            // Read with no NULL check; SQLite returns 0 for a NULL integer, so a missing state
            // arrives as 0 rather than failing.
            final int _tmpState = (int) _stmt.getLong(2);
            final long _tmpLastUpdateTimestamp = _stmt.getLong(3);
            _tmpRelation.add(new AlertUnit(_tmpId, _tmpSubDeviceId, _tmpState, _tmpLastUpdateTimestamp));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same pattern as the alert fetch: appends the UnitButton rows of each requested sub device id
   * to that id's list in the map.
   */
  private void __fetchRelationshipbuttonsAubuttonUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<ButtonUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadButtonsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`lastPressedTimestamp` FROM `UnitButton` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<ButtonUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            // The last-pressed time can be absent, so it is read as a boxed Long and passed on as
            // null, not as 0.
            final Long _tmpLastPressedTimestamp = _stmt.isNull(2) ? null : _stmt.getLong(2);
            _tmpRelation.add(new ButtonUnit(_tmpId, _tmpSubDeviceId, _tmpLastPressedTimestamp));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitColor rows of each requested sub device id; ten columns are read by fixed
   * position 0 to 9, matching the SELECT list order.
   */
  private void __fetchRelationshipcolorsAUcolorUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<ColorUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadColorsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`saturation`,`hue`,`saturationCustomValue`,`hueCustomValue`,`colorTemperature`,`currentMode`,`isDefaultColorActive`,`isCustomColorConfigSupported` FROM `UnitColor` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<ColorUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpSaturation = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            final Integer _tmpHue = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
            final Integer _tmpSaturationCustomValue = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
            final Integer _tmpHueCustomValue = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
            final Integer _tmpColorTemperature = _stmt.isNull(6) ? null : (int) _stmt.getLong(6);
            final String _tmpCurrentModeValue = _stmt.isNull(7) ? null : _stmt.getText(7);
            // The mode text, which may be null, is handed straight to the shared converter, so its
            // mapping and any failure on unknown text belong to that converter.
            final de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode _tmpCurrentMode = __converter.toColorMode(_tmpCurrentModeValue);
            final Integer _tmp_8 = _stmt.isNull(8) ? null : (int) _stmt.getLong(8);
            // Nullable flag stored as an integer: NULL gives null, 0 gives false, and any other
            // value, for example 1 or 5, gives true.
            final Boolean _tmpIsDefaultColorActive = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9 = _stmt.isNull(9) ? null : (int) _stmt.getLong(9);
            final Boolean _tmpIsCustomColorConfigSupported = _tmp_9 == null ? null : _tmp_9 != 0;
            _tmpRelation.add(new ColorUnit(_tmpId, _tmpSubDeviceId, _tmpSaturation, _tmpHue,
                _tmpSaturationCustomValue, _tmpHueCustomValue, _tmpColorTemperature, _tmpCurrentMode,
                _tmpIsDefaultColorActive, _tmpIsCustomColorConfigSupported));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitHumidity rows of each requested sub device id; the relative humidity stays
   * null when the column is NULL.
   */
  private void __fetchRelationshiphumiditiesAUhumidityUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<HumidityUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadHumiditiesChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`relative_humidity` FROM `UnitHumidity` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<HumidityUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpRelativeHumidity = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            _tmpRelation.add(new HumidityUnit(_tmpId, _tmpSubDeviceId, _tmpRelativeHumidity));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitLevel rows of each requested sub device id; the level is nullable and read
   * through a narrowing cast to int.
   */
  private void __fetchRelationshiplevelsAUlevelUnits1(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<LevelUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadLevelsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`level` FROM `UnitLevel` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<LevelUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpLevel = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            _tmpRelation.add(new LevelUnit(_tmpId, _tmpSubDeviceId, _tmpLevel));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitMotorBlind rows of each requested sub device id; these rows carry only their
   * own id and the owning sub device id.
   */
  private void __fetchRelationshipmotorBlindsAUmotorBlindUnits1(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<MotorBlindUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadMotorBlindsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitMotorBlind` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<MotorBlindUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            _tmpRelation.add(new MotorBlindUnit(_tmpId, _tmpSubDeviceId));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitOnOff rows of each requested sub device id, each with its switching state and
   * standby settings.
   */
  private void __fetchRelationshiponOffsAUonOffUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<OnOffUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadOnOffChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`isTurnedOn`,`standbyEnabled`,`standbyPowerThreshold`,`standbyDuration` FROM `UnitOnOff` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<OnOffUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            // Both flags are treated as non-null: a stored 0, or a NULL read as 0, gives false,
            // and any other value gives true.
            final boolean _tmpIsTurnedOn = (int) _stmt.getLong(2) != 0;
            final boolean _tmpStandbyEnabled = (int) _stmt.getLong(3) != 0;
            final Integer _tmpStandbyPowerThreshold = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
            final Integer _tmpStandbyDuration = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
            _tmpRelation.add(new OnOffUnit(_tmpId, _tmpSubDeviceId, _tmpIsTurnedOn, _tmpStandbyEnabled,
                _tmpStandbyPowerThreshold, _tmpStandbyDuration));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitPowerMeter rows of each requested sub device id; each of the five readings is
   * nullable and read separately.
   */
  private void __fetchRelationshipPowerMetersAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<PowerMeterUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadPowerMetersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`power`,`voltage`,`energy`,`price_kwh`,`energy_datatime` FROM `UnitPowerMeter` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<PowerMeterUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpPower = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            final Integer _tmpVoltage = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
            final Integer _tmpEnergy = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
            // The price is read as a double and narrowed to float, so a price with more digits
            // than float holds is stored back rounded.
            final Float _tmpPriceKwh = _stmt.isNull(5) ? null : (float) _stmt.getDouble(5);
            final Long _tmpEnergyDatatime = _stmt.isNull(6) ? null : _stmt.getLong(6);
            _tmpRelation.add(new PowerMeterUnit(_tmpId, _tmpSubDeviceId, _tmpPower, _tmpVoltage, _tmpEnergy,
                _tmpPriceKwh, _tmpEnergyDatatime));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends one SmartMeterUnitWithStates per UnitSmartMeter row of each requested sub device id,
   * after loading every state row of those meters in a single nested fetch.
   */
  private void __fetchRelationshipSmartMetersAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadSmartMetersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId` FROM `UnitSmartMeter` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
      // Load the states of all smart meters before building the result.
      final ArrayMap<String, ArrayList<SmartMeterUnitState>> _collectionSmartMeterStates = new ArrayMap<>();
      // The first pass keys the states map by column 0, the meter's own id, because state rows
      // point at smartMeterUnitId rather than at the sub device.
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey != null && !_collectionSmartMeterStates.containsKey(_tmpKey)) {
          _collectionSmartMeterStates.put(_tmpKey, new ArrayList<>());
        }
      }
      // Rewinds the statement so it can be stepped again; SQLite's reset keeps the bound keys, so
      // the second pass sees the same rows as the first.
      _stmt.reset();
      // Has to run before the second pass, because that pass hands out the state lists that this
      // call fills.
      __fetchRelationshipsmartMeterStatesAusmartMeterStates(_conn, _collectionSmartMeterStates);
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<SmartMeterUnitWithStates> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final SmartMeterUnit _tmpSmartMeterUnit = new SmartMeterUnit(_tmpId, _tmpSubDeviceId);
            final String _tmpStatesKey = _stmt.isNull(0) ? null : _stmt.getText(0);
            // A meter id seeded in the first pass gets its filled list, which may be empty; a row
            // with a NULL id gets a fresh empty list.
            final ArrayList _tmpStatesRelation = _tmpStatesKey != null
                ? _collectionSmartMeterStates.get(_tmpStatesKey) : new ArrayList<>();
            _tmpRelation.add(new SmartMeterUnitWithStates(_tmpSmartMeterUnit, _tmpStatesRelation));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Keys here are smart meter unit ids, not sub device ids; each matching UnitSmartMeterState row
   * is appended to its meter's list.
   */
  private void __fetchRelationshipsmartMeterStatesAusmartMeterStates(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<SmartMeterUnitState>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadSmartMeterStatesChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `smartMeterUnitId`,`state` FROM `UnitSmartMeterState` WHERE `smartMeterUnitId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<SmartMeterUnitState> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpSmartMeterUnitId = _stmt.isNull(0) ? null : _stmt.getText(0);
            // The state text goes to parseSmartMeterState, which throws IllegalArgumentException
            // for any unknown name and so aborts the whole enclosing read.
            final DeviceState _tmpState = parseSmartMeterState(_stmt.getText(1));
            _tmpRelation.add(new SmartMeterUnitState(_tmpSmartMeterUnitId, _tmpState));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitSwitch rows of each requested sub device id; state and lock flag are non-null,
   * while the mode text may be null.
   */
  private void __fetchRelationshipswitchesAUswitchUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<SwitchUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadSwitchesChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`state`,`mode`,`isLockedBySoftware` FROM `UnitSwitch` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<SwitchUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            // A non-null integer state; a NULL would read as 0, because this read has no NULL
            // check.
            final int _tmpState = (int) _stmt.getLong(2);
            final String _tmpMode = _stmt.isNull(3) ? null : _stmt.getText(3);
            final boolean _tmpIsLockedBySoftware = (int) _stmt.getLong(4) != 0;
            _tmpRelation.add(new SwitchUnit(_tmpId, _tmpSubDeviceId, _tmpState, _tmpMode, _tmpIsLockedBySoftware));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends the UnitTemperature rows of each requested sub device id; both temperature and offset
   * may be null.
   */
  private void __fetchRelationshiptemperaturesAUtemperatureUnits(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<TemperatureUnit>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadTemperaturesChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`temperature`,`offset` FROM `UnitTemperature` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<TemperatureUnit> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpTemperature = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            final Integer _tmpOffset = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
            _tmpRelation.add(new TemperatureUnit(_tmpId, _tmpSubDeviceId, _tmpTemperature, _tmpOffset));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Appends one ThermostatUnitWithHolidayPeriods per UnitThermostat row of each requested sub
   * device id, with that thermostat's holiday periods fetched in one nested query beforehand.
   */
  private void __fetchRelationshipthermostatsAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadThermostatsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Thirty-four columns; the reads below use fixed positions 0 to 33 in this order, so adding or
    // moving a column needs the matching index shift there.
    _stringBuilder.append("SELECT `id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps` FROM `UnitThermostat` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
      // Load the holiday periods of all thermostats before building the result.
      final ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> _collectionHolidayPeriods = new ArrayMap<>();
      // The first pass collects thermostat ids from column 0, since holiday period rows point at
      // thermostatUnitId.
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(0) ? null : _stmt.getText(0);
        if (_tmpKey != null && !_collectionHolidayPeriods.containsKey(_tmpKey)) {
          _collectionHolidayPeriods.put(_tmpKey, new ArrayList<>());
        }
      }
      // Rewinds the statement, keeping its bindings, so the second pass sees the same thermostat
      // rows as the first.
      _stmt.reset();
      // Fills the holiday period lists before the second pass hands them to the assembled objects.
      __fetchRelationshipholidayPeriodsThermostatsAUthermostatUnitHolidayPeriods(_conn, _collectionHolidayPeriods);
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<ThermostatUnitWithHolidayPeriods> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpId = _stmt.isNull(0) ? null : _stmt.getText(0);
            final String _tmpSubDeviceId = _stmt.isNull(1) ? null : _stmt.getText(1);
            final Integer _tmpTempTarget = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
            // Comfort and energy-saving temperatures are read as non-null ints, while the target
            // temperature above is nullable.
            final int _tmpTempComfort = (int) _stmt.getLong(3);
            final int _tmpTempEnergySaving = (int) _stmt.getLong(4);
            final boolean _tmpIsLockedBySoftware = (int) _stmt.getLong(5) != 0;
            final boolean _tmpIsLockedByHardware = (int) _stmt.getLong(6) != 0;
            // The NULL check must come before the parse, because the helper switches on the string
            // and a null string throws NullPointerException.
            final AdaptationError _tmpThermostatState = _stmt.isNull(7) ? null
                : parseErrorState(_stmt.getText(7));
            final Long _tmpNextChangeTimestamp = _stmt.isNull(8) ? null : _stmt.getLong(8);
            // Read as a plain int, so a NULL next-change target arrives as 0, while the matching
            // timestamp above keeps NULL as null.
            final int _tmpNextChangeTempTarget = (int) _stmt.getLong(9);
            final boolean _tmpIsHolidayModeActive = (int) _stmt.getLong(10) != 0;
            final boolean _tmpIsSummerModeActive = (int) _stmt.getLong(11) != 0;
            final boolean _tmpIsBoostModeActive = (int) _stmt.getLong(12) != 0;
            final Long _tmpBoostModeEndTimestamp = _stmt.isNull(13) ? null : _stmt.getLong(13);
            final boolean _tmpIsAntiFreezeModeActive = (int) _stmt.getLong(14) != 0;
            final Long _tmpAntiFreezeModeEndTimestamp = _stmt.isNull(15) ? null : _stmt.getLong(15);
            final Integer _tmp_16 = _stmt.isNull(16) ? null : (int) _stmt.getLong(16);
            final Boolean _tmpIsAdaptiveHeatingEnabled = _tmp_16 == null ? null : _tmp_16 != 0;
            final Integer _tmp_17 = _stmt.isNull(17) ? null : (int) _stmt.getLong(17);
            final Boolean _tmpIsAdaptiveHeatingRunning = _tmp_17 == null ? null : _tmp_17 != 0;
            // The internal offset is read as a double and narrowed to float; NULL stays null.
            final Float _tmpInternalTemperatureOffset = _stmt.isNull(18) ? null : (float) _stmt.getDouble(18);
            final String _tmpExternalOffsetSensorId = _stmt.isNull(19) ? null : _stmt.getText(19);
            final CheckBoxPlacement _tmpOffsetSensorMode = _stmt.isNull(20) ? null
                : parseOffsetSensorMode(_stmt.getText(20));
            final SensorPlacement _tmpWindowOpenSensorMode = _stmt.isNull(21) ? null
                : parseWindowOpenSensorMode(_stmt.getText(21));
            final SliderPosition _tmpInternalWindowOpenSensitivity = _stmt.isNull(22) ? null
                : parseWindowOpenSensitivity(_stmt.getText(22));
            final Integer _tmpInternalWindowOpenDurationMinutes = _stmt.isNull(23) ? null : (int) _stmt.getLong(23);
            final Integer _tmp_24 = _stmt.isNull(24) ? null : (int) _stmt.getLong(24);
            final Boolean _tmpSummerPeriod = _tmp_24 == null ? null : _tmp_24 != 0;
            final Integer _tmpSummerPeriodStarttime = _stmt.isNull(25) ? null : (int) _stmt.getLong(25);
            final Integer _tmpSummerPeriodEndtime = _stmt.isNull(26) ? null : (int) _stmt.getLong(26);
            final ValveMode _tmpHolidayPeriodMode = _stmt.isNull(27) ? null
                : parseHolidayPeriodMode(_stmt.getText(27));
            final Integer _tmpHolidayPeriodTemperature = _stmt.isNull(28) ? null : (int) _stmt.getLong(28);
            final Integer _tmpTemperatureRangeLockMinimum = _stmt.isNull(29) ? null : (int) _stmt.getLong(29);
            final Integer _tmpTemperatureRangeLockMaximum = _stmt.isNull(30) ? null : (int) _stmt.getLong(30);
            final Integer _tmp_31 = _stmt.isNull(31) ? null : (int) _stmt.getLong(31);
            final Boolean _tmpTemperatureRangeLockEnabled = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32 = _stmt.isNull(32) ? null : (int) _stmt.getLong(32);
            final Boolean _tmpIsRemoteInstallationSupported = _tmp_32 == null ? null : _tmp_32 != 0;
            final String _tmpTemperatureStepsValue = _stmt.isNull(33) ? null : _stmt.getText(33);
            // The step list is stored as a single text column and expanded by the shared
            // converter, which also receives a null when the column is NULL.
            final List<Integer> _tmpTemperatureSteps = __converter.toIntList(_tmpTemperatureStepsValue);
            final ThermostatUnit _tmpThermostatUnit = new ThermostatUnit(_tmpId, _tmpSubDeviceId, _tmpTempTarget,
                _tmpTempComfort, _tmpTempEnergySaving, _tmpIsLockedBySoftware, _tmpIsLockedByHardware,
                _tmpThermostatState, _tmpNextChangeTimestamp, _tmpNextChangeTempTarget, _tmpIsHolidayModeActive,
                _tmpIsSummerModeActive, _tmpIsBoostModeActive, _tmpBoostModeEndTimestamp,
                _tmpIsAntiFreezeModeActive, _tmpAntiFreezeModeEndTimestamp, _tmpIsAdaptiveHeatingEnabled,
                _tmpIsAdaptiveHeatingRunning, _tmpInternalTemperatureOffset, _tmpExternalOffsetSensorId,
                _tmpOffsetSensorMode, _tmpWindowOpenSensorMode, _tmpInternalWindowOpenSensitivity,
                _tmpInternalWindowOpenDurationMinutes, _tmpSummerPeriod, _tmpSummerPeriodStarttime,
                _tmpSummerPeriodEndtime, _tmpHolidayPeriodMode, _tmpHolidayPeriodTemperature,
                _tmpTemperatureRangeLockMinimum, _tmpTemperatureRangeLockMaximum, _tmpTemperatureRangeLockEnabled,
                _tmpIsRemoteInstallationSupported, _tmpTemperatureSteps);
            final String _tmpHolidayKey = _stmt.isNull(0) ? null : _stmt.getText(0);
            // The thermostat id seeded in the first pass picks the list filled by the nested
            // fetch; a NULL id falls back to a fresh empty list.
            final ArrayList _tmpHolidayPeriodsRelation = _tmpHolidayKey != null
                ? _collectionHolidayPeriods.get(_tmpHolidayKey) : new ArrayList<>();
            _tmpRelation.add(new ThermostatUnitWithHolidayPeriods(_tmpThermostatUnit, _tmpHolidayPeriodsRelation));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Keys are thermostat unit ids; each matching UnitThermostatHolidayPeriods row is appended to
   * its thermostat's list.
   */
  private void __fetchRelationshipholidayPeriodsThermostatsAUthermostatUnitHolidayPeriods(
      final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<ThermostatUnitHolidayPeriod>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadHolidayPeriodsChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`thermostatUnitId`,`startTime`,`endTime`,`deleteAfterEndActive` FROM `UnitThermostatHolidayPeriods` WHERE `thermostatUnitId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<ThermostatUnitHolidayPeriod> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            // Unlike the text ids elsewhere, this table's id is an integer, read as a non-null
            // long.
            final long _tmpId = _stmt.getLong(0);
            final String _tmpThermostatUnitId = _stmt.isNull(1) ? null : _stmt.getText(1);
            // Start and end times are non-null ints, and the delete-after-end flag is any non-zero
            // value.
            final int _tmpStartTime = (int) _stmt.getLong(2);
            final int _tmpEndTime = (int) _stmt.getLong(3);
            final boolean _tmpDeleteAfterEndActive = (int) _stmt.getLong(4) != 0;
            _tmpRelation.add(new ThermostatUnitHolidayPeriod(_tmpId, _tmpThermostatUnitId, _tmpStartTime,
                _tmpEndTime, _tmpDeleteAfterEndActive));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Single-valued relation: the map arrives with each sub device id mapped to null, and a matching
   * UnitTimer row replaces that null with a Timer2.
   */
  private void __fetchRelationshiptimersAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, Timer2> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // False here because the values are replaced with put rather than filled in place, so each
      // chunk's results have to be copied back into this map.
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`timerMode` FROM `UnitTimer` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        // The containsKey check stops rows for other ids from adding new keys; with several rows
        // for one id, each put overwrites the last, so the final row wins.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          // The mode is parsed with no NULL check; an unknown name throws IllegalArgumentException
          // and ends the read.
          final TimerData.TimerMode _tmpTimerMode = parseTimerMode(_stmt.getText(1));
          _map.put(_tmpKey, new Timer2(_tmpSubDeviceId, _tmpTimerMode));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Single-valued like the timer fetch: each requested id keeps null unless a UnitTimerCountdown
   * row replaces it.
   */
  private void __fetchRelationshiptimerCountdownsAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, TimerCountdown> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadCountdownTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`minutes` FROM `UnitTimerCountdown` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final Integer _tmp_1 = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
          // Nullable flag: NULL stays null, 0 gives false, and any other value gives true.
          final Boolean _tmpTurnOn = _tmp_1 == null ? null : _tmp_1 != 0;
          final Integer _tmpMinutes = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
          _map.put(_tmpKey, new TimerCountdown(_tmpSubDeviceId, _tmpTurnOn, _tmpMinutes));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Replaces each requested id's null with a TimerRandom built from that id's UnitTimerRandom row;
   * all five values may be null.
   */
  private void __fetchRelationshiptimerRandomsAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, TimerRandom> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadRandomTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`startDate`,`endDate`,`startTime`,`endTime`,`minutesDuration` FROM `UnitTimerRandom` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final Integer _tmpStartDate = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
          final Integer _tmpEndDate = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
          final Integer _tmpStartTime = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
          final Integer _tmpEndTime = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
          final Integer _tmpMinutesDuration = _stmt.isNull(5) ? null : (int) _stmt.getLong(5);
          _map.put(_tmpKey, new TimerRandom(_tmpSubDeviceId, _tmpStartDate, _tmpEndDate, _tmpStartTime,
              _tmpEndTime, _tmpMinutesDuration));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Replaces each requested id's null with a TimerRhythmic from its UnitTimerRhythmic row, keeping
   * NULL on and off times as null.
   */
  private void __fetchRelationshiptimerRhythmicsAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, TimerRhythmic> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadRhythmicTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`onTime`,`offTime` FROM `UnitTimerRhythmic` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final Integer _tmpOnTime = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
          final Integer _tmpOffTime = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
          _map.put(_tmpKey, new TimerRhythmic(_tmpSubDeviceId, _tmpOnTime, _tmpOffTime));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Replaces each requested id's null with a TimerDaily from its UnitTimerDaily row; both times
   * are read as ints and may be null.
   */
  private void __fetchRelationshiptimerDailysAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, TimerDaily> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadDailyTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`turnOnTimeMinutesSinceMidnight`,`turnOffTimeMinutesSinceMidnight` FROM `UnitTimerDaily` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final Integer _tmpTurnOnTime = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
          final Integer _tmpTurnOffTime = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
          _map.put(_tmpKey, new TimerDaily(_tmpSubDeviceId, _tmpTurnOnTime, _tmpTurnOffTime));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Replaces each requested id's null with a TimerOnce from its UnitTimerOnce row, including the
   * nullable toggle-back settings.
   */
  private void __fetchRelationshiptimerOnceAsalong(final SQLiteConnection _conn,
      final ArrayMap<String, TimerOnce> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> loadOnceTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`turnOn`,`timestamp`,`toggleBack`,`toggleBackTime` FROM `UnitTimerOnce` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
          final Integer _tmp_1 = _stmt.isNull(1) ? null : (int) _stmt.getLong(1);
          final Boolean _tmpTurnOn = _tmp_1 == null ? null : _tmp_1 != 0;
          // The timestamp is narrowed to int, so a stored value beyond the int range keeps only
          // its low 32 bits.
          final Integer _tmpTimestamp = _stmt.isNull(2) ? null : (int) _stmt.getLong(2);
          final Integer _tmp_3 = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
          final Boolean _tmpToggleBack = _tmp_3 == null ? null : _tmp_3 != 0;
          final Integer _tmpToggleBackTime = _stmt.isNull(4) ? null : (int) _stmt.getLong(4);
          _map.put(_tmpKey, new TimerOnce(_tmpSubDeviceId, _tmpTurnOn, _tmpTimestamp, _tmpToggleBack,
              _tmpToggleBackTime));
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * A list relation, unlike the other timer fetches: every UnitTimerWeekly row of a requested sub
   * device id is appended to that id's list.
   */
  private void __fetchRelationshiptimerWeeklysAUtimerWeeklies1(final SQLiteConnection _conn,
      final ArrayMap<String, ArrayList<TimerWeekly>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> loadWeeklyTimersChunked(_conn, _tmpMap));
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `subDeviceId`,`time`,`temperaturePreset`,`isOn` FROM `UnitTimerWeekly` WHERE `subDeviceId` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, __mapKeySet.size());
    final SQLiteStatement _stmt = _conn.prepare(_stringBuilder.append(")").toString());
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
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
        final String _tmpKey = _stmt.isNull(_itemKeyIndex) ? null : _stmt.getText(_itemKeyIndex);
        if (_tmpKey != null) {
          final ArrayList<TimerWeekly> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpSubDeviceId = _stmt.isNull(0) ? null : _stmt.getText(0);
            // The time is non-null, so a NULL reads as 0; the preset is parsed only when its
            // column is not NULL.
            final int _tmpTime = (int) _stmt.getLong(1);
            final TimerWeeklyEntry.ThermostatMode _tmpTemperaturePreset = _stmt.isNull(2) ? null
                : parseTemperaturePreset(_stmt.getText(2));
            final Integer _tmp_3 = _stmt.isNull(3) ? null : (int) _stmt.getLong(3);
            final Boolean _tmpIsOn = _tmp_3 == null ? null : _tmp_3 != 0;
            _tmpRelation.add(new TimerWeekly(_tmpSubDeviceId, _tmpTime, _tmpTemperaturePreset, _tmpIsOn));
          }
        }
      }
    } finally {
      _stmt.close();
    }
  }

  /**
   * Reports that this DAO needs no externally supplied type converters; it creates its own
   * EnumConverters instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Turns the device type into the text stored in the type column, one string per constant name;
   * parseDeviceType reverses it, so both switches must list the same names.
   */
  private String deviceTypeToString(final DeviceEntry.DeviceType2 _value) {
    switch (_value) {
      case GENERIC: return "GENERIC";
      case AVM_WIDGET_BUTTON: return "AVM_WIDGET_BUTTON";
      case AVM_BUTTON: return "AVM_BUTTON";
      case AVM_PLUG_SOCKET: return "AVM_PLUG_SOCKET";
      case AVM_THERMOSTAT: return "AVM_THERMOSTAT";
      case AVM_METER: return "AVM_METER";
      case AVM_METER_FEED_IN: return "AVM_METER_FEED_IN";
      case BLIND_GROUP: return "BLIND_GROUP";
      case SWITCHABLE_GROUP: return "SWITCHABLE_GROUP";
      case THERMOSTAT_GROUP: return "THERMOSTAT_GROUP";
      case OTHER_GROUP: return "OTHER_GROUP";
      case SIMPLE_ON_OFF_SWITCHABLE: return "SIMPLE_ON_OFF_SWITCHABLE";
      case SIMPLE_LEVEL_CONTROLLABLE: return "SIMPLE_LEVEL_CONTROLLABLE";
      case SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE: return "SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE";
      case AC_OUTLET: return "AC_OUTLET";
      case AC_OUTLET_SIMPLE_POWER_METERING: return "AC_OUTLET_SIMPLE_POWER_METERING";
      case SIMPLE_LIGHT: return "SIMPLE_LIGHT";
      case DIMMABLE_LIGHT: return "DIMMABLE_LIGHT";
      case DIMMER_SWITCH: return "DIMMER_SWITCH";
      case SIMPLE_DOOR_LOCK: return "SIMPLE_DOOR_LOCK";
      case SIMPLE_DOOR_BELL: return "SIMPLE_DOOR_BELL";
      case SIMPLE_TEMPERATURE_SENSOR: return "SIMPLE_TEMPERATURE_SENSOR";
      case SIMPLE_HUMIDITY_SENSOR: return "SIMPLE_HUMIDITY_SENSOR";
      case SIMPLE_BUTTON: return "SIMPLE_BUTTON";
      case COLOR_BULB: return "COLOR_BULB";
      case DIMMABLE_COLOR_BULB: return "DIMMABLE_COLOR_BULB";
      case BLIND: return "BLIND";
      case LAMELLAR: return "LAMELLAR";
      case SIMPLE_DETECTOR: return "SIMPLE_DETECTOR";
      case DOOR_OPEN_CLOSE_DETECTOR: return "DOOR_OPEN_CLOSE_DETECTOR";
      case WINDOW_OPEN_CLOSE_DETECTOR: return "WINDOW_OPEN_CLOSE_DETECTOR";
      case MOTION_DETECTOR: return "MOTION_DETECTOR";
      case SMOKE_DETECTOR: return "SMOKE_DETECTOR";
      case GAS_DETECTOR: return "GAS_DETECTOR";
      case FLOOD_DETECTOR: return "FLOOD_DETECTOR";
      case GLAS_BREAK_DETECTOR: return "GLAS_BREAK_DETECTOR";
      case VIBRATION_DETECTOR: return "VIBRATION_DETECTOR";
      case SIREN: return "SIREN";
      case USER_INTERFACE: return "USER_INTERFACE";
      case GENERIC_APPLICATION_LOGIC: return "GENERIC_APPLICATION_LOGIC";
      // A constant missing from this switch makes every write of such an entity fail with
      // IllegalArgumentException instead of storing an unreadable value.
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Adapts the fetch to the lambda that recursiveFetchArrayMap expects, which needs a Unit return
   * value. Each chunk re-enters the fetch below the 999 limit.
   */
  private Unit loadAlertsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipAlertsAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Chunk adapter for the button fetch; each chunk holds at most 999 keys, so the call below takes
   * its single-query path.
   */
  private Unit loadButtonsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipbuttonsAubuttonUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadColorsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipcolorsAUcolorUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadHumiditiesChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiphumiditiesAUhumidityUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadLevelsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiplevelsAUlevelUnits1(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadMotorBlindsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipmotorBlindsAUmotorBlindUnits1(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadOnOffChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiponOffsAUonOffUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadPowerMetersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipPowerMetersAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Each chunk of smart meters runs its own nested state fetch, so one large read issues a state
   * query per chunk.
   */
  private Unit loadSmartMetersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipSmartMetersAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadSmartMeterStatesChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipsmartMeterStatesAusmartMeterStates(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadSwitchesChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipswitchesAUswitchUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadTemperaturesChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptemperaturesAUtemperatureUnits(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Each chunk of thermostats runs its own nested holiday period fetch against the same
   * connection.
   */
  private Unit loadThermostatsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipthermostatsAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadHolidayPeriodsChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshipholidayPeriodsThermostatsAUthermostatUnitHolidayPeriods(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Adapter for the timer fetch, which is called with the non-collection flag so results are
   * copied back from each chunk.
   */
  private Unit loadTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimersAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadCountdownTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerCountdownsAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadDailyTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerDailysAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadOnceTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerOnceAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadRandomTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerRandomsAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  private Unit loadRhythmicTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerRhythmicsAsalong(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Adapter for the weekly timer fetch, which, being a list relation, fills the chunk's lists in
   * place.
   */
  private Unit loadWeeklyTimersChunked(final SQLiteConnection _conn, final ArrayMap _map) {
    __fetchRelationshiptimerWeeklysAUtimerWeeklies1(_conn, _map);
    return Unit.INSTANCE;
  }

  /**
   * Reads every sub device of a group along with all its relations, in two passes over one
   * statement with the relation fetches between them.
   */
  private List queryDevicesWithRelationsByGroupId(String groupId, SQLiteConnection db) {
    // "IS" rather than "=" lets a null groupId match the rows whose groupId is NULL; with "=" a
    // null argument would match no row.
    final SQLiteStatement _stmt = db.prepare("SELECT * FROM SubDevice WHERE groupId IS ?");
    final List<SubDeviceWithUnits> _result;
    try {
      if (groupId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, groupId);
      }
      // Unlike the relation fetches, a missing parent column throws here instead of returning
      // silently.
      final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
      final int cursorIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentDeviceId");
      final int cursorIndexOfParentGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentGroupId");
      final int cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int cursorIndexOfIsConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConnected");
      // One map per relation, all keyed by sub device id; list relations start with empty lists
      // and single-valued ones with null values.
      final ArrayMap<String, ArrayList<AlertUnit>> collectionAlerts = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ButtonUnit>> collectionButtons = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ColorUnit>> collectionColors = new ArrayMap<>();
      final ArrayMap<String, ArrayList<HumidityUnit>> collectionHumidities = new ArrayMap<>();
      final ArrayMap<String, ArrayList<LevelUnit>> collectionLevels = new ArrayMap<>();
      final ArrayMap<String, ArrayList<MotorBlindUnit>> collectionMotorBlinds = new ArrayMap<>();
      final ArrayMap<String, ArrayList<OnOffUnit>> collectionOnOffs = new ArrayMap<>();
      final ArrayMap<String, ArrayList<PowerMeterUnit>> collectionPowerMeters = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SwitchUnit>> collectionSwitches = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TemperatureUnit>> collectionTemperatures = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> collectionThermostats = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> collectionSmartMeters = new ArrayMap<>();
      final ArrayMap<String, Timer2> collectionTimers = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TimerWeekly>> collectionWeeklys = new ArrayMap<>();
      final ArrayMap<String, TimerDaily> collectionDailys = new ArrayMap<>();
      final ArrayMap<String, TimerOnce> collectionOnces = new ArrayMap<>();
      final ArrayMap<String, TimerCountdown> collectionCountdowns = new ArrayMap<>();
      final ArrayMap<String, TimerRhythmic> collectionRhythmics = new ArrayMap<>();
      final ArrayMap<String, TimerRandom> collectionRandoms = new ArrayMap<>();
      // Collect the sub device ids for the relation queries.
      while (_stmt.step()) {
        // Every map is seeded from the same id column; containsKey keeps a list already seeded for
        // that id instead of replacing it.
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey != null && !collectionAlerts.containsKey(_tmpKey)) {
          collectionAlerts.put(_tmpKey, new ArrayList<>());
        }
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_1 != null && !collectionButtons.containsKey(_tmpKey_1)) {
          collectionButtons.put(_tmpKey_1, new ArrayList<>());
        }
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_2 != null && !collectionColors.containsKey(_tmpKey_2)) {
          collectionColors.put(_tmpKey_2, new ArrayList<>());
        }
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_3 != null && !collectionHumidities.containsKey(_tmpKey_3)) {
          collectionHumidities.put(_tmpKey_3, new ArrayList<>());
        }
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_4 != null && !collectionLevels.containsKey(_tmpKey_4)) {
          collectionLevels.put(_tmpKey_4, new ArrayList<>());
        }
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_5 != null && !collectionMotorBlinds.containsKey(_tmpKey_5)) {
          collectionMotorBlinds.put(_tmpKey_5, new ArrayList<>());
        }
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_6 != null && !collectionOnOffs.containsKey(_tmpKey_6)) {
          collectionOnOffs.put(_tmpKey_6, new ArrayList<>());
        }
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_7 != null && !collectionPowerMeters.containsKey(_tmpKey_7)) {
          collectionPowerMeters.put(_tmpKey_7, new ArrayList<>());
        }
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_8 != null && !collectionSwitches.containsKey(_tmpKey_8)) {
          collectionSwitches.put(_tmpKey_8, new ArrayList<>());
        }
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_9 != null && !collectionTemperatures.containsKey(_tmpKey_9)) {
          collectionTemperatures.put(_tmpKey_9, new ArrayList<>());
        }
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_10 != null && !collectionThermostats.containsKey(_tmpKey_10)) {
          collectionThermostats.put(_tmpKey_10, new ArrayList<>());
        }
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_11 != null && !collectionSmartMeters.containsKey(_tmpKey_11)) {
          collectionSmartMeters.put(_tmpKey_11, new ArrayList<>());
        }
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_12 != null) {
          // For single-valued relations no containsKey check is needed: putting null again for a
          // repeated id changes nothing.
          collectionTimers.put(_tmpKey_12, null);
        }
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_13 != null && !collectionWeeklys.containsKey(_tmpKey_13)) {
          collectionWeeklys.put(_tmpKey_13, new ArrayList<>());
        }
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_14 != null) {
          collectionDailys.put(_tmpKey_14, null);
        }
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_15 != null) {
          collectionOnces.put(_tmpKey_15, null);
        }
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_16 != null) {
          collectionCountdowns.put(_tmpKey_16, null);
        }
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_17 != null) {
          collectionRhythmics.put(_tmpKey_17, null);
        }
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_18 != null) {
          collectionRandoms.put(_tmpKey_18, null);
        }
      }
      // Rewinds the parent statement, keeping its bound groupId, so the relations can be fetched
      // before the rows are walked a second time.
      _stmt.reset();
      // The relation fetches prepare their own statements on the same connection while this one
      // stays open, and they all run before the second pass reads their results.
      __fetchRelationshipAlertsAsalong(db, collectionAlerts);
      __fetchRelationshipbuttonsAubuttonUnits(db, collectionButtons);
      __fetchRelationshipcolorsAUcolorUnits(db, collectionColors);
      __fetchRelationshiphumiditiesAUhumidityUnits(db, collectionHumidities);
      __fetchRelationshiplevelsAUlevelUnits1(db, collectionLevels);
      __fetchRelationshipmotorBlindsAUmotorBlindUnits1(db, collectionMotorBlinds);
      __fetchRelationshiponOffsAUonOffUnits(db, collectionOnOffs);
      __fetchRelationshipPowerMetersAsalong(db, collectionPowerMeters);
      __fetchRelationshipswitchesAUswitchUnits(db, collectionSwitches);
      __fetchRelationshiptemperaturesAUtemperatureUnits(db, collectionTemperatures);
      __fetchRelationshipthermostatsAsalong(db, collectionThermostats);
      __fetchRelationshipSmartMetersAsalong(db, collectionSmartMeters);
      __fetchRelationshiptimersAsalong(db, collectionTimers);
      __fetchRelationshiptimerWeeklysAUtimerWeeklies1(db, collectionWeeklys);
      __fetchRelationshiptimerDailysAsalong(db, collectionDailys);
      __fetchRelationshiptimerOnceAsalong(db, collectionOnces);
      __fetchRelationshiptimerCountdownsAsalong(db, collectionCountdowns);
      __fetchRelationshiptimerRhythmicsAsalong(db, collectionRhythmics);
      __fetchRelationshiptimerRandomsAsalong(db, collectionRandoms);
      // Built only after every relation fetch has succeeded, so an exception in any fetch leaves
      // no partly filled list behind.
      _result = new ArrayList<>();
      while (_stmt.step()) {
        final String _tmpId = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Integer _tmpEtsiId = _stmt.isNull(cursorIndexOfEtsiId) ? null : (int) _stmt.getLong(cursorIndexOfEtsiId);
        final String _tmpParentDeviceId = _stmt.isNull(cursorIndexOfParentDeviceId) ? null : _stmt.getText(cursorIndexOfParentDeviceId);
        final String _tmpParentGroupId = _stmt.isNull(cursorIndexOfParentGroupId) ? null : _stmt.getText(cursorIndexOfParentGroupId);
        final String _tmpGroupId = _stmt.isNull(cursorIndexOfGroupId) ? null : _stmt.getText(cursorIndexOfGroupId);
        final String _tmpFriendlyName = _stmt.isNull(cursorIndexOfFriendlyName) ? null : _stmt.getText(cursorIndexOfFriendlyName);
        final Integer _tmpFunctionBitmask = _stmt.isNull(cursorIndexOfFunctionBitmask) ? null : (int) _stmt.getLong(cursorIndexOfFunctionBitmask);
        // The type is parsed without a NULL check, and an unknown name throws
        // IllegalArgumentException, failing the whole query.
        final DeviceEntry.DeviceType2 _tmpType = parseDeviceType(_stmt.getText(cursorIndexOfType));
        final Integer _tmp = _stmt.isNull(cursorIndexOfIsConnected) ? null : (int) _stmt.getLong(cursorIndexOfIsConnected);
        // Connected state decoded three ways: NULL gives null, 0 gives false, and any non-zero
        // value gives true.
        final Boolean _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        final SubDevice _tmpSubDevice = new SubDevice(_tmpId, _tmpEtsiId, _tmpParentDeviceId, _tmpParentGroupId,
            _tmpGroupId, _tmpFriendlyName, _tmpFunctionBitmask, _tmpType, _tmpIsConnected);
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        // The id looks up the list seeded and filled earlier; a row with a NULL id was never
        // seeded, so it gets a fresh empty list.
        final ArrayList _tmpAlertsRelation = _tmpKey != null ? collectionAlerts.get(_tmpKey) : new ArrayList<>();
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpButtonsRelation = _tmpKey_1 != null ? collectionButtons.get(_tmpKey_1) : new ArrayList<>();
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpColorsRelation = _tmpKey_2 != null ? collectionColors.get(_tmpKey_2) : new ArrayList<>();
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpHumiditiesRelation = _tmpKey_3 != null ? collectionHumidities.get(_tmpKey_3) : new ArrayList<>();
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpLevelsRelation = _tmpKey_4 != null ? collectionLevels.get(_tmpKey_4) : new ArrayList<>();
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpMotorBlindsRelation = _tmpKey_5 != null ? collectionMotorBlinds.get(_tmpKey_5) : new ArrayList<>();
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpOnOffsRelation = _tmpKey_6 != null ? collectionOnOffs.get(_tmpKey_6) : new ArrayList<>();
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpPowerMetersRelation = _tmpKey_7 != null ? collectionPowerMeters.get(_tmpKey_7) : new ArrayList<>();
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpSwitchesRelation = _tmpKey_8 != null ? collectionSwitches.get(_tmpKey_8) : new ArrayList<>();
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpTemperaturesRelation = _tmpKey_9 != null ? collectionTemperatures.get(_tmpKey_9) : new ArrayList<>();
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList<ThermostatUnitWithHolidayPeriods> _tmpThermostatsRelation;
        if (_tmpKey_10 != null) {
          _tmpThermostatsRelation = collectionThermostats.get(_tmpKey_10);
        } else {
          _tmpThermostatsRelation = new ArrayList<>();
        }
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList<SmartMeterUnitWithStates> _tmpSmartMetersRelation;
        if (_tmpKey_11 != null) {
          _tmpSmartMetersRelation = collectionSmartMeters.get(_tmpKey_11);
        } else {
          _tmpSmartMetersRelation = new ArrayList<>();
        }
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        // Single-valued relations yield null either for a NULL id or when the fetch found no row
        // for that id.
        final Timer2 _tmpTimerRelation = _tmpKey_12 != null ? collectionTimers.get(_tmpKey_12) : null;
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList<TimerWeekly> _tmpWeeklysRelation;
        if (_tmpKey_13 != null) {
          _tmpWeeklysRelation = collectionWeeklys.get(_tmpKey_13);
        } else {
          _tmpWeeklysRelation = new ArrayList<>();
        }
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerDaily _tmpDailyRelation = _tmpKey_14 != null ? collectionDailys.get(_tmpKey_14) : null;
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerOnce _tmpOnceRelation = _tmpKey_15 != null ? collectionOnces.get(_tmpKey_15) : null;
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerCountdown _tmpCountdownRelation = _tmpKey_16 != null ? collectionCountdowns.get(_tmpKey_16) : null;
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRhythmic _tmpRhythmicRelation = _tmpKey_17 != null ? collectionRhythmics.get(_tmpKey_17) : null;
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRandom _tmpRandomRelation = _tmpKey_18 != null ? collectionRandoms.get(_tmpKey_18) : null;
        // The relation arguments follow the constructor's parameter order; a device with no unit
        // rows still gets empty lists, not null, for each list relation.
        _result.add(new SubDeviceWithUnits(_tmpSubDevice, _tmpAlertsRelation, _tmpButtonsRelation,
            _tmpColorsRelation, _tmpHumiditiesRelation, _tmpLevelsRelation, _tmpMotorBlindsRelation,
            _tmpOnOffsRelation, _tmpPowerMetersRelation, _tmpSwitchesRelation, _tmpTemperaturesRelation,
            _tmpThermostatsRelation, _tmpSmartMetersRelation, _tmpTimerRelation, _tmpWeeklysRelation,
            _tmpDailyRelation, _tmpOnceRelation, _tmpCountdownRelation, _tmpRhythmicRelation, _tmpRandomRelation));
      }
    } finally {
      _stmt.close();
    }
    // Empty when the group has no sub devices, never null.
    return _result;
  }

  /**
   * Reads the plain SubDevice rows of a group, in one pass with no relation fetch; serves the
   * LiveData observer.
   */
  private List querySubDevicesByGroupId(String groupId, SQLiteConnection db) {
    final SQLiteStatement _stmt = db.prepare("SELECT * FROM SubDevice WHERE groupId IS ?");
    final List<SubDevice> _result;
    try {
      if (groupId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, groupId);
      }
      final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
      final int cursorIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentDeviceId");
      final int cursorIndexOfParentGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentGroupId");
      final int cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int cursorIndexOfIsConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConnected");
      _result = new ArrayList<>();
      while (_stmt.step()) {
        final String _tmpId = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Integer _tmpEtsiId = _stmt.isNull(cursorIndexOfEtsiId) ? null : (int) _stmt.getLong(cursorIndexOfEtsiId);
        final String _tmpParentDeviceId = _stmt.isNull(cursorIndexOfParentDeviceId) ? null : _stmt.getText(cursorIndexOfParentDeviceId);
        final String _tmpParentGroupId = _stmt.isNull(cursorIndexOfParentGroupId) ? null : _stmt.getText(cursorIndexOfParentGroupId);
        final String _tmpGroupId = _stmt.isNull(cursorIndexOfGroupId) ? null : _stmt.getText(cursorIndexOfGroupId);
        final String _tmpFriendlyName = _stmt.isNull(cursorIndexOfFriendlyName) ? null : _stmt.getText(cursorIndexOfFriendlyName);
        final Integer _tmpFunctionBitmask = _stmt.isNull(cursorIndexOfFunctionBitmask) ? null : (int) _stmt.getLong(cursorIndexOfFunctionBitmask);
        final DeviceEntry.DeviceType2 _tmpType = parseDeviceType(_stmt.getText(cursorIndexOfType));
        final Integer _tmp = _stmt.isNull(cursorIndexOfIsConnected) ? null : (int) _stmt.getLong(cursorIndexOfIsConnected);
        final Boolean _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        _result.add(new SubDevice(_tmpId, _tmpEtsiId, _tmpParentDeviceId, _tmpParentGroupId, _tmpGroupId,
            _tmpFriendlyName, _tmpFunctionBitmask, _tmpType, _tmpIsConnected));
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  /**
   * Reads the sub device with the given id plus all its relations and returns the first matching
   * row, or null when none matches.
   */
  private SubDeviceWithUnits querySubDeviceWithUnitsById(String id, SQLiteConnection db) {
    final SQLiteStatement _stmt = db.prepare("SELECT * FROM SubDevice WHERE id IS ?");
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, id);
      }
      final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
      final int cursorIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentDeviceId");
      final int cursorIndexOfParentGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentGroupId");
      final int cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int cursorIndexOfIsConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConnected");
      final ArrayMap<String, ArrayList<AlertUnit>> collectionAlerts = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ButtonUnit>> collectionButtons = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ColorUnit>> collectionColors = new ArrayMap<>();
      final ArrayMap<String, ArrayList<HumidityUnit>> collectionHumidities = new ArrayMap<>();
      final ArrayMap<String, ArrayList<LevelUnit>> collectionLevels = new ArrayMap<>();
      final ArrayMap<String, ArrayList<MotorBlindUnit>> collectionMotorBlinds = new ArrayMap<>();
      final ArrayMap<String, ArrayList<OnOffUnit>> collectionOnOffs = new ArrayMap<>();
      final ArrayMap<String, ArrayList<PowerMeterUnit>> collectionPowerMeters = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SwitchUnit>> collectionSwitches = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TemperatureUnit>> collectionTemperatures = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> collectionThermostats = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> collectionSmartMeters = new ArrayMap<>();
      final ArrayMap<String, Timer2> collectionTimers = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TimerWeekly>> collectionWeeklys = new ArrayMap<>();
      final ArrayMap<String, TimerDaily> collectionDailys = new ArrayMap<>();
      final ArrayMap<String, TimerOnce> collectionOnces = new ArrayMap<>();
      final ArrayMap<String, TimerCountdown> collectionCountdowns = new ArrayMap<>();
      final ArrayMap<String, TimerRhythmic> collectionRhythmics = new ArrayMap<>();
      final ArrayMap<String, TimerRandom> collectionRandoms = new ArrayMap<>();
      // Collect the sub device ids for the relation queries.
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey != null && !collectionAlerts.containsKey(_tmpKey)) {
          collectionAlerts.put(_tmpKey, new ArrayList<>());
        }
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_1 != null && !collectionButtons.containsKey(_tmpKey_1)) {
          collectionButtons.put(_tmpKey_1, new ArrayList<>());
        }
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_2 != null && !collectionColors.containsKey(_tmpKey_2)) {
          collectionColors.put(_tmpKey_2, new ArrayList<>());
        }
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_3 != null && !collectionHumidities.containsKey(_tmpKey_3)) {
          collectionHumidities.put(_tmpKey_3, new ArrayList<>());
        }
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_4 != null && !collectionLevels.containsKey(_tmpKey_4)) {
          collectionLevels.put(_tmpKey_4, new ArrayList<>());
        }
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_5 != null && !collectionMotorBlinds.containsKey(_tmpKey_5)) {
          collectionMotorBlinds.put(_tmpKey_5, new ArrayList<>());
        }
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_6 != null && !collectionOnOffs.containsKey(_tmpKey_6)) {
          collectionOnOffs.put(_tmpKey_6, new ArrayList<>());
        }
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_7 != null && !collectionPowerMeters.containsKey(_tmpKey_7)) {
          collectionPowerMeters.put(_tmpKey_7, new ArrayList<>());
        }
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_8 != null && !collectionSwitches.containsKey(_tmpKey_8)) {
          collectionSwitches.put(_tmpKey_8, new ArrayList<>());
        }
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_9 != null && !collectionTemperatures.containsKey(_tmpKey_9)) {
          collectionTemperatures.put(_tmpKey_9, new ArrayList<>());
        }
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_10 != null && !collectionThermostats.containsKey(_tmpKey_10)) {
          collectionThermostats.put(_tmpKey_10, new ArrayList<>());
        }
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_11 != null && !collectionSmartMeters.containsKey(_tmpKey_11)) {
          collectionSmartMeters.put(_tmpKey_11, new ArrayList<>());
        }
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_12 != null) {
          collectionTimers.put(_tmpKey_12, null);
        }
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_13 != null && !collectionWeeklys.containsKey(_tmpKey_13)) {
          collectionWeeklys.put(_tmpKey_13, new ArrayList<>());
        }
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_14 != null) {
          collectionDailys.put(_tmpKey_14, null);
        }
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_15 != null) {
          collectionOnces.put(_tmpKey_15, null);
        }
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_16 != null) {
          collectionCountdowns.put(_tmpKey_16, null);
        }
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_17 != null) {
          collectionRhythmics.put(_tmpKey_17, null);
        }
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_18 != null) {
          collectionRandoms.put(_tmpKey_18, null);
        }
      }
      _stmt.reset();
      __fetchRelationshipAlertsAsalong(db, collectionAlerts);
      __fetchRelationshipbuttonsAubuttonUnits(db, collectionButtons);
      __fetchRelationshipcolorsAUcolorUnits(db, collectionColors);
      __fetchRelationshiphumiditiesAUhumidityUnits(db, collectionHumidities);
      __fetchRelationshiplevelsAUlevelUnits1(db, collectionLevels);
      __fetchRelationshipmotorBlindsAUmotorBlindUnits1(db, collectionMotorBlinds);
      __fetchRelationshiponOffsAUonOffUnits(db, collectionOnOffs);
      __fetchRelationshipPowerMetersAsalong(db, collectionPowerMeters);
      __fetchRelationshipswitchesAUswitchUnits(db, collectionSwitches);
      __fetchRelationshiptemperaturesAUtemperatureUnits(db, collectionTemperatures);
      __fetchRelationshipthermostatsAsalong(db, collectionThermostats);
      __fetchRelationshipSmartMetersAsalong(db, collectionSmartMeters);
      __fetchRelationshiptimersAsalong(db, collectionTimers);
      __fetchRelationshiptimerWeeklysAUtimerWeeklies1(db, collectionWeeklys);
      __fetchRelationshiptimerDailysAsalong(db, collectionDailys);
      __fetchRelationshiptimerOnceAsalong(db, collectionOnces);
      __fetchRelationshiptimerCountdownsAsalong(db, collectionCountdowns);
      __fetchRelationshiptimerRhythmicsAsalong(db, collectionRhythmics);
      __fetchRelationshiptimerRandomsAsalong(db, collectionRandoms);
      // Only the first row is turned into a result, though the relation maps were seeded from
      // every row the query returned.
      if (_stmt.step()) {
        final String _tmpId = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Integer _tmpEtsiId = _stmt.isNull(cursorIndexOfEtsiId) ? null : (int) _stmt.getLong(cursorIndexOfEtsiId);
        final String _tmpParentDeviceId = _stmt.isNull(cursorIndexOfParentDeviceId) ? null : _stmt.getText(cursorIndexOfParentDeviceId);
        final String _tmpParentGroupId = _stmt.isNull(cursorIndexOfParentGroupId) ? null : _stmt.getText(cursorIndexOfParentGroupId);
        final String _tmpGroupId = _stmt.isNull(cursorIndexOfGroupId) ? null : _stmt.getText(cursorIndexOfGroupId);
        final String _tmpFriendlyName = _stmt.isNull(cursorIndexOfFriendlyName) ? null : _stmt.getText(cursorIndexOfFriendlyName);
        final Integer _tmpFunctionBitmask = _stmt.isNull(cursorIndexOfFunctionBitmask) ? null : (int) _stmt.getLong(cursorIndexOfFunctionBitmask);
        final DeviceEntry.DeviceType2 _tmpType = parseDeviceType(_stmt.getText(cursorIndexOfType));
        final Integer _tmp = _stmt.isNull(cursorIndexOfIsConnected) ? null : (int) _stmt.getLong(cursorIndexOfIsConnected);
        final Boolean _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        final SubDevice _tmpSubDevice = new SubDevice(_tmpId, _tmpEtsiId, _tmpParentDeviceId, _tmpParentGroupId,
            _tmpGroupId, _tmpFriendlyName, _tmpFunctionBitmask, _tmpType, _tmpIsConnected);
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpAlertsRelation = _tmpKey != null ? collectionAlerts.get(_tmpKey) : new ArrayList<>();
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpButtonsRelation = _tmpKey_1 != null ? collectionButtons.get(_tmpKey_1) : new ArrayList<>();
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpColorsRelation = _tmpKey_2 != null ? collectionColors.get(_tmpKey_2) : new ArrayList<>();
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpHumiditiesRelation = _tmpKey_3 != null ? collectionHumidities.get(_tmpKey_3) : new ArrayList<>();
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpLevelsRelation = _tmpKey_4 != null ? collectionLevels.get(_tmpKey_4) : new ArrayList<>();
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpMotorBlindsRelation = _tmpKey_5 != null ? collectionMotorBlinds.get(_tmpKey_5) : new ArrayList<>();
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpOnOffsRelation = _tmpKey_6 != null ? collectionOnOffs.get(_tmpKey_6) : new ArrayList<>();
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpPowerMetersRelation = _tmpKey_7 != null ? collectionPowerMeters.get(_tmpKey_7) : new ArrayList<>();
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpSwitchesRelation = _tmpKey_8 != null ? collectionSwitches.get(_tmpKey_8) : new ArrayList<>();
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpTemperaturesRelation = _tmpKey_9 != null ? collectionTemperatures.get(_tmpKey_9) : new ArrayList<>();
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpThermostatsRelation = _tmpKey_10 != null ? collectionThermostats.get(_tmpKey_10) : new ArrayList<>();
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpSmartMetersRelation = _tmpKey_11 != null ? collectionSmartMeters.get(_tmpKey_11) : new ArrayList<>();
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Timer2 _tmpTimerRelation = _tmpKey_12 != null ? collectionTimers.get(_tmpKey_12) : null;
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpWeeklysRelation = _tmpKey_13 != null ? collectionWeeklys.get(_tmpKey_13) : new ArrayList<>();
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerDaily _tmpDailyRelation = _tmpKey_14 != null ? collectionDailys.get(_tmpKey_14) : null;
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerOnce _tmpOnceRelation = _tmpKey_15 != null ? collectionOnces.get(_tmpKey_15) : null;
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerCountdown _tmpCountdownRelation = _tmpKey_16 != null ? collectionCountdowns.get(_tmpKey_16) : null;
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRhythmic _tmpRhythmicRelation = _tmpKey_17 != null ? collectionRhythmics.get(_tmpKey_17) : null;
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRandom _tmpRandomRelation = _tmpKey_18 != null ? collectionRandoms.get(_tmpKey_18) : null;
        return new SubDeviceWithUnits(_tmpSubDevice, _tmpAlertsRelation, _tmpButtonsRelation,
            _tmpColorsRelation, _tmpHumiditiesRelation, _tmpLevelsRelation, _tmpMotorBlindsRelation,
            _tmpOnOffsRelation, _tmpPowerMetersRelation, _tmpSwitchesRelation, _tmpTemperaturesRelation,
            _tmpThermostatsRelation, _tmpSmartMetersRelation, _tmpTimerRelation, _tmpWeeklysRelation,
            _tmpDailyRelation, _tmpOnceRelation, _tmpCountdownRelation, _tmpRhythmicRelation, _tmpRandomRelation);
      }
      // Reached when the id matches no row; the relation fetches have already run on empty maps
      // and returned at once.
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Same read as the blocking by-id lookup, used as the query block of the Flow in observeById,
   * which runs it again on each change.
   */
  private SubDeviceWithUnits querySubDeviceWithUnitsByIdForFlow(String id, SQLiteConnection db) {
    final SQLiteStatement _stmt = db.prepare("SELECT * FROM SubDevice WHERE id IS ?");
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, id);
      }
      final int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int cursorIndexOfEtsiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etsiId");
      final int cursorIndexOfParentDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentDeviceId");
      final int cursorIndexOfParentGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentGroupId");
      final int cursorIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
      final int cursorIndexOfFriendlyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "friendlyName");
      final int cursorIndexOfFunctionBitmask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "functionBitmask");
      final int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
      final int cursorIndexOfIsConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isConnected");
      final ArrayMap<String, ArrayList<AlertUnit>> collectionAlerts = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ButtonUnit>> collectionButtons = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ColorUnit>> collectionColors = new ArrayMap<>();
      final ArrayMap<String, ArrayList<HumidityUnit>> collectionHumidities = new ArrayMap<>();
      final ArrayMap<String, ArrayList<LevelUnit>> collectionLevels = new ArrayMap<>();
      final ArrayMap<String, ArrayList<MotorBlindUnit>> collectionMotorBlinds = new ArrayMap<>();
      final ArrayMap<String, ArrayList<OnOffUnit>> collectionOnOffs = new ArrayMap<>();
      final ArrayMap<String, ArrayList<PowerMeterUnit>> collectionPowerMeters = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SwitchUnit>> collectionSwitches = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TemperatureUnit>> collectionTemperatures = new ArrayMap<>();
      final ArrayMap<String, ArrayList<ThermostatUnitWithHolidayPeriods>> collectionThermostats = new ArrayMap<>();
      final ArrayMap<String, ArrayList<SmartMeterUnitWithStates>> collectionSmartMeters = new ArrayMap<>();
      final ArrayMap<String, Timer2> collectionTimers = new ArrayMap<>();
      final ArrayMap<String, ArrayList<TimerWeekly>> collectionWeeklys = new ArrayMap<>();
      final ArrayMap<String, TimerDaily> collectionDailys = new ArrayMap<>();
      final ArrayMap<String, TimerOnce> collectionOnces = new ArrayMap<>();
      final ArrayMap<String, TimerCountdown> collectionCountdowns = new ArrayMap<>();
      final ArrayMap<String, TimerRhythmic> collectionRhythmics = new ArrayMap<>();
      final ArrayMap<String, TimerRandom> collectionRandoms = new ArrayMap<>();
      // Collect the sub device ids for the relation queries.
      while (_stmt.step()) {
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey != null && !collectionAlerts.containsKey(_tmpKey)) {
          collectionAlerts.put(_tmpKey, new ArrayList<>());
        }
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_1 != null && !collectionButtons.containsKey(_tmpKey_1)) {
          collectionButtons.put(_tmpKey_1, new ArrayList<>());
        }
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_2 != null && !collectionColors.containsKey(_tmpKey_2)) {
          collectionColors.put(_tmpKey_2, new ArrayList<>());
        }
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_3 != null && !collectionHumidities.containsKey(_tmpKey_3)) {
          collectionHumidities.put(_tmpKey_3, new ArrayList<>());
        }
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_4 != null && !collectionLevels.containsKey(_tmpKey_4)) {
          collectionLevels.put(_tmpKey_4, new ArrayList<>());
        }
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_5 != null && !collectionMotorBlinds.containsKey(_tmpKey_5)) {
          collectionMotorBlinds.put(_tmpKey_5, new ArrayList<>());
        }
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_6 != null && !collectionOnOffs.containsKey(_tmpKey_6)) {
          collectionOnOffs.put(_tmpKey_6, new ArrayList<>());
        }
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_7 != null && !collectionPowerMeters.containsKey(_tmpKey_7)) {
          collectionPowerMeters.put(_tmpKey_7, new ArrayList<>());
        }
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_8 != null && !collectionSwitches.containsKey(_tmpKey_8)) {
          collectionSwitches.put(_tmpKey_8, new ArrayList<>());
        }
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_9 != null && !collectionTemperatures.containsKey(_tmpKey_9)) {
          collectionTemperatures.put(_tmpKey_9, new ArrayList<>());
        }
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_10 != null && !collectionThermostats.containsKey(_tmpKey_10)) {
          collectionThermostats.put(_tmpKey_10, new ArrayList<>());
        }
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_11 != null && !collectionSmartMeters.containsKey(_tmpKey_11)) {
          collectionSmartMeters.put(_tmpKey_11, new ArrayList<>());
        }
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_12 != null) {
          collectionTimers.put(_tmpKey_12, null);
        }
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_13 != null && !collectionWeeklys.containsKey(_tmpKey_13)) {
          collectionWeeklys.put(_tmpKey_13, new ArrayList<>());
        }
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_14 != null) {
          collectionDailys.put(_tmpKey_14, null);
        }
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_15 != null) {
          collectionOnces.put(_tmpKey_15, null);
        }
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_16 != null) {
          collectionCountdowns.put(_tmpKey_16, null);
        }
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_17 != null) {
          collectionRhythmics.put(_tmpKey_17, null);
        }
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        if (_tmpKey_18 != null) {
          collectionRandoms.put(_tmpKey_18, null);
        }
      }
      _stmt.reset();
      __fetchRelationshipAlertsAsalong(db, collectionAlerts);
      __fetchRelationshipbuttonsAubuttonUnits(db, collectionButtons);
      __fetchRelationshipcolorsAUcolorUnits(db, collectionColors);
      __fetchRelationshiphumiditiesAUhumidityUnits(db, collectionHumidities);
      __fetchRelationshiplevelsAUlevelUnits1(db, collectionLevels);
      __fetchRelationshipmotorBlindsAUmotorBlindUnits1(db, collectionMotorBlinds);
      __fetchRelationshiponOffsAUonOffUnits(db, collectionOnOffs);
      __fetchRelationshipPowerMetersAsalong(db, collectionPowerMeters);
      __fetchRelationshipswitchesAUswitchUnits(db, collectionSwitches);
      __fetchRelationshiptemperaturesAUtemperatureUnits(db, collectionTemperatures);
      __fetchRelationshipthermostatsAsalong(db, collectionThermostats);
      __fetchRelationshipSmartMetersAsalong(db, collectionSmartMeters);
      __fetchRelationshiptimersAsalong(db, collectionTimers);
      __fetchRelationshiptimerWeeklysAUtimerWeeklies1(db, collectionWeeklys);
      __fetchRelationshiptimerDailysAsalong(db, collectionDailys);
      __fetchRelationshiptimerOnceAsalong(db, collectionOnces);
      __fetchRelationshiptimerCountdownsAsalong(db, collectionCountdowns);
      __fetchRelationshiptimerRhythmicsAsalong(db, collectionRhythmics);
      __fetchRelationshiptimerRandomsAsalong(db, collectionRandoms);
      // Only the first matching row is assembled; with no match, null is returned below for this
      // emission.
      if (_stmt.step()) {
        final String _tmpId = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Integer _tmpEtsiId = _stmt.isNull(cursorIndexOfEtsiId) ? null : (int) _stmt.getLong(cursorIndexOfEtsiId);
        final String _tmpParentDeviceId = _stmt.isNull(cursorIndexOfParentDeviceId) ? null : _stmt.getText(cursorIndexOfParentDeviceId);
        final String _tmpParentGroupId = _stmt.isNull(cursorIndexOfParentGroupId) ? null : _stmt.getText(cursorIndexOfParentGroupId);
        final String _tmpGroupId = _stmt.isNull(cursorIndexOfGroupId) ? null : _stmt.getText(cursorIndexOfGroupId);
        final String _tmpFriendlyName = _stmt.isNull(cursorIndexOfFriendlyName) ? null : _stmt.getText(cursorIndexOfFriendlyName);
        final Integer _tmpFunctionBitmask = _stmt.isNull(cursorIndexOfFunctionBitmask) ? null : (int) _stmt.getLong(cursorIndexOfFunctionBitmask);
        final DeviceEntry.DeviceType2 _tmpType = parseDeviceType(_stmt.getText(cursorIndexOfType));
        final Integer _tmp = _stmt.isNull(cursorIndexOfIsConnected) ? null : (int) _stmt.getLong(cursorIndexOfIsConnected);
        final Boolean _tmpIsConnected = _tmp == null ? null : _tmp != 0;
        final SubDevice _tmpSubDevice = new SubDevice(_tmpId, _tmpEtsiId, _tmpParentDeviceId, _tmpParentGroupId,
            _tmpGroupId, _tmpFriendlyName, _tmpFunctionBitmask, _tmpType, _tmpIsConnected);
        final String _tmpKey = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpAlertsRelation = _tmpKey != null ? collectionAlerts.get(_tmpKey) : new ArrayList<>();
        final String _tmpKey_1 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpButtonsRelation = _tmpKey_1 != null ? collectionButtons.get(_tmpKey_1) : new ArrayList<>();
        final String _tmpKey_2 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpColorsRelation = _tmpKey_2 != null ? collectionColors.get(_tmpKey_2) : new ArrayList<>();
        final String _tmpKey_3 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpHumiditiesRelation = _tmpKey_3 != null ? collectionHumidities.get(_tmpKey_3) : new ArrayList<>();
        final String _tmpKey_4 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpLevelsRelation = _tmpKey_4 != null ? collectionLevels.get(_tmpKey_4) : new ArrayList<>();
        final String _tmpKey_5 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpMotorBlindsRelation = _tmpKey_5 != null ? collectionMotorBlinds.get(_tmpKey_5) : new ArrayList<>();
        final String _tmpKey_6 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpOnOffsRelation = _tmpKey_6 != null ? collectionOnOffs.get(_tmpKey_6) : new ArrayList<>();
        final String _tmpKey_7 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpPowerMetersRelation = _tmpKey_7 != null ? collectionPowerMeters.get(_tmpKey_7) : new ArrayList<>();
        final String _tmpKey_8 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpSwitchesRelation = _tmpKey_8 != null ? collectionSwitches.get(_tmpKey_8) : new ArrayList<>();
        final String _tmpKey_9 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpTemperaturesRelation = _tmpKey_9 != null ? collectionTemperatures.get(_tmpKey_9) : new ArrayList<>();
        final String _tmpKey_10 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpThermostatsRelation = _tmpKey_10 != null ? collectionThermostats.get(_tmpKey_10) : new ArrayList<>();
        final String _tmpKey_11 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpSmartMetersRelation = _tmpKey_11 != null ? collectionSmartMeters.get(_tmpKey_11) : new ArrayList<>();
        final String _tmpKey_12 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final Timer2 _tmpTimerRelation = _tmpKey_12 != null ? collectionTimers.get(_tmpKey_12) : null;
        final String _tmpKey_13 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final ArrayList _tmpWeeklysRelation = _tmpKey_13 != null ? collectionWeeklys.get(_tmpKey_13) : new ArrayList<>();
        final String _tmpKey_14 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerDaily _tmpDailyRelation = _tmpKey_14 != null ? collectionDailys.get(_tmpKey_14) : null;
        final String _tmpKey_15 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerOnce _tmpOnceRelation = _tmpKey_15 != null ? collectionOnces.get(_tmpKey_15) : null;
        final String _tmpKey_16 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerCountdown _tmpCountdownRelation = _tmpKey_16 != null ? collectionCountdowns.get(_tmpKey_16) : null;
        final String _tmpKey_17 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRhythmic _tmpRhythmicRelation = _tmpKey_17 != null ? collectionRhythmics.get(_tmpKey_17) : null;
        final String _tmpKey_18 = _stmt.isNull(cursorIndexOfId) ? null : _stmt.getText(cursorIndexOfId);
        final TimerRandom _tmpRandomRelation = _tmpKey_18 != null ? collectionRandoms.get(_tmpKey_18) : null;
        return new SubDeviceWithUnits(_tmpSubDevice, _tmpAlertsRelation, _tmpButtonsRelation,
            _tmpColorsRelation, _tmpHumiditiesRelation, _tmpLevelsRelation, _tmpMotorBlindsRelation,
            _tmpOnOffsRelation, _tmpPowerMetersRelation, _tmpSwitchesRelation, _tmpTemperaturesRelation,
            _tmpThermostatsRelation, _tmpSmartMetersRelation, _tmpTimerRelation, _tmpWeeklysRelation,
            _tmpDailyRelation, _tmpOnceRelation, _tmpCountdownRelation, _tmpRhythmicRelation, _tmpRandomRelation);
      }
      // Null is the flow's value for an id that matches no row.
      return null;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Wraps the ABORT update adapter for performBlocking; the rows-affected count from
   * handleMultiple is dropped, and null stands in for the void result.
   */
  private Object runUpdate(SubDevice[] entities, SQLiteConnection db) {
    __updateAdapterOfSubDevice.handleMultiple(db, entities);
    return null;
  }

  /**
   * The id comes from the upsert adapter: the insert path, or its update fallback on a key
   * conflict.
   */
  private Long runUpsert(SubDevice entity, SQLiteConnection db) {
    return __upsertAdapterOfSubDevice.upsertAndReturnId(db, entity);
  }

  /**
   * Reverses deviceTypeToString: each stored name maps to the constant of the same name; a null
   * value throws NullPointerException from the string switch.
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
      // A stored name with no constant here makes every read that meets that row fail, not just
      // that row.
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Decodes the stored timer mode name; any name outside these ten throws
   * IllegalArgumentException.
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

  /**
   * Decodes the offset sensor mode column, which holds either "EXTERNAL" or "INTERNAL"; anything
   * else throws.
   */
  private CheckBoxPlacement parseOffsetSensorMode(String value) {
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
   * Decodes the window-open sensor mode column from the same two names, into SensorPlacement
   * rather than CheckBoxPlacement.
   */
  private SensorPlacement parseWindowOpenSensorMode(String value) {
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
   * Decodes the window-open sensitivity column; the stored text must be one of the four names, and
   * unknown text throws.
   */
  private SliderPosition parseWindowOpenSensitivity(String value) {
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
   * Decodes the thermostatState column, which holds AdaptationError names; the caller calls this
   * only for non-NULL values.
   */
  private AdaptationError parseErrorState(String value) {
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
   * Decodes the holiday period mode column into ValveMode; the caller skips NULL values, and
   * unknown names throw.
   */
  private ValveMode parseHolidayPeriodMode(String value) {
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
   * Decodes a smart meter state name; it is called with no NULL check, so a NULL state column
   * reaches this switch as null.
   */
  private DeviceState parseSmartMeterState(String value) {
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
   * Decodes the weekly timer's temperature preset; of the three accepted names, a stored "UNKNOWN"
   * maps to the UNKNOWN constant rather than failing.
   */
  private TimerWeeklyEntry.ThermostatMode parseTemperaturePreset(String value) {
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

  @Override
  public List<SubDeviceWithUnits> findSubDevices(String groupId) {
    // Runs read-only inside a transaction, so the parent query and all relation queries see one
    // consistent snapshot.
    return DBUtil.performBlocking(__db, true, true, (_conn) -> queryDevicesWithRelationsByGroupId(groupId, _conn));
  }

  @Override
  public SubDeviceWithUnits findById(String id) {
    // Blocking read in a read-only transaction; returns null when no sub device has this id.
    return DBUtil.performBlocking(__db, true, true, (_conn) -> querySubDeviceWithUnitsById(id, _conn));
  }

  @Override
  public Flow<SubDeviceWithUnits> observeById(String id) {
    // The flow re-runs its query whenever any listed table changes, so an edit to any unit or
    // timer row of any device triggers a new emission; the table list must grow along with the
    // relations.
    return FlowUtil.createFlow(__db, true,
        new String[]{"UnitAlert", "UnitButton", "UnitColor", "UnitHumidity", "UnitLevel", "UnitMotorBlind",
        "UnitOnOff", "UnitPowerMeter", "UnitSwitch", "UnitTemperature", "UnitThermostatHolidayPeriods",
        "UnitThermostat", "UnitSmartMeterState", "UnitSmartMeter", "UnitTimer", "UnitTimerWeekly",
        "UnitTimerDaily", "UnitTimerOnce", "UnitTimerCountdown", "UnitTimerRhythmic", "UnitTimerRandom",
        "SubDevice"}, (_conn) -> querySubDeviceWithUnitsByIdForFlow(id, _conn));
  }

  @Override
  public void update(SubDevice... entities) {
    // Runs the update in a writable transaction; a constraint violation in any entity aborts it
    // and the exception reaches the caller.
    DBUtil.performBlocking(__db, false, true, (_conn) -> runUpdate(entities, _conn));
  }

  @Override
  public long insertAndGetId(SubDevice entity) {
    // Upserts one entity in a writable transaction and returns the id reported by the upsert
    // adapter.
    return DBUtil.performBlocking(__db, false, true, (_conn) -> runUpsert(entity, _conn));
  }

  @Override
  public LiveData<List<SubDevice>> observeGroups(String groupId) {
    // Watches only the SubDevice table, which is enough because this query reads no relation
    // tables; inTransaction is false here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SubDevice"}, false, (_conn) -> querySubDevicesByGroupId(groupId, _conn));
  }

  @Override
  public void removeSubDevices(final long boxId, Set<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Deletes the sub devices of every Device or Group with this boxId whose id is not in ids. For
    // example, with boxId 7 and ids {"a","b"}, a row under a box-7 device with id "c" is deleted,
    // while "a" stays.
    _stringBuilder.append("DELETE FROM `SubDevice` WHERE (parentDeviceId IN (SELECT id FROM `Device` WHERE boxId = ?) OR parentGroupId IN (SELECT id FROM `Group` WHERE boxId = ?)) AND id NOT IN (");
    // The placeholder count is fixed here from ids.size(). The set must not change before the
    // statement is bound below, or the bind count will differ from the SQL. An empty set yields
    // "NOT IN ()", which SQLite treats as matching every row, so all the box's sub devices are deleted.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    final String _sql = _stringBuilder.append(")").toString();
    // The SQL text was built outside the transaction; the statement is prepared, bound and run
    // inside one writable transaction.
    DBUtil.performBlocking(__db, false, true, (_conn) -> {
      final SQLiteStatement _stmt = _conn.prepare(_sql);
      try {
        // Parameters 1 and 2 both take boxId, one for each subquery; the ids start at parameter 3,
        // so two ids bind to 3 and 4.
        _stmt.bindLong(1, boxId);
        _stmt.bindLong(2, boxId);
        final Iterator<String> _iterator = ids.iterator();
        int _argIndex = 3;
        while (_iterator.hasNext()) {
          final String _item = _iterator.next();
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the DELETE; the statement returns no rows, so there is nothing else to
        // read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void insert(final SubDevice... obj) {
    // Inserts each entity in one writable transaction; an existing id is replaced rather than
    // rejected.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSubDevice.insert(_connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final SubDevice... obj) {
    // Deletes by id only; entities with a null id delete nothing.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfSubDevice.handleMultiple(_connection, obj);
      return null;
    });
  }

  @Override
  public void upsert(final SubDevice... obj) {
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted, or updated in place when its id already exists, all inside one
      // writable transaction.
      __upsertAdapterOfSubDevice.upsert(_connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final SubDevice... obj) {
    // Uses the same id-matched delete as delete(), so only the rows of the passed entities go, not
    // the whole table.
    androidx.room.util.DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfSubDevice.handleMultiple(_connection, obj);
      return null;
    });
  }
}

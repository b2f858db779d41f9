/*
 * Stores and reads thermostat units in the UnitThermostat table of a RoomDatabase. The constructor
 * builds the statement adapters: full-row insert, update and delete keyed by id, an upsert that
 * tries an INSERT and falls back to an UPDATE, and partial updates that touch only the overview
 * columns or only the configuration columns. Every write runs in a blocking write transaction, and
 * every query turns each result row into a ThermostatUnit through __readThermostatUnit. Enum
 * columns hold constant names, converted back by one switch per enum type.
 */
package app.data.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;
import app.converter.EnumConverters;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SensorPlacement;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.ValveMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import thermostat.ThermostatUnit;
import thermostat.ThermostatUnitConfig;
import thermostat.ThermostatUnitOverview;

/**
 * Room-style implementation of DeviceUnitRepository over the UnitThermostat table. The unit's
 * columns are read through the accessors ThermostatUnit maps them to.
 */
public final class ThermostatDao implements DeviceUnitRepository {
  /**
   * Database whose connections run every statement here, inside DBUtil.performBlocking, and whose
   * invalidation tracker re-runs the LiveData queries after writes to the watched tables.
   */
  private final RoomDatabase __db;

  /**
   * Turns the temperatureSteps list into the text stored in its column and back; it is created
   * here rather than supplied from outside.
   */
  private final EnumConverters __converters = new EnumConverters();

  /**
   * Full-row insert used by insert: OR REPLACE lets a unit whose id already exists overwrite that
   * row instead of failing.
   */
  private final EntityInsertAdapter<ThermostatUnit> __insertAdapterOfThermostatUnit;

  private final EntityInsertAdapter<ThermostatUnit> __insertAdapterOfThermostatUnit_1;

  /**
   * Deletes by id alone; used by both delete and deleteAll, so the other fields of the passed
   * units play no part.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnit> __deleteAdapterOfThermostatUnit;

  /**
   * Full-row update used by update, matching the row by the unit's id; a unit with no stored row
   * changes nothing.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnit> __updateAdapterOfThermostatUnit;

  /**
   * Writes the overview columns only; it is the fallback of the overview upsert, so it must be
   * built before that adapter.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitOverview> __updateAdapterOfThermostatUnitOverview;

  /**
   * Writes the configuration columns only, for updateConfig; there is no insert path, so it never
   * creates a row.
   */
  private final EntityDeleteOrUpdateAdapter<ThermostatUnitConfig> __updateAdapterOfThermostatUnitConfig;

  /**
   * Full-row upsert for upsert and insertAndGetId: a plain INSERT, and on a unique-key conflict a
   * plain UPDATE of the same 34 columns.
   */
  private final EntityUpsertAdapter<ThermostatUnit> __upsertionAdapterOfThermostatUnit;

  /**
   * Overview upsert for applyConfig: an INSERT of the 18 overview columns, falling back to the
   * overview update when the id already exists.
   */
  private final EntityUpsertAdapter<ThermostatUnitOverview> __upsertionAdapterOfThermostatUnitOverview;

  /**
   * Builds every adapter once; each anonymous bind method fills the placeholders of its own
   * createQuery in order, so a column added to a query needs the matching bind index. The overview
   * update adapter is assigned before the upsertion adapter that receives it, since a field read
   * earlier would still be null.
   */
  public ThermostatDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfThermostatUnit = new EntityInsertAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        __bindThermostatUnit(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // SQLite's OR REPLACE removes any row clashing on a unique key and then inserts the new
        // one, so all 34 columns come from the entity and no old value survives.
        return "INSERT OR REPLACE INTO `UnitThermostat` (`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfThermostatUnit_1 = new EntityInsertAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        __bindThermostatUnit(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `UnitThermostat` (`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfThermostatUnit = new EntityDeleteOrUpdateAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        // Only placeholder 1, the WHERE id, is bound.
        __bind(statement, 1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `UnitThermostat` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfThermostatUnit = new EntityDeleteOrUpdateAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        __bindThermostatUnit(statement, entity);
        // Placeholder 35 is the WHERE id that follows the 34 SET values; SET id receives the same
        // id, so the key doesn't change.
        __bind(statement, 35, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; the exception propagates out of update and
        // its transaction is not committed.
        return "UPDATE OR ABORT `UnitThermostat` SET `id` = ?,`subDeviceId` = ?,`tempTarget` = ?,`tempComfort` = ?,`tempEnergySaving` = ?,`isLockedBySoftware` = ?,`isLockedByHardware` = ?,`thermostatState` = ?,`nextChangeTimestamp` = ?,`nextChangeTempTarget` = ?,`isHolidayModeActive` = ?,`isSummerModeActive` = ?,`isBoostModeActive` = ?,`boostModeEndTimestamp` = ?,`isAntiFreezeModeActive` = ?,`antiFreezeModeEndTimestamp` = ?,`isAdaptiveHeatingEnabled` = ?,`isAdaptiveHeatingRunning` = ?,`internalTemperatureOffset` = ?,`externalOffsetSensorId` = ?,`offsetSensorMode` = ?,`windowOpenSensorMode` = ?,`internalWindowOpenSensitivity` = ?,`internalWindowOpenDurationMinutes` = ?,`summerPeriod` = ?,`summerPeriodStarttime` = ?,`summerPeriodEndtime` = ?,`holidayPeriodMode` = ?,`holidayPeriodTemperature` = ?,`temperatureRangeLockMinimum` = ?,`temperatureRangeLockMaximum` = ?,`temperatureRangeLockEnabled` = ?,`isRemoteInstallationSupported` = ?,`temperatureSteps` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfThermostatUnitOverview = new EntityDeleteOrUpdateAdapter<ThermostatUnitOverview>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnitOverview entity) {
        __bindOverview(statement, entity);
        // Placeholder 19 is the WHERE id after the 18 SET values. Apart from
        // isAdaptiveHeatingEnabled, every overview column is overwritten, nulls included, while
        // the columns outside the overview keep their stored values. OR IGNORE skips a row whose
        // update would break a constraint instead of throwing.
        __bind(statement, 19, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The box's REST overview doesn't report pre-heating (adaptive heating enabled, a configuration value): an
        // overview without it keeps the stored one.
        return "UPDATE OR IGNORE `UnitThermostat` SET `id` = ?,`subDeviceId` = ?,`tempTarget` = ?,`tempComfort` = ?,`tempEnergySaving` = ?,`isLockedBySoftware` = ?,`isLockedByHardware` = ?,`thermostatState` = ?,`nextChangeTimestamp` = ?,`nextChangeTempTarget` = ?,`isHolidayModeActive` = ?,`isSummerModeActive` = ?,`isBoostModeActive` = ?,`boostModeEndTimestamp` = ?,`isAntiFreezeModeActive` = ?,`antiFreezeModeEndTimestamp` = ?,`isAdaptiveHeatingEnabled` = IFNULL(?, `isAdaptiveHeatingEnabled`),`isAdaptiveHeatingRunning` = ? WHERE `id` = ?";
      }
    };
    // A new thermostat's first overview inserts its row; later ones update the overview columns.
    this.__upsertionAdapterOfThermostatUnitOverview = new EntityUpsertAdapter<ThermostatUnitOverview>(new EntityInsertAdapter<ThermostatUnitOverview>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnitOverview entity) {
        // Binds the same 18 values as the update; the 16 columns outside the overview take their
        // column defaults on insert, and a null isAdaptiveHeatingEnabled is stored as NULL because
        // IFNULL guards only the update.
        __bindOverview(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A plain INSERT fails on an existing id with a constraint error; the upsert adapter
        // catches that and runs the overview update instead.
        return "INSERT INTO `UnitThermostat` (`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, __updateAdapterOfThermostatUnitOverview);
    this.__updateAdapterOfThermostatUnitConfig = new EntityDeleteOrUpdateAdapter<ThermostatUnitConfig>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnitConfig entity) {
        // Placeholders 1 to 19 fill the SET list and 20 the WHERE id. Temperatures, locks, modes
        // and the other overview columns aren't in the SET, so a config change leaves them
        // untouched; unlike the overview update, a null isAdaptiveHeatingEnabled here clears the
        // stored value.
        __bind(statement, 1, entity.getId());
        __bind(statement, 2, entity.getSubDeviceId());
        __bind(statement, 3, entity.getAdaptiveHeatingEnabled());
        __bind(statement, 4, entity.getInternalTemperatureOffset());
        __bind(statement, 5, entity.getExternalOffsetSensorId());
        __bind(statement, 6, entity.getOffsetSensorMode());
        __bind(statement, 7, entity.getWindowOpenSensorMode());
        __bind(statement, 8, entity.getInternalSensitivity());
        __bind(statement, 9, entity.getInternalDurationMinutes());
        __bind(statement, 10, entity.getSummerPeriod());
        __bind(statement, 11, entity.getSummerPeriodStartTimeInMinutesYTD());
        __bind(statement, 12, entity.getSummerPeriodEndTimeInMinutesYTD());
        __bind(statement, 13, entity.getHolidayPeriodMode());
        __bind(statement, 14, entity.getHolidayPeriodTemperature());
        __bind(statement, 15, entity.getTemperatureRangeLockMinimum());
        __bind(statement, 16, entity.getTemperatureRangeLockMaximum());
        __bind(statement, 17, entity.getTemperatureRangeLockEnabled());
        __bind(statement, 18, entity.isRemoteInstallationSupported());
        // The list is stored as the converter's text form, as in the full-row binding.
        statement.bindText(19, __converters.intListToString(entity.getTemperatureSteps()));
        __bind(statement, 20, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE skips a row whose update breaks a constraint, and an id with no row updates
        // nothing.
        return "UPDATE OR IGNORE `UnitThermostat` SET `id` = ?,`subDeviceId` = ?,`isAdaptiveHeatingEnabled` = ?,`internalTemperatureOffset` = ?,`externalOffsetSensorId` = ?,`offsetSensorMode` = ?,`windowOpenSensorMode` = ?,`internalWindowOpenSensitivity` = ?,`internalWindowOpenDurationMinutes` = ?,`summerPeriod` = ?,`summerPeriodStarttime` = ?,`summerPeriodEndtime` = ?,`holidayPeriodMode` = ?,`holidayPeriodTemperature` = ?,`temperatureRangeLockMinimum` = ?,`temperatureRangeLockMaximum` = ?,`temperatureRangeLockEnabled` = ?,`isRemoteInstallationSupported` = ?,`temperatureSteps` = ? WHERE `id` = ?";
      }
    };
    this.__upsertionAdapterOfThermostatUnit = new EntityUpsertAdapter<ThermostatUnit>(new EntityInsertAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        __bindThermostatUnit(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `UnitThermostat` (`id`,`subDeviceId`,`tempTarget`,`tempComfort`,`tempEnergySaving`,`isLockedBySoftware`,`isLockedByHardware`,`thermostatState`,`nextChangeTimestamp`,`nextChangeTempTarget`,`isHolidayModeActive`,`isSummerModeActive`,`isBoostModeActive`,`boostModeEndTimestamp`,`isAntiFreezeModeActive`,`antiFreezeModeEndTimestamp`,`isAdaptiveHeatingEnabled`,`isAdaptiveHeatingRunning`,`internalTemperatureOffset`,`externalOffsetSensorId`,`offsetSensorMode`,`windowOpenSensorMode`,`internalWindowOpenSensitivity`,`internalWindowOpenDurationMinutes`,`summerPeriod`,`summerPeriodStarttime`,`summerPeriodEndtime`,`holidayPeriodMode`,`holidayPeriodTemperature`,`temperatureRangeLockMinimum`,`temperatureRangeLockMaximum`,`temperatureRangeLockEnabled`,`isRemoteInstallationSupported`,`temperatureSteps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<ThermostatUnit>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement,
          @NonNull final ThermostatUnit entity) {
        __bindThermostatUnit(statement, entity);
        // As in the full-row update, 35 is the WHERE id.
        __bind(statement, 35, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A plain UPDATE, so a constraint violation here throws.
        return "UPDATE `UnitThermostat` SET `id` = ?,`subDeviceId` = ?,`tempTarget` = ?,`tempComfort` = ?,`tempEnergySaving` = ?,`isLockedBySoftware` = ?,`isLockedByHardware` = ?,`thermostatState` = ?,`nextChangeTimestamp` = ?,`nextChangeTempTarget` = ?,`isHolidayModeActive` = ?,`isSummerModeActive` = ?,`isBoostModeActive` = ?,`boostModeEndTimestamp` = ?,`isAntiFreezeModeActive` = ?,`antiFreezeModeEndTimestamp` = ?,`isAdaptiveHeatingEnabled` = ?,`isAdaptiveHeatingRunning` = ?,`internalTemperatureOffset` = ?,`externalOffsetSensorId` = ?,`offsetSensorMode` = ?,`windowOpenSensorMode` = ?,`internalWindowOpenSensitivity` = ?,`internalWindowOpenDurationMinutes` = ?,`summerPeriod` = ?,`summerPeriodStarttime` = ?,`summerPeriodEndtime` = ?,`holidayPeriodMode` = ?,`holidayPeriodTemperature` = ?,`temperatureRangeLockMinimum` = ?,`temperatureRangeLockMaximum` = ?,`temperatureRangeLockEnabled` = ?,`isRemoteInstallationSupported` = ?,`temperatureSteps` = ? WHERE `id` = ?";
      }
    });
  }

  @Override
  public void insert(final ThermostatUnit... obj) {
    // performBlocking(db, readOnly = false, inTransaction = true) runs the block on a writer
    // connection inside a transaction and blocks the calling thread until it commits or throws;
    // the other writes below use the same flags.
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // All given units go in within that one transaction, so an exception on any of them leaves
      // none written.
      __insertAdapterOfThermostatUnit.insert(__connection, obj);
      return null;
    });
  }

  @Override
  public void update(final ThermostatUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // handleMultiple runs the full-row update for each unit; the count of changed rows it
      // reports is dropped.
      __updateAdapterOfThermostatUnit.handleMultiple(__connection, obj);
      return null;
    });
  }

  @Override
  public void delete(final ThermostatUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // Each unit is deleted by id; ids without a row are passed over.
      __deleteAdapterOfThermostatUnit.handleMultiple(__connection, obj);
      return null;
    });
  }

  @Override
  public long insertAndGetId(final ThermostatUnit obj) {
    // upsertAndReturnId returns the new rowid after an insert and -1 when the id existed and the
    // row was updated instead.
    return DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // Callers store a changed unit through it (as the other unit DAOs do): an existing row is updated.
      return __upsertionAdapterOfThermostatUnit.upsertAndReturnId(__connection, obj);
    });
  }

  @Override
  public void upsert(final ThermostatUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // Each unit is inserted, or updated in full if its id exists, within the one transaction.
      __upsertionAdapterOfThermostatUnit.upsert(__connection, obj);
      return null;
    });
  }

  @Override
  public void deleteAll(final ThermostatUnit... obj) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // Same statement as delete: each unit's row is removed by id.
      __deleteAdapterOfThermostatUnit.handleMultiple(__connection, obj);
      return null;
    });
  }

  /** Binds the overview columns (1 to 18) of the thermostat's row. */
  private void __bindOverview(@NonNull final SQLiteStatement statement,
      @NonNull final ThermostatUnitOverview entity) {
    __bind(statement, 1, entity.getId());
    __bind(statement, 2, entity.getSubDeviceId());
    __bind(statement, 3, entity.getTemperatureTarget());
    // The non-null primitives go straight to bindLong, flags as 1 or 0; the fields that may be
    // null go through __bind so a null becomes SQL NULL.
    statement.bindLong(4, entity.getTemperatureComfort());
    statement.bindLong(5, entity.getTemperatureEnergySaving());
    statement.bindLong(6, entity.isLockedBySoftware() ? 1L : 0L);
    statement.bindLong(7, entity.isLockedByHardware() ? 1L : 0L);
    __bind(statement, 8, entity.getThermostatState());
    __bind(statement, 9, entity.getNextChange());
    statement.bindLong(10, entity.getNextChangeTemperatureTarget());
    statement.bindLong(11, entity.isHolidayModeActive() ? 1L : 0L);
    statement.bindLong(12, entity.isSummerModeActive() ? 1L : 0L);
    statement.bindLong(13, entity.isBoostModeActive() ? 1L : 0L);
    __bind(statement, 14, entity.getBoostModeEndTimestamp());
    statement.bindLong(15, entity.isAntiFreezeModeActive() ? 1L : 0L);
    __bind(statement, 16, entity.getAntiFreezeModeEndTimestamp());
    __bind(statement, 17, entity.isAdaptiveHeatingEnabled());
    __bind(statement, 18, entity.isAdaptiveHeatingRunning());
  }

  @Override
  public void applyConfig(final ThermostatUnitOverview unitConfig) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // For a unit never stored, this inserts a row holding only the overview columns; afterwards
      // it updates those columns and keeps the configuration columns as they are.
      __upsertionAdapterOfThermostatUnitOverview.upsert(__connection, unitConfig);
      return null;
    });
  }

  @Override
  public void updateConfig(final ThermostatUnitConfig unitConfig) {
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      // A single config update; a config whose id has no row changes nothing.
      __updateAdapterOfThermostatUnitConfig.handle(__connection, unitConfig);
      return null;
    });
  }

  @Override
  public List<ThermostatUnit> findByGroupId(final String groupId) {
    // Joins each unit to its SubDevice and keeps those whose groupId matches; selecting
    // UnitThermostat.* keeps SubDevice's columns, its own id among them, out of the result, so the
    // by-name column lookups read the unit's columns.
    final String _sql = "SELECT UnitThermostat.* FROM UnitThermostat INNER JOIN SubDevice ON SubDevice.id = UnitThermostat.subDeviceId WHERE SubDevice.groupId = ?";
    // performBlocking(db, readOnly = true, inTransaction = false) uses a read connection without a
    // transaction and blocks until the list is built.
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        __bind(_stmt, _argIndex, groupId);
        final List<ThermostatUnit> _result = new ArrayList<ThermostatUnit>();
        // Each step moves to the next row and returns false after the last; with no match the list
        // stays empty, never null.
        while (_stmt.step()) {
          final ThermostatUnit _item_1 = __readThermostatUnit(_stmt);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        // The statement is closed even when reading a row throws, for example on an unknown enum
        // name.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<ThermostatUnit>> observeByGroupId(final String groupId) {
    final String _sql = "SELECT UnitThermostat.* FROM UnitThermostat INNER JOIN SubDevice ON SubDevice.id = UnitThermostat.subDeviceId WHERE SubDevice.groupId = ?";
    // While observed, the LiveData re-runs the query whenever UnitThermostat or SubDevice is
    // written, so a unit moving to another group also updates the list; the false means the query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "UnitThermostat", "SubDevice"}, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        __bind(_stmt, _argIndex, groupId);
        final List<ThermostatUnit> _result = new ArrayList<ThermostatUnit>();
        while (_stmt.step()) {
          final ThermostatUnit _item_1 = __readThermostatUnit(_stmt);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public ThermostatUnit findById(final String id) {
    final String _sql = "SELECT * FROM UnitThermostat WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        __bind(_stmt, _argIndex, id);
        final ThermostatUnit _result;
        // Only the first matching row is read; with none the result is null.
        if (_stmt.step()) {
          _result = __readThermostatUnit(_stmt);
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
  public LiveData<ThermostatUnit> observeById(final String id) {
    final String _sql = "SELECT * FROM UnitThermostat WHERE id = ?";
    // Watches UnitThermostat alone, and emits null while no row has this id.
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "UnitThermostat"}, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        __bind(_stmt, _argIndex, id);
        final ThermostatUnit _result;
        if (_stmt.step()) {
          _result = __readThermostatUnit(_stmt);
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
  public ThermostatUnit findBySubDeviceId(final String subDeviceId) {
    final String _sql = "SELECT * FROM UnitThermostat WHERE subDeviceId = ?";
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        __bind(_stmt, _argIndex, subDeviceId);
        final ThermostatUnit _result;
        // subDeviceId is matched without ORDER BY, so if several rows share it, whichever row
        // SQLite returns first is read.
        if (_stmt.step()) {
          _result = __readThermostatUnit(_stmt);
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
  public List<ThermostatUnit> findAllById(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UnitThermostat WHERE id IN (");
    // A null list still gets one placeholder, bound to NULL below; since id IN (NULL) matches no
    // row, the result is an empty list.
    final int _inputSize = ids == null ? 1 : ids.size();
    // One placeholder per id: for [a, b] the query ends in IN (?,?) and the ids are bound at 1 and
    // 2 in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : ids) {
            __bind(_stmt, _argIndex, _item);
            _argIndex++;
          }
        }
        final List<ThermostatUnit> _result = new ArrayList<ThermostatUnit>();
        while (_stmt.step()) {
          final ThermostatUnit _item_1 = __readThermostatUnit(_stmt);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void retainUnits(final long boxId, final Set<String> unitIdsToKeep) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Targets units whose SubDevice hangs off a Device or a Group of this box, and removes those
    // whose id is not in the keep set; units of other boxes are never touched.
    _stringBuilder.append("DELETE FROM UnitThermostat WHERE subDeviceId IN (SELECT id FROM SubDevice WHERE parentDeviceId IN "
        + "(SELECT id FROM Device WHERE boxId = ?) OR parentGroupId IN (SELECT id FROM `Group` WHERE boxId = ?)) AND id NOT IN (");
    // An empty set yields NOT IN (), which holds for every row, so all of the box's units are
    // deleted.
    StringUtil.appendPlaceholders(_stringBuilder, unitIdsToKeep.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (__connection) -> {
      final SQLiteStatement _stmt = __connection.prepare(_sql);
      try {
        // The same boxId fills both subqueries, the Device one at 1 and the Group one at 2.
        _stmt.bindLong(1, boxId);
        _stmt.bindLong(2, boxId);
        int _argIndex = 3;
        // Kept ids take placeholders from 3 on: for {u1, u2} they go to 3 and 4, in the set's
        // iteration order.
        for (String _item : unitIdsToKeep) {
          _stmt.bindText(_argIndex, _item);
          _argIndex++;
        }
        // One step executes the DELETE; it yields no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /** Binds every column of the row, in the order of UnitThermostat's columns (indexes 1 to 34). */
  private void __bindThermostatUnit(@NonNull final SQLiteStatement statement, @NonNull final ThermostatUnit entity) {
      // Each index must match the column's position in the full-row INSERT and UPDATE lists, which
      // the UPDATE adapters extend with the WHERE id at 35.
      __bind(statement, 1, entity.getId());
      // Values go in by position: index 2 fills the subDeviceId column, 3 tempTarget and so on,
      // whatever the getter is called.
      __bind(statement, 2, entity.getName());
      __bind(statement, 3, entity.getMinTemperature());
      statement.bindLong(4, entity.getBatteryLevel());
      statement.bindLong(5, entity.getPriority());
      statement.bindLong(6, entity.isHeating() ? 1L : 0L);
      statement.bindLong(7, entity.isHardwareLocked() ? 1L : 0L);
      __bind(statement, 8, entity.getAdaptationError());
      __bind(statement, 9, entity.getLastChange());
      statement.bindLong(10, entity.getErrorCode());
      statement.bindLong(11, entity.isHolidayModeActive() ? 1L : 0L);
      statement.bindLong(12, entity.isSwitchable() ? 1L : 0L);
      statement.bindLong(13, entity.isAdapting() ? 1L : 0L);
      __bind(statement, 14, entity.getLastUpdate());
      statement.bindLong(15, entity.isSupported() ? 1L : 0L);
      __bind(statement, 16, entity.getDuration());
      __bind(statement, 17, entity.getBoost());
      __bind(statement, 18, entity.getWindowOpen());
      __bind(statement, 19, entity.getTemperatureOffset());
      __bind(statement, 20, entity.getOffsetSensorId());
      __bind(statement, 21, entity.getPlacement());
      __bind(statement, 22, entity.getWindowOpenSensorMode());
      __bind(statement, 23, entity.getSlider());
      __bind(statement, 24, entity.getTemperatureValue());
      __bind(statement, 25, entity.getLocked());
      __bind(statement, 26, entity.getSummerPeriodStart());
      __bind(statement, 27, entity.getSummerPeriodEnd());
      __bind(statement, 28, entity.getHolidayPeriod());
      __bind(statement, 29, entity.getChannel());
      __bind(statement, 30, entity.getLevelValue());
      __bind(statement, 31, entity.getTargetValue());
      __bind(statement, 32, entity.getLockState());
      __bind(statement, 33, entity.isRemoteInstallationSupported());
      // The step list is written in the converter's text form, the form __readThermostatUnit turns
      // back into a list.
      statement.bindText(34, __converters.intListToString(entity.getTemperatureSteps()));
  }

  /**
   * Binds one column's value: null as NULL, text and enum constants (by name) as text, a flag as 1 or 0,
   * a decimal as a real and any other number as an integer.
   */
  private static void __bind(@NonNull final SQLiteStatement statement, final int index, final Object value) {
    // Boolean is tested before the Number cast since it isn't a Number; any other value that isn't
    // a Number makes the last cast throw ClassCastException. For example, Integer 21 binds as 21L
    // and Float 0.5f as 0.5.
    if (value == null) {
      statement.bindNull(index);
    } else if (value instanceof String) {
      statement.bindText(index, (String) value);
    } else if (value instanceof Enum) {
      // Stored by name, so a renamed constant no longer matches the switch that reads it back, and
      // that row throws on read.
      statement.bindText(index, ((Enum<?>) value).name());
    } else if (value instanceof Boolean) {
      statement.bindLong(index, (Boolean) value ? 1L : 0L);
    } else if (value instanceof Float || value instanceof Double) {
      statement.bindDouble(index, ((Number) value).doubleValue());
    } else {
      statement.bindLong(index, ((Number) value).longValue());
    }
  }

  /** Reads the current row of a SELECT of UnitThermostat's columns into a ThermostatUnit. */
  private ThermostatUnit __readThermostatUnit(final SQLiteStatement _stmt) {
    // Column positions are looked up by name for each row; a SELECT lacking any of these 34
    // columns throws here.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfSubDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subDeviceId");
    final int _columnIndexOfTempTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempTarget");
    final int _columnIndexOfTempComfort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempComfort");
    final int _columnIndexOfTempEnergySaving = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempEnergySaving");
    final int _columnIndexOfIsLockedBySoftware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedBySoftware");
    final int _columnIndexOfIsLockedByHardware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLockedByHardware");
    final int _columnIndexOfThermostatState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thermostatState");
    final int _columnIndexOfNextChangeTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextChangeTimestamp");
    final int _columnIndexOfNextChangeTempTarget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nextChangeTempTarget");
    final int _columnIndexOfIsHolidayModeActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHolidayModeActive");
    final int _columnIndexOfIsSummerModeActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSummerModeActive");
    final int _columnIndexOfIsBoostModeActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBoostModeActive");
    final int _columnIndexOfBoostModeEndTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "boostModeEndTimestamp");
    final int _columnIndexOfIsAntiFreezeModeActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAntiFreezeModeActive");
    final int _columnIndexOfAntiFreezeModeEndTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "antiFreezeModeEndTimestamp");
    final int _columnIndexOfIsAdaptiveHeatingEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdaptiveHeatingEnabled");
    final int _columnIndexOfIsAdaptiveHeatingRunning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdaptiveHeatingRunning");
    final int _columnIndexOfInternalTemperatureOffset = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "internalTemperatureOffset");
    final int _columnIndexOfExternalOffsetSensorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "externalOffsetSensorId");
    final int _columnIndexOfOffsetSensorMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "offsetSensorMode");
    final int _columnIndexOfWindowOpenSensorMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "windowOpenSensorMode");
    final int _columnIndexOfInternalWindowOpenSensitivity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "internalWindowOpenSensitivity");
    final int _columnIndexOfInternalWindowOpenDurationMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "internalWindowOpenDurationMinutes");
    final int _columnIndexOfSummerPeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summerPeriod");
    final int _columnIndexOfSummerPeriodStarttime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summerPeriodStarttime");
    final int _columnIndexOfSummerPeriodEndtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "summerPeriodEndtime");
    final int _columnIndexOfHolidayPeriodMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "holidayPeriodMode");
    final int _columnIndexOfHolidayPeriodTemperature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "holidayPeriodTemperature");
    final int _columnIndexOfTemperatureRangeLockMinimum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatureRangeLockMinimum");
    final int _columnIndexOfTemperatureRangeLockMaximum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatureRangeLockMaximum");
    final int _columnIndexOfTemperatureRangeLockEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatureRangeLockEnabled");
    final int _columnIndexOfIsRemoteInstallationSupported = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isRemoteInstallationSupported");
    final int _columnIndexOfTemperatureSteps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatureSteps");
    final String _tmpId;
    if (_stmt.isNull(_columnIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _stmt.getText(_columnIndexOfId);
    }
    final String _tmpSubDeviceId;
    if (_stmt.isNull(_columnIndexOfSubDeviceId)) {
      _tmpSubDeviceId = null;
    } else {
      _tmpSubDeviceId = _stmt.getText(_columnIndexOfSubDeviceId);
    }
    final Integer _tmpTempTarget;
    if (_stmt.isNull(_columnIndexOfTempTarget)) {
      _tmpTempTarget = null;
    } else {
      _tmpTempTarget = (int) (_stmt.getLong(_columnIndexOfTempTarget));
    }
    // These non-null columns are read without a null check; SQLite gives 0 when a NULL is read as
    // an integer.
    final int _tmpTempComfort = (int) (_stmt.getLong(_columnIndexOfTempComfort));
    final int _tmpTempEnergySaving = (int) (_stmt.getLong(_columnIndexOfTempEnergySaving));
    // Flags read back as true for any non-zero value.
    final boolean _tmpIsLockedBySoftware = ((int) (_stmt.getLong(_columnIndexOfIsLockedBySoftware))) != 0;
    final boolean _tmpIsLockedByHardware = ((int) (_stmt.getLong(_columnIndexOfIsLockedByHardware))) != 0;
    final AdaptationError _tmpThermostatState;
    if (_stmt.isNull(_columnIndexOfThermostatState)) {
      _tmpThermostatState = null;
    } else {
      // The thermostatState column is converted through the AdaptationError switch, so it must
      // hold one of that enum's names.
      _tmpThermostatState = __AdaptationError_stringToEnum(_stmt.getText(_columnIndexOfThermostatState));
    }
    final Long _tmpNextChangeTimestamp;
    if (_stmt.isNull(_columnIndexOfNextChangeTimestamp)) {
      _tmpNextChangeTimestamp = null;
    } else {
      _tmpNextChangeTimestamp = _stmt.getLong(_columnIndexOfNextChangeTimestamp);
    }
    final int _tmpNextChangeTempTarget = (int) (_stmt.getLong(_columnIndexOfNextChangeTempTarget));
    final boolean _tmpIsHolidayModeActive = ((int) (_stmt.getLong(_columnIndexOfIsHolidayModeActive))) != 0;
    final boolean _tmpIsSummerModeActive = ((int) (_stmt.getLong(_columnIndexOfIsSummerModeActive))) != 0;
    final boolean _tmpIsBoostModeActive = ((int) (_stmt.getLong(_columnIndexOfIsBoostModeActive))) != 0;
    final Long _tmpBoostModeEndTimestamp;
    if (_stmt.isNull(_columnIndexOfBoostModeEndTimestamp)) {
      _tmpBoostModeEndTimestamp = null;
    } else {
      _tmpBoostModeEndTimestamp = _stmt.getLong(_columnIndexOfBoostModeEndTimestamp);
    }
    final boolean _tmpIsAntiFreezeModeActive = ((int) (_stmt.getLong(_columnIndexOfIsAntiFreezeModeActive))) != 0;
    final Long _tmpAntiFreezeModeEndTimestamp;
    if (_stmt.isNull(_columnIndexOfAntiFreezeModeEndTimestamp)) {
      _tmpAntiFreezeModeEndTimestamp = null;
    } else {
      _tmpAntiFreezeModeEndTimestamp = _stmt.getLong(_columnIndexOfAntiFreezeModeEndTimestamp);
    }
    // Nullable flags keep NULL as null instead of false, so a missing value stays apart from
    // false.
    final Boolean _tmpIsAdaptiveHeatingEnabled;
    if (_stmt.isNull(_columnIndexOfIsAdaptiveHeatingEnabled)) {
      _tmpIsAdaptiveHeatingEnabled = null;
    } else {
      _tmpIsAdaptiveHeatingEnabled = ((int) (_stmt.getLong(_columnIndexOfIsAdaptiveHeatingEnabled))) != 0;
    }
    final Boolean _tmpIsAdaptiveHeatingRunning;
    if (_stmt.isNull(_columnIndexOfIsAdaptiveHeatingRunning)) {
      _tmpIsAdaptiveHeatingRunning = null;
    } else {
      _tmpIsAdaptiveHeatingRunning = ((int) (_stmt.getLong(_columnIndexOfIsAdaptiveHeatingRunning))) != 0;
    }
    final Float _tmpInternalTemperatureOffset;
    if (_stmt.isNull(_columnIndexOfInternalTemperatureOffset)) {
      _tmpInternalTemperatureOffset = null;
    } else {
      // The REAL column is narrowed from double to float.
      _tmpInternalTemperatureOffset = (float) (_stmt.getDouble(_columnIndexOfInternalTemperatureOffset));
    }
    final String _tmpExternalOffsetSensorId;
    if (_stmt.isNull(_columnIndexOfExternalOffsetSensorId)) {
      _tmpExternalOffsetSensorId = null;
    } else {
      _tmpExternalOffsetSensorId = _stmt.getText(_columnIndexOfExternalOffsetSensorId);
    }
    final CheckBoxPlacement _tmpOffsetSensorMode;
    if (_stmt.isNull(_columnIndexOfOffsetSensorMode)) {
      _tmpOffsetSensorMode = null;
    } else {
      _tmpOffsetSensorMode = __CheckBoxPlacement_stringToEnum(_stmt.getText(_columnIndexOfOffsetSensorMode));
    }
    final SensorPlacement _tmpWindowOpenSensorMode;
    if (_stmt.isNull(_columnIndexOfWindowOpenSensorMode)) {
      _tmpWindowOpenSensorMode = null;
    } else {
      _tmpWindowOpenSensorMode = __SensorPlacement_stringToEnum(_stmt.getText(_columnIndexOfWindowOpenSensorMode));
    }
    final SliderPosition _tmpInternalWindowOpenSensitivity;
    if (_stmt.isNull(_columnIndexOfInternalWindowOpenSensitivity)) {
      _tmpInternalWindowOpenSensitivity = null;
    } else {
      _tmpInternalWindowOpenSensitivity = __SliderPosition_stringToEnum(_stmt.getText(_columnIndexOfInternalWindowOpenSensitivity));
    }
    final Integer _tmpInternalWindowOpenDurationMinutes;
    if (_stmt.isNull(_columnIndexOfInternalWindowOpenDurationMinutes)) {
      _tmpInternalWindowOpenDurationMinutes = null;
    } else {
      _tmpInternalWindowOpenDurationMinutes = (int) (_stmt.getLong(_columnIndexOfInternalWindowOpenDurationMinutes));
    }
    final Boolean _tmpSummerPeriod;
    if (_stmt.isNull(_columnIndexOfSummerPeriod)) {
      _tmpSummerPeriod = null;
    } else {
      _tmpSummerPeriod = ((int) (_stmt.getLong(_columnIndexOfSummerPeriod))) != 0;
    }
    final Integer _tmpSummerPeriodStarttime;
    if (_stmt.isNull(_columnIndexOfSummerPeriodStarttime)) {
      _tmpSummerPeriodStarttime = null;
    } else {
      _tmpSummerPeriodStarttime = (int) (_stmt.getLong(_columnIndexOfSummerPeriodStarttime));
    }
    final Integer _tmpSummerPeriodEndtime;
    if (_stmt.isNull(_columnIndexOfSummerPeriodEndtime)) {
      _tmpSummerPeriodEndtime = null;
    } else {
      _tmpSummerPeriodEndtime = (int) (_stmt.getLong(_columnIndexOfSummerPeriodEndtime));
    }
    final ValveMode _tmpHolidayPeriodMode;
    if (_stmt.isNull(_columnIndexOfHolidayPeriodMode)) {
      _tmpHolidayPeriodMode = null;
    } else {
      _tmpHolidayPeriodMode = __ValveMode_stringToEnum(_stmt.getText(_columnIndexOfHolidayPeriodMode));
    }
    final Integer _tmpHolidayPeriodTemperature;
    if (_stmt.isNull(_columnIndexOfHolidayPeriodTemperature)) {
      _tmpHolidayPeriodTemperature = null;
    } else {
      _tmpHolidayPeriodTemperature = (int) (_stmt.getLong(_columnIndexOfHolidayPeriodTemperature));
    }
    final Integer _tmpTemperatureRangeLockMinimum;
    if (_stmt.isNull(_columnIndexOfTemperatureRangeLockMinimum)) {
      _tmpTemperatureRangeLockMinimum = null;
    } else {
      _tmpTemperatureRangeLockMinimum = (int) (_stmt.getLong(_columnIndexOfTemperatureRangeLockMinimum));
    }
    final Integer _tmpTemperatureRangeLockMaximum;
    if (_stmt.isNull(_columnIndexOfTemperatureRangeLockMaximum)) {
      _tmpTemperatureRangeLockMaximum = null;
    } else {
      _tmpTemperatureRangeLockMaximum = (int) (_stmt.getLong(_columnIndexOfTemperatureRangeLockMaximum));
    }
    final Boolean _tmpTemperatureRangeLockEnabled;
    if (_stmt.isNull(_columnIndexOfTemperatureRangeLockEnabled)) {
      _tmpTemperatureRangeLockEnabled = null;
    } else {
      _tmpTemperatureRangeLockEnabled = ((int) (_stmt.getLong(_columnIndexOfTemperatureRangeLockEnabled))) != 0;
    }
    final Boolean _tmpIsRemoteInstallationSupported;
    if (_stmt.isNull(_columnIndexOfIsRemoteInstallationSupported)) {
      _tmpIsRemoteInstallationSupported = null;
    } else {
      _tmpIsRemoteInstallationSupported = ((int) (_stmt.getLong(_columnIndexOfIsRemoteInstallationSupported))) != 0;
    }
    // A NULL column reaches the converter as null; what it returns for that is up to the
    // converter.
    final List<Integer> _tmpTemperatureSteps = __converters.toIntList(_stmt.isNull(_columnIndexOfTemperatureSteps) ? null : _stmt.getText(_columnIndexOfTemperatureSteps));
    // Arguments follow the column order read above, which the constructor's parameter order must
    // match.
    return new ThermostatUnit(_tmpId,_tmpSubDeviceId,_tmpTempTarget,_tmpTempComfort,_tmpTempEnergySaving,_tmpIsLockedBySoftware,_tmpIsLockedByHardware,_tmpThermostatState,_tmpNextChangeTimestamp,_tmpNextChangeTempTarget,_tmpIsHolidayModeActive,_tmpIsSummerModeActive,_tmpIsBoostModeActive,_tmpBoostModeEndTimestamp,_tmpIsAntiFreezeModeActive,_tmpAntiFreezeModeEndTimestamp,_tmpIsAdaptiveHeatingEnabled,_tmpIsAdaptiveHeatingRunning,_tmpInternalTemperatureOffset,_tmpExternalOffsetSensorId,_tmpOffsetSensorMode,_tmpWindowOpenSensorMode,_tmpInternalWindowOpenSensitivity,_tmpInternalWindowOpenDurationMinutes,_tmpSummerPeriod,_tmpSummerPeriodStarttime,_tmpSummerPeriodEndtime,_tmpHolidayPeriodMode,_tmpHolidayPeriodTemperature,_tmpTemperatureRangeLockMinimum,_tmpTemperatureRangeLockMaximum,_tmpTemperatureRangeLockEnabled,_tmpIsRemoteInstallationSupported,_tmpTemperatureSteps);
  }


  /**
   * Maps a stored name back to its constant; the cases must list every name __bind can write, as
   * anything else throws IllegalArgumentException.
   */
  private AdaptationError __AdaptationError_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "NO_ERROR": return AdaptationError.NO_ERROR;
      case "ADAPTATION_FAILED": return AdaptationError.ADAPTATION_FAILED;
      case "VALVE_TRAVEL_TOO_SHORT": return AdaptationError.VALVE_TRAVEL_TOO_SHORT;
      case "VALVE_BLOCKED": return AdaptationError.VALVE_BLOCKED;
      case "INSTALLATION_IN_PREPARATION": return AdaptationError.INSTALLATION_IN_PREPARATION;
      case "INSTALLATION_MODE": return AdaptationError.INSTALLATION_MODE;
      case "ADAPTATION_IN_PROGRESS": return AdaptationError.ADAPTATION_IN_PROGRESS;
      case "UNKNOWN": return AdaptationError.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }


  /**
   * Used for offsetSensorMode; names other than INTERNAL and EXTERNAL throw.
   */
  private CheckBoxPlacement __CheckBoxPlacement_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "INTERNAL": return CheckBoxPlacement.INTERNAL;
      case "EXTERNAL": return CheckBoxPlacement.EXTERNAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }


  /**
   * Used for windowOpenSensorMode, with the same two names as the switch above but a different
   * enum type.
   */
  private SensorPlacement __SensorPlacement_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "INTERNAL": return SensorPlacement.INTERNAL;
      case "EXTERNAL": return SensorPlacement.EXTERNAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }


  /**
   * Used for internalWindowOpenSensitivity; four names are accepted and anything else throws.
   */
  private SliderPosition __SliderPosition_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "LOW": return SliderPosition.LOW;
      case "MEDIUM": return SliderPosition.MEDIUM;
      case "HIGH": return SliderPosition.HIGH;
      case "UNKNOWN": return SliderPosition.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }


  /**
   * Used for holidayPeriodMode; four names are accepted and anything else throws.
   */
  private ValveMode __ValveMode_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "TEMPERATURE": return ValveMode.TEMPERATURE;
      case "ON": return ValveMode.ON;
      case "OFF": return ValveMode.OFF;
      case "UNKNOWN": return ValveMode.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Returns an empty list: no type converter has to be handed to the database from outside, as
   * EnumConverters is created in its field.
   */
  @NonNull
  public static List<Class<?>> requiredConverterTypes() {
    return Collections.emptyList();
  }
}

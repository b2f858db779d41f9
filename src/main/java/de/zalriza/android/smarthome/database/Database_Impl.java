/*
 * Implements the app's Room database: it hands out one lazily built instance per DAO or repository
 * interface and describes the full SQLite schema for version 61. Each getter reads its volatile
 * field. Only when that field is null does it lock on the database object, check again and
 * construct the implementation with this database, so all later callers share one instance. The
 * open delegate creates or drops every table, turns on foreign keys and starts change tracking on
 * each open, and compares each table against its expected columns, keys and indices. The
 * invalidation tracker and clearAllTables use the same table names as createAllTables.
 */
package de.zalriza.android.smarthome.database;

import app.dashboard.db.ActionRepository;
import app.dashboard.db.DashboardDeviceItemDaoImpl;
import dashboard.DashboardGroupDaoImpl;
import app.dashboard.db.DashboardRoutineItemDaoImpl;
import app.dashboard.db.DashboardScenarioItemDaoImpl;
import app.dashboard.db.DashboardTemplateItemDaoImpl;
import app.dashboard.db.GroupRepository;
import app.dashboard.db.RoutineRepository;
import app.dashboard.db.ScenarioRepository;
import app.dashboard.db.TemplateRepository;

import app.geofence.dao.GeofenceDaoImpl;
import app.geofence.dao.GeofenceRepository;
import app.geofence.dao.RoutineGeofenceActionDaoImpl;
import app.geofence.dao.RoutineGeofenceActions;
import app.geofence.dao.ScenarioGeofenceActionDaoImpl;
import app.geofence.dao.ScenarioGeofenceActions;
import app.geofence.dao.TemplateGeofenceActionDaoImpl;
import app.geofence.dao.TemplateGeofenceActions;

import app.data.dao.AppWidgetDaoImpl;
import app.data.dao.ItemDao;

import app.data.db.BoxRepository;
import app.data.db.ColorDefaultDaoImpl;
import app.data.db.ConfigOverviewRepository;
import app.data.db.ConfigRepository;
import app.data.db.ConfigUnitRepository;
import app.data.db.DeviceUnitRepository;
import app.data.db.IconUnitRepository;
import app.data.db.ListUnitRepository;
import app.data.db.LiveUnitRepository;
import app.data.db.OverviewListRepository;
import app.data.db.OverviewOnlyRepository;
import app.data.db.PowerMeterDaoImpl;
import app.data.db.SimpleUnitRepository;
import app.data.db.SmartMeterDaoImpl;
import app.data.db.ThermostatDao;
import app.data.db.TypedUnitRepository;
import app.data.db.UnitAlertDaoImpl;
import app.data.db.UnitButtonDaoImpl;
import app.data.db.UnitColorDao;
import app.data.db.UnitHumidityDaoImpl;
import app.data.db.UnitLevelDaoImpl;
import app.data.db.UnitMotorBlindDaoImpl;
import app.data.db.UnitOnOffDao_Impl;
import app.data.db.UnitOverviewRepository;
import app.data.db.UnitSwitchDaoImpl;
import app.data.db.UnitTemperatureDaoImpl;

import app.db.ActionDao;
import app.db.BoxDao;
import app.db.ConditionDao;
import app.db.DashboardDao;
import app.db.DashboardDao_Impl;
import app.db.DeviceDao;
import app.db.DeviceDaoImpl;
import app.db.DeviceTemplateDao;
import app.db.TelbeViaDao_Impl;
import app.db.GroupDao;
import app.db.GroupDaoImpl;
import app.db.LocalConfigurationDao_Impl;
import app.db.NoRequiredConverters;
import app.db.RoomTemplateDao;
import app.db.RoutineDao;
import app.db.RoutineDao_Impl;
import app.db.RuleDao;
import app.db.ScenarioDao;
import app.db.ScheduleDao;
import app.db.SubDeviceDao;
import app.db.SubDeviceGroupDaoImpl;
import app.db.SubDeviceGroupDao;
import app.db.TemplateDao;
import app.db.TemplateDaoImpl;
import app.db.TemplateDeviceDaoImpl;
import app.db.TemplateGroupDao;
import app.db.TemplateGroupJoinDaoImpl;
import app.db.TemplateRoutineDao;
import app.db.TemplateSlotDao;
import app.db.TemplateSubDeviceDao;
import app.db.TemplateSubDeviceJoinDao;
import app.db.TemplateUnitDao;
import app.db.ThermostatHolidayPeriodDaoImpl;
import app.db.ThermostatWindowOpenJoinDao;
import app.db.ThermostatWindowOpenSubDeviceDao;
import app.db.TimerDao;
import app.db.TriggerDao;
import app.db.UnitDao;
import app.db.UnitDaoImpl;
import app.db.UnitDeviceDao;
import app.db.UnitGroupDao;
import app.db.UnitNameDao;
import app.db.UnitTimerCountdownDao_Impl;
import app.db.UnitTimerDailyDao_Impl;
import app.db.UnitTimerDaoImpl;
import app.db.UnitTimerOnceDao_Impl;
import app.db.UnitTimerRandomDao;
import app.db.UnitTimerRhythmicDao;
import app.db.UnitTimerWeeklyDao;

import de.zalriza.android.smarthome.database.dao.events.EventDao;
import de.zalriza.android.smarthome.database.dao.events.EventDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import static app.database.SqliteExtensionsKt.execute;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import java.util.Arrays;
import java.util.HashSet;
import androidx.sqlite.SQLiteConnection;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import java.util.ArrayList;
import java.util.Set;

/**
 * Subclass of Database that Room works with. Each field below caches one DAO or repository. It
 * starts null and is set at most once by its getter. No method here writes null back, so a cached
 * instance lives as long as this database object. The field comments name the getter that fills
 * each field, so a maintainer can go from a field to its getter without searching.
 */
public final class Database_Impl extends Database {

    /**
     * Filled by getRuleDao with a DashboardDeviceItemDaoImpl. It is volatile because every
     * getter's first null check runs without the lock, and that check must see either null or a
     * fully built object.
     */
    private volatile ActionRepository actionRepository;

    /**
     * Filled by getScheduleDao with a DashboardGroupDaoImpl. After the first call it is read
     * without locking.
     */
    private volatile GroupRepository groupRepository;

    /**
     * Filled by getNotificationDao with a DashboardTemplateItemDaoImpl.
     */
    private volatile TemplateRepository templateRepository;

    /**
     * Filled by getTriggerDao with a DashboardRoutineItemDaoImpl.
     */
    private volatile RoutineRepository routineRepository;

    /**
     * Filled by getActionDao with a DashboardScenarioItemDaoImpl.
     */
    private volatile ScenarioRepository scenarioRepository;

    /**
     * Filled by getCommonDao with a DashboardDao_Impl.
     */
    private volatile DashboardDao dashboardDao;

    /**
     * Filled by getCameraDao with a LocalConfigurationDao_Impl.
     */
    private volatile ScenarioDao scenarioDao;

    /**
     * Filled by getItemDao with an AppWidgetDaoImpl.
     */
    private volatile ItemDao itemDao;

    /**
     * Filled by getMeasurementDao with a GeofenceDaoImpl.
     */
    private volatile GeofenceRepository geofenceRepository;

    /**
     * Filled by getHistoryDao with a RoutineGeofenceActionDaoImpl.
     */
    private volatile RoutineGeofenceActions routineGeofenceActions;

    /**
     * Filled by getAlarmDao with a TemplateGeofenceActionDaoImpl. This is the only field named
     * just dao, so searches for its type find it faster than searches for its name.
     */
    private volatile TemplateGeofenceActions dao;

    /**
     * Filled by getCounterDao with a ScenarioGeofenceActionDaoImpl.
     */
    private volatile ScenarioGeofenceActions scenarioGeofenceActions;

    /**
     * Filled by getLightDao with a UnitDaoImpl.
     */
    private volatile UnitDeviceDao unitDeviceDao;

    /**
     * Filled by getBlindDao with a ThermostatWindowOpenJoinDao.
     */
    private volatile UnitGroupDao unitGroupDao;

    /**
     * Filled by getButtonDao with a ThermostatWindowOpenSubDeviceDao.
     */
    private volatile UnitNameDao buttonDao;

    /**
     * Filled by getDoorDao with a ThermostatHolidayPeriodDaoImpl.
     */
    private volatile UnitDao doorDao;

    /**
     * Filled by getAlertDao with a UnitTimerDaoImpl.
     */
    private volatile SubDeviceDao subDeviceDao;

    /**
     * Filled by getWindowDao with a UnitTimerWeeklyDao.
     */
    private volatile ScheduleDao scheduleDao;

    /**
     * Filled by getEventsDao with an EventDaoImpl. Do not confuse it with getEventDao, which fills
     * boxRepository instead.
     */
    private volatile EventDao eventDao;

    /**
     * Filled by getThermostatDao with a UnitTimerDailyDao_Impl.
     */
    private volatile RuleDao ruleDao;

    /**
     * Filled by getHeatingDao with a UnitTimerOnceDao_Impl.
     */
    private volatile ActionDao actionDao;

    /**
     * Filled by getSwitchDao with a UnitTimerCountdownDao_Impl.
     */
    private volatile TimerDao timerDao;

    /**
     * Filled by getMotionDao with a UnitTimerRhythmicDao.
     */
    private volatile ConditionDao conditionDao;

    /**
     * Filled by getSensorDao with a UnitTimerRandomDao.
     */
    private volatile TriggerDao triggerDao;

    /**
     * Filled by getUnitOverviewDao with a UnitButtonDaoImpl.
     */
    private volatile LiveUnitRepository liveUnitRepository;

    /**
     * Filled by getGroupDaoRepository with a UnitAlertDaoImpl.
     */
    private volatile SimpleUnitRepository simpleUnitRepository;

    /**
     * Filled by getDeviceDao with a ThermostatDao. Note that the field named deviceDao is filled
     * by getLogDao, not by this getter.
     */
    private volatile DeviceUnitRepository deviceUnitRepository;

    /**
     * Filled by getDeviceConfigDao with a UnitTemperatureDaoImpl.
     */
    private volatile ConfigRepository configRepository;

    /**
     * Filled by getMetaDao with a UnitSwitchDaoImpl.
     */
    private volatile OverviewListRepository overviewListRepository;

    /**
     * Filled by getHubDao with a PowerMeterDaoImpl.
     */
    private volatile TypedUnitRepository typedUnitRepository;

    /**
     * Filled by getRoomDao with a UnitLevelDaoImpl.
     */
    private volatile ConfigUnitRepository configUnitRepository;

    /**
     * Filled by getUnitConfigDao with a UnitColorDao.
     */
    private volatile IconUnitRepository iconUnitRepository;

    /**
     * Filled by getSettingsDao with a UnitOnOffDao_Impl.
     */
    private volatile ListUnitRepository listUnitRepository;

    /**
     * Filled by getUserDao with a UnitMotorBlindDaoImpl.
     */
    private volatile ConfigOverviewRepository configOverviewRepository;

    /**
     * Filled by getTagDao with a UnitHumidityDaoImpl.
     */
    private volatile OverviewOnlyRepository overviewOnlyRepository;

    /**
     * Filled by getUnitDao with a SmartMeterDaoImpl.
     */
    private volatile UnitOverviewRepository unitOverviewRepository;

    /**
     * Filled by getFirmwareDao with a TelbeViaDao_Impl.
     */
    private volatile BoxDao boxDao;

    /**
     * Filled by getLogDao with a DeviceDaoImpl.
     */
    private volatile DeviceDao deviceDao;

    /**
     * Filled by getReadingDao with a SubDeviceGroupDaoImpl.
     */
    private volatile SubDeviceGroupDao subDeviceGroupDao;

    /**
     * Filled by getProfileDao with a GroupDaoImpl.
     */
    private volatile GroupDao groupDao;

    /**
     * Filled by getUnitSettingsDao with a RoomTemplateDao.
     */
    private volatile TemplateSlotDao unitSettingsDao;

    /**
     * Filled by getUnitStatusDao with a TemplateDeviceDaoImpl.
     */
    private volatile DeviceTemplateDao deviceTemplateDao;

    /**
     * Filled by getTemperatureDao with a TemplateGroupJoinDaoImpl.
     */
    private volatile TemplateGroupDao temperatureDao;

    /**
     * Filled by getPowerDao with a TemplateSubDeviceJoinDao.
     */
    private volatile TemplateSubDeviceDao powerDao;

    /**
     * Filled by getEnergyDao with a TemplateDaoImpl.
     */
    private volatile TemplateDao templateDao;

    /**
     * Filled by getHumidityDao with a TemplateRoutineDao.
     */
    private volatile TemplateUnitDao templateUnitDao;

    /**
     * Filled by getStateDao with a RoutineDao_Impl.
     */
    private volatile RoutineDao routineDao;

    /**
     * Filled by getEventDao with a ColorDefaultDaoImpl.
     */
    private volatile BoxRepository boxRepository;

    /**
     * Maps each DAO or repository interface to the converter classes its implementation reports.
     * Room uses this map when the database is built to check that every listed converter class was
     * supplied. Each key's value comes from the same class that the matching getter constructs:
     * for example, ItemDao maps to AppWidgetDaoImpl's list, and getItemDao builds
     * AppWidgetDaoImpl. If a getter switches to another implementation, this entry has to switch
     * with it, or the check runs against the old class's list.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // A fresh map is built on each call. Nothing here caches it, so callers get an independent
        // map.
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<>();
        // The key is the interface, not the implementation: BoxDao maps to the list from
        // TelbeViaDao_Impl, the class getFirmwareDao constructs.
        _dependencies.put(BoxDao.class, TelbeViaDao_Impl.getRequiredConverters());
        // DeviceDaoImpl exposes its list through getRequiredClasses instead of
        // getRequiredConverters. The value still plays the same role as the other entries.
        _dependencies.put(DeviceDao.class, DeviceDaoImpl.getRequiredClasses());
        _dependencies.put(SubDeviceGroupDao.class, SubDeviceGroupDaoImpl.getRequiredConverters());
        _dependencies.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
        // RoomTemplateDao reports its list through getDependencies. It is stored under
        // TemplateSlotDao because getUnitSettingsDao returns a RoomTemplateDao typed as
        // TemplateSlotDao.
        _dependencies.put(TemplateSlotDao.class, RoomTemplateDao.getDependencies());
        _dependencies.put(DeviceTemplateDao.class, TemplateDeviceDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateGroupDao.class, TemplateGroupJoinDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateSubDeviceDao.class, TemplateSubDeviceJoinDao.getRequiredConverters());
        // TemplateDaoImpl supplies its list through emptyClassList rather than
        // getRequiredConverters.
        _dependencies.put(TemplateDao.class, TemplateDaoImpl.emptyClassList());
        _dependencies.put(TemplateUnitDao.class, TemplateRoutineDao.getRequiredConverters());
        _dependencies.put(RoutineDao.class, RoutineDao_Impl.getRequiredConverters());
        _dependencies.put(BoxRepository.class, ColorDefaultDaoImpl.getRequiredConverters());
        _dependencies.put(ActionRepository.class, DashboardDeviceItemDaoImpl.getRequiredConverters());
        _dependencies.put(GroupRepository.class, DashboardGroupDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateRepository.class, DashboardTemplateItemDaoImpl.getRequiredConverters());
        _dependencies.put(RoutineRepository.class, DashboardRoutineItemDaoImpl.getRequiredConverters());
        _dependencies.put(ScenarioRepository.class, DashboardScenarioItemDaoImpl.getRequiredConverters());
        _dependencies.put(DashboardDao.class, DashboardDao_Impl.getRequiredConverters());
        _dependencies.put(ScenarioDao.class, LocalConfigurationDao_Impl.getRequiredConverters());
        _dependencies.put(ItemDao.class, AppWidgetDaoImpl.getRequiredConverters());
        _dependencies.put(GeofenceRepository.class, GeofenceDaoImpl.getRequiredConverters());
        _dependencies.put(RoutineGeofenceActions.class, RoutineGeofenceActionDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateGeofenceActions.class, TemplateGeofenceActionDaoImpl.getRequiredConverters());
        _dependencies.put(ScenarioGeofenceActions.class, ScenarioGeofenceActionDaoImpl.getRequiredConverters());
        _dependencies.put(UnitDeviceDao.class, UnitDaoImpl.getRequiredConverters());
        _dependencies.put(UnitGroupDao.class, ThermostatWindowOpenJoinDao.getRequiredConverters());
        _dependencies.put(UnitNameDao.class, ThermostatWindowOpenSubDeviceDao.getRequiredConverters());
        _dependencies.put(UnitDao.class, ThermostatHolidayPeriodDaoImpl.getRequiredConverters());
        // SubDeviceDao is paired with UnitTimerDaoImpl.getDependencies, matching the
        // UnitTimerDaoImpl that getAlertDao creates.
        _dependencies.put(SubDeviceDao.class, UnitTimerDaoImpl.getDependencies());
        _dependencies.put(ScheduleDao.class, UnitTimerWeeklyDao.getRequiredConverters());
        _dependencies.put(EventDao.class, EventDaoImpl.getRequiredConverters());
        _dependencies.put(RuleDao.class, UnitTimerDailyDao_Impl.getRequiredConverters());
        _dependencies.put(ActionDao.class, UnitTimerOnceDao_Impl.getRequiredConverters());
        _dependencies.put(TimerDao.class, UnitTimerCountdownDao_Impl.getRequiredConverters());
        _dependencies.put(ConditionDao.class, UnitTimerRhythmicDao.getRequiredConverters());
        _dependencies.put(TriggerDao.class, UnitTimerRandomDao.getRequiredConverters());
        _dependencies.put(LiveUnitRepository.class, UnitButtonDaoImpl.getRequiredConverters());
        _dependencies.put(SimpleUnitRepository.class, UnitAlertDaoImpl.getRequiredConverters());
        // ThermostatDao names its method requiredConverterTypes. The list is keyed by
        // DeviceUnitRepository, the type getDeviceDao returns.
        _dependencies.put(DeviceUnitRepository.class, ThermostatDao.requiredConverterTypes());
        _dependencies.put(ConfigRepository.class, UnitTemperatureDaoImpl.getRequiredConverters());
        _dependencies.put(OverviewListRepository.class, UnitSwitchDaoImpl.getRequiredConverters());
        _dependencies.put(TypedUnitRepository.class, PowerMeterDaoImpl.getRequiredConverters());
        _dependencies.put(ConfigUnitRepository.class, UnitLevelDaoImpl.getRequiredConverters());
        _dependencies.put(IconUnitRepository.class, UnitColorDao.getRequiredConverters());
        _dependencies.put(ListUnitRepository.class, UnitOnOffDao_Impl.getRequiredConverters());
        // UnitMotorBlindDaoImpl and SmartMeterDaoImpl (the entry after next) use
        // requiredConverters, without the get prefix.
        _dependencies.put(ConfigOverviewRepository.class, UnitMotorBlindDaoImpl.requiredConverters());
        _dependencies.put(OverviewOnlyRepository.class, UnitHumidityDaoImpl.getRequiredConverters());
        _dependencies.put(UnitOverviewRepository.class, SmartMeterDaoImpl.requiredConverters());
        // This is the only entry with no matching cached field or getter here.
        // NoRequiredConverters is both the key and the source of its own list.
        _dependencies.put(NoRequiredConverters.class, NoRequiredConverters.getRequiredConverters());
        // The declared type is a Map, so callers see only the interface of this HashMap.
        return _dependencies;
    }

    /**
     * Returns the one TemplateSlotDao for this database, built as RoomTemplateDao on the first
     * call. This method shows the double-checked pattern that every getter below repeats with its
     * own field and class.
     */
    @Override
    public TemplateSlotDao getUnitSettingsDao() {
        // Fast path: once the field is set, callers return without locking. Because the field is
        // volatile, a non-null read here also shows the writes the constructor made.
        if (this.unitSettingsDao != null) {
            return this.unitSettingsDao;
        }
        // Locks on this database object. Every getter uses this same monitor, so first calls to
        // two different getters wait for each other, and later calls never reach this block.
        synchronized (this) {
            // Second check under the lock. Two threads can both pass the unlocked check while the
            // field is null. Only the first to enter builds the object; the second then finds it
            // set. Without this check each thread could end up with its own instance.
            if (this.unitSettingsDao == null) {
                this.unitSettingsDao = new RoomTemplateDao(this);
            }
            // Returned inside the block, so the value is the one seen under the lock, even if this
            // thread was not the one that built it.
            return this.unitSettingsDao;
        }
    }

    /**
     * Returns the shared DeviceTemplateDao, constructing TemplateDeviceDaoImpl with this database
     * on the first call. The result is stored in deviceTemplateDao. That class is also the source
     * of the DeviceTemplateDao converter entry.
     */
    @Override
    public DeviceTemplateDao getUnitStatusDao() {
        if (this.deviceTemplateDao != null) {
            return this.deviceTemplateDao;
        }
        synchronized (this) {
            if (this.deviceTemplateDao == null) {
                this.deviceTemplateDao = new TemplateDeviceDaoImpl(this);
            }
            return this.deviceTemplateDao;
        }
    }

    /**
     * Returns the shared TemplateGeofenceActions held in the field named dao, built as
     * TemplateGeofenceActionDaoImpl. It follows the same unlocked check, lock and recheck steps as
     * getUnitSettingsDao, written without the this prefix.
     */
    @Override
    public TemplateGeofenceActions getAlarmDao() {
        if (dao != null) {
            return dao;
        }

        synchronized(this) {
            if(dao == null) {
                dao = new TemplateGeofenceActionDaoImpl(this);
            }

            return dao;
        }
    }

    /**
     * Returns the shared TemplateGroupDao kept in the temperatureDao field, constructing
     * TemplateGroupJoinDaoImpl once. Later calls return that object without locking.
     */
    @Override
    public TemplateGroupDao getTemperatureDao() {
        if (this.temperatureDao != null) {
            return this.temperatureDao;
        }
        synchronized (this) {
            if (this.temperatureDao == null) {
                this.temperatureDao = new TemplateGroupJoinDaoImpl(this);
            }
            return this.temperatureDao;
        }
    }

    /**
     * Returns the shared TemplateUnitDao kept in templateUnitDao, built as TemplateRoutineDao on
     * the first call. It is registered under TemplateUnitDao in the converter map.
     */
    @Override
    public TemplateUnitDao getHumidityDao() {
        if (this.templateUnitDao != null) {
            return this.templateUnitDao;
        }
        synchronized (this) {
            if (this.templateUnitDao == null) {
                this.templateUnitDao = new TemplateRoutineDao(this);
            }
            return this.templateUnitDao;
        }
    }

    /**
     * Returns the shared TemplateSubDeviceDao from powerDao, built as TemplateSubDeviceJoinDao on
     * the first call. A thread that arrives while another holds the lock waits, then finds the
     * field set and returns the same object.
     */
    @Override
    public TemplateSubDeviceDao getPowerDao() {
        if (this.powerDao != null) {
            return this.powerDao;
        }
        synchronized (this) {
            if (this.powerDao == null) {
                this.powerDao = new TemplateSubDeviceJoinDao(this);
            }
            return this.powerDao;
        }
    }

    /**
     * Returns the shared TemplateDao, created as TemplateDaoImpl the first time. Its converter
     * entry comes from TemplateDaoImpl.emptyClassList.
     */
    @Override
    public TemplateDao getEnergyDao() {
        if (templateDao != null) {
            return templateDao;
        }
        synchronized(this) {
            if(templateDao == null) {
                templateDao = new TemplateDaoImpl(this);
            }
            return templateDao;
        }
    }

    /**
     * Returns the shared DeviceUnitRepository, created as ThermostatDao on the first call and
     * stored in deviceUnitRepository. It does not touch the field named deviceDao.
     */
    @Override
    public DeviceUnitRepository getDeviceDao() {
        if (deviceUnitRepository != null) {
            return deviceUnitRepository;
        }
        synchronized(this) {
            if(deviceUnitRepository == null) {
                deviceUnitRepository = new ThermostatDao(this);
            }
            return deviceUnitRepository;
        }
    }

    /**
     * Returns the shared UnitDao held in doorDao, created as ThermostatHolidayPeriodDaoImpl. Once
     * set, the field is never replaced, so repeated calls return the identical object.
     */
    @Override
    public UnitDao getDoorDao() {
        if (doorDao != null) {
            return doorDao;
        }
        synchronized(this) {
            if(doorDao == null) {
                doorDao = new ThermostatHolidayPeriodDaoImpl(this);
            }
            return doorDao;
        }
    }

    /**
     * Returns the shared UnitDeviceDao held in unitDeviceDao, constructed as UnitDaoImpl with this
     * database the first time.
     */
    @Override
    public UnitDeviceDao getLightDao() {
        if (unitDeviceDao != null) {
            return unitDeviceDao;
        }
        synchronized(this) {
            if(unitDeviceDao == null) {
                unitDeviceDao = new UnitDaoImpl(this);
            }
            return unitDeviceDao;
        }
    }

    /**
     * Returns the shared UnitGroupDao held in unitGroupDao, constructed as
     * ThermostatWindowOpenJoinDao on the first call.
     */
    @Override
    public UnitGroupDao getBlindDao() {
        if (unitGroupDao != null) {
            return unitGroupDao;
        }
        synchronized(this) {
            if(unitGroupDao == null) {
                unitGroupDao = new ThermostatWindowOpenJoinDao(this);
            }
            return unitGroupDao;
        }
    }

    /**
     * Returns the shared UnitNameDao held in buttonDao, constructed as
     * ThermostatWindowOpenSubDeviceDao on the first call.
     */
    @Override
    public UnitNameDao getButtonDao() {
        if (buttonDao != null) {
            return buttonDao;
        }
        synchronized(this) {
            if(buttonDao == null) {
                buttonDao = new ThermostatWindowOpenSubDeviceDao(this);
            }
            return buttonDao;
        }
    }

    /**
     * Returns the shared TimerDao held in timerDao, created as UnitTimerCountdownDao_Impl on first
     * use.
     */
    @Override
    public TimerDao getSwitchDao() {
        if (timerDao != null) {
            return timerDao;
        }
        synchronized(this) {
            if(timerDao == null) {
                timerDao = new UnitTimerCountdownDao_Impl(this);
            }
            return timerDao;
        }
    }

    /**
     * Returns the shared RuleDao held in ruleDao, created as UnitTimerDailyDao_Impl on first use.
     * Its converter entry reads UnitTimerDailyDao_Impl.getRequiredConverters.
     */
    @Override
    public RuleDao getThermostatDao() {
        if (ruleDao != null) {
            return ruleDao;
        }
        synchronized(this) {
            if(ruleDao == null) {
                ruleDao = new UnitTimerDailyDao_Impl(this);
            }
            return ruleDao;
        }
    }

    /**
     * Returns the shared SubDeviceDao held in subDeviceDao, created as UnitTimerDaoImpl on first
     * use. The converter map takes this interface's list from UnitTimerDaoImpl.getDependencies.
     */
    @Override
    public SubDeviceDao getAlertDao() {
        if (subDeviceDao != null) {
            return subDeviceDao;
        }
        synchronized(this) {
            if(subDeviceDao == null) {
                subDeviceDao = new UnitTimerDaoImpl(this);
            }
            return subDeviceDao;
        }
    }

    /**
     * Returns the shared ActionDao held in actionDao, created as UnitTimerOnceDao_Impl on first
     * use.
     */
    @Override
    public ActionDao getHeatingDao() {
        if (actionDao != null) {
            return actionDao;
        }
        synchronized(this) {
            if(actionDao == null) {
                actionDao = new UnitTimerOnceDao_Impl(this);
            }
            return actionDao;
        }
    }

    /**
     * Returns the shared TriggerDao held in triggerDao, created as UnitTimerRandomDao on first
     * use.
     */
    @Override
    public TriggerDao getSensorDao() {
        if (triggerDao != null) {
            return triggerDao;
        }
        synchronized(this) {
            if(triggerDao == null) {
                triggerDao = new UnitTimerRandomDao(this);
            }
            return triggerDao;
        }
    }

    /**
     * Returns the shared ConditionDao held in conditionDao, created as UnitTimerRhythmicDao on
     * first use.
     */
    @Override
    public ConditionDao getMotionDao() {
        if (conditionDao != null) {
            return conditionDao;
        }
        synchronized(this) {
            if(conditionDao == null) {
                conditionDao = new UnitTimerRhythmicDao(this);
            }
            return conditionDao;
        }
    }

    /**
     * Returns the shared ScheduleDao held in scheduleDao, created as UnitTimerWeeklyDao on first
     * use.
     */
    @Override
    public ScheduleDao getWindowDao() {
        if (scheduleDao != null) {
            return scheduleDao;
        }
        synchronized(this) {
            if(scheduleDao == null) {
                scheduleDao = new UnitTimerWeeklyDao(this);
            }
            return scheduleDao;
        }
    }

    /**
     * Returns the shared SimpleUnitRepository held in simpleUnitRepository, created as
     * UnitAlertDaoImpl on first use. It is registered under SimpleUnitRepository in the converter
     * map.
     */
    @Override
    public SimpleUnitRepository getGroupDaoRepository() {
        if (simpleUnitRepository != null) {
            return simpleUnitRepository;
        }
        synchronized(this) {
            if(simpleUnitRepository == null) {
                simpleUnitRepository = new UnitAlertDaoImpl(this);
            }
            return simpleUnitRepository;
        }
    }


  // Creates, drops, opens and validates the schema of all tables.
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // 61 is the schema version this delegate opens. The first string is the identity hash that
    // createAllTables also writes into room_master_table. Room compares the stored value with
    // these strings on open, so a schema that changed without a version bump is caught. Any change
    // to a CREATE statement below also needs the matching TableInfo in onValidateSchema, or
    // databases created afterwards fail validation.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(61, "75dfcbf0954a07bc94d92751e0da8e9e", "49a4bfb0022864ffe45c9584507f206b") {
      // Called for a fresh database. Every statement uses IF NOT EXISTS, so running it against
      // tables that already exist leaves them and their rows untouched.
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // id is AUTOINCREMENT, so SQLite never reuses an id after its row is deleted.
        // hasConfigRight is the only column here with a default, the literal false.
        // onValidateSchema expects that exact text as the default string, so writing 0 here
        // instead would break validation.
        execute(db, "CREATE TABLE IF NOT EXISTS `TelbeVia` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `udn` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `fritzOsVersion` TEXT NOT NULL, `localIp` TEXT, `localPortSecure` INTEGER NOT NULL, `remoteIpV4` TEXT, `remoteIpV6` TEXT, `remotePortSecure` INTEGER, `remoteAccessEnabled` INTEGER NOT NULL, `branoLiaEnabled` INTEGER NOT NULL, `branoLiaAddress` TEXT, `ddnsEnabled` INTEGER NOT NULL, `ddnsAddress` TEXT, `appId` TEXT, `appDisplayName` TEXT, `appInstanceUserName` TEXT, `appInstancePassword` TEXT, `appRemoteAccessAllowed` INTEGER NOT NULL, `certificateFingerprint` TEXT, `certificatePublicKeyFingerprint` TEXT, `pushMessageSenderId` TEXT, `pushMessageEncryptionSecret` TEXT, `cache` TEXT, `hasAppConfigRight` INTEGER NOT NULL, `hasConfigRight` INTEGER NOT NULL DEFAULT false, `isDsliteActive` INTEGER)");
        // Non-unique index, so several rows may share a pushMessageSenderId, including NULL. It
        // speeds up lookups by that column but does not limit them.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TelbeVia_pushMessageSenderId` ON `TelbeVia` (`pushMessageSenderId`)");
        // The unique index on `udn` allows at most one TelbeVia row per udn; inserting a duplicate
        // udn fails unless the caller handles the conflict.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_TelbeVia_udn` ON `TelbeVia` (`udn`)");
        // Deleting a TelbeVia cascades to its devices, and changing its id cascades into `boxId`.
        execute(db, "CREATE TABLE IF NOT EXISTS `Device` (`id` TEXT NOT NULL, `etsiId` INTEGER, `boxId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `manufacturer` TEXT, `firmwareVersion` TEXT, `isPresent` INTEGER NOT NULL, `functionBitmask` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `batteryLevel` INTEGER DEFAULT NULL, `isBatteryLow` INTEGER DEFAULT NULL, `productCategory` TEXT NOT NULL DEFAULT 'OTHER', `isBatteryPowered` INTEGER DEFAULT NULL, `isExternallyPowered` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the foreign key column. Deleting or renumbering a TelbeVia then finds its Device
        // rows through the index instead of scanning the whole table.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Device_boxId` ON `Device` (`boxId`)");
        // etsiId is nullable and not unique. The index only speeds up lookups, and several devices
        // can share a value.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Device_etsiId` ON `Device` (`etsiId`)");
        // SubDevice references Group before Group is created. SQLite checks foreign keys only when
        // rows are written, so creation order is free. Example: deleting Group G removes a
        // subdevice whose parentGroupId is G, while a subdevice whose groupId is G stays and has
        // groupId set to NULL. Deleting its parent Device also removes a subdevice.
        execute(db, "CREATE TABLE IF NOT EXISTS `SubDevice` (`id` TEXT NOT NULL, `etsiId` INTEGER, `parentDeviceId` TEXT DEFAULT NULL, `parentGroupId` TEXT DEFAULT NULL, `groupId` TEXT, `friendlyName` TEXT NOT NULL, `functionBitmask` INTEGER, `type` TEXT NOT NULL, `isConnected` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentGroupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Each of the three foreign key columns gets its own index, so the cascades and SET NULL
        // updates from Device and Group deletes do not scan SubDevice.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_SubDevice_parentDeviceId` ON `SubDevice` (`parentDeviceId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_SubDevice_parentGroupId` ON `SubDevice` (`parentGroupId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_SubDevice_groupId` ON `SubDevice` (`groupId`)");
        // Group is an SQL keyword, so every statement that names this table needs the backticks.
        // Deleting the Device named in masterDeviceId sets that column to NULL and keeps the
        // group. Deleting its TelbeVia removes the group.
        execute(db, "CREATE TABLE IF NOT EXISTS `Group` (`id` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `masterDeviceId` TEXT, `isPresent` INTEGER NOT NULL, `functionBitmask` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `etsiGroupId` INTEGER, `groupCategory` TEXT NOT NULL DEFAULT 'OTHER', PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`masterDeviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Group_boxId` ON `Group` (`boxId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Group_masterDeviceId` ON `Group` (`masterDeviceId`)");
        // autoCreated defaults to 0, and scenarioType and iconId default to NULL, so inserts that
        // leave those columns out still satisfy the NOT NULL on autoCreated.
        execute(db, "CREATE TABLE IF NOT EXISTS `Template` (`id` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `functionBitmask` INTEGER NOT NULL, `autoCreated` INTEGER NOT NULL DEFAULT 0, `scenarioType` TEXT DEFAULT NULL, `iconId` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Template_boxId` ON `Template` (`boxId`)");
        // The composite primary key allows each template and device pair once. Inserting (T1, D1)
        // a second time conflicts. Deleting either the template or the device removes the pair.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateDeviceJoin` (`templateId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `deviceId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`deviceId`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key already orders rows by templateId first. The separate deviceId index
        // serves lookups and cascades that start from the device side.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateDeviceJoin_templateId` ON `TemplateDeviceJoin` (`templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateDeviceJoin_deviceId` ON `TemplateDeviceJoin` (`deviceId`)");
        // Same pattern as the device join, but for groups. Deleting a Group removes its template
        // links; the template itself survives.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateGroupJoin` (`templateId` TEXT NOT NULL, `groupId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `groupId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`groupId`) REFERENCES `Group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateGroupJoin_templateId` ON `TemplateGroupJoin` (`templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateGroupJoin_groupId` ON `TemplateGroupJoin` (`groupId`)");
        // Links templates to subdevices. A subdevice that disappears, directly or through a Device
        // or Group cascade, loses its template links too.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateSubDeviceJoin` (`templateId` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `subDeviceId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateSubDeviceJoin_templateId` ON `TemplateSubDeviceJoin` (`templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateSubDeviceJoin_subDeviceId` ON `TemplateSubDeviceJoin` (`subDeviceId`)");
        // Both keys point at Template, so a template is linked to its sub-templates in the same
        // table. Deleting template T removes the rows where T is the parent and the rows where T
        // is the child.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateSubTemplateJoin` (`templateId` TEXT NOT NULL, `subTemplateId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `subTemplateId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subTemplateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateSubTemplateJoin_templateId` ON `TemplateSubTemplateJoin` (`templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateSubTemplateJoin_subTemplateId` ON `TemplateSubTemplateJoin` (`subTemplateId`)");
        // Refers to Routine, which is created further down. As with SubDevice, SQLite resolves the
        // target only when rows are written.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateRoutineJoin` (`templateId` TEXT NOT NULL, `routineId` TEXT NOT NULL, PRIMARY KEY(`templateId`, `routineId`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`routineId`) REFERENCES `Routine`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateRoutineJoin_templateId` ON `TemplateRoutineJoin` (`templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateRoutineJoin_routineId` ON `TemplateRoutineJoin` (`routineId`)");
        // A template can hold several applyMask values, each at most once. For example, (T1, A)
        // and (T1, B) may coexist, but a second (T1, A) conflicts.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateAction` (`templateId` TEXT NOT NULL, `applyMask` TEXT NOT NULL, PRIMARY KEY(`templateId`, `applyMask`), FOREIGN KEY(`templateId`) REFERENCES `Template`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateAction_templateId` ON `TemplateAction` (`templateId`)");
        // Routines hang off a TelbeVia like devices do. Removing the box removes its routines, and
        // through TemplateRoutineJoin their template links.
        execute(db, "CREATE TABLE IF NOT EXISTS `Routine` (`id` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Routine_boxId` ON `Routine` (`boxId`)");
        // Units have their own id. subDeviceId has only a non-unique index, so the schema itself
        // allows several button units for one subdevice. Each one disappears when its subdevice is
        // deleted.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitButton` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `lastPressedTimestamp` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitButton_subDeviceId` ON `UnitButton` (`subDeviceId`)");
        // state and lastUpdateTimestamp are NOT NULL with no default, so every insert must supply
        // both.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitAlert` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `state` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitAlert_subDeviceId` ON `UnitAlert` (`subDeviceId`)");
        // Two foreign keys point at SubDevice with different effects. Deleting the thermostat's
        // own subdevice deletes the thermostat row. Deleting the subdevice named in
        // externalOffsetSensorId only sets that column to NULL. Most later columns default to
        // NULL, and only isBoostModeActive and isAntiFreezeModeActive default to 0.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitThermostat` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `tempTarget` INTEGER, `tempComfort` INTEGER NOT NULL, `tempEnergySaving` INTEGER NOT NULL, `isLockedBySoftware` INTEGER NOT NULL, `isLockedByHardware` INTEGER NOT NULL, `thermostatState` TEXT, `nextChangeTimestamp` INTEGER, `nextChangeTempTarget` INTEGER NOT NULL, `isHolidayModeActive` INTEGER NOT NULL, `isSummerModeActive` INTEGER NOT NULL, `isBoostModeActive` INTEGER NOT NULL DEFAULT 0, `boostModeEndTimestamp` INTEGER DEFAULT NULL, `isAntiFreezeModeActive` INTEGER NOT NULL DEFAULT 0, `antiFreezeModeEndTimestamp` INTEGER DEFAULT NULL, `isAdaptiveHeatingEnabled` INTEGER DEFAULT NULL, `isAdaptiveHeatingRunning` INTEGER DEFAULT NULL, `internalTemperatureOffset` REAL DEFAULT NULL, `externalOffsetSensorId` TEXT DEFAULT NULL, `offsetSensorMode` TEXT DEFAULT NULL, `windowOpenSensorMode` TEXT DEFAULT NULL, `internalWindowOpenSensitivity` TEXT DEFAULT NULL, `internalWindowOpenDurationMinutes` INTEGER DEFAULT NULL, `summerPeriod` INTEGER DEFAULT NULL, `summerPeriodStarttime` INTEGER DEFAULT NULL, `summerPeriodEndtime` INTEGER DEFAULT NULL, `holidayPeriodMode` TEXT DEFAULT NULL, `holidayPeriodTemperature` INTEGER DEFAULT NULL, `temperatureRangeLockMinimum` INTEGER DEFAULT NULL, `temperatureRangeLockMaximum` INTEGER DEFAULT NULL, `temperatureRangeLockEnabled` INTEGER DEFAULT NULL, `isRemoteInstallationSupported` INTEGER DEFAULT NULL, `temperatureSteps` TEXT DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`externalOffsetSensorId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Only subDeviceId is indexed. externalOffsetSensorId has no index, so the SET NULL on a
        // sensor delete scans this table.
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostat_subDeviceId` ON `UnitThermostat` (`subDeviceId`)");
        // Both measurement columns default to NULL, so a row can exist before any reading arrives.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTemperature` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `temperature` INTEGER DEFAULT NULL, `offset` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitTemperature_subDeviceId` ON `UnitTemperature` (`subDeviceId`)");
        // mode is the only nullable column besides the keys. state and isLockedBySoftware must
        // always be given.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitSwitch` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `state` INTEGER NOT NULL, `mode` TEXT, `isLockedBySoftware` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitSwitch_subDeviceId` ON `UnitSwitch` (`subDeviceId`)");
        // price_kwh is REAL while the other readings are INTEGER. All readings are nullable, so a
        // meter row can be stored before values are known.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitPowerMeter` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `power` INTEGER, `voltage` INTEGER, `energy` INTEGER, `price_kwh` REAL, `energy_datatime` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitPowerMeter_subDeviceId` ON `UnitPowerMeter` (`subDeviceId`)");
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitLevel` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `level` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitLevel_subDeviceId` ON `UnitLevel` (`subDeviceId`)");
        // currentMode is the only required column apart from the keys. The supported modes are
        // kept as rows in UnitColorModeSupport, not in a column here.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitColor` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `saturation` INTEGER, `hue` INTEGER, `saturationCustomValue` INTEGER, `hueCustomValue` INTEGER, `colorTemperature` INTEGER, `currentMode` TEXT NOT NULL, `isDefaultColorActive` INTEGER, `isCustomColorConfigSupported` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitColor_subDeviceId` ON `UnitColor` (`subDeviceId`)");
        // The primary key spans three columns. With boxId 1, the rows (1, 0, 0) and (1, 0, 1) can
        // coexist, but a second (1, 0, 0) conflicts. The extra single-column indices on hueIndex
        // and saturationIndex serve queries by either index alone.
        execute(db, "CREATE TABLE IF NOT EXISTS `ColorDefault` (`boxId` INTEGER NOT NULL, `hueIndex` INTEGER NOT NULL, `saturationIndex` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `nameId` INTEGER NOT NULL, `presetId` INTEGER, PRIMARY KEY(`boxId`, `hueIndex`, `saturationIndex`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ColorDefault_boxId` ON `ColorDefault` (`boxId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ColorDefault_hueIndex` ON `ColorDefault` (`hueIndex`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ColorDefault_saturationIndex` ON `ColorDefault` (`saturationIndex`)");
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitColorModeSupport` (`colorUnitId` TEXT NOT NULL, `mode` TEXT NOT NULL, PRIMARY KEY(`colorUnitId`, `mode`), FOREIGN KEY(`colorUnitId`) REFERENCES `UnitColor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitColorModeSupport_colorUnitId` ON `UnitColorModeSupport` (`colorUnitId`)");
        // Each box holds a set of color temperature values. A value appears once per box, so (1,
        // 2700) twice conflicts.
        execute(db, "CREATE TABLE IF NOT EXISTS `ColorTemperatureDefault` (`boxId` INTEGER NOT NULL, `colorTemperature` INTEGER NOT NULL, PRIMARY KEY(`boxId`, `colorTemperature`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_boxId` ON `ColorTemperatureDefault` (`boxId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ColorTemperatureDefault_colorTemperature` ON `ColorTemperatureDefault` (`colorTemperature`)");
        // standbyEnabled is NOT NULL with default 0, while the threshold and duration default to
        // NULL. A row inserted without standby data comes out disabled with no limits.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitOnOff` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `isTurnedOn` INTEGER NOT NULL, `standbyEnabled` INTEGER NOT NULL DEFAULT 0, `standbyPowerThreshold` INTEGER DEFAULT NULL, `standbyDuration` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitOnOff_subDeviceId` ON `UnitOnOff` (`subDeviceId`)");
        // Dashboards get autoincremented ids. Deleting the TelbeVia removes its dashboards, and
        // through dashboardId their items as well.
        execute(db, "CREATE TABLE IF NOT EXISTS `Dashboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boxId` INTEGER NOT NULL, `name` TEXT, FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Dashboard_boxId` ON `Dashboard` (`boxId`)");
        // Each item carries both dashboardId and boxId, with a cascade on each, so removing either
        // the dashboard or the box removes the item. deviceId has no foreign key, so deleting a
        // Device leaves its dashboard items in this table.
        execute(db, "CREATE TABLE IF NOT EXISTS `DashboardDeviceItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `isGroupMember` INTEGER NOT NULL, `displayType` TEXT NOT NULL, FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId` ON `DashboardDeviceItem` (`dashboardId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_boxId` ON `DashboardDeviceItem` (`boxId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardDeviceItem_deviceId` ON `DashboardDeviceItem` (`deviceId`)");
        // Uniqueness covers all four columns. The same device can appear twice on one dashboard
        // with different displayType values, but a repeat of the same dashboardId, boxId, deviceId
        // and displayType conflicts.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType` ON `DashboardDeviceItem` (`dashboardId`, `boxId`, `deviceId`, `displayType`)");
        // templateId has no foreign key, so template items outlive their template in this table,
        // as device items do.
        execute(db, "CREATE TABLE IF NOT EXISTS `DashboardTemplateItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `templateId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // No displayType column here, so a template appears at most once per dashboard and box.
        // This unique index also serves lookups by dashboardId, which has no separate index.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardTemplateItem_dashboardId_boxId_templateId` ON `DashboardTemplateItem` (`dashboardId`, `boxId`, `templateId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardTemplateItem_boxId` ON `DashboardTemplateItem` (`boxId`)");
        // Same layout as template items, keyed on routineId. It has no foreign key to Routine.
        execute(db, "CREATE TABLE IF NOT EXISTS `DashboardRoutineItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `routineId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // One row per dashboard, box and routine, with the leading dashboardId usable for
        // per-dashboard lookups.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardRoutineItem_dashboardId_boxId_routineId` ON `DashboardRoutineItem` (`dashboardId`, `boxId`, `routineId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardRoutineItem_boxId` ON `DashboardRoutineItem` (`boxId`)");
        // Group items keep displayType like device items, so a group may be shown in more than one
        // display type on a dashboard.
        execute(db, "CREATE TABLE IF NOT EXISTS `DashboardGroupItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `displayType` TEXT NOT NULL, FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId` ON `DashboardGroupItem` (`dashboardId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_boxId` ON `DashboardGroupItem` (`boxId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardGroupItem_groupId` ON `DashboardGroupItem` (`groupId`)");
        // Rejects a repeated dashboardId, boxId, groupId and displayType, and allows the same
        // group with a different displayType.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardGroupItem_dashboardId_boxId_groupId_displayType` ON `DashboardGroupItem` (`dashboardId`, `boxId`, `groupId`, `displayType`)");
        // scenarioId has no foreign key. No table named Scenario exists in this schema.
        execute(db, "CREATE TABLE IF NOT EXISTS `DashboardScenarioItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dashboardId` INTEGER NOT NULL, `boxId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `scenarioId` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, FOREIGN KEY(`dashboardId`) REFERENCES `Dashboard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_DashboardScenarioItem_dashboardId_boxId_scenarioId` ON `DashboardScenarioItem` (`dashboardId`, `boxId`, `scenarioId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_DashboardScenarioItem_boxId` ON `DashboardScenarioItem` (`boxId`)");
        // A key and value table with no foreign keys and no extra indices. Its rows are not
        // removed by any cascade, including deleting a TelbeVia.
        execute(db, "CREATE TABLE IF NOT EXISTS `LocalConfiguration` (`id` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitMotorBlind` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitMotorBlind_subDeviceId` ON `UnitMotorBlind` (`subDeviceId`)");
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitHumidity` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, `relative_humidity` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitHumidity_subDeviceId` ON `UnitHumidity` (`subDeviceId`)");
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the caller provides it.
        // Inserting an id that already exists conflicts. deviceId has no foreign key, and only
        // boxId ties the row to a box.
        execute(db, "CREATE TABLE IF NOT EXISTS `AppWidget` (`id` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `boxId` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_AppWidget_boxId` ON `AppWidget` (`boxId`)");
        // latitude, longitude and radius are REAL and all required. The trigger and flag columns
        // are INTEGER and also required, so a geofence row always has every field.
        execute(db, "CREATE TABLE IF NOT EXISTS `Geofence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boxId` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `triggerOnEnter` INTEGER NOT NULL, `triggerOnExit` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `notifyUser` INTEGER NOT NULL, FOREIGN KEY(`boxId`) REFERENCES `TelbeVia`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_Geofence_boxId` ON `Geofence` (`boxId`)");
        // Both foreign keys cascade on update and delete. Renaming a Template id rewrites
        // identifier, and deleting the Geofence or the Template removes the action.
        execute(db, "CREATE TABLE IF NOT EXISTS `TemplateGeofenceAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofenceId` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `trigger` TEXT NOT NULL, FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`identifier`) REFERENCES `Template`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_id` ON `TemplateGeofenceAction` (`id`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_geofenceId` ON `TemplateGeofenceAction` (`geofenceId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_TemplateGeofenceAction_identifier` ON `TemplateGeofenceAction` (`identifier`)");
        // Same shape as the template action, plus a required type column. identifier points at
        // Routine.
        execute(db, "CREATE TABLE IF NOT EXISTS `RoutineGeofenceAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofenceId` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `trigger` TEXT NOT NULL, `type` TEXT NOT NULL, FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`identifier`) REFERENCES `Routine`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_id` ON `RoutineGeofenceAction` (`id`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_geofenceId` ON `RoutineGeofenceAction` (`geofenceId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_RoutineGeofenceAction_identifier` ON `RoutineGeofenceAction` (`identifier`)");
        // identifier here references Template, not a scenario table, so deleting a Template also
        // removes scenario geofence actions that name it.
        execute(db, "CREATE TABLE IF NOT EXISTS `ScenarioGeofenceAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geofenceId` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `trigger` TEXT NOT NULL, FOREIGN KEY(`geofenceId`) REFERENCES `Geofence`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`identifier`) REFERENCES `Template`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_id` ON `ScenarioGeofenceAction` (`id`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_geofenceId` ON `ScenarioGeofenceAction` (`geofenceId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_ScenarioGeofenceAction_identifier` ON `ScenarioGeofenceAction` (`identifier`)");
        // Links a thermostat unit to subdevices. The composite key allows each pair once, and
        // deleting either the thermostat or the subdevice removes the link.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitThermostatOffsetSubDeviceJoin` (`unitId` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subDeviceId`), FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatOffsetSubDeviceJoin_unitId` ON `UnitThermostatOffsetSubDeviceJoin` (`unitId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatOffsetSubDeviceJoin_subDeviceId` ON `UnitThermostatOffsetSubDeviceJoin` (`subDeviceId`)");
        // Same layout as the offset join, in its own table. Available and selected pairs are kept
        // apart, so a pair can be in one table and not the other.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`unitId` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subDeviceId`), FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenAvailableSubDeviceJoin_unitId` ON `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`unitId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenAvailableSubDeviceJoin_subDeviceId` ON `UnitThermostatWindowOpenAvailableSubDeviceJoin` (`subDeviceId`)");
        // Identical structure to the available table. Each is validated separately in
        // onValidateSchema.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`unitId` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subDeviceId`), FOREIGN KEY(`unitId`) REFERENCES `UnitThermostat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenSelectedSubDeviceJoin_unitId` ON `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`unitId`)");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatWindowOpenSelectedSubDeviceJoin_subDeviceId` ON `UnitThermostatWindowOpenSelectedSubDeviceJoin` (`subDeviceId`)");
        // Each period gets an autoincremented id and is removed together with its thermostat unit.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitThermostatHolidayPeriods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thermostatUnitId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `deleteAfterEndActive` INTEGER NOT NULL, FOREIGN KEY(`thermostatUnitId`) REFERENCES `UnitThermostat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitThermostatHolidayPeriods_thermostatUnitId` ON `UnitThermostatHolidayPeriods` (`thermostatUnitId`)");
        // Only exact duplicates conflict. For thermostat A, a second (A, 100, 200) is rejected,
        // but (A, 100, 300) is accepted, so the schema does not stop periods from overlapping.
        execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_UnitThermostatHolidayPeriods_thermostatUnitId_startTime_endTime` ON `UnitThermostatHolidayPeriods` (`thermostatUnitId`, `startTime`, `endTime`)");
        // subDeviceId is the primary key, so each subdevice has at most one timer row, holding its
        // timerMode.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimer` (`subDeviceId` TEXT NOT NULL, `timerMode` TEXT NOT NULL, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is subDeviceId plus time, so one subdevice has one entry per time value. Both
        // temperaturePreset and isOn are nullable.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerWeekly` (`subDeviceId` TEXT NOT NULL, `time` INTEGER NOT NULL, `temperaturePreset` TEXT, `isOn` INTEGER, PRIMARY KEY(`subDeviceId`, `time`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Event tables store `telbeViaUdn` as text with no foreign key, so their history survives
        // when the box or device is deleted.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventOnOff` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `telbeViaUdn` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `subDeviceId` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT, `isTurnedOn` INTEGER NOT NULL, `subDeviceType` TEXT NOT NULL)");
        // No foreign keys and no indices. Queries by timestampMillis or telbeViaUdn scan the
        // table.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventBattery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `telbeViaUdn` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `productCategory` TEXT NOT NULL, `isLow` INTEGER NOT NULL)");
        // text is nullable but subject is required.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventCustomNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `telbeViaUdn` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `subject` TEXT NOT NULL, `text` TEXT)");
        // Members belong to an EventOnOff row and are removed with it. Like their parent, they
        // have no foreign key to SubDevice, so they survive device changes.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventMemberOnOff` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `subDeviceId` TEXT NOT NULL, `subDeviceType` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `modelName` TEXT NOT NULL, `isTurnedOn` INTEGER NOT NULL, `isConnected` INTEGER, `isLockedByApi` INTEGER NOT NULL, FOREIGN KEY(`eventId`) REFERENCES `EventOnOff`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_EventMemberOnOff_eventId` ON `EventMemberOnOff` (`eventId`)");
        // No link to Template, so template events stay after the template is deleted.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventTemplate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `telbeViaUdn` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `friendlyName` TEXT NOT NULL)");
        // Action rows cascade from EventTemplate on update and delete, and are indexed by eventId
        // for that cascade.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventMemberTemplateAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `applyMask` TEXT NOT NULL, FOREIGN KEY(`eventId`) REFERENCES `EventTemplate`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_EventMemberTemplateAction_eventId` ON `EventMemberTemplateAction` (`eventId`)");
        // iconId and scenarioType are nullable, so scenario events may lack them.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventScenario` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `telbeViaUdn` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `iconId` INTEGER, `scenarioType` TEXT)");
        // Scenario members cascade from EventScenario, and so does EventMemberScenarioAction next.
        // Deleting one scenario event clears both child tables.
        execute(db, "CREATE TABLE IF NOT EXISTS `EventMemberScenario` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `entityId` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, FOREIGN KEY(`eventId`) REFERENCES `EventScenario`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_EventMemberScenario_eventId` ON `EventMemberScenario` (`eventId`)");
        execute(db, "CREATE TABLE IF NOT EXISTS `EventMemberScenarioAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` INTEGER NOT NULL, `applyMask` TEXT NOT NULL, FOREIGN KEY(`eventId`) REFERENCES `EventScenario`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_EventMemberScenarioAction_eventId` ON `EventMemberScenarioAction` (`eventId`)");
        // One row per subdevice. Both times are nullable, so either the on time or the off time
        // may be missing.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerDaily` (`subDeviceId` TEXT NOT NULL, `turnOnTimeMinutesSinceMidnight` INTEGER, `turnOffTimeMinutesSinceMidnight` INTEGER, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The row has only keys. Its states live in UnitSmartMeterState.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitSmartMeter` (`id` TEXT NOT NULL, `subDeviceId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitSmartMeter_subDeviceId` ON `UnitSmartMeter` (`subDeviceId`)");
        // A state appears once per smart meter unit. Deleting the unit, or its subdevice through
        // UnitSmartMeter, removes its states.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitSmartMeterState` (`smartMeterUnitId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`smartMeterUnitId`, `state`), FOREIGN KEY(`smartMeterUnitId`) REFERENCES `UnitSmartMeter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execute(db, "CREATE INDEX IF NOT EXISTS `index_UnitSmartMeterState_smartMeterUnitId` ON `UnitSmartMeterState` (`smartMeterUnitId`)");
        // One row per subdevice. Every other column is nullable, so a row can exist with no
        // schedule set.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerOnce` (`subDeviceId` TEXT NOT NULL, `turnOn` INTEGER, `timestamp` INTEGER, `toggleBack` INTEGER, `toggleBackTime` INTEGER, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One countdown row per subdevice, with turnOn and minutes both optional.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerCountdown` (`subDeviceId` TEXT NOT NULL, `turnOn` INTEGER, `minutes` INTEGER, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One rhythmic timer row per subdevice.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerRhythmic` (`subDeviceId` TEXT NOT NULL, `onTime` INTEGER, `offTime` INTEGER, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One random timer row per subdevice. All six schedule columns are nullable.
        execute(db, "CREATE TABLE IF NOT EXISTS `UnitTimerRandom` (`subDeviceId` TEXT NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `minutesDuration` INTEGER, PRIMARY KEY(`subDeviceId`), FOREIGN KEY(`subDeviceId`) REFERENCES `SubDevice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // room_master_table holds the identity hash that Room reads back on later opens. It is not
        // listed in dropAllTables, the invalidation tracker or clearAllTables.
        execute(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single row. INSERT OR REPLACE overwrites it instead of adding
        // another, so running createAllTables again leaves exactly one hash.
        execute(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75dfcbf0954a07bc94d92751e0da8e9e')");
      }

      // Used when Room recreates the database from scratch. IF EXISTS makes each drop a no-op for
      // a table that is missing.
      @Override
      public void dropAllTables(final SQLiteConnection db) {
        // The drop order mirrors createAllTables. Parent tables such as TelbeVia are dropped
        // before the tables that reference them.
        execute(db, "DROP TABLE IF EXISTS `TelbeVia`");
        execute(db, "DROP TABLE IF EXISTS `Device`");
        execute(db, "DROP TABLE IF EXISTS `SubDevice`");
        execute(db, "DROP TABLE IF EXISTS `Group`");
        execute(db, "DROP TABLE IF EXISTS `Template`");
        execute(db, "DROP TABLE IF EXISTS `TemplateDeviceJoin`");
        execute(db, "DROP TABLE IF EXISTS `TemplateGroupJoin`");
        execute(db, "DROP TABLE IF EXISTS `TemplateSubDeviceJoin`");
        execute(db, "DROP TABLE IF EXISTS `TemplateSubTemplateJoin`");
        execute(db, "DROP TABLE IF EXISTS `TemplateRoutineJoin`");
        execute(db, "DROP TABLE IF EXISTS `TemplateAction`");
        execute(db, "DROP TABLE IF EXISTS `Routine`");
        execute(db, "DROP TABLE IF EXISTS `UnitButton`");
        execute(db, "DROP TABLE IF EXISTS `UnitAlert`");
        execute(db, "DROP TABLE IF EXISTS `UnitThermostat`");
        execute(db, "DROP TABLE IF EXISTS `UnitTemperature`");
        execute(db, "DROP TABLE IF EXISTS `UnitSwitch`");
        execute(db, "DROP TABLE IF EXISTS `UnitPowerMeter`");
        execute(db, "DROP TABLE IF EXISTS `UnitLevel`");
        execute(db, "DROP TABLE IF EXISTS `UnitColor`");
        execute(db, "DROP TABLE IF EXISTS `ColorDefault`");
        execute(db, "DROP TABLE IF EXISTS `UnitColorModeSupport`");
        execute(db, "DROP TABLE IF EXISTS `ColorTemperatureDefault`");
        execute(db, "DROP TABLE IF EXISTS `UnitOnOff`");
        execute(db, "DROP TABLE IF EXISTS `Dashboard`");
        execute(db, "DROP TABLE IF EXISTS `DashboardDeviceItem`");
        execute(db, "DROP TABLE IF EXISTS `DashboardTemplateItem`");
        execute(db, "DROP TABLE IF EXISTS `DashboardRoutineItem`");
        execute(db, "DROP TABLE IF EXISTS `DashboardGroupItem`");
        execute(db, "DROP TABLE IF EXISTS `DashboardScenarioItem`");
        execute(db, "DROP TABLE IF EXISTS `LocalConfiguration`");
        execute(db, "DROP TABLE IF EXISTS `UnitMotorBlind`");
        execute(db, "DROP TABLE IF EXISTS `UnitHumidity`");
        execute(db, "DROP TABLE IF EXISTS `AppWidget`");
        execute(db, "DROP TABLE IF EXISTS `Geofence`");
        execute(db, "DROP TABLE IF EXISTS `TemplateGeofenceAction`");
        execute(db, "DROP TABLE IF EXISTS `RoutineGeofenceAction`");
        execute(db, "DROP TABLE IF EXISTS `ScenarioGeofenceAction`");
        execute(db, "DROP TABLE IF EXISTS `UnitThermostatOffsetSubDeviceJoin`");
        execute(db, "DROP TABLE IF EXISTS `UnitThermostatWindowOpenAvailableSubDeviceJoin`");
        execute(db, "DROP TABLE IF EXISTS `UnitThermostatWindowOpenSelectedSubDeviceJoin`");
        execute(db, "DROP TABLE IF EXISTS `UnitThermostatHolidayPeriods`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimer`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerWeekly`");
        execute(db, "DROP TABLE IF EXISTS `EventOnOff`");
        execute(db, "DROP TABLE IF EXISTS `EventBattery`");
        execute(db, "DROP TABLE IF EXISTS `EventCustomNotification`");
        execute(db, "DROP TABLE IF EXISTS `EventMemberOnOff`");
        execute(db, "DROP TABLE IF EXISTS `EventTemplate`");
        execute(db, "DROP TABLE IF EXISTS `EventMemberTemplateAction`");
        execute(db, "DROP TABLE IF EXISTS `EventScenario`");
        execute(db, "DROP TABLE IF EXISTS `EventMemberScenario`");
        execute(db, "DROP TABLE IF EXISTS `EventMemberScenarioAction`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerDaily`");
        execute(db, "DROP TABLE IF EXISTS `UnitSmartMeter`");
        execute(db, "DROP TABLE IF EXISTS `UnitSmartMeterState`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerOnce`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerCountdown`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerRhythmic`");
        execute(db, "DROP TABLE IF EXISTS `UnitTimerRandom`");
      }

      // Left empty: no setup runs after the tables are created.
      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      // Runs on every open of a connection, after creation or migration.
      @Override
      public void onOpen(final SQLiteConnection db) {
        execute(db, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
      }

      // Left empty: nothing runs before migrations.
      @Override
      public void onPreMigrate(final SQLiteConnection db) {
      }

      // Removes triggers Room uses to keep FTS tables in step. The shadow table map in
      // createInvalidationTracker is empty, so no FTS tables are declared here.
      @Override
      public void onPostMigrate(final SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the tables one by one and returns a failure for the first one that differs from its
      // expected definition. Tables after that one are not checked in that run. If every table
      // matches, it reports success with no message.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection db) {
        // Capacity 28 equals the number of columns put into the map. Each Column is built from
        // name, type affinity, not-null flag, primary key position (0 means not part of the key),
        // default value text, and where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsTelbeVia = new HashMap<String, TableInfo.Column>(28);
        // Position 1 marks id as the only primary key column. Every other TelbeVia column uses 0.
        _columnsTelbeVia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("udn", new TableInfo.Column("udn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("fritzOsVersion", new TableInfo.Column("fritzOsVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false in the third argument matches the missing NOT NULL on localIp in the CREATE
        // statement. A nullable column in the SQL must be false here, or validation fails.
        _columnsTelbeVia.put("localIp", new TableInfo.Column("localIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("localPortSecure", new TableInfo.Column("localPortSecure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("remoteIpV4", new TableInfo.Column("remoteIpV4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("remoteIpV6", new TableInfo.Column("remoteIpV6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("remotePortSecure", new TableInfo.Column("remotePortSecure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("remoteAccessEnabled", new TableInfo.Column("remoteAccessEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("branoLiaEnabled", new TableInfo.Column("branoLiaEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("branoLiaAddress", new TableInfo.Column("branoLiaAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("ddnsEnabled", new TableInfo.Column("ddnsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("ddnsAddress", new TableInfo.Column("ddnsAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("appDisplayName", new TableInfo.Column("appDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("appInstanceUserName", new TableInfo.Column("appInstanceUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("appInstancePassword", new TableInfo.Column("appInstancePassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("appRemoteAccessAllowed", new TableInfo.Column("appRemoteAccessAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("certificateFingerprint", new TableInfo.Column("certificateFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("certificatePublicKeyFingerprint", new TableInfo.Column("certificatePublicKeyFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("pushMessageSenderId", new TableInfo.Column("pushMessageSenderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("pushMessageEncryptionSecret", new TableInfo.Column("pushMessageEncryptionSecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("cache", new TableInfo.Column("cache", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("hasAppConfigRight", new TableInfo.Column("hasAppConfigRight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the exact text false from the CREATE statement. It is the only TelbeVia
        // column with a default, so every other column passes null.
        _columnsTelbeVia.put("hasConfigRight", new TableInfo.Column("hasConfigRight", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsTelbeVia.put("isDsliteActive", new TableInfo.Column("isDsliteActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity 0 because TelbeVia references no other table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelbeVia = new HashSet<TableInfo.ForeignKey>(0);
        // Two indices, matching the two CREATE INDEX statements. Index is built from name, unique
        // flag, column list and sort order list.
        final HashSet<TableInfo.Index> _indicesTelbeVia = new HashSet<TableInfo.Index>(2);
        _indicesTelbeVia.add(new TableInfo.Index("index_TelbeVia_pushMessageSenderId", false, Arrays.asList("pushMessageSenderId"), Arrays.asList("ASC")));
        // true marks the udn index as unique. If this flag disagrees with the UNIQUE keyword in
        // the SQL, validation fails.
        _indicesTelbeVia.add(new TableInfo.Index("index_TelbeVia_udn", true, Arrays.asList("udn"), Arrays.asList("ASC")));
        // The expected TableInfo is built from the table name, its columns, its foreign keys and
        // its indices.
        final TableInfo _infoTelbeVia = new TableInfo("TelbeVia", _columnsTelbeVia, _foreignKeysTelbeVia, _indicesTelbeVia);
        // Reads the real definition of the table from the open database, including columns,
        // foreign keys and indices, for comparison.
        final TableInfo _existingTelbeVia = TableInfo.read(db, "TelbeVia");
        // TableInfo.equals compares the expected definition field by field with what was read. A
        // difference in type, nullability, key position, default, foreign key or index fails the
        // check.
        if (!_infoTelbeVia.equals(_existingTelbeVia)) {
          // The message names the table and its entity class, then lists the expected and found
          // definitions one after the other, so a mismatch can be read off directly.
          return new RoomOpenDelegate.ValidationResult(false, "TelbeVia(de.zalriza.android.smarthome.database.model.TelbeVia).\n"
                  + " Expected:\n" + _infoTelbeVia + "\n"
                  + " Found:\n" + _existingTelbeVia);
        }
        // Capacity 15 equals the number of Device columns.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(15);
        // id is TEXT here, unlike TelbeVia's INTEGER id, and is the single primary key column.
        _columnsDevice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // etsiId has no DEFAULT clause, so its default argument is null rather than the text NULL.
        _columnsDevice.put("etsiId", new TableInfo.Column("etsiId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isPresent", new TableInfo.Column("isPresent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("functionBitmask", new TableInfo.Column("functionBitmask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // batteryLevel is declared DEFAULT NULL, so the default argument is the four-letter text
        // NULL. It is compared against etsiId, which has no default clause at all: the two are not
        // interchangeable in this check.
        _columnsDevice.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isBatteryLow", new TableInfo.Column("isBatteryLow", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // The default is written with its quotes, as 'OTHER', matching the literal in the CREATE
        // statement.
        _columnsDevice.put("productCategory", new TableInfo.Column("productCategory", "TEXT", true, 0, "'OTHER'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isBatteryPowered", new TableInfo.Column("isBatteryPowered", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("isExternallyPowered", new TableInfo.Column("isExternallyPowered", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // Capacity 1 for the single foreign key to TelbeVia.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments run: referenced table, delete action, update action, local columns,
        // referenced columns. So CASCADE, CASCADE here means ON DELETE CASCADE ON UPDATE CASCADE
        // from boxId to TelbeVia.id.
        _foreignKeysDevice.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(2);
        _indicesDevice.add(new TableInfo.Index("index_Device_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesDevice.add(new TableInfo.Index("index_Device_etsiId", false, Arrays.asList("etsiId"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "Device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenDelegate.ValidationResult(false, "Device(de.zalriza.android.smarthome.database.model.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Capacity 9 equals the number of SubDevice columns.
        final HashMap<String, TableInfo.Column> _columnsSubDevice = new HashMap<String, TableInfo.Column>(9);
        _columnsSubDevice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("etsiId", new TableInfo.Column("etsiId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // parentDeviceId and parentGroupId use the text NULL as their default, while groupId
        // passes null, following their DEFAULT clauses in the SQL.
        _columnsSubDevice.put("parentDeviceId", new TableInfo.Column("parentDeviceId", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("parentGroupId", new TableInfo.Column("parentGroupId", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("functionBitmask", new TableInfo.Column("functionBitmask", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubDevice.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three foreign keys: one to Device and two to Group, each on a different column.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubDevice = new HashSet<TableInfo.ForeignKey>(3);
        // Delete action CASCADE and update action NO ACTION, matching ON UPDATE NO ACTION ON
        // DELETE CASCADE for parentDeviceId.
        _foreignKeysSubDevice.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("parentDeviceId"), Arrays.asList("id")));
        _foreignKeysSubDevice.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION", Arrays.asList("parentGroupId"), Arrays.asList("id")));
        // SET NULL as the delete action for groupId. This is the only SubDevice key that keeps the
        // row when its target is deleted.
        _foreignKeysSubDevice.add(new TableInfo.ForeignKey("Group", "SET NULL", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSubDevice = new HashSet<TableInfo.Index>(3);
        _indicesSubDevice.add(new TableInfo.Index("index_SubDevice_parentDeviceId", false, Arrays.asList("parentDeviceId"), Arrays.asList("ASC")));
        _indicesSubDevice.add(new TableInfo.Index("index_SubDevice_parentGroupId", false, Arrays.asList("parentGroupId"), Arrays.asList("ASC")));
        _indicesSubDevice.add(new TableInfo.Index("index_SubDevice_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        final TableInfo _infoSubDevice = new TableInfo("SubDevice", _columnsSubDevice, _foreignKeysSubDevice, _indicesSubDevice);
        final TableInfo _existingSubDevice = TableInfo.read(db, "SubDevice");
        if (!_infoSubDevice.equals(_existingSubDevice)) {
          return new RoomOpenDelegate.ValidationResult(false, "SubDevice(de.zalriza.android.smarthome.database.model.SubDevice).\n"
                  + " Expected:\n" + _infoSubDevice + "\n"
                  + " Found:\n" + _existingSubDevice);
        }
        // Capacity 10 equals the number of Group columns.
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(10);
        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("masterDeviceId", new TableInfo.Column("masterDeviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("isPresent", new TableInfo.Column("isPresent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("functionBitmask", new TableInfo.Column("functionBitmask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("etsiGroupId", new TableInfo.Column("etsiGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("groupCategory", new TableInfo.Column("groupCategory", "TEXT", true, 0, "'OTHER'", TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys: boxId to TelbeVia and masterDeviceId to Device.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGroup.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        // masterDeviceId keeps the group row on device delete by setting the column to NULL.
        _foreignKeysGroup.add(new TableInfo.ForeignKey("Device", "SET NULL", "NO ACTION", Arrays.asList("masterDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(2);
        _indicesGroup.add(new TableInfo.Index("index_Group_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesGroup.add(new TableInfo.Index("index_Group_masterDeviceId", false, Arrays.asList("masterDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(db, "Group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenDelegate.ValidationResult(false, "Group(de.zalriza.android.smarthome.database.model.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        // Capacity 7 equals the number of Template columns.
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(7);
        _columnsTemplate.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("functionBitmask", new TableInfo.Column("functionBitmask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // autoCreated has the default text 0 and is NOT NULL, matching DEFAULT 0 in the SQL.
        _columnsTemplate.put("autoCreated", new TableInfo.Column("autoCreated", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // scenarioType and iconId both carry the default text NULL.
        _columnsTemplate.put("scenarioType", new TableInfo.Column("scenarioType", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTemplate.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(1);
        _indicesTemplate.add(new TableInfo.Index("index_Template_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplate = new TableInfo("Template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final TableInfo _existingTemplate = TableInfo.read(db, "Template");
        if (!_infoTemplate.equals(_existingTemplate)) {
          return new RoomOpenDelegate.ValidationResult(false, "Template(de.zalriza.android.smarthome.database.model.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        // Capacity 2 for the two key columns of the join.
        final HashMap<String, TableInfo.Column> _columnsTemplateDeviceJoin = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 put templateId first and deviceId second in the composite primary key.
        // Swapping them would not match PRIMARY KEY(templateId, deviceId).
        _columnsTemplateDeviceJoin.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDeviceJoin.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, each cascading on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateDeviceJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateDeviceJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysTemplateDeviceJoin.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("deviceId"), Arrays.asList("id")));
        // Both single-column indices from the CREATE INDEX statements, each in ascending order.
        final HashSet<TableInfo.Index> _indicesTemplateDeviceJoin = new HashSet<TableInfo.Index>(2);
        _indicesTemplateDeviceJoin.add(new TableInfo.Index("index_TemplateDeviceJoin_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesTemplateDeviceJoin.add(new TableInfo.Index("index_TemplateDeviceJoin_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateDeviceJoin = new TableInfo("TemplateDeviceJoin", _columnsTemplateDeviceJoin, _foreignKeysTemplateDeviceJoin, _indicesTemplateDeviceJoin);
        final TableInfo _existingTemplateDeviceJoin = TableInfo.read(db, "TemplateDeviceJoin");
        if (!_infoTemplateDeviceJoin.equals(_existingTemplateDeviceJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateDeviceJoin(de.zalriza.android.smarthome.database.model.TemplateDeviceJoin).\n"
                  + " Expected:\n" + _infoTemplateDeviceJoin + "\n"
                  + " Found:\n" + _existingTemplateDeviceJoin);
        }
        // Same structure as TemplateDeviceJoin with groupId in second key position.
        final HashMap<String, TableInfo.Column> _columnsTemplateGroupJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateGroupJoin.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateGroupJoin.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateGroupJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateGroupJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysTemplateGroupJoin.add(new TableInfo.ForeignKey("Group", "CASCADE", "NO ACTION", Arrays.asList("groupId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateGroupJoin = new HashSet<TableInfo.Index>(2);
        _indicesTemplateGroupJoin.add(new TableInfo.Index("index_TemplateGroupJoin_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesTemplateGroupJoin.add(new TableInfo.Index("index_TemplateGroupJoin_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateGroupJoin = new TableInfo("TemplateGroupJoin", _columnsTemplateGroupJoin, _foreignKeysTemplateGroupJoin, _indicesTemplateGroupJoin);
        final TableInfo _existingTemplateGroupJoin = TableInfo.read(db, "TemplateGroupJoin");
        if (!_infoTemplateGroupJoin.equals(_existingTemplateGroupJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateGroupJoin(de.zalriza.android.smarthome.database.model.TemplateGroupJoin).\n"
                  + " Expected:\n" + _infoTemplateGroupJoin + "\n"
                  + " Found:\n" + _existingTemplateGroupJoin);
        }
        // Same structure again, with subDeviceId as the second key column.
        final HashMap<String, TableInfo.Column> _columnsTemplateSubDeviceJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateSubDeviceJoin.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSubDeviceJoin.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateSubDeviceJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateSubDeviceJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysTemplateSubDeviceJoin.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateSubDeviceJoin = new HashSet<TableInfo.Index>(2);
        _indicesTemplateSubDeviceJoin.add(new TableInfo.Index("index_TemplateSubDeviceJoin_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesTemplateSubDeviceJoin.add(new TableInfo.Index("index_TemplateSubDeviceJoin_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateSubDeviceJoin = new TableInfo("TemplateSubDeviceJoin", _columnsTemplateSubDeviceJoin, _foreignKeysTemplateSubDeviceJoin, _indicesTemplateSubDeviceJoin);
        final TableInfo _existingTemplateSubDeviceJoin = TableInfo.read(db, "TemplateSubDeviceJoin");
        if (!_infoTemplateSubDeviceJoin.equals(_existingTemplateSubDeviceJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateSubDeviceJoin(de.zalriza.android.smarthome.database.model.TemplateSubDeviceJoin).\n"
                  + " Expected:\n" + _infoTemplateSubDeviceJoin + "\n"
                  + " Found:\n" + _existingTemplateSubDeviceJoin);
        }
        // Both columns reference Template.
        final HashMap<String, TableInfo.Column> _columnsTemplateSubTemplateJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateSubTemplateJoin.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateSubTemplateJoin.put("subTemplateId", new TableInfo.Column("subTemplateId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateSubTemplateJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateSubTemplateJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        // Both foreign keys target Template, so the set holds two keys that differ only in the
        // local column, templateId or subTemplateId.
        _foreignKeysTemplateSubTemplateJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("subTemplateId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateSubTemplateJoin = new HashSet<TableInfo.Index>(2);
        _indicesTemplateSubTemplateJoin.add(new TableInfo.Index("index_TemplateSubTemplateJoin_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesTemplateSubTemplateJoin.add(new TableInfo.Index("index_TemplateSubTemplateJoin_subTemplateId", false, Arrays.asList("subTemplateId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateSubTemplateJoin = new TableInfo("TemplateSubTemplateJoin", _columnsTemplateSubTemplateJoin, _foreignKeysTemplateSubTemplateJoin, _indicesTemplateSubTemplateJoin);
        final TableInfo _existingTemplateSubTemplateJoin = TableInfo.read(db, "TemplateSubTemplateJoin");
        if (!_infoTemplateSubTemplateJoin.equals(_existingTemplateSubTemplateJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateSubTemplateJoin(de.zalriza.android.smarthome.database.model.TemplateSubTemplateJoin).\n"
                  + " Expected:\n" + _infoTemplateSubTemplateJoin + "\n"
                  + " Found:\n" + _existingTemplateSubTemplateJoin);
        }
        // Same join layout, with routineId as the second key column.
        final HashMap<String, TableInfo.Column> _columnsTemplateRoutineJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateRoutineJoin.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateRoutineJoin.put("routineId", new TableInfo.Column("routineId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateRoutineJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateRoutineJoin.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        _foreignKeysTemplateRoutineJoin.add(new TableInfo.ForeignKey("Routine", "CASCADE", "NO ACTION", Arrays.asList("routineId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateRoutineJoin = new HashSet<TableInfo.Index>(2);
        _indicesTemplateRoutineJoin.add(new TableInfo.Index("index_TemplateRoutineJoin_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        _indicesTemplateRoutineJoin.add(new TableInfo.Index("index_TemplateRoutineJoin_routineId", false, Arrays.asList("routineId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateRoutineJoin = new TableInfo("TemplateRoutineJoin", _columnsTemplateRoutineJoin, _foreignKeysTemplateRoutineJoin, _indicesTemplateRoutineJoin);
        final TableInfo _existingTemplateRoutineJoin = TableInfo.read(db, "TemplateRoutineJoin");
        if (!_infoTemplateRoutineJoin.equals(_existingTemplateRoutineJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateRoutineJoin(de.zalriza.android.smarthome.database.model.TemplateRoutineJoin).\n"
                  + " Expected:\n" + _infoTemplateRoutineJoin + "\n"
                  + " Found:\n" + _existingTemplateRoutineJoin);
        }
        // TemplateAction also has a two-column key, with applyMask in position 2.
        final HashMap<String, TableInfo.Column> _columnsTemplateAction = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateAction.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateAction.put("applyMask", new TableInfo.Column("applyMask", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // A single foreign key, because applyMask refers to no table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateAction = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTemplateAction.add(new TableInfo.ForeignKey("Template", "CASCADE", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTemplateAction = new HashSet<TableInfo.Index>(1);
        _indicesTemplateAction.add(new TableInfo.Index("index_TemplateAction_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateAction = new TableInfo("TemplateAction", _columnsTemplateAction, _foreignKeysTemplateAction, _indicesTemplateAction);
        final TableInfo _existingTemplateAction = TableInfo.read(db, "TemplateAction");
        if (!_infoTemplateAction.equals(_existingTemplateAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateAction(de.zalriza.android.smarthome.database.model.TemplateAction).\n"
                  + " Expected:\n" + _infoTemplateAction + "\n"
                  + " Found:\n" + _existingTemplateAction);
        }
        // Capacity 4 equals the number of Routine columns.
        final HashMap<String, TableInfo.Column> _columnsRoutine = new HashMap<String, TableInfo.Column>(4);
        _columnsRoutine.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutine.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutine.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutine.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutine = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRoutine.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRoutine = new HashSet<TableInfo.Index>(1);
        _indicesRoutine.add(new TableInfo.Index("index_Routine_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoRoutine = new TableInfo("Routine", _columnsRoutine, _foreignKeysRoutine, _indicesRoutine);
        final TableInfo _existingRoutine = TableInfo.read(db, "Routine");
        if (!_infoRoutine.equals(_existingRoutine)) {
          return new RoomOpenDelegate.ValidationResult(false, "Routine(de.zalriza.android.smarthome.database.model.Routine).\n"
                  + " Expected:\n" + _infoRoutine + "\n"
                  + " Found:\n" + _existingRoutine);
        }
        // Capacity 3 equals the number of UnitButton columns.
        final HashMap<String, TableInfo.Column> _columnsUnitButton = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitButton.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // subDeviceId is NOT NULL but has position 0, since it is not part of the key.
        _columnsUnitButton.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitButton.put("lastPressedTimestamp", new TableInfo.Column("lastPressedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitButton = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitButton.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitButton = new HashSet<TableInfo.Index>(1);
        _indicesUnitButton.add(new TableInfo.Index("index_UnitButton_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitButton = new TableInfo("UnitButton", _columnsUnitButton, _foreignKeysUnitButton, _indicesUnitButton);
        final TableInfo _existingUnitButton = TableInfo.read(db, "UnitButton");
        if (!_infoUnitButton.equals(_existingUnitButton)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitButton(de.zalriza.android.smarthome.database.model.units.ButtonUnit).\n"
                  + " Expected:\n" + _infoUnitButton + "\n"
                  + " Found:\n" + _existingUnitButton);
        }
        // Capacity 4 equals the number of UnitAlert columns.
        final HashMap<String, TableInfo.Column> _columnsUnitAlert = new HashMap<String, TableInfo.Column>(4);
        _columnsUnitAlert.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitAlert.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitAlert.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitAlert.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitAlert = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitAlert.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitAlert = new HashSet<TableInfo.Index>(1);
        _indicesUnitAlert.add(new TableInfo.Index("index_UnitAlert_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitAlert = new TableInfo("UnitAlert", _columnsUnitAlert, _foreignKeysUnitAlert, _indicesUnitAlert);
        final TableInfo _existingUnitAlert = TableInfo.read(db, "UnitAlert");
        if (!_infoUnitAlert.equals(_existingUnitAlert)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitAlert(de.zalriza.android.smarthome.database.model.units.AlertUnit).\n"
                  + " Expected:\n" + _infoUnitAlert + "\n"
                  + " Found:\n" + _existingUnitAlert);
        }
        // Capacity 34 equals the number of UnitThermostat columns, the largest map in this method.
        final HashMap<String, TableInfo.Column> _columnsUnitThermostat = new HashMap<String, TableInfo.Column>(34);
        _columnsUnitThermostat.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("tempTarget", new TableInfo.Column("tempTarget", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("tempComfort", new TableInfo.Column("tempComfort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("tempEnergySaving", new TableInfo.Column("tempEnergySaving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isLockedBySoftware", new TableInfo.Column("isLockedBySoftware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isLockedByHardware", new TableInfo.Column("isLockedByHardware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("thermostatState", new TableInfo.Column("thermostatState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("nextChangeTimestamp", new TableInfo.Column("nextChangeTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("nextChangeTempTarget", new TableInfo.Column("nextChangeTempTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isHolidayModeActive", new TableInfo.Column("isHolidayModeActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isSummerModeActive", new TableInfo.Column("isSummerModeActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isBoostModeActive is required with default 0, and the end timestamp after it is optional
        // with default NULL. These two pairs are the only required columns with defaults in this
        // table.
        _columnsUnitThermostat.put("isBoostModeActive", new TableInfo.Column("isBoostModeActive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("boostModeEndTimestamp", new TableInfo.Column("boostModeEndTimestamp", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isAntiFreezeModeActive", new TableInfo.Column("isAntiFreezeModeActive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("antiFreezeModeEndTimestamp", new TableInfo.Column("antiFreezeModeEndTimestamp", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isAdaptiveHeatingEnabled", new TableInfo.Column("isAdaptiveHeatingEnabled", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isAdaptiveHeatingRunning", new TableInfo.Column("isAdaptiveHeatingRunning", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // internalTemperatureOffset is REAL, the only REAL column in this table.
        _columnsUnitThermostat.put("internalTemperatureOffset", new TableInfo.Column("internalTemperatureOffset", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("externalOffsetSensorId", new TableInfo.Column("externalOffsetSensorId", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("offsetSensorMode", new TableInfo.Column("offsetSensorMode", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("windowOpenSensorMode", new TableInfo.Column("windowOpenSensorMode", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("internalWindowOpenSensitivity", new TableInfo.Column("internalWindowOpenSensitivity", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("internalWindowOpenDurationMinutes", new TableInfo.Column("internalWindowOpenDurationMinutes", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("summerPeriod", new TableInfo.Column("summerPeriod", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("summerPeriodStarttime", new TableInfo.Column("summerPeriodStarttime", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("summerPeriodEndtime", new TableInfo.Column("summerPeriodEndtime", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("holidayPeriodMode", new TableInfo.Column("holidayPeriodMode", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("holidayPeriodTemperature", new TableInfo.Column("holidayPeriodTemperature", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("temperatureRangeLockMinimum", new TableInfo.Column("temperatureRangeLockMinimum", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("temperatureRangeLockMaximum", new TableInfo.Column("temperatureRangeLockMaximum", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("temperatureRangeLockEnabled", new TableInfo.Column("temperatureRangeLockEnabled", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("isRemoteInstallationSupported", new TableInfo.Column("isRemoteInstallationSupported", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostat.put("temperatureSteps", new TableInfo.Column("temperatureSteps", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, both to SubDevice.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitThermostat = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUnitThermostat.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        // SET NULL as the delete action for externalOffsetSensorId. The key on subDeviceId above
        // uses CASCADE.
        _foreignKeysUnitThermostat.add(new TableInfo.ForeignKey("SubDevice", "SET NULL", "NO ACTION", Arrays.asList("externalOffsetSensorId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitThermostat = new HashSet<TableInfo.Index>(1);
        _indicesUnitThermostat.add(new TableInfo.Index("index_UnitThermostat_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitThermostat = new TableInfo("UnitThermostat", _columnsUnitThermostat, _foreignKeysUnitThermostat, _indicesUnitThermostat);
        final TableInfo _existingUnitThermostat = TableInfo.read(db, "UnitThermostat");
        if (!_infoUnitThermostat.equals(_existingUnitThermostat)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitThermostat(de.zalriza.android.smarthome.database.model.units.ThermostatUnit).\n"
                  + " Expected:\n" + _infoUnitThermostat + "\n"
                  + " Found:\n" + _existingUnitThermostat);
        }
        // Capacity 4 equals the number of UnitTemperature columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTemperature = new HashMap<String, TableInfo.Column>(4);
        _columnsUnitTemperature.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTemperature.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // temperature and offset both carry the default text NULL.
        _columnsUnitTemperature.put("temperature", new TableInfo.Column("temperature", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTemperature.put("offset", new TableInfo.Column("offset", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTemperature = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTemperature.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTemperature = new HashSet<TableInfo.Index>(1);
        _indicesUnitTemperature.add(new TableInfo.Index("index_UnitTemperature_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitTemperature = new TableInfo("UnitTemperature", _columnsUnitTemperature, _foreignKeysUnitTemperature, _indicesUnitTemperature);
        final TableInfo _existingUnitTemperature = TableInfo.read(db, "UnitTemperature");
        if (!_infoUnitTemperature.equals(_existingUnitTemperature)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTemperature(de.zalriza.android.smarthome.database.model.units.TemperatureUnit).\n"
                  + " Expected:\n" + _infoUnitTemperature + "\n"
                  + " Found:\n" + _existingUnitTemperature);
        }
        // Capacity 5 equals the number of UnitSwitch columns.
        final HashMap<String, TableInfo.Column> _columnsUnitSwitch = new HashMap<String, TableInfo.Column>(5);
        _columnsUnitSwitch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSwitch.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSwitch.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSwitch.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSwitch.put("isLockedBySoftware", new TableInfo.Column("isLockedBySoftware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitSwitch = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitSwitch.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitSwitch = new HashSet<TableInfo.Index>(1);
        _indicesUnitSwitch.add(new TableInfo.Index("index_UnitSwitch_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitSwitch = new TableInfo("UnitSwitch", _columnsUnitSwitch, _foreignKeysUnitSwitch, _indicesUnitSwitch);
        final TableInfo _existingUnitSwitch = TableInfo.read(db, "UnitSwitch");
        if (!_infoUnitSwitch.equals(_existingUnitSwitch)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitSwitch(de.zalriza.android.smarthome.database.model.units.SwitchUnit).\n"
                  + " Expected:\n" + _infoUnitSwitch + "\n"
                  + " Found:\n" + _existingUnitSwitch);
        }
        // Capacity 7 equals the number of UnitPowerMeter columns.
        final HashMap<String, TableInfo.Column> _columnsUnitPowerMeter = new HashMap<String, TableInfo.Column>(7);
        _columnsUnitPowerMeter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPowerMeter.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPowerMeter.put("power", new TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPowerMeter.put("voltage", new TableInfo.Column("voltage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPowerMeter.put("energy", new TableInfo.Column("energy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // price_kwh is REAL, while the other meter readings are INTEGER. None of the readings has
        // a default.
        _columnsUnitPowerMeter.put("price_kwh", new TableInfo.Column("price_kwh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPowerMeter.put("energy_datatime", new TableInfo.Column("energy_datatime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitPowerMeter = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitPowerMeter.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitPowerMeter = new HashSet<TableInfo.Index>(1);
        _indicesUnitPowerMeter.add(new TableInfo.Index("index_UnitPowerMeter_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitPowerMeter = new TableInfo("UnitPowerMeter", _columnsUnitPowerMeter, _foreignKeysUnitPowerMeter, _indicesUnitPowerMeter);
        final TableInfo _existingUnitPowerMeter = TableInfo.read(db, "UnitPowerMeter");
        if (!_infoUnitPowerMeter.equals(_existingUnitPowerMeter)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitPowerMeter(de.zalriza.android.smarthome.database.model.units.PowerMeterUnit).\n"
                  + " Expected:\n" + _infoUnitPowerMeter + "\n"
                  + " Found:\n" + _existingUnitPowerMeter);
        }
        // Capacity 3 equals the number of UnitLevel columns.
        final HashMap<String, TableInfo.Column> _columnsUnitLevel = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitLevel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitLevel.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitLevel.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitLevel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitLevel.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitLevel = new HashSet<TableInfo.Index>(1);
        _indicesUnitLevel.add(new TableInfo.Index("index_UnitLevel_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitLevel = new TableInfo("UnitLevel", _columnsUnitLevel, _foreignKeysUnitLevel, _indicesUnitLevel);
        final TableInfo _existingUnitLevel = TableInfo.read(db, "UnitLevel");
        if (!_infoUnitLevel.equals(_existingUnitLevel)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitLevel(de.zalriza.android.smarthome.database.model.units.LevelUnit).\n"
                  + " Expected:\n" + _infoUnitLevel + "\n"
                  + " Found:\n" + _existingUnitLevel);
        }
        // Capacity 10 equals the number of UnitColor columns.
        final HashMap<String, TableInfo.Column> _columnsUnitColor = new HashMap<String, TableInfo.Column>(10);
        _columnsUnitColor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("saturation", new TableInfo.Column("saturation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("hue", new TableInfo.Column("hue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("saturationCustomValue", new TableInfo.Column("saturationCustomValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("hueCustomValue", new TableInfo.Column("hueCustomValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("colorTemperature", new TableInfo.Column("colorTemperature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // currentMode is TEXT and NOT NULL, the only required non-key column here.
        _columnsUnitColor.put("currentMode", new TableInfo.Column("currentMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("isDefaultColorActive", new TableInfo.Column("isDefaultColorActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColor.put("isCustomColorConfigSupported", new TableInfo.Column("isCustomColorConfigSupported", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitColor = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitColor.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitColor = new HashSet<TableInfo.Index>(1);
        _indicesUnitColor.add(new TableInfo.Index("index_UnitColor_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitColor = new TableInfo("UnitColor", _columnsUnitColor, _foreignKeysUnitColor, _indicesUnitColor);
        final TableInfo _existingUnitColor = TableInfo.read(db, "UnitColor");
        if (!_infoUnitColor.equals(_existingUnitColor)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitColor(de.zalriza.android.smarthome.database.model.units.ColorUnit).\n"
                  + " Expected:\n" + _infoUnitColor + "\n"
                  + " Found:\n" + _existingUnitColor);
        }
        // Capacity 7 equals the number of ColorDefault columns.
        final HashMap<String, TableInfo.Column> _columnsColorDefault = new HashMap<String, TableInfo.Column>(7);
        // Positions 1, 2 and 3 for boxId, hueIndex and saturationIndex rebuild the three-column
        // key in the order of PRIMARY KEY(boxId, hueIndex, saturationIndex).
        _columnsColorDefault.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("hueIndex", new TableInfo.Column("hueIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("saturationIndex", new TableInfo.Column("saturationIndex", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("saturation", new TableInfo.Column("saturation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("hue", new TableInfo.Column("hue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("nameId", new TableInfo.Column("nameId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorDefault.put("presetId", new TableInfo.Column("presetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorDefault = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysColorDefault.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        // Three indices, one per key column, matching the three CREATE INDEX statements.
        final HashSet<TableInfo.Index> _indicesColorDefault = new HashSet<TableInfo.Index>(3);
        _indicesColorDefault.add(new TableInfo.Index("index_ColorDefault_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesColorDefault.add(new TableInfo.Index("index_ColorDefault_hueIndex", false, Arrays.asList("hueIndex"), Arrays.asList("ASC")));
        _indicesColorDefault.add(new TableInfo.Index("index_ColorDefault_saturationIndex", false, Arrays.asList("saturationIndex"), Arrays.asList("ASC")));
        final TableInfo _infoColorDefault = new TableInfo("ColorDefault", _columnsColorDefault, _foreignKeysColorDefault, _indicesColorDefault);
        final TableInfo _existingColorDefault = TableInfo.read(db, "ColorDefault");
        if (!_infoColorDefault.equals(_existingColorDefault)) {
          return new RoomOpenDelegate.ValidationResult(false, "ColorDefault(de.zalriza.android.smarthome.database.model.ColorDefault).\n"
                  + " Expected:\n" + _infoColorDefault + "\n"
                  + " Found:\n" + _existingColorDefault);
        }
        // Capacity 2 for the two key columns.
        final HashMap<String, TableInfo.Column> _columnsUnitColorModeSupport = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitColorModeSupport.put("colorUnitId", new TableInfo.Column("colorUnitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitColorModeSupport.put("mode", new TableInfo.Column("mode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitColorModeSupport = new HashSet<TableInfo.ForeignKey>(1);
        // The key targets UnitColor, not SubDevice.
        _foreignKeysUnitColorModeSupport.add(new TableInfo.ForeignKey("UnitColor", "CASCADE", "NO ACTION", Arrays.asList("colorUnitId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitColorModeSupport = new HashSet<TableInfo.Index>(1);
        _indicesUnitColorModeSupport.add(new TableInfo.Index("index_UnitColorModeSupport_colorUnitId", false, Arrays.asList("colorUnitId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitColorModeSupport = new TableInfo("UnitColorModeSupport", _columnsUnitColorModeSupport, _foreignKeysUnitColorModeSupport, _indicesUnitColorModeSupport);
        final TableInfo _existingUnitColorModeSupport = TableInfo.read(db, "UnitColorModeSupport");
        if (!_infoUnitColorModeSupport.equals(_existingUnitColorModeSupport)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitColorModeSupport(de.zalriza.android.smarthome.database.model.units.ColorModeSupport).\n"
                  + " Expected:\n" + _infoUnitColorModeSupport + "\n"
                  + " Found:\n" + _existingUnitColorModeSupport);
        }
        // Capacity 2 for boxId and colorTemperature.
        final HashMap<String, TableInfo.Column> _columnsColorTemperatureDefault = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 rebuild PRIMARY KEY(boxId, colorTemperature).
        _columnsColorTemperatureDefault.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorTemperatureDefault.put("colorTemperature", new TableInfo.Column("colorTemperature", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorTemperatureDefault = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysColorTemperatureDefault.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesColorTemperatureDefault = new HashSet<TableInfo.Index>(2);
        _indicesColorTemperatureDefault.add(new TableInfo.Index("index_ColorTemperatureDefault_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesColorTemperatureDefault.add(new TableInfo.Index("index_ColorTemperatureDefault_colorTemperature", false, Arrays.asList("colorTemperature"), Arrays.asList("ASC")));
        final TableInfo _infoColorTemperatureDefault = new TableInfo("ColorTemperatureDefault", _columnsColorTemperatureDefault, _foreignKeysColorTemperatureDefault, _indicesColorTemperatureDefault);
        final TableInfo _existingColorTemperatureDefault = TableInfo.read(db, "ColorTemperatureDefault");
        if (!_infoColorTemperatureDefault.equals(_existingColorTemperatureDefault)) {
          return new RoomOpenDelegate.ValidationResult(false, "ColorTemperatureDefault(de.zalriza.android.smarthome.database.model.ColorTemperatureDefault).\n"
                  + " Expected:\n" + _infoColorTemperatureDefault + "\n"
                  + " Found:\n" + _existingColorTemperatureDefault);
        }
        // Capacity 6 equals the number of UnitOnOff columns.
        final HashMap<String, TableInfo.Column> _columnsUnitOnOff = new HashMap<String, TableInfo.Column>(6);
        _columnsUnitOnOff.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitOnOff.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitOnOff.put("isTurnedOn", new TableInfo.Column("isTurnedOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // standbyEnabled has the default text 0, and the two columns after it have NULL.
        _columnsUnitOnOff.put("standbyEnabled", new TableInfo.Column("standbyEnabled", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitOnOff.put("standbyPowerThreshold", new TableInfo.Column("standbyPowerThreshold", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitOnOff.put("standbyDuration", new TableInfo.Column("standbyDuration", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitOnOff = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitOnOff.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitOnOff = new HashSet<TableInfo.Index>(1);
        _indicesUnitOnOff.add(new TableInfo.Index("index_UnitOnOff_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitOnOff = new TableInfo("UnitOnOff", _columnsUnitOnOff, _foreignKeysUnitOnOff, _indicesUnitOnOff);
        final TableInfo _existingUnitOnOff = TableInfo.read(db, "UnitOnOff");
        if (!_infoUnitOnOff.equals(_existingUnitOnOff)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitOnOff(de.zalriza.android.smarthome.database.model.units.OnOffUnit).\n"
                  + " Expected:\n" + _infoUnitOnOff + "\n"
                  + " Found:\n" + _existingUnitOnOff);
        }
        // Capacity 3 equals the number of Dashboard columns.
        final HashMap<String, TableInfo.Column> _columnsDashboard = new HashMap<String, TableInfo.Column>(3);
        // id is INTEGER with position 1. AUTOINCREMENT is not part of the Column description.
        _columnsDashboard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboard.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboard = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDashboard.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDashboard = new HashSet<TableInfo.Index>(1);
        _indicesDashboard.add(new TableInfo.Index("index_Dashboard_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoDashboard = new TableInfo("Dashboard", _columnsDashboard, _foreignKeysDashboard, _indicesDashboard);
        final TableInfo _existingDashboard = TableInfo.read(db, "Dashboard");
        if (!_infoDashboard.equals(_existingDashboard)) {
          return new RoomOpenDelegate.ValidationResult(false, "Dashboard(de.zalriza.android.smarthome.database.model.Dashboard).\n"
                  + " Expected:\n" + _infoDashboard + "\n"
                  + " Found:\n" + _existingDashboard);
        }
        // Capacity 8 equals the number of DashboardDeviceItem columns.
        final HashMap<String, TableInfo.Column> _columnsDashboardDeviceItem = new HashMap<String, TableInfo.Column>(8);
        _columnsDashboardDeviceItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("dashboardId", new TableInfo.Column("dashboardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("isGroupMember", new TableInfo.Column("isGroupMember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardDeviceItem.put("displayType", new TableInfo.Column("displayType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys. The one to Dashboard uses NO ACTION on update, and the one to TelbeVia
        // cascades both ways.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardDeviceItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDashboardDeviceItem.add(new TableInfo.ForeignKey("Dashboard", "CASCADE", "NO ACTION", Arrays.asList("dashboardId"), Arrays.asList("id")));
        _foreignKeysDashboardDeviceItem.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        // Four indices: three on single columns plus the unique composite one.
        final HashSet<TableInfo.Index> _indicesDashboardDeviceItem = new HashSet<TableInfo.Index>(4);
        _indicesDashboardDeviceItem.add(new TableInfo.Index("index_DashboardDeviceItem_dashboardId", false, Arrays.asList("dashboardId"), Arrays.asList("ASC")));
        _indicesDashboardDeviceItem.add(new TableInfo.Index("index_DashboardDeviceItem_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesDashboardDeviceItem.add(new TableInfo.Index("index_DashboardDeviceItem_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        // true makes the four-column index unique. Its column list and the ASC list must line up
        // one to one, in the order dashboardId, boxId, deviceId, displayType.
        _indicesDashboardDeviceItem.add(new TableInfo.Index("index_DashboardDeviceItem_dashboardId_boxId_deviceId_displayType", true, Arrays.asList("dashboardId", "boxId", "deviceId", "displayType"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoDashboardDeviceItem = new TableInfo("DashboardDeviceItem", _columnsDashboardDeviceItem, _foreignKeysDashboardDeviceItem, _indicesDashboardDeviceItem);
        final TableInfo _existingDashboardDeviceItem = TableInfo.read(db, "DashboardDeviceItem");
        if (!_infoDashboardDeviceItem.equals(_existingDashboardDeviceItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DashboardDeviceItem(de.zalriza.android.smarthome.database.model.dashboarditems.DashboardDeviceItem).\n"
                  + " Expected:\n" + _infoDashboardDeviceItem + "\n"
                  + " Found:\n" + _existingDashboardDeviceItem);
        }
        // Capacity 6 equals the number of DashboardTemplateItem columns.
        final HashMap<String, TableInfo.Column> _columnsDashboardTemplateItem = new HashMap<String, TableInfo.Column>(6);
        _columnsDashboardTemplateItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardTemplateItem.put("dashboardId", new TableInfo.Column("dashboardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardTemplateItem.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardTemplateItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardTemplateItem.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardTemplateItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardTemplateItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDashboardTemplateItem.add(new TableInfo.ForeignKey("Dashboard", "CASCADE", "NO ACTION", Arrays.asList("dashboardId"), Arrays.asList("id")));
        _foreignKeysDashboardTemplateItem.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDashboardTemplateItem = new HashSet<TableInfo.Index>(2);
        // Unique over three columns, with no displayType, matching the SQL index of the same name.
        _indicesDashboardTemplateItem.add(new TableInfo.Index("index_DashboardTemplateItem_dashboardId_boxId_templateId", true, Arrays.asList("dashboardId", "boxId", "templateId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDashboardTemplateItem.add(new TableInfo.Index("index_DashboardTemplateItem_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoDashboardTemplateItem = new TableInfo("DashboardTemplateItem", _columnsDashboardTemplateItem, _foreignKeysDashboardTemplateItem, _indicesDashboardTemplateItem);
        final TableInfo _existingDashboardTemplateItem = TableInfo.read(db, "DashboardTemplateItem");
        if (!_infoDashboardTemplateItem.equals(_existingDashboardTemplateItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DashboardTemplateItem(de.zalriza.android.smarthome.database.model.dashboarditems.DashboardTemplateItem).\n"
                  + " Expected:\n" + _infoDashboardTemplateItem + "\n"
                  + " Found:\n" + _existingDashboardTemplateItem);
        }
        // Capacity 6 equals the number of DashboardRoutineItem columns.
        final HashMap<String, TableInfo.Column> _columnsDashboardRoutineItem = new HashMap<String, TableInfo.Column>(6);
        _columnsDashboardRoutineItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardRoutineItem.put("dashboardId", new TableInfo.Column("dashboardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardRoutineItem.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardRoutineItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardRoutineItem.put("routineId", new TableInfo.Column("routineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardRoutineItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardRoutineItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDashboardRoutineItem.add(new TableInfo.ForeignKey("Dashboard", "CASCADE", "NO ACTION", Arrays.asList("dashboardId"), Arrays.asList("id")));
        _foreignKeysDashboardRoutineItem.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDashboardRoutineItem = new HashSet<TableInfo.Index>(2);
        _indicesDashboardRoutineItem.add(new TableInfo.Index("index_DashboardRoutineItem_dashboardId_boxId_routineId", true, Arrays.asList("dashboardId", "boxId", "routineId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDashboardRoutineItem.add(new TableInfo.Index("index_DashboardRoutineItem_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoDashboardRoutineItem = new TableInfo("DashboardRoutineItem", _columnsDashboardRoutineItem, _foreignKeysDashboardRoutineItem, _indicesDashboardRoutineItem);
        final TableInfo _existingDashboardRoutineItem = TableInfo.read(db, "DashboardRoutineItem");
        if (!_infoDashboardRoutineItem.equals(_existingDashboardRoutineItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DashboardRoutineItem(de.zalriza.android.smarthome.database.model.dashboarditems.DashboardRoutineItem).\n"
                  + " Expected:\n" + _infoDashboardRoutineItem + "\n"
                  + " Found:\n" + _existingDashboardRoutineItem);
        }
        // Capacity 7 equals the number of DashboardGroupItem columns, including displayType.
        final HashMap<String, TableInfo.Column> _columnsDashboardGroupItem = new HashMap<String, TableInfo.Column>(7);
        _columnsDashboardGroupItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("dashboardId", new TableInfo.Column("dashboardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardGroupItem.put("displayType", new TableInfo.Column("displayType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardGroupItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDashboardGroupItem.add(new TableInfo.ForeignKey("Dashboard", "CASCADE", "NO ACTION", Arrays.asList("dashboardId"), Arrays.asList("id")));
        _foreignKeysDashboardGroupItem.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDashboardGroupItem = new HashSet<TableInfo.Index>(4);
        _indicesDashboardGroupItem.add(new TableInfo.Index("index_DashboardGroupItem_dashboardId", false, Arrays.asList("dashboardId"), Arrays.asList("ASC")));
        _indicesDashboardGroupItem.add(new TableInfo.Index("index_DashboardGroupItem_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        _indicesDashboardGroupItem.add(new TableInfo.Index("index_DashboardGroupItem_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
        // The unique four-column index for group items, built the same way as the device item
        // index.
        _indicesDashboardGroupItem.add(new TableInfo.Index("index_DashboardGroupItem_dashboardId_boxId_groupId_displayType", true, Arrays.asList("dashboardId", "boxId", "groupId", "displayType"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoDashboardGroupItem = new TableInfo("DashboardGroupItem", _columnsDashboardGroupItem, _foreignKeysDashboardGroupItem, _indicesDashboardGroupItem);
        final TableInfo _existingDashboardGroupItem = TableInfo.read(db, "DashboardGroupItem");
        if (!_infoDashboardGroupItem.equals(_existingDashboardGroupItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DashboardGroupItem(de.zalriza.android.smarthome.database.model.dashboarditems.DashboardGroupItem).\n"
                  + " Expected:\n" + _infoDashboardGroupItem + "\n"
                  + " Found:\n" + _existingDashboardGroupItem);
        }
        // Capacity 6 equals the number of DashboardScenarioItem columns.
        final HashMap<String, TableInfo.Column> _columnsDashboardScenarioItem = new HashMap<String, TableInfo.Column>(6);
        _columnsDashboardScenarioItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardScenarioItem.put("dashboardId", new TableInfo.Column("dashboardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardScenarioItem.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardScenarioItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardScenarioItem.put("scenarioId", new TableInfo.Column("scenarioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardScenarioItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardScenarioItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDashboardScenarioItem.add(new TableInfo.ForeignKey("Dashboard", "CASCADE", "NO ACTION", Arrays.asList("dashboardId"), Arrays.asList("id")));
        _foreignKeysDashboardScenarioItem.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDashboardScenarioItem = new HashSet<TableInfo.Index>(2);
        _indicesDashboardScenarioItem.add(new TableInfo.Index("index_DashboardScenarioItem_dashboardId_boxId_scenarioId", true, Arrays.asList("dashboardId", "boxId", "scenarioId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDashboardScenarioItem.add(new TableInfo.Index("index_DashboardScenarioItem_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoDashboardScenarioItem = new TableInfo("DashboardScenarioItem", _columnsDashboardScenarioItem, _foreignKeysDashboardScenarioItem, _indicesDashboardScenarioItem);
        final TableInfo _existingDashboardScenarioItem = TableInfo.read(db, "DashboardScenarioItem");
        if (!_infoDashboardScenarioItem.equals(_existingDashboardScenarioItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "DashboardScenarioItem(de.zalriza.android.smarthome.database.model.dashboarditems.DashboardScenarioItem).\n"
                  + " Expected:\n" + _infoDashboardScenarioItem + "\n"
                  + " Found:\n" + _existingDashboardScenarioItem);
        }
        // Capacity 2 for id and data.
        final HashMap<String, TableInfo.Column> _columnsLocalConfiguration = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalConfiguration.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConfiguration.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // LocalConfiguration has no foreign keys and no indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalConfiguration = new TableInfo("LocalConfiguration", _columnsLocalConfiguration, _foreignKeysLocalConfiguration, _indicesLocalConfiguration);
        final TableInfo _existingLocalConfiguration = TableInfo.read(db, "LocalConfiguration");
        if (!_infoLocalConfiguration.equals(_existingLocalConfiguration)) {
          return new RoomOpenDelegate.ValidationResult(false, "LocalConfiguration(de.zalriza.android.smarthome.database.model.LocalConfiguration).\n"
                  + " Expected:\n" + _infoLocalConfiguration + "\n"
                  + " Found:\n" + _existingLocalConfiguration);
        }
        // Capacity 2: this unit has only keys.
        final HashMap<String, TableInfo.Column> _columnsUnitMotorBlind = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitMotorBlind.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitMotorBlind.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitMotorBlind = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitMotorBlind.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitMotorBlind = new HashSet<TableInfo.Index>(1);
        _indicesUnitMotorBlind.add(new TableInfo.Index("index_UnitMotorBlind_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitMotorBlind = new TableInfo("UnitMotorBlind", _columnsUnitMotorBlind, _foreignKeysUnitMotorBlind, _indicesUnitMotorBlind);
        final TableInfo _existingUnitMotorBlind = TableInfo.read(db, "UnitMotorBlind");
        if (!_infoUnitMotorBlind.equals(_existingUnitMotorBlind)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitMotorBlind(de.zalriza.android.smarthome.database.model.units.MotorBlindUnit).\n"
                  + " Expected:\n" + _infoUnitMotorBlind + "\n"
                  + " Found:\n" + _existingUnitMotorBlind);
        }
        // Capacity 3 equals the number of UnitHumidity columns.
        final HashMap<String, TableInfo.Column> _columnsUnitHumidity = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitHumidity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitHumidity.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitHumidity.put("relative_humidity", new TableInfo.Column("relative_humidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitHumidity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitHumidity.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitHumidity = new HashSet<TableInfo.Index>(1);
        _indicesUnitHumidity.add(new TableInfo.Index("index_UnitHumidity_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitHumidity = new TableInfo("UnitHumidity", _columnsUnitHumidity, _foreignKeysUnitHumidity, _indicesUnitHumidity);
        final TableInfo _existingUnitHumidity = TableInfo.read(db, "UnitHumidity");
        if (!_infoUnitHumidity.equals(_existingUnitHumidity)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitHumidity(de.zalriza.android.smarthome.database.model.units.HumidityUnit).\n"
                  + " Expected:\n" + _infoUnitHumidity + "\n"
                  + " Found:\n" + _existingUnitHumidity);
        }
        // Capacity 5 equals the number of AppWidget columns.
        final HashMap<String, TableInfo.Column> _columnsAppWidget = new HashMap<String, TableInfo.Column>(5);
        // id is INTEGER, position 1. Nothing distinguishes it from an AUTOINCREMENT column in this
        // description.
        _columnsAppWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidget.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidget.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidget.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidget.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppWidget = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAppWidget.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAppWidget = new HashSet<TableInfo.Index>(1);
        _indicesAppWidget.add(new TableInfo.Index("index_AppWidget_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoAppWidget = new TableInfo("AppWidget", _columnsAppWidget, _foreignKeysAppWidget, _indicesAppWidget);
        final TableInfo _existingAppWidget = TableInfo.read(db, "AppWidget");
        if (!_infoAppWidget.equals(_existingAppWidget)) {
          return new RoomOpenDelegate.ValidationResult(false, "AppWidget(de.zalriza.android.smarthome.database.model.appwidgets.AppWidget).\n"
                  + " Expected:\n" + _infoAppWidget + "\n"
                  + " Found:\n" + _existingAppWidget);
        }
        // Capacity 10 equals the number of Geofence columns.
        final HashMap<String, TableInfo.Column> _columnsGeofence = new HashMap<String, TableInfo.Column>(10);
        _columnsGeofence.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("boxId", new TableInfo.Column("boxId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // latitude, longitude and radius are REAL and required.
        _columnsGeofence.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("triggerOnEnter", new TableInfo.Column("triggerOnEnter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("triggerOnExit", new TableInfo.Column("triggerOnExit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeofence.put("notifyUser", new TableInfo.Column("notifyUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofence = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGeofence.add(new TableInfo.ForeignKey("TelbeVia", "CASCADE", "CASCADE", Arrays.asList("boxId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGeofence = new HashSet<TableInfo.Index>(1);
        _indicesGeofence.add(new TableInfo.Index("index_Geofence_boxId", false, Arrays.asList("boxId"), Arrays.asList("ASC")));
        final TableInfo _infoGeofence = new TableInfo("Geofence", _columnsGeofence, _foreignKeysGeofence, _indicesGeofence);
        final TableInfo _existingGeofence = TableInfo.read(db, "Geofence");
        if (!_infoGeofence.equals(_existingGeofence)) {
          return new RoomOpenDelegate.ValidationResult(false, "Geofence(de.zalriza.android.smarthome.database.model.Geofence).\n"
                  + " Expected:\n" + _infoGeofence + "\n"
                  + " Found:\n" + _existingGeofence);
        }
        // Capacity 4 equals the number of TemplateGeofenceAction columns.
        final HashMap<String, TableInfo.Column> _columnsTemplateGeofenceAction = new HashMap<String, TableInfo.Column>(4);
        _columnsTemplateGeofenceAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateGeofenceAction.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateGeofenceAction.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateGeofenceAction.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateGeofenceAction = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTemplateGeofenceAction.add(new TableInfo.ForeignKey("Geofence", "CASCADE", "CASCADE", Arrays.asList("geofenceId"), Arrays.asList("id")));
        // CASCADE for both delete and update on identifier, matching ON UPDATE CASCADE ON DELETE
        // CASCADE toward Template.
        _foreignKeysTemplateGeofenceAction.add(new TableInfo.ForeignKey("Template", "CASCADE", "CASCADE", Arrays.asList("identifier"), Arrays.asList("id")));
        // Three indices, including the one on id that the SQL creates explicitly.
        final HashSet<TableInfo.Index> _indicesTemplateGeofenceAction = new HashSet<TableInfo.Index>(3);
        _indicesTemplateGeofenceAction.add(new TableInfo.Index("index_TemplateGeofenceAction_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesTemplateGeofenceAction.add(new TableInfo.Index("index_TemplateGeofenceAction_geofenceId", false, Arrays.asList("geofenceId"), Arrays.asList("ASC")));
        _indicesTemplateGeofenceAction.add(new TableInfo.Index("index_TemplateGeofenceAction_identifier", false, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoTemplateGeofenceAction = new TableInfo("TemplateGeofenceAction", _columnsTemplateGeofenceAction, _foreignKeysTemplateGeofenceAction, _indicesTemplateGeofenceAction);
        final TableInfo _existingTemplateGeofenceAction = TableInfo.read(db, "TemplateGeofenceAction");
        if (!_infoTemplateGeofenceAction.equals(_existingTemplateGeofenceAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateGeofenceAction(de.zalriza.android.smarthome.database.model.TemplateGeofenceAction).\n"
                  + " Expected:\n" + _infoTemplateGeofenceAction + "\n"
                  + " Found:\n" + _existingTemplateGeofenceAction);
        }
        // Capacity 5: the four shared action columns plus type.
        final HashMap<String, TableInfo.Column> _columnsRoutineGeofenceAction = new HashMap<String, TableInfo.Column>(5);
        _columnsRoutineGeofenceAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutineGeofenceAction.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutineGeofenceAction.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutineGeofenceAction.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutineGeofenceAction.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutineGeofenceAction = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRoutineGeofenceAction.add(new TableInfo.ForeignKey("Geofence", "CASCADE", "CASCADE", Arrays.asList("geofenceId"), Arrays.asList("id")));
        // identifier targets Routine here, with the same cascades as the template action.
        _foreignKeysRoutineGeofenceAction.add(new TableInfo.ForeignKey("Routine", "CASCADE", "CASCADE", Arrays.asList("identifier"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRoutineGeofenceAction = new HashSet<TableInfo.Index>(3);
        _indicesRoutineGeofenceAction.add(new TableInfo.Index("index_RoutineGeofenceAction_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesRoutineGeofenceAction.add(new TableInfo.Index("index_RoutineGeofenceAction_geofenceId", false, Arrays.asList("geofenceId"), Arrays.asList("ASC")));
        _indicesRoutineGeofenceAction.add(new TableInfo.Index("index_RoutineGeofenceAction_identifier", false, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoRoutineGeofenceAction = new TableInfo("RoutineGeofenceAction", _columnsRoutineGeofenceAction, _foreignKeysRoutineGeofenceAction, _indicesRoutineGeofenceAction);
        final TableInfo _existingRoutineGeofenceAction = TableInfo.read(db, "RoutineGeofenceAction");
        if (!_infoRoutineGeofenceAction.equals(_existingRoutineGeofenceAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "RoutineGeofenceAction(de.zalriza.android.smarthome.database.model.RoutineGeofenceAction).\n"
                  + " Expected:\n" + _infoRoutineGeofenceAction + "\n"
                  + " Found:\n" + _existingRoutineGeofenceAction);
        }
        // Capacity 4 equals the number of ScenarioGeofenceAction columns.
        final HashMap<String, TableInfo.Column> _columnsScenarioGeofenceAction = new HashMap<String, TableInfo.Column>(4);
        _columnsScenarioGeofenceAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioGeofenceAction.put("geofenceId", new TableInfo.Column("geofenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioGeofenceAction.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioGeofenceAction.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenarioGeofenceAction = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysScenarioGeofenceAction.add(new TableInfo.ForeignKey("Geofence", "CASCADE", "CASCADE", Arrays.asList("geofenceId"), Arrays.asList("id")));
        // identifier targets Template, the same as in TemplateGeofenceAction.
        _foreignKeysScenarioGeofenceAction.add(new TableInfo.ForeignKey("Template", "CASCADE", "CASCADE", Arrays.asList("identifier"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesScenarioGeofenceAction = new HashSet<TableInfo.Index>(3);
        _indicesScenarioGeofenceAction.add(new TableInfo.Index("index_ScenarioGeofenceAction_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesScenarioGeofenceAction.add(new TableInfo.Index("index_ScenarioGeofenceAction_geofenceId", false, Arrays.asList("geofenceId"), Arrays.asList("ASC")));
        _indicesScenarioGeofenceAction.add(new TableInfo.Index("index_ScenarioGeofenceAction_identifier", false, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoScenarioGeofenceAction = new TableInfo("ScenarioGeofenceAction", _columnsScenarioGeofenceAction, _foreignKeysScenarioGeofenceAction, _indicesScenarioGeofenceAction);
        final TableInfo _existingScenarioGeofenceAction = TableInfo.read(db, "ScenarioGeofenceAction");
        if (!_infoScenarioGeofenceAction.equals(_existingScenarioGeofenceAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "ScenarioGeofenceAction(de.zalriza.android.smarthome.database.model.ScenarioGeofenceAction).\n"
                  + " Expected:\n" + _infoScenarioGeofenceAction + "\n"
                  + " Found:\n" + _existingScenarioGeofenceAction);
        }
        // Capacity 2 for unitId and subDeviceId.
        final HashMap<String, TableInfo.Column> _columnsUnitThermostatOffsetSubDeviceJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitThermostatOffsetSubDeviceJoin.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatOffsetSubDeviceJoin.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitThermostatOffsetSubDeviceJoin = new HashSet<TableInfo.ForeignKey>(2);
        // unitId targets UnitThermostat, so removing a thermostat unit removes its offset links.
        _foreignKeysUnitThermostatOffsetSubDeviceJoin.add(new TableInfo.ForeignKey("UnitThermostat", "CASCADE", "NO ACTION", Arrays.asList("unitId"), Arrays.asList("id")));
        _foreignKeysUnitThermostatOffsetSubDeviceJoin.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitThermostatOffsetSubDeviceJoin = new HashSet<TableInfo.Index>(2);
        _indicesUnitThermostatOffsetSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatOffsetSubDeviceJoin_unitId", false, Arrays.asList("unitId"), Arrays.asList("ASC")));
        _indicesUnitThermostatOffsetSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatOffsetSubDeviceJoin_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitThermostatOffsetSubDeviceJoin = new TableInfo("UnitThermostatOffsetSubDeviceJoin", _columnsUnitThermostatOffsetSubDeviceJoin, _foreignKeysUnitThermostatOffsetSubDeviceJoin, _indicesUnitThermostatOffsetSubDeviceJoin);
        final TableInfo _existingUnitThermostatOffsetSubDeviceJoin = TableInfo.read(db, "UnitThermostatOffsetSubDeviceJoin");
        if (!_infoUnitThermostatOffsetSubDeviceJoin.equals(_existingUnitThermostatOffsetSubDeviceJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitThermostatOffsetSubDeviceJoin(de.zalriza.android.smarthome.database.model.units.ThermostatUnitOffsetSubDeviceJoin).\n"
                  + " Expected:\n" + _infoUnitThermostatOffsetSubDeviceJoin + "\n"
                  + " Found:\n" + _existingUnitThermostatOffsetSubDeviceJoin);
        }
        // Same description as the offset join, under its own table name.
        final HashMap<String, TableInfo.Column> _columnsUnitThermostatWindowOpenAvailableSubDeviceJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitThermostatWindowOpenAvailableSubDeviceJoin.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatWindowOpenAvailableSubDeviceJoin.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitThermostatWindowOpenAvailableSubDeviceJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUnitThermostatWindowOpenAvailableSubDeviceJoin.add(new TableInfo.ForeignKey("UnitThermostat", "CASCADE", "NO ACTION", Arrays.asList("unitId"), Arrays.asList("id")));
        _foreignKeysUnitThermostatWindowOpenAvailableSubDeviceJoin.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitThermostatWindowOpenAvailableSubDeviceJoin = new HashSet<TableInfo.Index>(2);
        _indicesUnitThermostatWindowOpenAvailableSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatWindowOpenAvailableSubDeviceJoin_unitId", false, Arrays.asList("unitId"), Arrays.asList("ASC")));
        _indicesUnitThermostatWindowOpenAvailableSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatWindowOpenAvailableSubDeviceJoin_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitThermostatWindowOpenAvailableSubDeviceJoin = new TableInfo("UnitThermostatWindowOpenAvailableSubDeviceJoin", _columnsUnitThermostatWindowOpenAvailableSubDeviceJoin, _foreignKeysUnitThermostatWindowOpenAvailableSubDeviceJoin, _indicesUnitThermostatWindowOpenAvailableSubDeviceJoin);
        final TableInfo _existingUnitThermostatWindowOpenAvailableSubDeviceJoin = TableInfo.read(db, "UnitThermostatWindowOpenAvailableSubDeviceJoin");
        if (!_infoUnitThermostatWindowOpenAvailableSubDeviceJoin.equals(_existingUnitThermostatWindowOpenAvailableSubDeviceJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitThermostatWindowOpenAvailableSubDeviceJoin(de.zalriza.android.smarthome.database.model.units.ThermostatUnitWindowOpenAvailableSubDeviceJoin).\n"
                  + " Expected:\n" + _infoUnitThermostatWindowOpenAvailableSubDeviceJoin + "\n"
                  + " Found:\n" + _existingUnitThermostatWindowOpenAvailableSubDeviceJoin);
        }
        // Same description again, for the selected pairs.
        final HashMap<String, TableInfo.Column> _columnsUnitThermostatWindowOpenSelectedSubDeviceJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitThermostatWindowOpenSelectedSubDeviceJoin.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatWindowOpenSelectedSubDeviceJoin.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitThermostatWindowOpenSelectedSubDeviceJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysUnitThermostatWindowOpenSelectedSubDeviceJoin.add(new TableInfo.ForeignKey("UnitThermostat", "CASCADE", "NO ACTION", Arrays.asList("unitId"), Arrays.asList("id")));
        _foreignKeysUnitThermostatWindowOpenSelectedSubDeviceJoin.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitThermostatWindowOpenSelectedSubDeviceJoin = new HashSet<TableInfo.Index>(2);
        _indicesUnitThermostatWindowOpenSelectedSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatWindowOpenSelectedSubDeviceJoin_unitId", false, Arrays.asList("unitId"), Arrays.asList("ASC")));
        _indicesUnitThermostatWindowOpenSelectedSubDeviceJoin.add(new TableInfo.Index("index_UnitThermostatWindowOpenSelectedSubDeviceJoin_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitThermostatWindowOpenSelectedSubDeviceJoin = new TableInfo("UnitThermostatWindowOpenSelectedSubDeviceJoin", _columnsUnitThermostatWindowOpenSelectedSubDeviceJoin, _foreignKeysUnitThermostatWindowOpenSelectedSubDeviceJoin, _indicesUnitThermostatWindowOpenSelectedSubDeviceJoin);
        final TableInfo _existingUnitThermostatWindowOpenSelectedSubDeviceJoin = TableInfo.read(db, "UnitThermostatWindowOpenSelectedSubDeviceJoin");
        if (!_infoUnitThermostatWindowOpenSelectedSubDeviceJoin.equals(_existingUnitThermostatWindowOpenSelectedSubDeviceJoin)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitThermostatWindowOpenSelectedSubDeviceJoin(de.zalriza.android.smarthome.database.model.units.ThermostatUnitWindowOpenSelectedSubDeviceJoin).\n"
                  + " Expected:\n" + _infoUnitThermostatWindowOpenSelectedSubDeviceJoin + "\n"
                  + " Found:\n" + _existingUnitThermostatWindowOpenSelectedSubDeviceJoin);
        }
        // Capacity 5 equals the number of UnitThermostatHolidayPeriods columns.
        final HashMap<String, TableInfo.Column> _columnsUnitThermostatHolidayPeriods = new HashMap<String, TableInfo.Column>(5);
        _columnsUnitThermostatHolidayPeriods.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatHolidayPeriods.put("thermostatUnitId", new TableInfo.Column("thermostatUnitId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatHolidayPeriods.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatHolidayPeriods.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitThermostatHolidayPeriods.put("deleteAfterEndActive", new TableInfo.Column("deleteAfterEndActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitThermostatHolidayPeriods = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitThermostatHolidayPeriods.add(new TableInfo.ForeignKey("UnitThermostat", "CASCADE", "NO ACTION", Arrays.asList("thermostatUnitId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitThermostatHolidayPeriods = new HashSet<TableInfo.Index>(2);
        _indicesUnitThermostatHolidayPeriods.add(new TableInfo.Index("index_UnitThermostatHolidayPeriods_thermostatUnitId", false, Arrays.asList("thermostatUnitId"), Arrays.asList("ASC")));
        // true makes the thermostatUnitId, startTime, endTime index unique. The non-unique
        // single-column index above it also exists separately.
        _indicesUnitThermostatHolidayPeriods.add(new TableInfo.Index("index_UnitThermostatHolidayPeriods_thermostatUnitId_startTime_endTime", true, Arrays.asList("thermostatUnitId", "startTime", "endTime"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoUnitThermostatHolidayPeriods = new TableInfo("UnitThermostatHolidayPeriods", _columnsUnitThermostatHolidayPeriods, _foreignKeysUnitThermostatHolidayPeriods, _indicesUnitThermostatHolidayPeriods);
        final TableInfo _existingUnitThermostatHolidayPeriods = TableInfo.read(db, "UnitThermostatHolidayPeriods");
        if (!_infoUnitThermostatHolidayPeriods.equals(_existingUnitThermostatHolidayPeriods)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitThermostatHolidayPeriods(de.zalriza.android.smarthome.database.model.units.ThermostatUnitHolidayPeriod).\n"
                  + " Expected:\n" + _infoUnitThermostatHolidayPeriods + "\n"
                  + " Found:\n" + _existingUnitThermostatHolidayPeriods);
        }
        // Capacity 2 for subDeviceId and timerMode.
        final HashMap<String, TableInfo.Column> _columnsUnitTimer = new HashMap<String, TableInfo.Column>(2);
        // subDeviceId holds key position 1 and is the whole primary key.
        _columnsUnitTimer.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimer.put("timerMode", new TableInfo.Column("timerMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimer = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimer.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        // An empty index set: UnitTimer declares no CREATE INDEX.
        final HashSet<TableInfo.Index> _indicesUnitTimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimer = new TableInfo("UnitTimer", _columnsUnitTimer, _foreignKeysUnitTimer, _indicesUnitTimer);
        final TableInfo _existingUnitTimer = TableInfo.read(db, "UnitTimer");
        if (!_infoUnitTimer.equals(_existingUnitTimer)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimer(de.zalriza.android.smarthome.database.model.Timer).\n"
                  + " Expected:\n" + _infoUnitTimer + "\n"
                  + " Found:\n" + _existingUnitTimer);
        }
        // Capacity 4 equals the number of UnitTimerWeekly columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerWeekly = new HashMap<String, TableInfo.Column>(4);
        _columnsUnitTimerWeekly.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // time has key position 2, after subDeviceId, rebuilding PRIMARY KEY(subDeviceId, time).
        _columnsUnitTimerWeekly.put("time", new TableInfo.Column("time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerWeekly.put("temperaturePreset", new TableInfo.Column("temperaturePreset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerWeekly.put("isOn", new TableInfo.Column("isOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerWeekly = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerWeekly.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerWeekly = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerWeekly = new TableInfo("UnitTimerWeekly", _columnsUnitTimerWeekly, _foreignKeysUnitTimerWeekly, _indicesUnitTimerWeekly);
        final TableInfo _existingUnitTimerWeekly = TableInfo.read(db, "UnitTimerWeekly");
        if (!_infoUnitTimerWeekly.equals(_existingUnitTimerWeekly)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerWeekly(de.zalriza.android.smarthome.database.model.TimerWeekly).\n"
                  + " Expected:\n" + _infoUnitTimerWeekly + "\n"
                  + " Found:\n" + _existingUnitTimerWeekly);
        }
        // Capacity 8 equals the number of EventOnOff columns.
        final HashMap<String, TableInfo.Column> _columnsEventOnOff = new HashMap<String, TableInfo.Column>(8);
        _columnsEventOnOff.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("telbeViaUdn", new TableInfo.Column("telbeViaUdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // modelName is nullable here but required in EventBattery and EventMemberOnOff, so each
        // table's column must be described separately.
        _columnsEventOnOff.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("isTurnedOn", new TableInfo.Column("isTurnedOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventOnOff.put("subDeviceType", new TableInfo.Column("subDeviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the event table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventOnOff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventOnOff = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventOnOff = new TableInfo("EventOnOff", _columnsEventOnOff, _foreignKeysEventOnOff, _indicesEventOnOff);
        final TableInfo _existingEventOnOff = TableInfo.read(db, "EventOnOff");
        if (!_infoEventOnOff.equals(_existingEventOnOff)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventOnOff(de.zalriza.android.smarthome.database.model.events.OnOffEvent).\n"
                  + " Expected:\n" + _infoEventOnOff + "\n"
                  + " Found:\n" + _existingEventOnOff);
        }
        // Capacity 8 equals the number of EventBattery columns.
        final HashMap<String, TableInfo.Column> _columnsEventBattery = new HashMap<String, TableInfo.Column>(8);
        _columnsEventBattery.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("telbeViaUdn", new TableInfo.Column("telbeViaUdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("productCategory", new TableInfo.Column("productCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventBattery.put("isLow", new TableInfo.Column("isLow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventBattery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventBattery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventBattery = new TableInfo("EventBattery", _columnsEventBattery, _foreignKeysEventBattery, _indicesEventBattery);
        final TableInfo _existingEventBattery = TableInfo.read(db, "EventBattery");
        if (!_infoEventBattery.equals(_existingEventBattery)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventBattery(de.zalriza.android.smarthome.database.model.events.BatteryEvent).\n"
                  + " Expected:\n" + _infoEventBattery + "\n"
                  + " Found:\n" + _existingEventBattery);
        }
        // Capacity 5 equals the number of EventCustomNotification columns.
        final HashMap<String, TableInfo.Column> _columnsEventCustomNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsEventCustomNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCustomNotification.put("telbeViaUdn", new TableInfo.Column("telbeViaUdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCustomNotification.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCustomNotification.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventCustomNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventCustomNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventCustomNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventCustomNotification = new TableInfo("EventCustomNotification", _columnsEventCustomNotification, _foreignKeysEventCustomNotification, _indicesEventCustomNotification);
        final TableInfo _existingEventCustomNotification = TableInfo.read(db, "EventCustomNotification");
        if (!_infoEventCustomNotification.equals(_existingEventCustomNotification)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventCustomNotification(de.zalriza.android.smarthome.database.model.events.CustomNotificationEvent).\n"
                  + " Expected:\n" + _infoEventCustomNotification + "\n"
                  + " Found:\n" + _existingEventCustomNotification);
        }
        // Capacity 9 equals the number of EventMemberOnOff columns.
        final HashMap<String, TableInfo.Column> _columnsEventMemberOnOff = new HashMap<String, TableInfo.Column>(9);
        _columnsEventMemberOnOff.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("subDeviceType", new TableInfo.Column("subDeviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("isTurnedOn", new TableInfo.Column("isTurnedOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberOnOff.put("isLockedByApi", new TableInfo.Column("isLockedByApi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventMemberOnOff = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades both ways from EventOnOff. This is the only foreign key on the member table.
        _foreignKeysEventMemberOnOff.add(new TableInfo.ForeignKey("EventOnOff", "CASCADE", "CASCADE", Arrays.asList("eventId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEventMemberOnOff = new HashSet<TableInfo.Index>(1);
        _indicesEventMemberOnOff.add(new TableInfo.Index("index_EventMemberOnOff_eventId", false, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoEventMemberOnOff = new TableInfo("EventMemberOnOff", _columnsEventMemberOnOff, _foreignKeysEventMemberOnOff, _indicesEventMemberOnOff);
        final TableInfo _existingEventMemberOnOff = TableInfo.read(db, "EventMemberOnOff");
        if (!_infoEventMemberOnOff.equals(_existingEventMemberOnOff)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventMemberOnOff(de.zalriza.android.smarthome.database.model.events.OnOffEventMember).\n"
                  + " Expected:\n" + _infoEventMemberOnOff + "\n"
                  + " Found:\n" + _existingEventMemberOnOff);
        }
        // Capacity 5 equals the number of EventTemplate columns.
        final HashMap<String, TableInfo.Column> _columnsEventTemplate = new HashMap<String, TableInfo.Column>(5);
        _columnsEventTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTemplate.put("telbeViaUdn", new TableInfo.Column("telbeViaUdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTemplate.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTemplate.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventTemplate.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTemplate = new TableInfo("EventTemplate", _columnsEventTemplate, _foreignKeysEventTemplate, _indicesEventTemplate);
        final TableInfo _existingEventTemplate = TableInfo.read(db, "EventTemplate");
        if (!_infoEventTemplate.equals(_existingEventTemplate)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventTemplate(de.zalriza.android.smarthome.database.model.events.TemplateEvent).\n"
                  + " Expected:\n" + _infoEventTemplate + "\n"
                  + " Found:\n" + _existingEventTemplate);
        }
        // Capacity 3 equals the number of EventMemberTemplateAction columns.
        final HashMap<String, TableInfo.Column> _columnsEventMemberTemplateAction = new HashMap<String, TableInfo.Column>(3);
        _columnsEventMemberTemplateAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberTemplateAction.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberTemplateAction.put("applyMask", new TableInfo.Column("applyMask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventMemberTemplateAction = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades from EventTemplate on delete and update.
        _foreignKeysEventMemberTemplateAction.add(new TableInfo.ForeignKey("EventTemplate", "CASCADE", "CASCADE", Arrays.asList("eventId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEventMemberTemplateAction = new HashSet<TableInfo.Index>(1);
        _indicesEventMemberTemplateAction.add(new TableInfo.Index("index_EventMemberTemplateAction_eventId", false, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoEventMemberTemplateAction = new TableInfo("EventMemberTemplateAction", _columnsEventMemberTemplateAction, _foreignKeysEventMemberTemplateAction, _indicesEventMemberTemplateAction);
        final TableInfo _existingEventMemberTemplateAction = TableInfo.read(db, "EventMemberTemplateAction");
        if (!_infoEventMemberTemplateAction.equals(_existingEventMemberTemplateAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventMemberTemplateAction(de.zalriza.android.smarthome.database.model.events.TemplateEventActionMember).\n"
                  + " Expected:\n" + _infoEventMemberTemplateAction + "\n"
                  + " Found:\n" + _existingEventMemberTemplateAction);
        }
        // Capacity 7 equals the number of EventScenario columns.
        final HashMap<String, TableInfo.Column> _columnsEventScenario = new HashMap<String, TableInfo.Column>(7);
        _columnsEventScenario.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("telbeViaUdn", new TableInfo.Column("telbeViaUdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventScenario.put("scenarioType", new TableInfo.Column("scenarioType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventScenario = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventScenario = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventScenario = new TableInfo("EventScenario", _columnsEventScenario, _foreignKeysEventScenario, _indicesEventScenario);
        final TableInfo _existingEventScenario = TableInfo.read(db, "EventScenario");
        if (!_infoEventScenario.equals(_existingEventScenario)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventScenario(de.zalriza.android.smarthome.database.model.events.ScenarioEvent).\n"
                  + " Expected:\n" + _infoEventScenario + "\n"
                  + " Found:\n" + _existingEventScenario);
        }
        // Capacity 4 equals the number of EventMemberScenario columns.
        final HashMap<String, TableInfo.Column> _columnsEventMemberScenario = new HashMap<String, TableInfo.Column>(4);
        _columnsEventMemberScenario.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberScenario.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberScenario.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberScenario.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventMemberScenario = new HashSet<TableInfo.ForeignKey>(1);
        // Cascades from EventScenario.
        _foreignKeysEventMemberScenario.add(new TableInfo.ForeignKey("EventScenario", "CASCADE", "CASCADE", Arrays.asList("eventId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEventMemberScenario = new HashSet<TableInfo.Index>(1);
        _indicesEventMemberScenario.add(new TableInfo.Index("index_EventMemberScenario_eventId", false, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoEventMemberScenario = new TableInfo("EventMemberScenario", _columnsEventMemberScenario, _foreignKeysEventMemberScenario, _indicesEventMemberScenario);
        final TableInfo _existingEventMemberScenario = TableInfo.read(db, "EventMemberScenario");
        if (!_infoEventMemberScenario.equals(_existingEventMemberScenario)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventMemberScenario(de.zalriza.android.smarthome.database.model.events.ScenarioEventMember).\n"
                  + " Expected:\n" + _infoEventMemberScenario + "\n"
                  + " Found:\n" + _existingEventMemberScenario);
        }
        // Capacity 3 equals the number of EventMemberScenarioAction columns.
        final HashMap<String, TableInfo.Column> _columnsEventMemberScenarioAction = new HashMap<String, TableInfo.Column>(3);
        _columnsEventMemberScenarioAction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberScenarioAction.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventMemberScenarioAction.put("applyMask", new TableInfo.Column("applyMask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventMemberScenarioAction = new HashSet<TableInfo.ForeignKey>(1);
        // Also cascades from EventScenario, so that parent has two child tables.
        _foreignKeysEventMemberScenarioAction.add(new TableInfo.ForeignKey("EventScenario", "CASCADE", "CASCADE", Arrays.asList("eventId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEventMemberScenarioAction = new HashSet<TableInfo.Index>(1);
        _indicesEventMemberScenarioAction.add(new TableInfo.Index("index_EventMemberScenarioAction_eventId", false, Arrays.asList("eventId"), Arrays.asList("ASC")));
        final TableInfo _infoEventMemberScenarioAction = new TableInfo("EventMemberScenarioAction", _columnsEventMemberScenarioAction, _foreignKeysEventMemberScenarioAction, _indicesEventMemberScenarioAction);
        final TableInfo _existingEventMemberScenarioAction = TableInfo.read(db, "EventMemberScenarioAction");
        if (!_infoEventMemberScenarioAction.equals(_existingEventMemberScenarioAction)) {
          return new RoomOpenDelegate.ValidationResult(false, "EventMemberScenarioAction(de.zalriza.android.smarthome.database.model.events.ScenarioEventActionMember).\n"
                  + " Expected:\n" + _infoEventMemberScenarioAction + "\n"
                  + " Found:\n" + _existingEventMemberScenarioAction);
        }
        // Capacity 3 equals the number of UnitTimerDaily columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerDaily = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitTimerDaily.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerDaily.put("turnOnTimeMinutesSinceMidnight", new TableInfo.Column("turnOnTimeMinutesSinceMidnight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerDaily.put("turnOffTimeMinutesSinceMidnight", new TableInfo.Column("turnOffTimeMinutesSinceMidnight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerDaily = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerDaily.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerDaily = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerDaily = new TableInfo("UnitTimerDaily", _columnsUnitTimerDaily, _foreignKeysUnitTimerDaily, _indicesUnitTimerDaily);
        final TableInfo _existingUnitTimerDaily = TableInfo.read(db, "UnitTimerDaily");
        if (!_infoUnitTimerDaily.equals(_existingUnitTimerDaily)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerDaily(de.zalriza.android.smarthome.database.model.TimerDaily).\n"
                  + " Expected:\n" + _infoUnitTimerDaily + "\n"
                  + " Found:\n" + _existingUnitTimerDaily);
        }
        // Capacity 2: the smart meter unit has only keys.
        final HashMap<String, TableInfo.Column> _columnsUnitSmartMeter = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitSmartMeter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSmartMeter.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitSmartMeter = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitSmartMeter.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitSmartMeter = new HashSet<TableInfo.Index>(1);
        _indicesUnitSmartMeter.add(new TableInfo.Index("index_UnitSmartMeter_subDeviceId", false, Arrays.asList("subDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitSmartMeter = new TableInfo("UnitSmartMeter", _columnsUnitSmartMeter, _foreignKeysUnitSmartMeter, _indicesUnitSmartMeter);
        final TableInfo _existingUnitSmartMeter = TableInfo.read(db, "UnitSmartMeter");
        if (!_infoUnitSmartMeter.equals(_existingUnitSmartMeter)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitSmartMeter(de.zalriza.android.smarthome.database.model.units.SmartMeterUnit).\n"
                  + " Expected:\n" + _infoUnitSmartMeter + "\n"
                  + " Found:\n" + _existingUnitSmartMeter);
        }
        // Capacity 2 for smartMeterUnitId and state.
        final HashMap<String, TableInfo.Column> _columnsUnitSmartMeterState = new HashMap<String, TableInfo.Column>(2);
        _columnsUnitSmartMeterState.put("smartMeterUnitId", new TableInfo.Column("smartMeterUnitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSmartMeterState.put("state", new TableInfo.Column("state", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitSmartMeterState = new HashSet<TableInfo.ForeignKey>(1);
        // Targets UnitSmartMeter, one step below SubDevice in the cascade chain.
        _foreignKeysUnitSmartMeterState.add(new TableInfo.ForeignKey("UnitSmartMeter", "CASCADE", "NO ACTION", Arrays.asList("smartMeterUnitId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitSmartMeterState = new HashSet<TableInfo.Index>(1);
        _indicesUnitSmartMeterState.add(new TableInfo.Index("index_UnitSmartMeterState_smartMeterUnitId", false, Arrays.asList("smartMeterUnitId"), Arrays.asList("ASC")));
        final TableInfo _infoUnitSmartMeterState = new TableInfo("UnitSmartMeterState", _columnsUnitSmartMeterState, _foreignKeysUnitSmartMeterState, _indicesUnitSmartMeterState);
        final TableInfo _existingUnitSmartMeterState = TableInfo.read(db, "UnitSmartMeterState");
        if (!_infoUnitSmartMeterState.equals(_existingUnitSmartMeterState)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitSmartMeterState(de.zalriza.android.smarthome.database.model.units.SmartMeterUnitState).\n"
                  + " Expected:\n" + _infoUnitSmartMeterState + "\n"
                  + " Found:\n" + _existingUnitSmartMeterState);
        }
        // Capacity 5 equals the number of UnitTimerOnce columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerOnce = new HashMap<String, TableInfo.Column>(5);
        _columnsUnitTimerOnce.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerOnce.put("turnOn", new TableInfo.Column("turnOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerOnce.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerOnce.put("toggleBack", new TableInfo.Column("toggleBack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerOnce.put("toggleBackTime", new TableInfo.Column("toggleBackTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerOnce = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerOnce.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerOnce = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerOnce = new TableInfo("UnitTimerOnce", _columnsUnitTimerOnce, _foreignKeysUnitTimerOnce, _indicesUnitTimerOnce);
        final TableInfo _existingUnitTimerOnce = TableInfo.read(db, "UnitTimerOnce");
        if (!_infoUnitTimerOnce.equals(_existingUnitTimerOnce)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerOnce(de.zalriza.android.smarthome.database.model.TimerOnce).\n"
                  + " Expected:\n" + _infoUnitTimerOnce + "\n"
                  + " Found:\n" + _existingUnitTimerOnce);
        }
        // Capacity 3 equals the number of UnitTimerCountdown columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerCountdown = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitTimerCountdown.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerCountdown.put("turnOn", new TableInfo.Column("turnOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerCountdown.put("minutes", new TableInfo.Column("minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerCountdown = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerCountdown.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerCountdown = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerCountdown = new TableInfo("UnitTimerCountdown", _columnsUnitTimerCountdown, _foreignKeysUnitTimerCountdown, _indicesUnitTimerCountdown);
        final TableInfo _existingUnitTimerCountdown = TableInfo.read(db, "UnitTimerCountdown");
        if (!_infoUnitTimerCountdown.equals(_existingUnitTimerCountdown)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerCountdown(de.zalriza.android.smarthome.database.model.TimerCountdown).\n"
                  + " Expected:\n" + _infoUnitTimerCountdown + "\n"
                  + " Found:\n" + _existingUnitTimerCountdown);
        }
        // Capacity 3 equals the number of UnitTimerRhythmic columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerRhythmic = new HashMap<String, TableInfo.Column>(3);
        _columnsUnitTimerRhythmic.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRhythmic.put("onTime", new TableInfo.Column("onTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRhythmic.put("offTime", new TableInfo.Column("offTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerRhythmic = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerRhythmic.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerRhythmic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerRhythmic = new TableInfo("UnitTimerRhythmic", _columnsUnitTimerRhythmic, _foreignKeysUnitTimerRhythmic, _indicesUnitTimerRhythmic);
        final TableInfo _existingUnitTimerRhythmic = TableInfo.read(db, "UnitTimerRhythmic");
        if (!_infoUnitTimerRhythmic.equals(_existingUnitTimerRhythmic)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerRhythmic(de.zalriza.android.smarthome.database.model.TimerRhythmic).\n"
                  + " Expected:\n" + _infoUnitTimerRhythmic + "\n"
                  + " Found:\n" + _existingUnitTimerRhythmic);
        }
        // Capacity 6 equals the number of UnitTimerRandom columns.
        final HashMap<String, TableInfo.Column> _columnsUnitTimerRandom = new HashMap<String, TableInfo.Column>(6);
        _columnsUnitTimerRandom.put("subDeviceId", new TableInfo.Column("subDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRandom.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRandom.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRandom.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRandom.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitTimerRandom.put("minutesDuration", new TableInfo.Column("minutesDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTimerRandom = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnitTimerRandom.add(new TableInfo.ForeignKey("SubDevice", "CASCADE", "NO ACTION", Arrays.asList("subDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUnitTimerRandom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitTimerRandom = new TableInfo("UnitTimerRandom", _columnsUnitTimerRandom, _foreignKeysUnitTimerRandom, _indicesUnitTimerRandom);
        final TableInfo _existingUnitTimerRandom = TableInfo.read(db, "UnitTimerRandom");
        if (!_infoUnitTimerRandom.equals(_existingUnitTimerRandom)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnitTimerRandom(de.zalriza.android.smarthome.database.model.TimerRandom).\n"
                  + " Expected:\n" + _infoUnitTimerRandom + "\n"
                  + " Found:\n" + _existingUnitTimerRandom);
        }
        // Reached only when every table matched. A valid result carries no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }
































  /**
   * Returns the shared ItemDao, building AppWidgetDaoImpl on the first call. The else branch holds
   * the locked path, which gives the same result as the early-return style used by the getters
   * before the schema.
   */
  @Override
  public ItemDao getItemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new AppWidgetDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Returns the shared LiveUnitRepository, building UnitButtonDaoImpl once and storing it in
   * liveUnitRepository.
   */
  @Override
  public LiveUnitRepository getUnitOverviewDao() {
    if (liveUnitRepository != null) {
      return liveUnitRepository;
    } else {
      synchronized(this) {
        if(liveUnitRepository == null) {
          liveUnitRepository = new UnitButtonDaoImpl(this);
        }
        return liveUnitRepository;
      }
    }
  }

  /**
   * Returns the shared IconUnitRepository, building UnitColorDao on the first call.
   */
  @Override
  public IconUnitRepository getUnitConfigDao() {
    if (iconUnitRepository != null) {
      return iconUnitRepository;
    } else {
      synchronized(this) {
        if(iconUnitRepository == null) {
          iconUnitRepository = new UnitColorDao(this);
        }
        return iconUnitRepository;
      }
    }
  }

  /**
   * Returns the shared BoxRepository from boxRepository, built as ColorDefaultDaoImpl. This is not
   * the EventDao; that one comes from getEventsDao.
   */
  @Override
  public BoxRepository getEventDao() {
    if (boxRepository != null) {
      return boxRepository;
    } else {
      synchronized(this) {
        if(boxRepository == null) {
          boxRepository = new ColorDefaultDaoImpl(this);
        }
        return boxRepository;
      }
    }
  }

  /**
   * Returns the shared DashboardDao, building DashboardDao_Impl once. Concurrent first callers
   * wait on the database monitor and then share it.
   */
  @Override
  public DashboardDao getCommonDao() {
    if (dashboardDao != null) {
      return dashboardDao;
    } else {
      synchronized(this) {
        if(dashboardDao == null) {
          dashboardDao = new DashboardDao_Impl(this);
        }
        return dashboardDao;
      }
    }
  }

  /**
   * Returns the shared ActionRepository from actionRepository, built as
   * DashboardDeviceItemDaoImpl.
   */
  @Override
  public ActionRepository getRuleDao() {
    if (actionRepository != null) {
      return actionRepository;
    } else {
      synchronized(this) {
        if(actionRepository == null) {
          actionRepository = new DashboardDeviceItemDaoImpl(this);
        }
        return actionRepository;
      }
    }
  }

  /**
   * Returns the shared GroupRepository from groupRepository, built as DashboardGroupDaoImpl.
   */
  @Override
  public GroupRepository getScheduleDao() {
    if (groupRepository != null) {
      return groupRepository;
    } else {
      synchronized(this) {
        if(groupRepository == null) {
          groupRepository = new DashboardGroupDaoImpl(this);
        }
        return groupRepository;
      }
    }
  }

  /**
   * Returns the shared RoutineRepository from routineRepository, built as
   * DashboardRoutineItemDaoImpl.
   */
  @Override
  public RoutineRepository getTriggerDao() {
    if (routineRepository != null) {
      return routineRepository;
    } else {
      synchronized(this) {
        if(routineRepository == null) {
          routineRepository = new DashboardRoutineItemDaoImpl(this);
        }
        return routineRepository;
      }
    }
  }

  /**
   * Returns the shared ScenarioRepository from scenarioRepository, built as
   * DashboardScenarioItemDaoImpl.
   */
  @Override
  public ScenarioRepository getActionDao() {
    if (scenarioRepository != null) {
      return scenarioRepository;
    } else {
      synchronized(this) {
        if(scenarioRepository == null) {
          scenarioRepository = new DashboardScenarioItemDaoImpl(this);
        }
        return scenarioRepository;
      }
    }
  }

  /**
   * Returns the shared TemplateRepository from templateRepository, built as
   * DashboardTemplateItemDaoImpl.
   */
  @Override
  public TemplateRepository getNotificationDao() {
    if (templateRepository != null) {
      return templateRepository;
    } else {
      synchronized(this) {
        if(templateRepository == null) {
          templateRepository = new DashboardTemplateItemDaoImpl(this);
        }
        return templateRepository;
      }
    }
  }

  /**
   * Returns the shared DeviceDao stored in the deviceDao field, built as DeviceDaoImpl. Its
   * converter entry comes from DeviceDaoImpl.getRequiredClasses.
   */
  @Override
  public DeviceDao getLogDao() {
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new DeviceDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  /**
   * Returns the shared EventDao from eventDao, built as EventDaoImpl on the first call.
   */
  @Override
  public EventDao getEventsDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  /**
   * Returns the shared BoxDao from boxDao, built as TelbeViaDao_Impl on the first call.
   */
  @Override
  public BoxDao getFirmwareDao() {
    if (boxDao != null) {
      return boxDao;
    } else {
      synchronized(this) {
        if(boxDao == null) {
          boxDao = new TelbeViaDao_Impl(this);
        }
        return boxDao;
      }
    }
  }

  /**
   * Returns the shared GeofenceRepository from geofenceRepository, built as GeofenceDaoImpl.
   */
  @Override
  public GeofenceRepository getMeasurementDao() {
    if (geofenceRepository != null) {
      return geofenceRepository;
    } else {
      synchronized(this) {
        if(geofenceRepository == null) {
          geofenceRepository = new GeofenceDaoImpl(this);
        }
        return geofenceRepository;
      }
    }
  }

  /**
   * Builds the tracker that Room uses to tell observers which tables changed. Only tables named
   * here are watched, so a table added to createAllTables but left out of this list would not
   * notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no FTS tables with shadow tables exist in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema declares no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same table names as createAllTables, passed in the same order. room_master_table is left
    // out.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TelbeVia","Device","SubDevice","Group","Template","TemplateDeviceJoin","TemplateGroupJoin","TemplateSubDeviceJoin","TemplateSubTemplateJoin","TemplateRoutineJoin","TemplateAction","Routine","UnitButton","UnitAlert","UnitThermostat","UnitTemperature","UnitSwitch","UnitPowerMeter","UnitLevel","UnitColor","ColorDefault","UnitColorModeSupport","ColorTemperatureDefault","UnitOnOff","Dashboard","DashboardDeviceItem","DashboardTemplateItem","DashboardRoutineItem","DashboardGroupItem","DashboardScenarioItem","LocalConfiguration","UnitMotorBlind","UnitHumidity","AppWidget","Geofence","TemplateGeofenceAction","RoutineGeofenceAction","ScenarioGeofenceAction","UnitThermostatOffsetSubDeviceJoin","UnitThermostatWindowOpenAvailableSubDeviceJoin","UnitThermostatWindowOpenSelectedSubDeviceJoin","UnitThermostatHolidayPeriods","UnitTimer","UnitTimerWeekly","EventOnOff","EventBattery","EventCustomNotification","EventMemberOnOff","EventTemplate","EventMemberTemplateAction","EventScenario","EventMemberScenario","EventMemberScenarioAction","UnitTimerDaily","UnitSmartMeter","UnitSmartMeterState","UnitTimerOnce","UnitTimerCountdown","UnitTimerRhythmic","UnitTimerRandom");
  }
  /**
   * Deletes every row in the listed tables but keeps the tables and room_master_table.
   */
  @Override
  public void clearAllTables() {
    // true tells Room the schema has foreign keys, so it defers foreign key checks until the
    // deletes are done. Parent and child rows can then be cleared in any order without a
    // constraint error partway through.
    super.performClear(true, "TelbeVia","Device","SubDevice","Group","Template","TemplateDeviceJoin","TemplateGroupJoin","TemplateSubDeviceJoin","TemplateSubTemplateJoin","TemplateRoutineJoin","TemplateAction","Routine","UnitButton","UnitAlert","UnitThermostat","UnitTemperature","UnitSwitch","UnitPowerMeter","UnitLevel","UnitColor","ColorDefault","UnitColorModeSupport","ColorTemperatureDefault","UnitOnOff","Dashboard","DashboardDeviceItem","DashboardTemplateItem","DashboardRoutineItem","DashboardGroupItem","DashboardScenarioItem","LocalConfiguration","UnitMotorBlind","UnitHumidity","AppWidget","Geofence","TemplateGeofenceAction","RoutineGeofenceAction","ScenarioGeofenceAction","UnitThermostatOffsetSubDeviceJoin","UnitThermostatWindowOpenAvailableSubDeviceJoin","UnitThermostatWindowOpenSelectedSubDeviceJoin","UnitThermostatHolidayPeriods","UnitTimer","UnitTimerWeekly","EventOnOff","EventBattery","EventCustomNotification","EventMemberOnOff","EventTemplate","EventMemberTemplateAction","EventScenario","EventMemberScenario","EventMemberScenarioAction","UnitTimerDaily","UnitSmartMeter","UnitSmartMeterState","UnitTimerOnce","UnitTimerCountdown","UnitTimerRhythmic","UnitTimerRandom");
  }


  /**
   * Returns the shared GroupDao from groupDao, built as GroupDaoImpl.
   */
  @Override
  public GroupDao getProfileDao() {
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        if(groupDao == null) {
          groupDao = new GroupDaoImpl(this);
        }
        return groupDao;
      }
    }
  }

  /**
   * Returns the shared OverviewOnlyRepository from overviewOnlyRepository, built as
   * UnitHumidityDaoImpl.
   */
  @Override
  public OverviewOnlyRepository getTagDao() {
    if (overviewOnlyRepository != null) {
      return overviewOnlyRepository;
    } else {
      synchronized(this) {
        if(overviewOnlyRepository == null) {
          overviewOnlyRepository = new UnitHumidityDaoImpl(this);
        }
        return overviewOnlyRepository;
      }
    }
  }

  /**
   * Returns the shared ConfigUnitRepository from configUnitRepository, built as UnitLevelDaoImpl.
   */
  @Override
  public ConfigUnitRepository getRoomDao() {
    if (configUnitRepository != null) {
      return configUnitRepository;
    } else {
      synchronized(this) {
        if(configUnitRepository == null) {
          configUnitRepository = new UnitLevelDaoImpl(this);
        }
        return configUnitRepository;
      }
    }
  }

  /**
   * Returns the shared ConfigOverviewRepository from configOverviewRepository, built as
   * UnitMotorBlindDaoImpl. Its converter list comes from that class's requiredConverters.
   */
  @Override
  public ConfigOverviewRepository getUserDao() {
    if (configOverviewRepository != null) {
      return configOverviewRepository;
    } else {
      synchronized(this) {
        if(configOverviewRepository == null) {
          configOverviewRepository = new UnitMotorBlindDaoImpl(this);
        }
        return configOverviewRepository;
      }
    }
  }

  /**
   * Returns the shared ListUnitRepository from listUnitRepository, built as UnitOnOffDao_Impl.
   */
  @Override
  public ListUnitRepository getSettingsDao() {
    if (listUnitRepository != null) {
      return listUnitRepository;
    } else {
      synchronized(this) {
        if(listUnitRepository == null) {
          listUnitRepository = new UnitOnOffDao_Impl(this);
        }
        return listUnitRepository;
      }
    }
  }

  /**
   * Returns the shared ScenarioDao from scenarioDao, built as LocalConfigurationDao_Impl.
   */
  @Override
  public ScenarioDao getCameraDao() {
    if (scenarioDao != null) {
      return scenarioDao;
    } else {
      synchronized(this) {
        if(scenarioDao == null) {
          scenarioDao = new LocalConfigurationDao_Impl(this);
        }
        return scenarioDao;
      }
    }
  }

  /**
   * Returns the automatic migration steps. Each step is a new object made with no arguments. The
   * list holds only the version pairs written here. Room combines these with any migrations given
   * when the database is built, to find a path from the stored version up to 61.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new list on each call, so callers may change it without affecting later calls.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Steps are added in ascending version order. Gaps such as 23 to 24 or 31 to 33 are not in
    // this list.
    _autoMigrations.add(new Migration21To22());
    _autoMigrations.add(new Migration22To23());
    _autoMigrations.add(new Migration24To25());
    _autoMigrations.add(new Migration26To27());
    _autoMigrations.add(new Migration27To28());
    _autoMigrations.add(new Migration29To30());
    _autoMigrations.add(new Migration30To31());
    _autoMigrations.add(new Migration33To34());
    _autoMigrations.add(new Migration34To35());
    _autoMigrations.add(new Migration35To36());
    _autoMigrations.add(new Migration38To39());
    _autoMigrations.add(new Migration40To41());
    _autoMigrations.add(new Migration41To42());
    _autoMigrations.add(new Migration42To43());
    _autoMigrations.add(new Migration43To44());
    _autoMigrations.add(new Migration48To49());
    _autoMigrations.add(new Migration50To51());
    _autoMigrations.add(new Migration52To53());
    _autoMigrations.add(new Migration53To54());
    _autoMigrations.add(new Migration54To55());
    _autoMigrations.add(new Migration55To56());
    _autoMigrations.add(new Migration56To57());
    _autoMigrations.add(new Migration57To58());
    _autoMigrations.add(new Migration58To59());
    _autoMigrations.add(new Migration59To60());
    // The last step ends at 61, the version given to the open delegate.
    _autoMigrations.add(new Migration60To61());
    return _autoMigrations;
  }

  /**
   * Returns the shared TypedUnitRepository from typedUnitRepository, built as PowerMeterDaoImpl.
   */
  @Override
  public TypedUnitRepository getHubDao() {
    if (typedUnitRepository != null) {
      return typedUnitRepository;
    } else {
      synchronized(this) {
        if(typedUnitRepository == null) {
          typedUnitRepository = new PowerMeterDaoImpl(this);
        }
        return typedUnitRepository;
      }
    }
  }

  /**
   * Returns the shared RoutineDao from routineDao, built as RoutineDao_Impl.
   */
  @Override
  public RoutineDao getStateDao() {
    if (routineDao != null) {
      return routineDao;
    } else {
      synchronized(this) {
        if(routineDao == null) {
          routineDao = new RoutineDao_Impl(this);
        }
        return routineDao;
      }
    }
  }

  /**
   * Returns the shared RoutineGeofenceActions from routineGeofenceActions, built as
   * RoutineGeofenceActionDaoImpl.
   */
  @Override
  public RoutineGeofenceActions getHistoryDao() {
    if (routineGeofenceActions != null) {
      return routineGeofenceActions;
    } else {
      synchronized(this) {
        if(routineGeofenceActions == null) {
          routineGeofenceActions = new RoutineGeofenceActionDaoImpl(this);
        }
        return routineGeofenceActions;
      }
    }
  }

  /**
   * Returns the shared ScenarioGeofenceActions from scenarioGeofenceActions, built as
   * ScenarioGeofenceActionDaoImpl.
   */
  @Override
  public ScenarioGeofenceActions getCounterDao() {
    if (scenarioGeofenceActions != null) {
      return scenarioGeofenceActions;
    } else {
      synchronized(this) {
        if(scenarioGeofenceActions == null) {
          scenarioGeofenceActions = new ScenarioGeofenceActionDaoImpl(this);
        }
        return scenarioGeofenceActions;
      }
    }
  }

  /**
   * Returns the shared UnitOverviewRepository from unitOverviewRepository, built as
   * SmartMeterDaoImpl.
   */
  @Override
  public UnitOverviewRepository getUnitDao() {
    if (unitOverviewRepository != null) {
      return unitOverviewRepository;
    } else {
      synchronized(this) {
        if(unitOverviewRepository == null) {
          unitOverviewRepository = new SmartMeterDaoImpl(this);
        }
        return unitOverviewRepository;
      }
    }
  }

  /**
   * Names the AutoMigrationSpec classes Room must receive from the builder. The set is always
   * empty, so no spec instance is required.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns the shared SubDeviceGroupDao from subDeviceGroupDao, built as SubDeviceGroupDaoImpl.
   */
  @Override
  public SubDeviceGroupDao getReadingDao() {
    if (subDeviceGroupDao != null) {
      return subDeviceGroupDao;
    } else {
      synchronized(this) {
        if(subDeviceGroupDao == null) {
          subDeviceGroupDao = new SubDeviceGroupDaoImpl(this);
        }
        return subDeviceGroupDao;
      }
    }
  }

  /**
   * Returns the shared OverviewListRepository from overviewListRepository, built as
   * UnitSwitchDaoImpl.
   */
  @Override
  public OverviewListRepository getMetaDao() {
    if (overviewListRepository != null) {
      return overviewListRepository;
    } else {
      synchronized(this) {
        if(overviewListRepository == null) {
          overviewListRepository = new UnitSwitchDaoImpl(this);
        }
        return overviewListRepository;
      }
    }
  }

  /**
   * Returns the shared ConfigRepository from configRepository, built as UnitTemperatureDaoImpl on
   * the first call. Like every getter here, it never replaces the instance once it is set.
   */
  @Override
  public ConfigRepository getDeviceConfigDao() {
    if (configRepository != null) {
      return configRepository;
    } else {
      synchronized(this) {
        if(configRepository == null) {
          configRepository = new UnitTemperatureDaoImpl(this);
        }
        return configRepository;
      }
    }
  }
}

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
import dao.NoRequiredConvertersImpl;
import app.db.RoomTemplateDao;
import app.db.RoutineDao;
import app.db.RoutineDao_Impl;
import app.db.RuleDao;
import app.db.ScenarioDao;
import app.db.ScheduleDao;
import app.db.SubDeviceDao;
import app.db.SubDeviceDao2;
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

public final class Database_Impl extends Database {

    /**
     * Each field below caches one lazily built DAO or repository. They are volatile so a thread
     * that sees a non-null reference outside the lock also sees the fully constructed object
     * behind it.
     */
    private volatile ActionRepository actionRepository;

    private volatile GroupRepository groupRepository;

    private volatile TemplateRepository templateRepository;

    private volatile RoutineRepository routineRepository;

    private volatile ScenarioRepository scenarioRepository;

    private volatile DashboardDao dashboardDao;

    private volatile ScenarioDao scenarioDao;

    private volatile ItemDao itemDao;

    private volatile GeofenceRepository geofenceRepository;

    private volatile RoutineGeofenceActions routineGeofenceActions;

    /**
     * This field is named dao but holds the TemplateGeofenceActions instance that getAlarmDao
     * returns.
     */
    private volatile TemplateGeofenceActions dao;

    private volatile ScenarioGeofenceActions scenarioGeofenceActions;

    private volatile UnitDeviceDao unitDeviceDao;

    private volatile UnitGroupDao unitGroupDao;

    private volatile UnitNameDao buttonDao;

    private volatile UnitDao doorDao;

    private volatile SubDeviceDao subDeviceDao;

    private volatile ScheduleDao scheduleDao;

    private volatile EventDao eventDao;

    private volatile RuleDao ruleDao;

    private volatile ActionDao actionDao;

    private volatile TimerDao timerDao;

    private volatile ConditionDao conditionDao;

    private volatile TriggerDao triggerDao;

    private volatile LiveUnitRepository liveUnitRepository;

    private volatile SimpleUnitRepository simpleUnitRepository;

    private volatile DeviceUnitRepository deviceUnitRepository;

    private volatile ConfigRepository configRepository;

    private volatile OverviewListRepository overviewListRepository;

    private volatile TypedUnitRepository typedUnitRepository;

    private volatile ConfigUnitRepository configUnitRepository;

    private volatile IconUnitRepository iconUnitRepository;

    private volatile ListUnitRepository listUnitRepository;

    private volatile ConfigOverviewRepository configOverviewRepository;

    private volatile OverviewOnlyRepository overviewOnlyRepository;

    private volatile UnitOverviewRepository unitOverviewRepository;

    private volatile BoxDao boxDao;

    private volatile DeviceDao deviceDao;

    private volatile SubDeviceGroupDao subDeviceGroupDao;

    private volatile GroupDao groupDao;

    private volatile TemplateSlotDao unitSettingsDao;

    private volatile DeviceTemplateDao deviceTemplateDao;

    private volatile TemplateGroupDao temperatureDao;

    private volatile TemplateSubDeviceDao powerDao;

    private volatile TemplateDao templateDao;

    private volatile TemplateUnitDao templateUnitDao;

    private volatile RoutineDao routineDao;

    private volatile BoxRepository boxRepository;

    @Override
    protected Map<Class<?>, List<Class<?>>> getDependencies() {
        // Each interface type is keyed to the converter classes its implementation reports, so the
        // base class can check that every type converter a DAO needs is present. A key put twice
        // would keep only the last list, so each interface appears once.
        HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<>();
        _dependencies.put(BoxDao.class, TelbeViaDao_Impl.getRequiredConverters());
        _dependencies.put(DeviceDao.class, DeviceDaoImpl.getRequiredClasses());
        _dependencies.put(SubDeviceGroupDao.class, SubDeviceDao2.getRequiredConverters());
        _dependencies.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateSlotDao.class, RoomTemplateDao.getDependencies());
        _dependencies.put(DeviceTemplateDao.class, TemplateDeviceDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateGroupDao.class, TemplateGroupJoinDaoImpl.getRequiredConverters());
        _dependencies.put(TemplateSubDeviceDao.class, TemplateSubDeviceJoinDao.getRequiredConverters());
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
        _dependencies.put(DeviceUnitRepository.class, ThermostatDao.requiredConverterTypes());
        _dependencies.put(ConfigRepository.class, UnitTemperatureDaoImpl.getRequiredConverters());
        _dependencies.put(OverviewListRepository.class, UnitSwitchDaoImpl.getRequiredConverters());
        _dependencies.put(TypedUnitRepository.class, PowerMeterDaoImpl.getRequiredConverters());
        _dependencies.put(ConfigUnitRepository.class, UnitLevelDaoImpl.getRequiredConverters());
        _dependencies.put(IconUnitRepository.class, UnitColorDao.getRequiredConverters());
        _dependencies.put(ListUnitRepository.class, UnitOnOffDao_Impl.getRequiredConverters());
        _dependencies.put(ConfigOverviewRepository.class, UnitMotorBlindDaoImpl.requiredConverters());
        _dependencies.put(OverviewOnlyRepository.class, UnitHumidityDaoImpl.getRequiredConverters());
        _dependencies.put(UnitOverviewRepository.class, SmartMeterDaoImpl.requiredConverters());
        // NoRequiredConverters is listed here even though no field or getter for it is shown, so
        // any check that walks this map also covers that interface.
        _dependencies.put(NoRequiredConverters.class, NoRequiredConvertersImpl.getRequiredConverters());
        return _dependencies;
    }

    @Override
    public TemplateSlotDao getUnitSettingsDao() {
        // The pattern is double-checked locking. The first read skips the monitor once the
        // instance exists, and the second check inside the lock makes sure two racing threads
        // build only one instance. Every getter below follows the same shape.
        if (this.unitSettingsDao != null) {
            return this.unitSettingsDao;
        }
        // The lock is the database object itself, so all getters share one monitor. A slow
        // constructor in one of them delays the first call of every other getter.
        synchronized (this) {
            if (this.unitSettingsDao == null) {
                // The DAO gets this database as its only constructor argument, so it is built
                // against this instance and cached for its lifetime.
                this.unitSettingsDao = new RoomTemplateDao(this);
            }
            // The return happens inside the lock, so a caller never sees the field before the
            // assignment above is complete.
            return this.unitSettingsDao;
        }
    }

    @Override
    public DeviceTemplateDao getUnitStatusDao() {
        // This getter is named getUnitStatusDao, but it returns the DeviceTemplateDao, built as a
        // TemplateDeviceDaoImpl.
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

    @Override
    public TemplateGeofenceActions getAlarmDao() {
        // The check reads the volatile field without the lock, so after the first call this is a
        // plain memory read.
        if (dao != null) {
            return dao;
        }

        synchronized(this) {
            // This is the second check. A thread that waited on the monitor finds the instance
            // another thread already created and reuses it.
            if(dao == null) {
                dao = new TemplateGeofenceActionDaoImpl(this);
            }

            return dao;
        }
    }

    @Override
    public TemplateGroupDao getTemperatureDao() {
        // getTemperatureDao returns the TemplateGroupDao field temperatureDao, created as a
        // TemplateGroupJoinDaoImpl.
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

    @Override
    public TemplateUnitDao getHumidityDao() {
        // getHumidityDao returns the TemplateUnitDao, which is backed by TemplateRoutineDao.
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

    @Override
    public TemplateSubDeviceDao getPowerDao() {
        // getPowerDao returns the TemplateSubDeviceDao, which is backed by
        // TemplateSubDeviceJoinDao.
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

    @Override
    public TemplateDao getEnergyDao() {
        // getEnergyDao returns the TemplateDao, which is backed by TemplateDaoImpl.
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

    @Override
    public DeviceUnitRepository getDeviceDao() {
        // getDeviceDao returns the DeviceUnitRepository built from ThermostatDao, not the
        // deviceDao field. Code that calls it gets the repository type.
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

    @Override
    public UnitDao getDoorDao() {
        // getDoorDao returns the UnitDao held in doorDao, created as a
        // ThermostatHolidayPeriodDaoImpl.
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

    @Override
    public UnitDeviceDao getLightDao() {
        // getLightDao returns the UnitDeviceDao, created as a UnitDaoImpl.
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

    @Override
    public UnitGroupDao getBlindDao() {
        // getBlindDao returns the UnitGroupDao, created as a ThermostatWindowOpenJoinDao.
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

    @Override
    public UnitNameDao getButtonDao() {
        // getButtonDao returns the UnitNameDao held in buttonDao, created as a
        // ThermostatWindowOpenSubDeviceDao.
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

    @Override
    public TimerDao getSwitchDao() {
        // getSwitchDao returns the TimerDao, created as a UnitTimerCountdownDao_Impl.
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

    @Override
    public RuleDao getThermostatDao() {
        // getThermostatDao returns the RuleDao, created as a UnitTimerDailyDao_Impl.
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

    @Override
    public SubDeviceDao getAlertDao() {
        // getAlertDao returns the SubDeviceDao, created as a UnitTimerDaoImpl.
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

    @Override
    public ActionDao getHeatingDao() {
        // getHeatingDao returns the ActionDao, created as a UnitTimerOnceDao_Impl.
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

    @Override
    public TriggerDao getSensorDao() {
        // getSensorDao returns the TriggerDao, created as a UnitTimerRandomDao.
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

    @Override
    public ConditionDao getMotionDao() {
        // getMotionDao returns the ConditionDao, created as a UnitTimerRhythmicDao.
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

    @Override
    public ScheduleDao getWindowDao() {
        // getWindowDao returns the ScheduleDao, created as a UnitTimerWeeklyDao.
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

    @Override
    public SimpleUnitRepository getGroupDao() {
        // getGroupDao returns the SimpleUnitRepository, created as a UnitAlertDaoImpl, not the
        // groupDao field.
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

}

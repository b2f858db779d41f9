/*
 * Declares the app's Room database as a set of abstract DAO and repository accessors. Three
 * dispatch methods pick the accessor for a model object by its runtime type. upsert covers plain
 * entities, join rows, timers and dashboard items. Unit overviews go through upsertUnitOverview
 * and unit configs through updateUnitConfig, and upsert has branches that throw for ButtonUnitBase
 * and ThermostatUnitType objects. Each dispatcher throws IllegalArgumentException for a type it
 * has no branch for, so a new entity needs both an accessor here and a branch in the matching
 * method.
 */
package de.zalriza.android.smarthome.database

import androidx.room.RoomDatabase
import app.automation2.Dashboard
import app.automation2.Device2
import app.automation2.TelbeVia
import app.automation2.Geofence
import app.automation2.Group2
import app.automation2.LocalConfiguration
import app.automation2.Routine
import app.automation2.RoutineGeofenceAction
import app.automation2.ScenarioGeofenceAction
import app.automation2.SubDevice
import app.automation2.Template2
import app.automation2.TemplateDeviceJoin
import app.automation2.TemplateGeofenceAction
import app.automation2.TemplateGroupJoin
import app.automation2.TemplateRoutineJoin
import app.automation2.TemplateSubDeviceJoin
import app.automation2.TemplateSubTemplateJoin
import app.automation2.Timer2
import app.automation2.TimerCountdown
import app.automation2.TimerDaily
import app.automation2.TimerOnce
import app.automation2.TimerRandom
import app.automation2.TimerRhythmic
import app.automation2.TimerWeekly
import app.automation2.ColorDefault
import app.automation2.ColorTemperatureDefault
import app.automation2.TemplateAction
import app.appwidget.AppWidget
import app.dashboard.db.ActionRepository
import app.dashboard.db.GroupRepository
import app.dashboard.db.RoutineRepository
import app.dashboard.db.ScenarioRepository
import app.dashboard.db.TemplateRepository
import app.dashboard.items.DashboardDeviceItem
import app.dashboard.items.DashboardGroupItem
import app.dashboard.items.DashboardRoutineItem
import app.dashboard.items.DashboardScenarioItem
import app.dashboard.items.DashboardTemplateItem
import app.geofence.dao.GeofenceRepository
import app.geofence.dao.RoutineGeofenceActions
import app.geofence.dao.ScenarioGeofenceActions
import app.geofence.dao.TemplateGeofenceActions
import app.data.dao.ItemDao
import app.data.db.BoxRepository
import app.data.db.ConfigOverviewRepository
import app.data.db.ConfigRepository
import app.data.db.ConfigUnitRepository
import app.data.db.DeviceUnitRepository
import app.data.db.IconUnitRepository
import app.data.db.ListUnitRepository
import app.data.db.LiveUnitRepository
import app.data.db.OverviewListRepository
import app.data.db.OverviewOnlyRepository
import app.data.db.SimpleUnitRepository
import app.data.db.TypedUnitRepository
import app.data.db.UnitOverviewRepository
import app.db.ActionDao
import app.db.BoxDao
import app.db.ConditionDao
import app.db.DashboardDao
import app.db.DeviceDao
import app.db.DeviceTemplateDao
import app.db.GroupDao
import app.db.RoutineDao
import app.db.RuleDao
import app.db.ScenarioDao
import app.db.ScheduleDao
import app.db.SubDeviceDao
import app.db.SubDeviceGroupDao
import app.db.TemplateDao
import app.db.TemplateGroupDao
import app.db.TemplateSlotDao
import app.db.TemplateSubDeviceDao
import app.db.TemplateUnitDao
import app.db.TimerDao
import app.db.TriggerDao
import app.db.UnitDao
import app.db.UnitDeviceDao
import app.db.UnitGroupDao
import app.db.UnitNameDao
import de.zalriza.android.smarthome.database.dao.events.EventDao
import thermostat.AlertUnitOverview
import thermostat.ButtonUnitBase
import thermostat.ButtonUnitOverview
import thermostat.ColorUnitOverview
import thermostat.HumidityUnitOverview
import thermostat.LevelUnitOverview
import thermostat.MotorBlindUnitOverview
import thermostat.OnOffUnitConfig
import thermostat.OnOffUnitOverview
import thermostat.PowerMeterUnitOverview
import thermostat.SmartMeterUnit
import thermostat.SmartMeterUnitOverview
import thermostat.SmartMeterUnitState
import thermostat.SwitchUnitOverview
import thermostat.TemperatureUnitConfig
import thermostat.TemperatureUnitOverview
import thermostat.ThermostatUnitConfig
import thermostat.ThermostatUnitHolidayPeriod
import thermostat.ThermostatUnitOffsetSubDeviceJoin
import thermostat.ThermostatUnitOverview
import thermostat.ThermostatUnitType
import thermostat.ThermostatUnitWindowOpenAvailableSubDeviceJoin
import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin
import thermostat.ColorModeSupport as UnitColor

/**
 * A concrete subclass must implement every abstract accessor; the three methods below only call
 * them and keep no state of their own.
 */
abstract class Database : RoomDatabase() {

    /**
     * The dispatchers choose accessors by their types, so find the DAO for a model class through
     * the branches below rather than by property name.
     */
    abstract val itemDao: ItemDao
    abstract val logDao: DeviceDao
    abstract val stateDao: RoutineDao
    abstract val cameraDao: ScenarioDao
    abstract val historyDao: RoutineGeofenceActions
    abstract val counterDao: ScenarioGeofenceActions
    abstract val measurementDao: GeofenceRepository
    abstract val firmwareDao: BoxDao
    abstract val profileDao: GroupDao
    abstract val readingDao: SubDeviceGroupDao
    /**
     * Serves two paths: updateUnitConfig for ThermostatUnitConfig, and upsertUnitOverview for
     * ThermostatUnitOverview through applyConfig.
     */
    abstract val deviceDao: DeviceUnitRepository
    abstract val groupDaoRepository: SimpleUnitRepository
    abstract val roomDao: ConfigUnitRepository
    abstract val userDao: ConfigOverviewRepository
    abstract val tagDao: OverviewOnlyRepository
    abstract val metaDao: OverviewListRepository
    /**
     * Read as well as written: upsertUnitOverview looks up the stored power meter row here before
     * updating it.
     */
    abstract val hubDao: TypedUnitRepository
    abstract val settingsDao: ListUnitRepository
    /**
     * Used for three types: SmartMeterUnit and SmartMeterUnitState in upsert,
     * SmartMeterUnitOverview in upsertUnitOverview.
     */
    abstract val unitDao: UnitOverviewRepository
    abstract val deviceConfigDao: ConfigRepository
    abstract val alarmDao: TemplateGeofenceActions
    abstract val powerDao: TemplateSubDeviceDao
    abstract val temperatureDao: TemplateGroupDao
    abstract val energyDao: TemplateDao
    abstract val humidityDao: TemplateUnitDao
    abstract val doorDao: UnitDao
    /**
     * Takes both Template2 rows and TemplateAction objects in upsert, through different methods.
     */
    abstract val unitSettingsDao: TemplateSlotDao
    abstract val unitStatusDao: DeviceTemplateDao
    abstract val lightDao: UnitDeviceDao
    abstract val blindDao: UnitGroupDao
    abstract val buttonDao: UnitNameDao
    abstract val alertDao: SubDeviceDao
    abstract val thermostatDao: RuleDao
    abstract val heatingDao: ActionDao
    abstract val switchDao: TimerDao
    abstract val windowDao: ScheduleDao
    abstract val motionDao: ConditionDao
    abstract val sensorDao: TriggerDao
    abstract val unitOverviewDao: LiveUnitRepository


    abstract val commonDao: DashboardDao

    /**
     * These five accessors receive the five dashboard item kinds from upsert, one kind each.
     */
    abstract val ruleDao: ActionRepository
    abstract val scheduleDao: GroupRepository
    abstract val triggerDao: RoutineRepository
    abstract val actionDao: ScenarioRepository
    abstract val notificationDao: TemplateRepository

    /**
     * Receives UnitColor objects from upsert, and for a ColorUnitOverview both the overview row
     * and its entries.
     */
    abstract val unitConfigDao: IconUnitRepository
    /**
     * Handles two model classes in upsert, ColorDefault and ColorTemperatureDefault, through
     * different methods.
     */
    abstract val eventDao: BoxRepository
    abstract val eventsDao: EventDao

    // Routes the object to the DAO responsible for its model class.
    fun <T> upsert(obj: T) {
        // Branches are tried top to bottom and the first is-match wins, so an object that is also
        // a subtype of an earlier-listed class goes to that earlier DAO; keep more specific types
        // above their supertypes. Whatever the DAO calls return is discarded.
        when (obj) {
            is TelbeVia -> firmwareDao.insertAndGetId(obj)
            is Device2 -> logDao.insertAndGetId(obj)
            is SubDevice -> readingDao.insertAndGetId(obj)
            is Group2 -> profileDao.insertAndGetId(obj)
            is Template2 -> unitSettingsDao.insertAndGetId(obj)
            is TemplateAction -> unitSettingsDao.insertActions(obj)
            is UnitColor -> unitConfigDao.addUnits(obj)
            is ColorDefault -> eventDao.addEntries(obj)
            is ColorTemperatureDefault -> eventDao.addLinks(obj)
            is TemplateDeviceJoin -> unitStatusDao.insertAndGetId(obj)
            is TemplateGroupJoin -> temperatureDao.insertAndGetId(obj)
            is TemplateSubDeviceJoin -> powerDao.insertAndGetId(obj)
            is TemplateSubTemplateJoin -> energyDao.insertAndGetId(obj)
            is TemplateRoutineJoin -> humidityDao.insertAndGetId(obj)
            is Routine -> stateDao.insertAndGetId(obj)
            is Dashboard -> commonDao.insertAndGetId(obj)
            is DashboardDeviceItem -> ruleDao.insertAndGetId(obj)
            is DashboardGroupItem -> scheduleDao.insertAndGetId(obj)
            is DashboardTemplateItem -> notificationDao.insertAndGetId(obj)
            is DashboardRoutineItem -> triggerDao.insertAndGetId(obj)
            is DashboardScenarioItem -> actionDao.insertAndGetId(obj)
            is LocalConfiguration -> cameraDao.insertAndGetId(obj)
            is AppWidget -> itemDao.insertAndGetId(obj)
            is Geofence -> measurementDao.insertAndGetId(obj)
            is RoutineGeofenceAction -> historyDao.insertAndGetId(obj)
            is TemplateGeofenceAction -> alarmDao.insertAndGetId(obj)
            is ScenarioGeofenceAction -> counterDao.insertAndGetId(obj)
            is ThermostatUnitOffsetSubDeviceJoin -> lightDao.insertAndGetId(obj)
            is ThermostatUnitWindowOpenAvailableSubDeviceJoin -> blindDao.insertAndGetId(obj)
            is ThermostatUnitWindowOpenSelectedSubDeviceJoin -> buttonDao.insertAndGetId(obj)
            is ThermostatUnitHolidayPeriod -> doorDao.insertAndGetId(obj)
            is Timer2 -> alertDao.insertAndGetId(obj)
            is TimerWeekly -> windowDao.insertAndGetId(obj)
            is TimerDaily -> thermostatDao.insertAndGetId(obj)
            is TimerOnce -> heatingDao.insertAndGetId(obj)
            is TimerCountdown -> switchDao.insertAndGetId(obj)
            is TimerRhythmic -> motionDao.insertAndGetId(obj)
            is TimerRandom -> sensorDao.insertAndGetId(obj)
            is SmartMeterUnit -> unitDao.insertAndGetId(obj)
            is SmartMeterUnitState -> unitDao.removeUnits(obj)
            is ButtonUnitBase -> {
                // Overview objects are refused here because their writes differ per subtype (an
                // update, applyConfig, or an update plus entries), all handled in
                // upsertUnitOverview.
                throw IllegalArgumentException("Use upsertUnitOverview for this object")
            }

            is ThermostatUnitType -> {
                // Configs are refused here so they reach updateUnitConfig, which routes them to
                // updateConfig on one of three DAOs.
                throw IllegalArgumentException("Use updateUnitConfig for this object")
            }

            else -> {
                // T is unconstrained, so null also lands here because no is-check matches null;
                // the message embeds the object's toString.
                throw IllegalArgumentException("Unknown database model class: $obj")
            }
        }
    }

    /**
     * Only ThermostatUnitConfig, TemperatureUnitConfig and OnOffUnitConfig are accepted; any other
     * ThermostatUnitType throws. An object matching more than one checked class takes the first
     * matching branch.
     */
    fun updateUnitConfig(unitConfig: ThermostatUnitType) {
        if (unitConfig is ThermostatUnitConfig) {
            deviceDao.updateConfig(unitConfig)
        } else if (unitConfig is TemperatureUnitConfig) {
            deviceConfigDao.updateConfig(unitConfig)
        } else if (unitConfig is OnOffUnitConfig) {
            settingsDao.updateConfig(unitConfig)
        } else {
            throw IllegalArgumentException("Unknown database model class: $unitConfig")
        }
    }


    /**
     * Each overview subtype is written with a single DAO call, except the power meter (a read,
     * then a write) and colour (two writes).
     */
    fun upsertUnitOverview(unitOverview: ButtonUnitBase) {
        when (unitOverview) {
            is ThermostatUnitOverview -> deviceDao.applyConfig(unitOverview)
            is ButtonUnitOverview -> unitOverviewDao.updateOverview(unitOverview)
            is AlertUnitOverview -> groupDaoRepository.updateOverview(unitOverview)
            is TemperatureUnitOverview -> deviceConfigDao.updateOverview(unitOverview)
            is SwitchUnitOverview -> metaDao.updateOverview(unitOverview)
            // The box reports no price (the mapper's is a default): a price the user stored stays.
            is PowerMeterUnitOverview -> hubDao.updateOverview(unitOverview.copy(price = hubDao.findById(unitOverview.id)?.priceKwh ?: unitOverview.price))
            is LevelUnitOverview -> roomDao.updateOverview(unitOverview)
            is ColorUnitOverview -> {
                // The overview row is written first, then its entries are spread from the list
                // into addUnits' vararg; an empty list makes a call with no items.
                unitConfigDao.updateOverview(unitOverview)
                unitConfigDao.addUnits(*unitOverview.entries.toTypedArray())
            }
            is OnOffUnitOverview -> settingsDao.updateOverview(unitOverview)
            is MotorBlindUnitOverview -> userDao.updateOverview(unitOverview)
            is HumidityUnitOverview -> tagDao.updateOverview(unitOverview)
            is SmartMeterUnitOverview -> unitDao.updateOverview(unitOverview)
            else -> {
                // Reached by any ButtonUnitBase subtype without a branch above, such as a newly
                // added overview class.
                throw IllegalArgumentException("Unknown database model class: $unitOverview")
            }
        }
    }

}

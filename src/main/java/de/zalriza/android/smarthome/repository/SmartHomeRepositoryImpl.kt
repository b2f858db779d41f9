/*
 * Implements the app's smart-home repository over the local database and the box connections. The
 * device, group, colour template, routine, scenario and box parts of the interface are handed to
 * the injected repositories; this class sends commands to a box and copies accepted changes into
 * the database. Many suspend setters share one path: launchRequest runs the API call on the
 * network scope and puts its Resource into a Ref holder, then a helper joins that job, stores the
 * value when the holder's data is non-null, and posts the affected ids to changedIds. LiveData
 * commands go through ApiCommand and then call refreshDevice. refreshDevice reads the box overview
 * on the network scope and stores it on the database scope through shared Ref holders.
 */
package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.api.SmartHomeApi
import app.automation.DeviceEntry
import app.automation.Schedule
import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import app.automation.ValueRange
import app.automation2.Device2
import app.automation2.Group2
import app.automation2.Routine
import app.automation2.SubDevice
import app.automation2.Template2
import app.automation2.TemplateAction
import app.automation2.TemplateDeviceJoin
import app.automation2.TemplateGroupJoin
import app.automation2.TemplateRoutineJoin
import app.automation2.TemplateSubDeviceJoin
import app.automation2.TemplateSubTemplateJoin
import app.repository.BoxRepository
import app.repository.ColorTemplateRepository
import app.repository.DeviceRepository
import app.repository.GroupRepository
import app.repository.RoutineRepository
import app.repository.ScenarioRepository
import app.repository.SmartHomeRepository
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.UnitHelper
import app.smarthome3.toErrorResource
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationMode
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionStateDetector
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.repository.utils.ForegroundPollingTask
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.RestException
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPostGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutUnit
import de.zalriza.efa.api.models.smarthome.rest.HelperSpecialModeThermostat
import de.zalriza.efa.api.models.smarthome.rest.HelperStandbyAutoTurnOff
import de.zalriza.efa.api.models.smarthome.rest.HelperSummerPeriod
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfig
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfTemperatureOffset
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfTemperatureRangeLock
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfWindowOpenMode
import de.zalriza.efa.api.models.smarthome.rest.IFOnOffConfig
import de.zalriza.efa.api.models.smarthome.rest.IFUnitInterfacesConfig
import app.data.db.IconUnitRepository
import thermostat.ColorUnit as ColorUnitEntity
import de.zalriza.efa.api.models.smarthome.rest.StateGenericState
import java.math.BigDecimal
import app.automation2.Timer2
import thermostat.ThermostatUnitType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import smarthome.mock.SmartHomeMockData
import thermostat.ButtonUnitBase
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.efa.api.models.smarthome.rest.HelperUnitTimer
import app.smarthome3.TimerPresets
import de.zalriza.efa.api.models.smarthome.rest.HelperPeriodHolidayRange
import de.zalriza.efa.api.models.smarthome.rest.HelperHolidayPeriods
import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerWeeklyObj
import app.automation2.DeviceConfig
import app.automation.TelbeVia2
import kotlin.jvm.internal.Ref
import thermostat.ThermostatUnitConfig
import app.automation2.SubDeviceConfig
import app.devices.mapping.toDeviceConfig
import app.devices.mapping.toGroup
import app.devices.mapping.toUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import app.devices.mapping.TimerMappers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.smarthome3.CoroutineLauncher
import app.devices.mapping.toTimerModeDto
import thermostat.ThermostatUnitWindowOpenSelectedSubDeviceJoin
import thermostat.ThermostatUnitHolidayPeriod
import app.automation2.GroupConfig
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import app.localconfig.ColorUnitFat

/**
 * Every interface method that this class does not override is forwarded by Kotlin delegation to
 * the matching injected repository. Three scopes are used. networkScope runs API calls.
 * databaseScope runs database writes and is also used as a context for reads. mainScope only
 * replaces the polling task. onUpdateWidgetForId is the single hook through which per-id state
 * setters reach the home-screen widgets.
 */
class SmartHomeRepositoryImpl(
	val database: Database,
	private val boxConnectionManager: BoxConnectionManager,
	private val connectionStateDetector: BoxConnectionStateDetector,
	deviceRepository: DeviceRepository,
	groupRepository: GroupRepository,
	colorTemplateRepository: ColorTemplateRepository,
	routineRepository: RoutineRepository,
	scenarioRepository: ScenarioRepository,
	boxRepository: BoxRepository,
	private val networkScope: CoroutineLauncher,
	private val databaseScope: CoroutineScope,
	private val mainScope: CoroutineScope,
	internal val smartHomeMockData: SmartHomeMockData,
	internal val onUpdateAllWidgets: () -> Unit,
	private val onUpdateWidgetForId: (String) -> Unit,
) : SmartHomeRepository,
	DeviceRepository by deviceRepository,
	GroupRepository by groupRepository,
	ColorTemplateRepository by colorTemplateRepository,
	RoutineRepository by routineRepository,
	ScenarioRepository by scenarioRepository,
	BoxRepository by boxRepository {

	/**
	 * Ids of units and sub-devices whose stored state changed; a conflated channel, so a slow
	 * reader only sees the latest id.
	 */
	internal val changedIds = Channel<String>(Channel.CONFLATED)

	/**
	 * Only read and replaced inside coroutines launched on mainScope. startPeriodicUpdates stops
	 * the current task before it creates a new one, so a second start does not leave the first
	 * task running.
	 */
	private var pollingTask: ForegroundPollingTask? = null

	/**
	 * Templates and triggers come from the app's sample data instead of the box unless these say
	 * NO_MOCKING.
	 */
	internal val luaTemplateHomeId = SmartHomeMockData.MockTemplateScenario.NO_MOCKING
	/**
	 * Both mock ids are fixed to NO_MOCKING in this class, so the two getters below yield false as
	 * written.
	 */
	internal val luaTriggerHomeId = SmartHomeMockData.MockTriggerScenario.NO_MOCKING
	/**
	 * Compared on every read instead of cached, so the result follows the current value of the id.
	 */
	internal val isLuaTemplates get() = luaTemplateHomeId != SmartHomeMockData.MockTemplateScenario.NO_MOCKING
	internal val isLuaTriggers get() = luaTriggerHomeId != SmartHomeMockData.MockTriggerScenario.NO_MOCKING

	/**
	 * When each box's data was last read completely (milliseconds).
	 */
	internal val lastUpdates = ConcurrentHashMap<Long, Long>()

	/**
	 * Stores the configuration of a sub-device's units.
	 */
	internal fun storeUnits(units: List<ThermostatUnitType>) = units.forEach { unit ->
		database.updateUnitConfig(unit)
		// A thermostat's holiday periods are rows of their own: the reported ones replace the stored ones.
		if (unit is ThermostatUnitConfig) {
			// Holiday periods for this unit are removed through doorDao before the reported ones
			// are inserted. A thermostat that reports no periods, or a null list, ends up with
			// none stored.
			database.doorDao.removeByUnitId(unit.id)
			// The safe call skips the insert loop when the list is null, but the removal above has
			// already run.
			unit.holidayPeriods?.forEach { database.upsert(it) }
		}
	}

	/** Stores the timer's mode row, its weekly schedule (whose rows replace the stored ones) and its daily, once, countdown, rhythmic and random settings. */
	internal fun storeTimer(timer: Timer2) {
		// The timer row goes in first. The rows removed by windowDao for this sub-device are then
		// replaced by the timer's actions, so a timer with null actions leaves none behind.
		database.upsert(timer)
		database.windowDao.deleteById(timer.subDeviceId)
		timer.actions?.forEach { database.upsert(it) }
		// listOfNotNull drops every setting the timer does not carry, so only the present daily,
		// weekly, countdown, repeat and yearly rows are upserted. Absent ones keep whatever is
		// already stored.
		listOfNotNull(timer.daily, timer.weekly, timer.countdown, timer.repeat, timer.yearly).forEach { database.upsert(it) }
	}

	/**
	 * Passes the full set of group ids the box still reports to the DAO, keyed by box, so rows of
	 * other boxes are not compared against it.
	 */
	internal fun deleteGroupsNotIn(boxId: Long, groupIds: Set<String>) = database.profileDao.replaceGroups(boxId, groupIds)

	/**
	 * Same contract as deleteGroupsNotIn, for devices of the given box through logDao.
	 */
	internal fun deleteDevicesNotIn(boxId: Long, deviceIds: Set<String>) = database.logDao.replaceDevices(boxId, deviceIds)

	/**
	 * Same contract for sub-devices, through readingDao.
	 */
	internal fun deleteSubDevicesNotIn(boxId: Long, subDeviceIds: Set<String>) = database.readingDao.removeSubDevices(boxId, subDeviceIds)

	/**
	 * Same contract for routines, through stateDao.
	 */
	internal fun deleteRoutinesNotIn(boxId: Long, routineIds: Set<String>) = database.stateDao.replaceRoutines(boxId, routineIds)

	/**
	 * Same contract for templates, through unitSettingsDao.
	 */
	internal fun deleteTemplatesNotIn(boxId: Long, templateIds: Set<String>) = database.unitSettingsDao.replaceTemplates(boxId, templateIds)

	/**
	 * Drops the stored thermostat units the box no longer reports.
	 */
	internal fun saveBaseUnits(boxId: Long, units: List<ButtonUnitBase>) =
		database.deviceDao.retainUnits(boxId, units.map { it.id }.toSet())

	/**
	 * A null list writes nothing; each group is upserted on its own, not in one batch.
	 */
	internal fun saveGroups(groups: List<Group2>?) = groups?.forEach { database.upsert(it) }

	/**
	 * A null list writes nothing; each device is upserted individually.
	 */
	internal fun saveDevices(devices: List<Device2>?) = devices?.forEach { database.upsert(it) }

	/**
	 * Only the sub-device list is written; a null list writes nothing.
	 */
	internal fun saveSubDevices(subDevices: List<SubDevice>?, devices: List<Device2>?, groups: List<Group2>?) =
		subDevices?.forEach { database.upsert(it) }

	/**
	 * Units go through upsertUnitOverview, not the plain upsert used for the other lists.
	 */
	internal fun saveUnits(units: List<ButtonUnitBase>?) = units?.forEach { database.upsertUnitOverview(it) }

	/**
	 * A null list writes nothing.
	 */
	internal fun saveRoutines(routines: List<Routine>?) = routines?.forEach { database.upsert(it) }

	/**
	 * Stores the templates the box reported and replaces their member and action rows (the apply
	 * types the template's functions are read back from): a member uid names a
	 * stored group, device or trigger, else one of the units stored as sub-devices. A scenario's
	 * templates (ghArea) are joined once every template is stored.
	 */
	internal fun removeStaleTemplateUnits(templates: List<Template2>?, groupIds: Set<String>, deviceIds: Set<String>, triggerIds: Set<String>) {
		// A null list skips both passes; the member and action rows of templates not in the list
		// stay as they are.
		templates?.forEach { template ->
			database.upsert(template)
			// Clears the template's rows in five DAOs before the new action and member rows are
			// written, so a template that lost a member or action does not keep the old row.
			database.unitStatusDao.removeByTemplateId(template.id)
			database.temperatureDao.removeByTemplateId(template.id)
			database.powerDao.removeByTemplateId(template.id)
			database.humidityDao.removeByTemplateId(template.id)
			database.unitSettingsDao.removeByTemplateId(template.id)
			// distinct() writes an action reported twice only once. For example, actions [A, A, B]
			// give two TemplateAction rows.
			template.actions.distinct().forEach { database.upsert(TemplateAction(template.id, it)) }
			// The when tests groupIds first, then deviceIds, then triggerIds. An id found in more
			// than one set becomes the first kind matched, and an id in none becomes a sub-device
			// join. For example, a label "g1" in groupIds gives a TemplateGroupJoin, and an
			// unknown "x" gives a TemplateSubDeviceJoin.
			template.labels.forEach { uid ->
				database.upsert(when (uid) {
					in groupIds -> TemplateGroupJoin(template.id, uid)
					in deviceIds -> TemplateDeviceJoin(template.id, uid)
					in triggerIds -> TemplateRoutineJoin(template.id, uid)
					else -> TemplateSubDeviceJoin(template.id, uid)
				})
			}
		}
		// Ids of this batch only. A ghArea entry that names a template outside the batch gets no
		// join.
		val templateIds = templates?.map { it.id }.orEmpty()
		templates?.forEach { scenario ->
			database.energyDao.removeTemplateById(scenario.id)
			// For example, ghArea ["a", "b"] with batch ids ["a", "c"] writes one
			// TemplateSubTemplateJoin, to "a". A null ghArea writes none, though the old joins
			// were removed just above.
			scenario.ghArea?.filter { it in templateIds }?.forEach { database.upsert(TemplateSubTemplateJoin(scenario.id, it)) }
		}
	}

	/**
	 * Gives the same database instance the constructor received.
	 */
	internal fun getDatabase(): Database = database

	/**
	 * For settings this repository does not send to the box yet: the caller gets an error.
	 */
	private fun <T> notSent(what: String): Resource<T> = Resource.error(-1, "$what is not sent to the box", null)

	/**
	 * Sends one command to the box; the Resource carries [value] on success.
	 */
	private suspend fun <T> request(boxId: Long, value: T, call: (SmartHomeApi) -> Unit): Resource<T> =
		withContext(Dispatchers.IO + BoxCoroutineInfo(boxId)) {
			// Runs on the IO dispatcher with the box id in the context. The API call's own return
			// value is discarded: success means only that call returned without throwing, and the
			// Resource then carries the caller's value instead.
			try {
				// The client is looked up inside the try, so a failure to get one is reported as
				// an error Resource and does not throw.
				call(boxConnectionManager.getClientById(boxId).deviceService)
				// Callers in this class tell success from failure by whether data is non-null.
				// Every error branch passes null data, and success data is the given value, which
				// for Unit requests is Unit.
				Resource.success(value)
			} catch (e: HttpException) {
				// HTTP failures keep the status code the box answered with.
				Resource.error(e.statusCode, e.message ?: "", null)
			} catch (e: RestException) {
				// RestException is turned into a Resource by toErrorResource with null data.
				e.toErrorResource<T>(null)
			} catch (e: Exception) {
				// Any other exception, including IllegalArgumentException from an enum valueOf
				// inside call, becomes status -1 with the exception message, or an empty string
				// when there is none.
				Resource.error(-1, e.message ?: "", null)
			}
		}

	/**
	 * Starts [request] on the network scope and hands its Resource to [onDone].
	 */
	private fun <T> launchRequest(boxId: Long, value: T, onDone: (Resource<T>) -> Unit, call: (SmartHomeApi) -> Unit): Job =
		networkScope.launch(BoxCoroutineInfo(boxId)) { onDone(request(boxId, value, call)) }

	/**
	 * A command whose result is observed; the stored data follows with the next refresh of the box.
	 */
	private fun <T : Any> command(boxId: Long, value: T, call: (SmartHomeApi) -> Unit): LiveData<Resource<T>> =
		object : ApiCommand<T>(boxId, boxConnectionManager, networkScope, databaseScope) {
			// Runs on the scopes ApiCommand was given. The API call's own return value is dropped,
			// and the caller's value becomes the command's result.
			override fun execute(telbeViaClient: FritzClient): T {
				call(telbeViaClient.deviceService)
				return value
			}

			override fun onResult(result: T) {
				// Nothing is written locally from the command itself; the stored state changes
				// only when the overview read by refreshDevice for this box is stored.
				refreshDevice(boxId)
			}
		}.run()

	/**
	 * Wraps interface settings into a unit PUT body, leaving every other field of that body at its
	 * default.
	 */
	private fun unitConfig(interfaces: IFUnitInterfacesConfig) = EndpointConfigurationPutUnit(interfaces = interfaces)

	/**
	 * Changes the stored colour unit with the given id and tells observers about it.
	 */
	internal fun updateColorUnit(id: String, dao: IconUnitRepository, change: (ColorUnitEntity) -> Unit) {
		// Does nothing when no row exists or the row has no colour unit. No change is made and no
		// id is posted.
		dao.findById(id)?.colorUnit?.let { unit ->
			change(unit)
			dao.upsert(unit)
			// trySend on a conflated channel does not suspend and replaces an id that was not yet
			// read, so this can run inside a database transaction.
			changedIds.trySend(id)
		}
	}

	/**
	 * Every parameter defaults to null, so a caller names only the setting it changes and the
	 * other thermostat fields go out as null. The state is always VALID. Comfort, reduced and step
	 * temperatures pass through halfDegrees, so callers give half-degree integers.
	 */
	private fun thermostatConfig(
		comfortTemperature: Int? = null,
		reducedTemperature: Int? = null,
		windowOpenMode: IFThermostatConfigAllOfWindowOpenMode? = null,
		temperatureOffset: IFThermostatConfigAllOfTemperatureOffset? = null,
		lockedDeviceLocalEnabled: Boolean? = null,
		lockedDeviceApiEnabled: Boolean? = null,
		temperatureRangeLock: IFThermostatConfigAllOfTemperatureRangeLock? = null,
		adaptiveHeatingModeEnabled: Boolean? = null,
		boost: HelperSpecialModeThermostat? = null,
		summerPeriod: HelperSummerPeriod? = null,
		temperatureSteps: List<Int>? = null,
		holidayPeriods: HelperHolidayPeriods? = null,
		triggerRemoteInstallationCommands: IFThermostatConfig.TriggerRemoteInstallationCommands? = null,
	) = unitConfig(
		IFUnitInterfacesConfig(
			thermostatInterface = IFThermostatConfig(
				state = StateGenericState.VALID,
				comfortTemperature = comfortTemperature?.let { halfDegrees(it) },
				reducedTemperature = reducedTemperature?.let { halfDegrees(it) },
				boost = boost,
				windowOpenMode = windowOpenMode,
				temperatureOffset = temperatureOffset,
				lockedDeviceLocalEnabled = lockedDeviceLocalEnabled,
				lockedDeviceApiEnabled = lockedDeviceApiEnabled,
				temperatureRangeLock = temperatureRangeLock,
				adaptiveHeatingModeEnabled = adaptiveHeatingModeEnabled,
				summerPeriod = summerPeriod,
				temperatureSteps = temperatureSteps?.map { halfDegrees(it) },
				holidayPeriods = holidayPeriods,
				triggerRemoteInstallationCommands = triggerRemoteInstallationCommands,
			)
		)
	)

	/**
	 * The app keeps temperatures in half-degree steps; 253 is off and 254 is on.
	 */
	private fun halfDegrees(value: Int) = when (value) {
		// The special values are tested before the arithmetic, so 253 and 254 never become 126.5
		// or 127 degrees.
		253 -> HelperTemperature(HelperTemperature.Mode.OFF)
		// Any other value v is sent as the temperature v / 2.0. For example, 43 becomes
		// BigDecimal(21.5), and 44 becomes 22.
		254 -> HelperTemperature(HelperTemperature.Mode.ON)
		else -> HelperTemperature(HelperTemperature.Mode.TEMPERATURE, BigDecimal(value / 2.0))
	}

	/**
	 * The holder starts empty and is filled by the onDone callback on the network coroutine. The
	 * helper reads it only after joining the job.
	 */
	override suspend fun setComfortTemperature(subDeviceId: String, boxId: Long, newComfortTemperature: Int): Resource<Int> {
		val result = Ref.ObjectRef<Resource<Int>>()
		val job = launchRequest(boxId, newComfortTemperature, { result.element = it }) {
			// Only comfortTemperature is set, in half-degree steps, and it reaches the box
			// converted by halfDegrees.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(comfortTemperature = newComfortTemperature))
		}
		// The requested value is carried back as the success data; the helper stores it and falls
		// back to an error holding it when the holder stayed empty.
		return ConfigureThermostatComfortTemperature(job, result, newComfortTemperature, this, subDeviceId).runAsync()
	}

	override suspend fun setExternalSensor(subDeviceId: String, boxId: Long, externalSensorId: String): Resource<CheckBoxPlacement?> {
		val result = Ref.ObjectRef<Resource<CheckBoxPlacement>>()
		// EXTERNAL is what the Resource carries on success. The sensor id goes in the fourth
		// constructor slot, and offset and the third slot are null.
		val job = launchRequest(boxId, CheckBoxPlacement.EXTERNAL, { result.element = it }) {
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(
					temperatureOffset = IFThermostatConfigAllOfTemperatureOffset(
						IFThermostatConfigAllOfTemperatureOffset.SensorMode.EXTERNAL, null, null, externalSensorId
					)
				)
			)
		}
		// The mode the box took is stored with its sensor (the coroutine's Resource is of the non-null placement).
		return ConfigureThermostatOffsetSensorModeExternalCoroutine(job, result, this, subDeviceId, externalSensorId)().let { Resource(it.status, it.data) }
	}

	/** The thermostat measures with its own sensor again (the offset screen's internal mode). */
	override suspend fun setInternalSensor(subDeviceId: String, boxId: Long): Resource<CheckBoxPlacement?> {
		// Unlike setExternalSensor, the holder's type is nullable here, matching the helper it is
		// passed to.
		val result = Ref.ObjectRef<Resource<CheckBoxPlacement>?>()
		val job = launchRequest(boxId, CheckBoxPlacement.INTERNAL, { result.element = it }) {
			// Sends the INTERNAL sensor mode with no offset and no external sensor id.
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(
					temperatureOffset = IFThermostatConfigAllOfTemperatureOffset(
						IFThermostatConfigAllOfTemperatureOffset.SensorMode.INTERNAL, null, null, null
					)
				)
			)
		}
		// The helper's Resource is rebuilt from its status and data, so the caller sees the same
		// outcome typed with a nullable placement.
		return thermostatOffsetSensorModeCoroutine(job, result, this, subDeviceId).let { Resource(it.status, it.data) }
	}

	/**
	 * Observed through command, so a successful call also triggers refreshDevice for the box.
	 */
	override fun setColorPreset(boxId: Long, colorUnit: ColorUnit, presetId: Int?, hue: Int, saturation: Int, transitionDuration: Int): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.applyColorPreset(colorUnit.id, presetId, hue, saturation, transitionDuration) }

	/**
	 * Sends the thermostat-on command for the unit; the result carries Unit.
	 */
	override fun setThermostatLiveData(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.turnThermostatOn(thermostatUnit.id) }

	override fun refreshAll() {
		// Launched on the network scope; the list of stored boxes is read first on the database
		// scope's context.
		networkScope.launch(BoxCoroutineInfo(0)) {
			// Each stored box gets its own refreshDevice, and none waits for another, so the boxes
			// refresh concurrently.
			refreshAllDevices(withContext(databaseScope.coroutineContext) { database.firmwareDao.getAll() })
		}
	}

	/** The heating timer's switch: on sends the preset weekly schedule, off disables the timer. */
	override suspend fun setSubDeviceActive(subDeviceId: String, boxId: Long, activate: Boolean): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>>()
		// Activation always sends the preset from TimerPresets.defaultSchedule(), not a schedule
		// the user edited.
		val timer = if (activate) HelperUnitTimer(weekly = TimerPresets.defaultSchedule(), timerMode = HelperUnitTimer.TimerMode.WEEKLY)
			else HelperUnitTimer(timerMode = HelperUnitTimer.TimerMode.DISABLED)
		// The Boolean sent back on success is the requested activation state.
		val job = launchRequest(boxId, activate, { result.element = it }) {
			it.updateUnitConfiguration(subDeviceId, EndpointConfigurationPutUnit(timer = timer))
		}
		// Joins the request and resolves the result through activateThermostatTimer with the
		// requested state.
		return activateThermostatTimer(job, result, activate, this, subDeviceId)
	}

	/**
	 * Called directly through request, so the caller waits for the box. Nothing is written to the
	 * database here.
	 */
	override suspend fun setScheduleTime(subDeviceId: String, boxId: Long, enabled: Boolean, startTime: Int?, endTime: Int?): Resource<Unit> =
		request(boxId, Unit) {
			// Sends only the summer period. The enabled flag and the two times go out as given,
			// and null times stay null.
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(summerPeriod = HelperSummerPeriod(enabled, startTime, endTime))
			)
		}

	/**
	 * Every device type except the feed-in meter type gets the consumption price. setFeedInPrice
	 * covers that one type, so the two setters split the types between them.
	 */
	override suspend fun setEnergyPrice(boxId: Long, newPrice: Float): Resource<Unit> =
		storePrice(DeviceEntry.DeviceType2.entries - DeviceEntry.DeviceType2.AVM_METER_FEED_IN, newPrice)

	/** The box holds no price: it is kept on the power meters of [types], where the screens read it (priceKwh). */
	private suspend fun storePrice(types: List<DeviceEntry.DeviceType2>, price: Float): Resource<Unit> =
		withContext(databaseScope.coroutineContext) {
			// Each matching row is updated on its own inside the database scope's context. The
			// result is success even when no row matched.
			database.hubDao.findByTypes(types).forEach { it.priceKwh = price; database.hubDao.update(it) }
			Resource.success(Unit)
		}

	/**
	 * SetThermostatTargetRequest sends the value and, once the box accepts it, stores it through
	 * setThermostatTarget.
	 */
	override fun setTemperatureLiveData(boxId: Long, unit: ThermostatUnit, temperature: Int): LiveData<Resource<Int>> =
		SetThermostatTargetRequest(boxId, temperature, unit, this, boxConnectionManager, networkScope, databaseScope).run()

	/**
	 * The requested lock is the success data and also the data of the fallback error.
	 */
	override suspend fun setTemperatureRangeLock(boxId: Long, subDeviceId: String, temperatureRangeLock: ValueRange): Resource<ValueRange> {
		val result = Ref.ObjectRef<Resource<ValueRange>?>()
		val job = launchRequest(boxId, temperatureRangeLock, { result.element = it }) {
			// Minimum and maximum pass through halfDegrees when present, and a null level stays
			// null in the request.
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(
					temperatureRangeLock = IFThermostatConfigAllOfTemperatureRangeLock(
						temperatureRangeLock.getLevel()?.let { level -> halfDegrees(level) },
						temperatureRangeLock.getMaxLevel()?.let { level -> halfDegrees(level) },
						temperatureRangeLock.isEnabled(),
					)
				)
			)
		}
		// Joins the request, then stores the lock in one transaction when the box accepted it.
		return configureTemperatureRangeLock(job, result, temperatureRangeLock, subDeviceId)
	}

	/**
	 * Device and template deletions go through request; a success (non-null data) triggers
	 * refreshDevice so the local rows follow the box. Scenario deletion returns an error without
	 * contacting the box.
	 */
	override suspend fun deleteEntity(boxId: Long, entityId: String, entityType: EntityType): Resource<Unit> =
		when (entityType) {
			// A failed deletion skips the refresh and leaves the stored device in place.
			EntityType.DEVICE -> request(boxId, Unit) { it.deleteDevice(entityId) }.also { if (it.data != null) refreshDevice(boxId) }
			EntityType.GROUP -> deleteGroup(boxId, entityId)
			EntityType.TEMPLATE -> request(boxId, Unit) { it.deleteTemplate(entityId) }.also { if (it.data != null) refreshDevice(boxId) }
			EntityType.SCENARIO -> notSent("scenario deletion")
		}

	/**
	 * Keyed by sub-device id and held only in memory; it is empty after the repository is created
	 * again.
	 */
	private val statisticsCache = java.util.concurrent.ConcurrentHashMap<String, app.automation.StatisticsData>()

	override suspend fun cacheStatistics(subDevice: app.automation.DeviceEntry, statistics: app.automation.StatisticsData?) {
		// A null statistics value removes the entry instead of storing null, which a
		// ConcurrentHashMap would reject.
		if (statistics == null) statisticsCache.remove(subDevice.id) else statisticsCache[subDevice.id] = statistics
	}

	/** deleteEntity and the other suspend requests run in the caller's coroutine, which cancels them; none is kept here. */
	override fun cancelRequests() = Unit

	/**
	 * The refresh runs only on success, because every error Resource from request carries null
	 * data.
	 */
	override suspend fun deleteGroup(boxId: Long, groupId: String): Resource<Unit> =
		request(boxId, Unit) { it.deleteGroup(groupId) }.also { if (it.data != null) refreshDevice(boxId) }

	/**
	 * Sends the thermostat-off command for the unit.
	 */
	override fun setThermostatUnit(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.turnThermostatOff(thermostatUnit.id) }

	/**
	 * Answers from the database alone: true exactly when readingDao has a row with this id. The
	 * box is not asked.
	 */
	override suspend fun getSubDeviceState(subDeviceId: String, boxId: Long): Resource<Boolean> =
		Resource.success(database.readingDao.findById(subDeviceId) != null)

	override suspend fun setSubDeviceEnabled(subDeviceId: String, boxId: Long, activate: Boolean): Resource<Boolean> {
		// The holder is filled by onDone after the request finishes, and is read only after
		// SetTimerActivated joins the job.
		val result = Ref.ObjectRef<Resource<Boolean>?>()
		// Activation sends the preset switch schedule as a weekly timer; deactivation disables the timer.
		val timer = if (activate) HelperUnitTimer(weekly = app.smarthome3.TimerPresets.switchSchedule, timerMode = HelperUnitTimer.TimerMode.WEEKLY)
			else HelperUnitTimer(timerMode = HelperUnitTimer.TimerMode.DISABLED)
		// The requested state is what the Resource carries back on success.
		val job = launchRequest(boxId, activate, { result.element = it }) {
			// Only the timer part of the unit configuration is sent.
			it.updateUnitConfiguration(subDeviceId, EndpointConfigurationPutUnit(timer = timer))
		}
		// Invoked as a function; it joins the job and resolves the holder.
		return SetTimerActivated(job, result, activate, this, subDeviceId)()
	}

	/**
	 * Same flow as setComfortTemperature, for the reduced temperature.
	 */
	override suspend fun setEnergySavingTemperature(subDeviceId: String, boxId: Long, newEnergySavingTemperature: Int): Resource<Int> {
		val result = Ref.ObjectRef<Resource<Int>?>()
		val job = launchRequest(boxId, newEnergySavingTemperature, { result.element = it }) {
			// The value goes through halfDegrees, so 253 and 254 are sent as the off and on modes.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(reducedTemperature = newEnergySavingTemperature))
		}
		// Joins the request and stores or reports the reduced temperature.
		return ConfigureEnergySavingTemperature(job, result, newEnergySavingTemperature, this, subDeviceId)()
	}

	/**
	 * The id list itself is the success data.
	 */
	override suspend fun setSensorIds(subDeviceId: String, boxId: Long, sensorIds: List<String>): Resource<List<String>> {
		val result = Ref.ObjectRef<Resource<List<String>>?>()
		val job = launchRequest(boxId, sensorIds, { result.element = it }) {
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(windowOpenMode = IFThermostatConfigAllOfWindowOpenMode(externalSensorUids = sensorIds))
			)
		}
		// Stores links only for sensors that exist locally as sub-devices.
		return configureWindowOpenSensors(job, result, sensorIds, subDeviceId)
	}

	/**
	 * lockedDeviceApiEnabled is the API-side lock. setWindowLock sets the local one,
	 * lockedDeviceLocalEnabled.
	 */
	override suspend fun setLocked(subDeviceId: String, boxId: Long, isLocked: Boolean): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>?>()
		val job = launchRequest(boxId, isLocked, { result.element = it }) {
			// The requested lock flag is also the success data.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(lockedDeviceApiEnabled = isLocked))
		}
		// Joins the request and stores the lock state through ConfigureLockedByApi.
		return ConfigureLockedByApi(job, result, isLocked, this, subDeviceId)()
	}

	override fun setState(id: String, state: Int, timestampOfChange: Long?) {
		// Only asks the widget for this id to update; the state and timestamp are not written
		// here.
		onUpdateWidgetForId(id)
	}

	override fun updateState(id: String, state: Int) {
		// Same as setState: only the widget update for the id.
		onUpdateWidgetForId(id)
	}

	/**
	 * adaptiveHeatingModeEnabled carries the pre-heating switch.
	 */
	override suspend fun setPreHeating(subDeviceId: String, boxId: Long, enablePreHeating: Boolean): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>>()
		val job = launchRequest(boxId, enablePreHeating, { result.element = it }) {
			// All other thermostat fields are left null.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(adaptiveHeatingModeEnabled = enablePreHeating))
		}
		// Joins the request and stores the pre-heating flag.
		return SetPreHeatingCoroutine(job, result, this, subDeviceId, enablePreHeating)()
	}

	override suspend fun syncData(subDeviceId: String, dataTime: Long?): Resource<Unit> {
		// The box comes from the stored device row. An unknown id returns error -1 with an empty
		// message, and no request is made.
		val boxId = database.logDao.findById(subDeviceId)?.boxId ?: return Resource.error(-1, "", null)
		// Asks the box for a full refresh; the result carries only Unit, and nothing is stored
		// here.
		return request(boxId, Unit) { it.refreshAll() }
	}

	override fun setPresence(id: String, isPresent: Boolean) {
		// Runs on the database scope, so setPresence returns before the row changes.
		databaseScope.launch {
			// A missing device is skipped, but the widget update below runs either way.
			database.logDao.findById(id)?.let { device ->
				device.isPresent = isPresent
				database.logDao.upsert(device)
			}
			// Called after the upsert, so a widget that reads the row sees the new presence.
			onUpdateWidgetForId(id)
		}
	}

	/**
	 * The value goes into the window-open mode's internalDuration, and the stored field it updates
	 * is the internal window-open duration in minutes.
	 */
	override suspend fun setBoostDuration(subDeviceId: String, boxId: Long, duration: Int): Resource<Int> {
		val result = Ref.ObjectRef<Resource<Int>>()
		val job = launchRequest(boxId, duration, { result.element = it }) {
			// Only internalDuration is set in the window-open mode; its other fields stay null.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(windowOpenMode = IFThermostatConfigAllOfWindowOpenMode(internalDuration = duration)))
		}
		// Joins the request and stores the duration in a transaction when it was accepted.
		return ConfigureThermostatWindowOpenDuration(job, result, duration, this, subDeviceId).runAsync()
	}

	/**
	 * The database read runs inside the request's try on the IO dispatcher, so a failing lookup
	 * also becomes an error Resource.
	 */
	override suspend fun setGroupMembers(boxId: Long, groupId: String, subDeviceIds: Set<String>): Resource<Unit> =
		request(boxId, Unit) {
			// The group keeps its stored category; the box takes the category from the request.
			val category = database.profileDao.findById(groupId)?.groupCategory?.name ?: "OTHER"
			// The group id fills both of the first two fields. valueOf throws when the stored
			// category name is not a constant of the PUT body's enum, and request turns that into
			// error -1.
			it.updateGroupConfiguration(
				groupId,
				EndpointConfigurationPutGroup(groupId, groupId, EndpointConfigurationPutGroup.GroupCategory.valueOf(category), emptyList(), memberUnitUids = subDeviceIds.toList())
			)
		}.also { if (it.data != null) refreshDevice(boxId) }

	/**
	 * Talks to the client directly instead of through request, so the HTTP status code is not
	 * kept.
	 */
	override suspend fun getDeviceInfo(boxId: Long, uid: String): Resource<Int> =
		withContext(Dispatchers.IO + BoxCoroutineInfo(boxId)) {
			try {
				// A null group id from the box becomes success with -1, which shares its number
				// with the error status below.
				Resource.success(boxConnectionManager.getClientById(boxId).deviceService.getGroupId(uid) ?: -1)
			} catch (e: Exception) {
				// Every exception, HTTP ones included, gives status -1.
				Resource.error(-1, e.message ?: "", null)
			}
		}

	/**
	 * The colour goes out with the caller's transition duration; the stored colour follows with
	 * the next overview refresh.
	 */
	override fun setColor(boxId: Long, colorUnit: ColorUnit, hue: Int, saturation: Int, transitionDuration: Int): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.setColor(colorUnit.id, hue, saturation, transitionDuration) }

	/**
	 * The blind item sends this while the blind moves: it stops the blind.
	 */
	override fun setMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.stopDevice(motorBlindUnit.id) }

	/**
	 * The task gets the initial delay, the interval, a reference back to this repository for
	 * refreshing, and the process lifecycle so it can follow the app between foreground and
	 * background.
	 */
	override fun startPeriodicUpdates(initialDelay: Long, pollingIntervalInMillis: Long) {
		mainScope.launch {
			// Stopped before replacement, so two tasks do not poll at once after repeated starts.
			pollingTask?.stop()
			// Built and started on mainScope, because it observes the process lifecycle.
			pollingTask = ForegroundPollingTask(
				initialDelay,
				pollingIntervalInMillis,
				RefreshAllReference(this@SmartHomeRepositoryImpl),
				ProcessLifecycleOwner.get().lifecycle
			).also { it.start() }
		}
	}

	/**
	 * RenameDeviceCall sends the new name and handles the local result.
	 */
	override fun renameSubDevice(boxId: Long, id: String, newFriendlyName: String): LiveData<Resource<Unit>> =
		RenameDeviceCall(boxId, id, newFriendlyName, this, boxConnectionManager, networkScope, databaseScope).run()

	override fun stopPeriodicUpdates() {
		// Launched on mainScope like start, so a stop issued after a start runs after it on that
		// scope.
		mainScope.launch {
			pollingTask?.stop()
			// Cleared so a later start does not stop an already stopped task.
			pollingTask = null
		}
	}

	override fun setThermostatMode(id: String, state: AdaptationError) {
		// Only the widget update for the id; the AdaptationError is not stored here.
		onUpdateWidgetForId(id)
	}

	/**
	 * The room temperature is not sent to the box; it goes only to the helper that stores the
	 * result.
	 */
	override suspend fun setOffsetAndRoomTemperature(subDeviceId: String, boxId: Long, newOffset: Float, newRoomTemperature: Float): Resource<Float> {
		val result = Ref.ObjectRef<Resource<Float>>()
		// newOffset is both the value sent and the success data.
		val job = launchRequest(boxId, newOffset, { result.element = it }) {
			it.updateUnitConfiguration(
				subDeviceId,
				thermostatConfig(
					temperatureOffset = IFThermostatConfigAllOfTemperatureOffset(
						IFThermostatConfigAllOfTemperatureOffset.SensorMode.INTERNAL, BigDecimal(newOffset.toDouble()), null, null
					)
				)
			)
		}
		// Joins the request and stores the offset and room temperature through the helper.
		return ConfigureThermostatOffsetCoroutine(job, result, newOffset, this, subDeviceId, newRoomTemperature)()
	}

	/**
	 * The local write happens inside the request call, so it runs only after
	 * updateUnitConfiguration returned without throwing, and on the IO dispatcher. If the write
	 * itself throws, the caller gets error -1 even though the box took the steps.
	 */
	override suspend fun setTemperatureSteps(subDeviceId: String, boxId: Long, temperatureSteps: List<Int>): Resource<List<Int>> =
		request(boxId, temperatureSteps) {
			// The steps pass through halfDegrees one by one. For example, [36, 40] are sent as 18
			// and 20 degrees.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(temperatureSteps = temperatureSteps))
			// The box took them: they are stored, as the offset stores what it sends, so the steps screen reads them at once.
			database.deviceDao.findBySubDeviceId(subDeviceId)?.let { unit ->
				database.deviceDao.upsert(unit.copy(temperatureSteps = temperatureSteps))
				// Both the copied unit's id is posted and the stored list replaced, so observers
				// of that unit reload.
				changedIds.trySend(unit.id)
			}
		}

	/**
	 * The blind item's up button: it opens the blind.
	 */
	override fun stopMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.openDevice(motorBlindUnit.id) }

	/**
	 * Read from the database only. It returns an empty list when the unit is missing or has no
	 * steps.
	 */
	override suspend fun getTemperatureSteps(subDeviceId: String, boxId: Long): Resource<List<Int>> =
		withContext(databaseScope.coroutineContext) {
			Resource.success(database.deviceDao.findBySubDeviceId(subDeviceId)?.temperatureSteps.orEmpty())
		}

	/**
	 * Returns the error from notSent without contacting the box.
	 */
	override suspend fun setEntityType(boxId: Long, entityId: String, entityType: EntityType?): Resource<Unit> =
		notSent("entity type")

	/**
	 * Null data when no unit is stored for the sub-device, and still a success status.
	 */
	override suspend fun getThermostatState(subDeviceId: String, boxId: Long): Resource<CheckBoxPlacement?> =
		withContext(databaseScope.coroutineContext) { Resource.success(database.deviceDao.findBySubDeviceId(subDeviceId)?.placement) }

	/**
	 * The colour temperature is the command's value, so observers get it back on success.
	 */
	override fun setColorTemperature(boxId: Long, colorUnit: ColorUnit, colorTemperature: Int, transitionDuration: Int): LiveData<Resource<Int>> =
		command(boxId, colorTemperature) { it.setTemperatureFor(colorUnit.id, colorTemperature, transitionDuration) }

	/**
	 * endTimestamp is narrowed with toInt(), which keeps only its low 32 bits, so it arrives
	 * unchanged only when it fits the Int range.
	 */
	override fun setBoostUntil(boxId: Long, thermostatUnit: ThermostatUnit, endTimestamp: Long): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.enableBoost(thermostatUnit.id, endTimestamp.toInt()) }

	/**
	 * The success data is always true; the timer data itself goes to the helper for storing.
	 */
	override suspend fun setTimer(subDeviceId: String, boxId: Long, timerData: TimerData): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>>()
		val job = launchRequest(boxId, true, { result.element = it }) {
			// TimerMappers.toUnitTimer turns the app's timer data into the API's unit timer before
			// the PUT.
			it.updateUnitConfiguration(subDeviceId, EndpointConfigurationPutUnit(timer = TimerMappers.toUnitTimer(timerData)))
		}
		// Joins the request and stores the switch timer through SetSwitchTimerCoroutine.
		return SetSwitchTimerCoroutine(job, result, this, timerData, subDeviceId)()
	}

	/**
	 * Sets the local lock (lockedDeviceLocalEnabled); setLocked sets the API-side one.
	 */
	override suspend fun setWindowLock(subDeviceId: String, boxId: Long, isLocked: Boolean): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>?>()
		val job = launchRequest(boxId, isLocked, { result.element = it }) {
			// Only the local lock flag is filled in the thermostat config.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(lockedDeviceLocalEnabled = isLocked))
		}
		// Joins the request and stores the local lock state.
		return ConfigureLockedByHardware(job, result, isLocked, this, subDeviceId)()
	}

	override fun clearDevices() {
		// Runs on the database scope; clearDevices returns before the tables are empty.
		databaseScope.launch { database.clearAllTables() }
	}

	/**
	 * Sends the boost-off command for the unit.
	 */
	override fun getThermostatUnitLiveData(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.disableBoost(thermostatUnit.id) }

	/**
	 * Sends the window-open-off command for the unit.
	 */
	override fun setMode(boxId: Long, thermostatUnit: ThermostatUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.disableWindowOpen(thermostatUnit.id) }

	/**
	 * Observed through UnitHelper from the database, not from the box.
	 */
	override fun <T : BaseUnit> getUnitsByIds(clazz: Class<T>, ids: List<String>): LiveData<List<T>> =
		UnitHelper.getUnitsByMultipleIdsAsync(clazz, ids, database)

	/**
	 * Chooses turnOn or turnOff from targetState; the result carries Unit.
	 */
	override fun setOnOff(boxId: Long, onOffUnit: SwitchableUnit, targetState: Boolean): LiveData<Resource<Unit>> =
		command(boxId, Unit) { if (targetState) it.turnOn(onOffUnit.id) else it.turnOff(onOffUnit.id) }

	/**
	 * The blind item's down button: it closes the blind.
	 */
	override fun calibrateMotorBlind(boxId: Long, motorBlindUnit: MarkerUnit): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.closeDevice(motorBlindUnit.id) }

	/**
	 * Sends enableWindowOpen with the end timestamp narrowed by toInt(), the same narrowing as
	 * setBoostUntil.
	 */
	override fun setBoostEndTime(boxId: Long, thermostatUnit: ThermostatUnit, endTimestamp: Long): LiveData<Resource<Unit>> =
		command(boxId, Unit) { it.enableWindowOpen(thermostatUnit.id, endTimestamp.toInt()) }

	/**
	 * Chooses switchOn or switchOff from targetState.
	 */
	override fun setSwitchState(boxId: Long, switchUnit: ModeUnit, targetState: Boolean): LiveData<Resource<Unit>> =
		command(boxId, Unit) { if (targetState) it.switchOn(switchUnit.id) else it.switchOff(switchUnit.id) }

	override fun setLowBatteryAlert(id: String, isLow: Boolean) {
		// Only the widget update for the id; the battery flag is not stored here.
		onUpdateWidgetForId(id)
	}

	/**
	 * SetLevelRequest sends the level and, on success, writes it to the stored row.
	 */
	override fun setLevel(boxId: Long, levelUnit: CountUnit, level: Int): LiveData<Resource<Int>> =
		SetLevelRequest(boxId, levelUnit, level, this, boxConnectionManager, networkScope, databaseScope).run()

	/**
	 * Only the holiday temperature is sent; periods stay null in the request.
	 */
	override suspend fun setHolidayTemperature(subDeviceId: String, boxId: Long, newHolidayTemperature: Int): Resource<Int> {
		val result = Ref.ObjectRef<Resource<Int>?>()
		val job = launchRequest(boxId, newHolidayTemperature, { result.element = it }) {
			// halfDegrees applies, so 253 and 254 are sent as the off and on modes.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(holidayPeriods = HelperHolidayPeriods(temperature = halfDegrees(newHolidayTemperature))))
		}
		// Joins and stores the holiday temperature when the box accepted it.
		return configureHolidayTemperature(job, result, subDeviceId)
	}

	/**
	 * Talks to the client directly, so RestException is not mapped through toErrorResource here
	 * and ends in the generic -1 branch.
	 */
	override suspend fun createGroup(boxId: Long, groupName: String, subDeviceIds: Set<String>): Resource<String?> =
		withContext(Dispatchers.IO + BoxCoroutineInfo(boxId)) {
			try {
				// The first two body fields are empty strings, and the category is always OTHER.
				val response = boxConnectionManager.getClientById(boxId).deviceService
					.createGroup(
						groupName,
						EndpointConfigurationPostGroup("", "", groupName, EndpointConfigurationPostGroup.GroupCategory.OTHER, emptyList(), subDeviceIds.toList())
					)
				// The refresh starts only after a successful create. The UID the box returned is
				// the data, and it may itself be null.
				Resource.success<String?>(response.UID).also { refreshDevice(boxId) }
			} catch (e: HttpException) {
				// HTTP failures keep their status code.
				Resource.error(e.statusCode, e.message ?: "", null)
			} catch (e: Exception) {
				// Any other failure gives -1 with the message, or an empty string.
				Resource.error(-1, e.message ?: "", null)
			}
		}

	override fun setLastPressed(id: String, lastPressedTimestampInMillis: Long) {
		// Only the widget update for the id; the timestamp is not stored here.
		onUpdateWidgetForId(id)
	}

	/**
	 * Only the feed-in meter type gets this price.
	 */
	override suspend fun setFeedInPrice(boxId: Long, newPrice: Float): Resource<Unit> =
		storePrice(listOf(DeviceEntry.DeviceType2.AVM_METER_FEED_IN), newPrice)

	/**
	 * The entry list itself is the success data and is what the helper stores.
	 */
	override suspend fun setTimerWeekly(subDeviceId: String, boxId: Long, timerWeekly: List<TimerWeeklyEntry>): Resource<List<TimerWeeklyEntry>> {
		val result = Ref.ObjectRef<Resource<List<TimerWeeklyEntry>>?>()
		// time takes entry.level. Any mode other than COMFORT, not only a reduced one, is sent as
		// the REDUCED preset.
		val weekly = timerWeekly.map { entry ->
			HelperBaseTimerWeeklyObj(time = entry.level, temperaturePreset =
				if (entry.mode == TimerWeeklyEntry.ThermostatMode.COMFORT) ActionTemperaturePreset.COMFORT else ActionTemperaturePreset.REDUCED)
		}
		val job = launchRequest(boxId, timerWeekly, { result.element = it }) {
			// The mode is always WEEKLY, so sending a schedule also switches the timer to weekly.
			it.updateUnitConfiguration(subDeviceId, EndpointConfigurationPutUnit(timer = HelperUnitTimer(weekly = weekly, timerMode = HelperUnitTimer.TimerMode.WEEKLY)))
		}
		// Passes WEEKLY so the stored timer mode matches what was sent.
		return configureThermostatTimerSchedule(job, result, subDeviceId, HelperUnitTimer.TimerMode.WEEKLY)
	}

	/**
	 * The enum name links the app's slider position to the API's sensitivity.
	 */
	override suspend fun setSensitivity(subDeviceId: String, boxId: Long, sensitivity: SliderPosition): Resource<SliderPosition> {
		val result = Ref.ObjectRef<Resource<SliderPosition>>()
		val job = launchRequest(boxId, sensitivity, { result.element = it }) {
			// valueOf runs inside the request call. A name with no matching constant throws there
			// and comes back as error -1.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(windowOpenMode = IFThermostatConfigAllOfWindowOpenMode(
				internalSensitivity = IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity.valueOf(sensitivity.name))))
		}
		// Joins and stores the new sensitivity in a transaction.
		return ConfigureThermostatWindowOpenSensitivity(job, result, sensitivity, this, subDeviceId).runAsync()
	}

	/**
	 * Sent directly with request; nothing is stored locally, and the command is the success data.
	 */
	override suspend fun setCommand(subDeviceId: String, boxId: Long, command: AdaptationMode): Resource<AdaptationMode> =
		request(boxId, command) {
			// ThermostatValueMapper converts the app's mode to the remote command value.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(triggerRemoteInstallationCommands = ThermostatValueMapper.toRemoteCommand(command)))
		}

	override fun saveTargetTemperature(id: String, targetTemperature: Int, timestampOfChange: Long?) {
		// Stores the value locally and updates the widget; the box is not contacted, and the
		// timestamp is not used.
		setThermostatTarget(id, targetTemperature)
	}

	/**
	 * enabled is the success data; threshold and duration go to the helper for storing.
	 */
	override suspend fun setPowerThreshold(subDeviceId: String, boxId: Long, enabled: Boolean, powerThreshold: Int?, duration: Int?): Resource<Boolean> {
		val result = Ref.ObjectRef<Resource<Boolean>?>()
		val job = launchRequest(boxId, enabled, { result.element = it }) {
			it.updateUnitConfiguration(
				subDeviceId,
				unitConfig(
					IFUnitInterfacesConfig(
						onOffInterface = IFOnOffConfig(
							StateGenericState.VALID,
							standbyAutoTurnOff = HelperStandbyAutoTurnOff(enabled, powerThreshold, duration)
						)
					)
				)
			)
		}
		// Invoked as a function; it joins and stores the standby settings.
		return SetStandbyConfiguration(job, result, this, subDeviceId, enabled, powerThreshold, duration)()
	}

	/** The thermostat's holiday periods as the holiday editor leaves them (start, end, removal after the end). */
	override suspend fun setUpdatedPeriods(subDeviceId: String, boxId: Long, updatedPeriods: List<Schedule>): Resource<Unit> =
		request(boxId, Unit) {
			// Each period is built from priority, sortOrder and isEnabled, in that order.
			it.updateUnitConfiguration(subDeviceId, thermostatConfig(holidayPeriods = HelperHolidayPeriods(
				periods = updatedPeriods.map { period -> HelperPeriodHolidayRange(period.priority, period.sortOrder, period.isEnabled) }
			)))
			// The box took them: they replace the stored periods, as a read of the configuration stores them.
			database.deviceDao.findBySubDeviceId(subDeviceId)?.let { unit ->
				database.runInTransaction {
					// Remove and insert run in one transaction, so a reader never sees a unit with
					// only part of the new periods.
					database.doorDao.removeByUnitId(unit.id)
					// New rows are built with 0L as the row id and the stored unit's id; a unit
					// missing locally gets nothing written.
					updatedPeriods.forEach { database.upsert(ThermostatUnitHolidayPeriod(0L, unit.id, it.priority, it.sortOrder, it.isEnabled)) }
				}
			}
		}

	override fun reconnect() {
		// Uses the default delays of startPeriodicUpdates.
		startPeriodicUpdates()
	}

	override fun disconnect() {
		// Polling stops first, then the cached clients are dropped. The stop is launched on
		// mainScope, so it may run after clearClients.
		stopPeriodicUpdates()
		// Clients are dropped, so the next request looks the client up again.
		boxConnectionManager.clearClients()
	}

	/**
	 * A database-backed LiveData for one unit, looked up by class and id.
	 */
	override fun <T : BaseUnit> getUnit(clazz: Class<T>, id: String): LiveData<T> =
		UnitHelper.getUnitByIdAsync(clazz, id, database)

	override fun getDeviceListLiveData(boxId: Long): LiveData<ResourceState> {
		// The LiveData starts at Loading and is handed to refreshDevice, whose poll step updates
		// it.
		val status = MutableLiveData<ResourceState>(ResourceState.Loading)
		// Returns without waiting; the read and the store run on their own scopes.
		refreshDevice(boxId, status)
		return status
	}

	/**
	 * Stores the target temperature (half-degree steps) of a thermostat unit.
	 */
	private fun setThermostatTarget(id: String, value: Int) {
		// Runs on the database scope, so callers, including SetThermostatTargetRequest.onResult,
		// do not wait for the write.
		databaseScope.launch {
			// A missing unit skips the write and the id post, but the widget is still updated.
			database.deviceDao.findById(id)?.let { unit ->
				unit.setTemperatureTarget(value)
				database.deviceDao.upsert(unit)
				// Posted after the upsert, so a reader that reloads on this id sees the new
				// target.
				changedIds.trySend(id)
			}
			// Runs whether or not the unit was found.
			onUpdateWidgetForId(id)
		}
	}

	/**
	 * Reads the box's overview and replaces its stored devices, groups, templates and routines.
	 */
	private fun refreshDevice(boxId: Long, status: MutableLiveData<ResourceState> = MutableLiveData()) {
		// The holders are shared by the two coroutines below: the network one fills them, and the
		// database one gets the same holders together with the network job.
		val requestSuccessful = Ref.BooleanRef()
		val devices = Ref.ObjectRef<List<Device2>?>()
		val subDevices = Ref.ObjectRef<List<SubDevice>?>()
		val groups = Ref.ObjectRef<List<Group2>?>()
		val units = Ref.ObjectRef<List<ButtonUnitBase>?>()
		val templates = Ref.ObjectRef<List<Template2>?>()
		val routines = Ref.ObjectRef<List<Routine>?>()
		// Tagged with the box id; the client is looked up inside the coroutine, so lookup failures
		// stay in it.
		val requestJob = networkScope.launch(BoxCoroutineInfo(boxId)) {
			val client = boxConnectionManager.getClientById(boxId)
			// Gets the status LiveData, so a caller of getDeviceListLiveData sees the outcome of
			// this read.
			pollSmartHomeDataCoroutine(client, boxId, devices, subDevices, groups, units, this@SmartHomeRepositoryImpl, templates, routines, status, requestSuccessful)
		}
		// Launched at once, without waiting for the network job; the job is passed to the store
		// step instead.
		databaseScope.launch {
			// Gets the request job and the filled holders, so the box's data reaches the database
			// through them.
			refreshSmartHomeDataCoroutine(requestJob, requestSuccessful, devices, groups, templates, routines, subDevices, this@SmartHomeRepositoryImpl, boxId, units)
		}
	}


	/**
	 * Resolves the range-lock request once its job has finished.
	 */
	private suspend fun configureTemperatureRangeLock(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<ValueRange>?>,
		temperatureRangeLock: ValueRange,
		subDeviceId: String,
	): Resource<ValueRange> {
		// Must come before reading the holder, because onDone fills it on the network coroutine.
		requestJob.join()
		// Stores only when the box accepted the lock, which the non-null data shows.
		result.element?.data?.let { lock ->
			database.runInTransaction {
				applyTemperatureRangeLock(subDeviceId, lock)
			}
		}
		// An empty holder means onDone never ran; the fallback error still carries the requested
		// lock as data.
		return result.element ?: Resource.error(-1, "", temperatureRangeLock)
	}

	private fun applyTemperatureRangeLock(subDeviceId: String, lock: ValueRange) {
		val unitRepo = database.deviceDao
		// Unit rows are found by sub-device id; minimum, maximum and enabled are written together.
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unit.setTemperatureRangeLockMinimum(lock.getLevel())
			unit.setTemperatureRangeLockMaximum(lock.getMaxLevel())
			unit.setTemperatureRangeLockEnabled(lock.isEnabled())
			unitRepo.upsert(unit)
			// The unit id is posted only when the unit exists.
			changedIds.trySend(unit.id)
		}
		// The sub-device id is posted in every case, so its observers reload even without a stored
		// unit.
		changedIds.trySend(subDeviceId)
	}

	private suspend fun holidayTemperatureLookup(thermostatUnit: ThermostatUnit?): Int {
		// Both a null unit and a missing row or value give 32.
		if (thermostatUnit == null) return 32
		return database
			.deviceDao
			.findById(thermostatUnit.id)
			?.holidayPeriodTemperature
			?: 32
	}

	private suspend fun configureThermostatTimerSchedule(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<List<TimerWeeklyEntry>>?>,
		subDeviceId: String,
		timerMode: HelperUnitTimer.TimerMode,
	): Resource<List<TimerWeeklyEntry>> {
		// Waits for the request so the holder is final before it is read.
		requestJob.join()
		// Stores only when the box accepted the list; the whole write is one transaction.
		result.element?.data?.let { list ->
			database.runInTransaction {
				applyTimerSchedule(subDeviceId, timerMode, list)
			}
		}
		// The fallback error carries null data.
		return result.element
			?: Resource.error(-1, "", null)
	}

	private fun applyTimerSchedule(
		subDeviceId: String,
		mode: HelperUnitTimer.TimerMode,
		list: List<TimerWeeklyEntry>,
	) {
		// The timer row comes from alertDao by sub-device id; a missing row writes nothing.
		val subDeviceDao = database.alertDao
		subDeviceDao.findSubDeviceById(subDeviceId)?.let { timer ->
			timer.timerMode = mode.toTimerModeDto()
			subDeviceDao.upsert(timer)
			// The stored weekly rows are removed through windowDao before the new entries go in,
			// the same replacement storeTimer uses.
			database.windowDao.deleteById(timer.subDeviceId)
			list.forEach { entry ->
				database.upsert(entry)
			}
		}
		// Posted even when no timer row was found.
		changedIds.trySend(subDeviceId)
	}

	private suspend fun configureHolidayTemperature(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<Int>?>,
		subDeviceId: String,
	): Resource<Int> {
		// Joins first so the holder is filled when the box answered.
		requestJob.join()
		// A non-null value means the box accepted the temperature.
		result.element?.data?.let { holidayTemp ->
			val temperature = holidayTemp
			database.runInTransaction {
				applyHolidayTemperature(subDeviceId, temperature)
			}
		}
		// The fallback error has null data, so a caller sees no value.
		return result.element ?: Resource.error(-1, "", null)
	}

	private fun applyHolidayTemperature(subDeviceId: String, temperature: Int) {
		val unitRepo = database.deviceDao
		// Writes the half-degree value on the unit found by sub-device id.
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unit.setHolidayPeriodTemperature(temperature)
			unitRepo.upsert(unit)
			changedIds.trySend(unit.id)
		}
		// The sub-device id is posted even when no unit exists.
		changedIds.trySend(subDeviceId)
	}

	private suspend fun configureWindowOpenSensors(
		requestJob: Job,
		result: Ref.ObjectRef<Resource<List<String>>?>,
		sensorIds: List<String>,
		subDeviceId: String,
	): Resource<List<String>> {
		// Waits for the request so the holder is final.
		requestJob.join()
		result.element?.data?.let { sensors ->
			database.runInTransaction {
				applySensorLinks(subDeviceId, sensors)
			}
		}
		// The fallback error carries the requested ids as data.
		return result.element ?: Resource.error(-1, "", sensorIds)
	}

	private fun applySensorLinks(subDeviceId: String, sensors: List<String>) {
		val unitRepo = database.deviceDao
		val subDeviceGroupDao = database.readingDao
		val unitNameDao = database.buttonDao
		// The old links of this unit are removed first, so the stored set becomes the new one.
		unitRepo.findBySubDeviceId(subDeviceId)?.let { unit ->
			unitNameDao.removeById(unit.id)
			sensors.forEach { sensorId ->
				subDeviceGroupDao.findById(sensorId)?.let {
					unitNameDao.insertAndGetId(
						ThermostatUnitWindowOpenSelectedSubDeviceJoin(
							unit.id,
							sensorId,
						),
					)
				}
			}
		}
		// Posted even when no unit was found.
		changedIds.trySend(subDeviceId)
	}

	private suspend fun refreshAllDevices(telbeViaList: List<TelbeVia2>) {
		// Each box gets its own refreshDevice, and none waits for another.
		telbeViaList.forEach {
			refreshDevice(it.id)
		}
	}

	override suspend fun refreshDeviceConfiguration(deviceId: String): Flow<ResourceState> {
		val requestSuccessful = Ref.BooleanRef()
		val deviceConfig = Ref.ObjectRef<DeviceConfig?>()
		// Mapping through toDeviceConfig runs inside the request call, so a mapping failure
		// becomes an error Resource and leaves the holder null.
		return readConfiguration(deviceId, requestSuccessful, { deviceConfig.element = it.getDeviceConfiguration(deviceId).toDeviceConfig() }) {
			// Resolves to the private refreshDeviceConfiguration overload taking the job, not this
			// override.
			refreshDeviceConfiguration(it, requestSuccessful, deviceConfig)
		}
	}

	override suspend fun refreshSubDeviceConfiguration(subDeviceId: String): Flow<ResourceState> {
		val requestSuccessful = Ref.BooleanRef()
		val subDeviceConfig = Ref.ObjectRef<SubDeviceConfig?>()
		// The unit configuration is mapped with toUnit and kept in the holder for
		// RefreshSubDeviceConfiguration.
		return readConfiguration(subDeviceId, requestSuccessful, { subDeviceConfig.element = it.getUnitConfiguration(subDeviceId).toUnit() }) {
			// Invoked as a function once readConfiguration has launched the request.
			RefreshSubDeviceConfiguration(it, requestSuccessful, subDeviceConfig, this)()
		}
	}

	override suspend fun refreshGroupConfiguration(groupId: String): Flow<ResourceState> {
		val requestSuccessful = Ref.BooleanRef()
		val groupConfig = Ref.ObjectRef<GroupConfig>()
		// Same read-then-store flow for a group configuration.
		return readConfiguration(groupId, requestSuccessful, { groupConfig.element = it.getGroupConfiguration(groupId).toGroup() }) {
			// Stores the group's units and timer when the read succeeded.
			RefreshGroupConfiguration(it, requestSuccessful, groupConfig, this).applyGroupConfigAsync()
		}
	}

	/**
	 * Reads a configuration from the box of the device or group [deviceId] and hands the request job to [store];
	 * the flow stays Loading until the answer is stored.
	 */
	private suspend fun readConfiguration(deviceId: String, requestSuccessful: Ref.BooleanRef, read: (SmartHomeApi) -> Unit, store: suspend (Job) -> Unit): Flow<ResourceState> {
		// The box id is the loaded device's getTimestamp(), else the group's timestamp. When
		// neither gives one, the returned flow starts and stays at Success, and no request is
		// made.
		val boxId = (loadDevices(listOf(deviceId)).firstOrNull()?.getTimestamp() ?: loadGroup(deviceId)?.timestamp) ?: return MutableStateFlow(ResourceState.Success())
		val status = MutableStateFlow<ResourceState>(ResourceState.Loading)
		// Written by onDone on the network coroutine and read by the database coroutine after
		// store returns.
		var answer: Resource<Unit>? = null
		// requestSuccessful becomes true only when the answer's data is non-null.
		val requestJob = launchRequest(boxId, Unit, { answer = it; requestSuccessful.element = it.data != null }, read)
		databaseScope.launch {
			// The shown store steps join the request job first, so answer is already set when
			// onDone ran.
			store(requestJob)
			// A null answer means onDone never ran, which is reported as Error.
			status.value = answer?.status ?: ResourceState.Error()
		}
		return status
	}

	private suspend fun refreshDeviceConfiguration(
		requestJob: Job,
		requestSuccessful: Ref.BooleanRef,
		deviceConfig: Ref.ObjectRef<DeviceConfig?>,
	) {
		// Waits for the read before the flags are checked.
		requestJob.join()
		// A failed read stores nothing.
		if (!requestSuccessful.element) return
		if (deviceConfig.element == null) return

		// Units and timers of all sub-devices are written in one transaction.
		database.runInTransaction {
			applyDeviceConfig(deviceConfig)
		}
	}

	private fun applyDeviceConfig(deviceConfig: Ref.ObjectRef<DeviceConfig?>) {
		// All units are stored before any timer.
		deviceConfig.element?.getSubDevices()?.forEach { subDevice ->
			storeUnits(subDevice.units)
		}
		// Sub-devices without a timer are skipped.
		deviceConfig.element?.getSubDevices()?.forEach { subDevice ->
			subDevice.timer?.let {
				storeTimer(it)
			}
		}
	}

	/**
	 * Locks the device represented by [unit].
	 *
	 * @param unit the unit to lock.
	 */
	class LockDeviceRequest(
		telbeViaId: Long,
		private val unit: MarkerUnit,
		boxConnectionManager: BoxConnectionManager,
		networkScope: CoroutineLauncher,
		cacheScope: CoroutineScope,
	) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {
		/**
		 * The lock is sent as an on/off interface PUT built by lockConfig(true).
		 */
		override fun execute(telbeViaClient: FritzClient) {
			lockDevice(telbeViaClient)
		}

		/**
		 * Nothing is stored locally after the lock succeeds.
		 */
		override fun onResult(result: Unit) {
			// nothing to do
		}

		fun lockDevice(telbeViaClient: FritzClient) {
			telbeViaClient.deviceService.updateUnitConfiguration(unit.id, lockConfig(true))
		}
	}

	/**
	 * Unlocks the device represented by [unit].
	 *
	 * @param unit the unit to unlock.
	 */
	class UnlockDeviceRequest(
		telbeViaId: Long,
		private val unit: MarkerUnit,
		boxConnectionManager: BoxConnectionManager,
		networkScope: CoroutineLauncher,
		cacheScope: CoroutineScope,
	) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, cacheScope) {
		/**
		 * Sends lockConfig(false), the API lock turned off.
		 */
		override fun execute(telbeViaClient: FritzClient) {
			unlockDevice(telbeViaClient)
		}

		/**
		 * Nothing is stored locally after the unlock succeeds.
		 */
		override fun onResult(result: Unit) {
			// nothing to do
		}

		fun unlockDevice(telbeViaClient: FritzClient) {
			telbeViaClient.deviceService.updateUnitConfiguration(unit.id, lockConfig(false))
		}
	}


    /**
     * Sends a thermostat target and stores it once the box accepts it.
     */
    private class SetThermostatTargetRequest(
        telbeViaId: Long,
        private val value: Int,
        private val thermostatUnit: ThermostatUnit,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope
    ) : ApiCommand<Int>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {

        override fun execute(telbeViaClient: FritzClient): Int {
            // 253 and 254 are special values, all others are a temperature in half-degree steps
            when (value) {
                // 253 sends the off command, not a temperature.
                253 -> telbeViaClient.deviceService.turnThermostatOff(thermostatUnit.id)
                254 -> telbeViaClient.deviceService.turnThermostatOn(thermostatUnit.id)
                else -> telbeViaClient.deviceService.setTemperature(
                    thermostatUnit.id,
                    value.toFloat() / 2
                )
            }
            // The original half-degree value is returned, so observers and onResult see the same
            // integer.
            return value
        }

        override fun onResult(result: Int) {
            // The half-degree value is stored, including 253 or 254.
            repository.setThermostatTarget(thermostatUnit.id, value)
        }
    }

    private class ConfigureThermostatWindowOpenDuration(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<Int>>,
        private val duration: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        suspend fun runAsync(): Resource<Int> {
            // Waits for the request so the holder is final.
            requestJob.join()
            result.element?.data?.let { newDuration ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceDao
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        setInternalWindowOpenDurationMinutes(newDuration)
                        deviceUnitRepository.upsert(this)
                        repository.changedIds.trySend(id)
                    }
                    // Posted even when no unit was found.
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // The fallback error carries the requested duration.
            return result.element ?: Resource.error(-1, "", duration)
        }
    }

    private class ConfigureThermostatWindowOpenSensitivity(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<ThermostatUnit.SliderPosition>>,
        private val sensitivity: ThermostatUnit.SliderPosition,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        suspend fun runAsync(): Resource<ThermostatUnit.SliderPosition> {
            // Waits for the request so the holder is final.
            requestJob.join()
            result.element?.data?.let { newSensitivity ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceDao
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        setInternalWindowOpenSensitivity(newSensitivity)
                        deviceUnitRepository.upsert(this)

                        // Posted only for an existing unit.
                        repository.changedIds.trySend(id)
                    }
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // The fallback error carries the requested sensitivity.
            return result.element ?: Resource.error(-1, "", sensitivity)
        }
    }

    private class ConfigureThermostatComfortTemperature(
        private val requestJob: Job,
        private val result: Ref.ObjectRef<Resource<Int>>,
        private val newComfortTemperature: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val subDeviceId: String
    ) {

        suspend fun runAsync(): Resource<Int> {
            // Waits for the request so the holder is final.
            requestJob.join()
            result.element?.data?.let { comfortTemperature ->
                repository.database.runInTransaction {
                    val deviceUnitRepository = repository.database.deviceDao
                    deviceUnitRepository.findBySubDeviceId(subDeviceId)?.apply {
                        // The half-degree value the caller sent is stored unchanged.
                        setTemperatureComfort(comfortTemperature)
                        deviceUnitRepository.upsert(this)

                        repository.changedIds.trySend(id)
                    }
                    repository.changedIds.trySend(subDeviceId)
                }
            }
            // The fallback error carries the requested temperature.
            return result.element ?: Resource.error(-1, "", newComfortTemperature)
        }
    }

    private class RefreshGroupConfiguration(
        private val requestJob: Job,
        private val requestSuccessful: Ref.BooleanRef,
        private val groupConfig: Ref.ObjectRef<GroupConfig>,
        private val repository: SmartHomeRepositoryImpl
    ) {

        suspend fun applyGroupConfigAsync() {
            requestJob.join()
            // A failed read stores nothing.
            if (!requestSuccessful.element) return
            val groupConfig = this.groupConfig.element ?: return
            // Units and timer are written together in one transaction.
            repository.database.runInTransaction { applyGroupConfig(groupConfig, repository) }
        }

        companion object {
            private fun applyGroupConfig(groupConfig: GroupConfig, repository: SmartHomeRepositoryImpl) {
                // Returns early when the group has no sub-device or no units, so the timer is
                // skipped too.
                repository.storeUnits(groupConfig.subDevice?.units ?: return)
                groupConfig.subDevice?.timer?.let {
                    repository.storeTimer(it)
                }
            }
        }
    }

    private class SetLevelRequest(
        telbeViaId: Long,
        private val countUnit: CountUnit,
        private val level: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope
    ) : ApiCommand<Int>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {
        override fun execute(telbeViaClient: FritzClient): Int {
            // Sends the level as given; the level is also the command's value.
            telbeViaClient.deviceService.setLevel(countUnit.id, level)
            return level
        }

        override fun onResult(result: Int) {
            // Level rows come from roomDao.
            val configUnitRepository = repository.database.roomDao
            repository.database.runInTransaction {
                configUnitRepository
                    .findById(countUnit.id)
                    ?.apply { level = this@SetLevelRequest.level }
                    ?.let { configUnitRepository.upsert(it) }
            }
        }
    }

    private class SetBrightnessRequest(
        telbeViaId: Long,
        private val colorUnitFat: ColorUnitFat,
        private val hue: Int,
        private val saturation: Int,
        private val repository: SmartHomeRepositoryImpl,
        private val colorUnit: ColorUnit,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Int>(
        telbeViaId,
        boxConnectionManager,
        networkScope,
        coroutineScope
    ) {

        override fun execute(telbeViaClient: FritzClient): Int {
            // Sends hue and saturation with transition 0, and the hue is the command's value.
            telbeViaClient.deviceService.setColor(colorUnitFat.id, hue, saturation, 0)
            return hue
        }

        override fun onResult(result: Int) {
            val iconUnitRepository = repository.database.unitConfigDao
            repository.database.runInTransaction {
                // Runs inside a transaction. The colour unit with this id is looked up and changed
                // only if it exists.
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.setTargetHue(hue)
                    colorUnit.hue = null
                    colorUnit.colorTemperature = null
                    colorUnit.saturation = null
                    colorUnit.setBrightness(null)
                    colorUnit.setOn(false)
                }
            }
        }
    }

    private class SetHueSaturationRequest(
        telbeViaId: Long,
        private val colorUnit: ColorUnit,
        private val saturation: Int?,
        private val colorTemperature: Int,
        private val hue: Int,
        private val targetSaturation: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Unit>(
        telbeViaId,
        boxConnectionManager,
        networkScope,
        coroutineScope
    ) {
        override fun execute(telbeViaClient: FritzClient) {
            // Sends hue and targetSaturation with transition 0.
            telbeViaClient.deviceService.setColor(colorUnit.id, hue, targetSaturation, 0)
        }

        override fun onResult(result: Unit) {
            val iconUnitRepository = repository.database.unitConfigDao
            repository.database.runInTransaction {
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.hue = hue
                    colorUnit.colorTemperature = colorTemperature
                    colorUnit.saturation = null
                    colorUnit.setBrightness(null)
                    colorUnit.setOn(true)
                }
            }
        }
    }

    private class SetColorTemperatureRequest(
        telbeViaId: Long,
        private val colorUnit: ColorUnit,
        private val brightness: Int,
        private val saturation: Int,
        private val temperature: Int,
        private val repository: SmartHomeRepositoryImpl,
        boxConnectionManager: BoxConnectionManager,
        networkScope: CoroutineLauncher,
        coroutineScope: CoroutineScope,
    ) : ApiCommand<Unit>(telbeViaId, boxConnectionManager, networkScope, coroutineScope) {

        override fun execute(telbeViaClient: FritzClient) {
            // Sends the colour temperature with transition 0.
            telbeViaClient.deviceService.setTemperatureFor(colorUnit.id, temperature, 0)
        }

        override fun onResult(result: Unit) {
            val iconUnitRepository = repository.database.unitConfigDao
            repository.database.runInTransaction {
                repository.updateColorUnit(colorUnit.id, iconUnitRepository) { colorUnit ->
                    colorUnit.saturation = saturation
                    colorUnit.setBrightness(brightness)
                    colorUnit.hue = null
                    colorUnit.colorTemperature = null
                    colorUnit.setOn(false)
                }
            }
        }
    }
}

/**
 * Locks or unlocks the device's buttons against use through the API.
 */
private fun lockConfig(locked: Boolean) = EndpointConfigurationPutUnit(
	interfaces = IFUnitInterfacesConfig(onOffInterface = IFOnOffConfig(StateGenericState.VALID, lockedDeviceApiEnabled = locked))
)

/*
 * Drives a details screen for one smart home device, group, scenario or template on a box, and
 * publishes its name, state, chart statistics, configuration flags and one-shot events as LiveData
 * and StateFlow. A subclass calls loadDeviceDetails, which picks repository sources by type and
 * attaches observers through setter properties that detach the previous source first. The handle
 * callbacks then spread each update into private LiveData fields. Sub device statistics and
 * loading states go into maps keyed by sub device id. Two init coroutines combine those maps with
 * the selected sub device id, so the chart LiveData follow the current selection.
 */
package de.zalriza.android.smarthome.details.viewmodel

import analytics.AnalyticsTracker
import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commonresources.ConfigurationPage
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter.LoadingState
import de.zalriza.android.smarthome.repository.ApiType
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.error.ErrorInfo
import app.error.ErrorPresenter
import app.livedata.SingleLiveEvent
import hints.DeviceHint
import hints.DeviceHintProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import app.automation.StatisticsData
import app.automation.TelbeVia2
import app.automation.Group
import app.automation.Scenario
import app.automation.DeviceEntry
import app.automation.Template
import app.automation.TextResource
import navigation.WebUiLinkable
import app.analytics3.ErrorReporter
import app.review.ReviewTaskProvider
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.DeviceType as DetailsType
import app.smarthome3.CombinedLiveData
import extensions.hasConfigurationRights
import extensions.hasSmartHomeAccess
import extensions.isCompatible
import logging.LoggerFacade

/**
 * Every observe call here passes lifecycleOwner, so each registration ends with that owner's
 * lifecycle, as LiveData defines.
 */
@Suppress("TooManyFunctions")
abstract class DetailsViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    private val boxId: Long,
    private val identifier: String,
    private val type: DetailsType,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ConnectionAwareViewModel(connectionStateDetector, boxId), ChartFormatter, WebUiLinkable, DeviceHintProvider, ErrorPresenter,
    ReviewTaskProvider {

    private var lastUpdate: Long = System.currentTimeMillis()

    /**
     * Only the THERMOSTAT details type can become true, and only while at least one group on the
     * box has the THERMOSTAT category; every other type maps each group list to false.
     */
    val hasThermostatGroup: LiveData<Boolean> = smartHomeRepository.observeGroupsOnBox(boxId).map { groups ->
        when (type) {
            DetailsType.THERMOSTAT -> groups.any { it.type == DeviceCategory.THERMOSTAT }
            else -> false
        }
    }

    /**
     * The observer is kept in a field so the deviceGroupPair setter can remove this exact instance
     * when the pair is replaced.
     */
    private val deviceWithGroupObserver = Observer<Pair<SmartHomeDevice2?, Group?>?>(::handleDeviceWithGroupUpdate)

    /**
     * The setter detaches the observer from the outgoing pair and calls refreshSources on it, then
     * observes the new pair; assigning null only detaches.
     */
    private var deviceGroupPair: CombinedLiveData<SmartHomeDevice2?, Group?>? = null
        set(value) {
            field?.removeObserver(deviceWithGroupObserver)
            field?.refreshSources()
            value?.observe(lifecycleOwner, deviceWithGroupObserver)
            field = value
        }

    /**
     * Set only by loadDeviceDetails for device types and null for scenario, template and group
     * types; handleDeviceWithGroupUpdate and requestConfigUrl read it.
     */
    var deviceLiveData: LiveData<SmartHomeDevice2?>? = null
        private set

    // "-1" while the device belongs to no group
    private var currentSubDeviceId = "-1"

    private var groupObserver = Observer<Group?>(::handleGroupUpdate)

    /**
     * The setter follows the same order as the other source setters: detach from the old source,
     * observe the new one, then store it, so at most one source feeds groupObserver.
     */
    private var groupLiveData: LiveData<Group?>? = null
        set(value) {
            field?.removeObserver(groupObserver)
            value?.observe(lifecycleOwner, groupObserver)
            field = value
        }

    /**
     * Written only by handleGroupUpdate; group is the read-only view handed to the screen.
     */
    private val gState = MutableLiveData<Group?>(null)
    val group: LiveData<Group?> = gState

    private var templateObserver = Observer<Template?>(::handleTemplateUpdate)

    private var templateLiveData: LiveData<Template?>? = null
        set(value) {
            field?.removeObserver(templateObserver)
            value?.observe(lifecycleOwner, templateObserver)
            field = value
        }

    private val templateState = MutableLiveData<Template?>(null)
    val template: LiveData<Template?> = templateState

    private var scenarioObserver = Observer<Scenario?>(::handleScenarioUpdate)

    private var scenarioLiveData: LiveData<Scenario?>? = null
        set(value) {
            field?.removeObserver(scenarioObserver)
            value?.observe(lifecycleOwner, scenarioObserver)
            field = value
        }

    private val sState = MutableLiveData<Scenario?>(null)
    val scenario: LiveData<Scenario?> = sState

    private val groupDevicesObserver = Observer<List<SmartHomeDevice2>?>(::handleGroupDevicesUpdate)

    /**
     * Protected so subclasses can swap the source; the setter keeps exactly one list source
     * attached to groupDevicesObserver.
     */
    protected var groupDevicesLiveData: LiveData<List<SmartHomeDevice2>?>? = null
        set(value) {
            field?.removeObserver(groupDevicesObserver)
            value?.observe(lifecycleOwner, groupDevicesObserver)
            field = value
        }

    /**
     * Starts as an empty list, and handleGroupDevicesUpdate maps a null list to an empty one, so
     * devices always holds a list.
     */
    private val groupDeviceList = MutableLiveData<List<SmartHomeDevice2>>().apply { value = emptyList() }
    /**
     * Stays true unless the shown device belongs to a group (see updateDevice); isGroupFree
     * exposes it as mutable.
     */
    private val available = MutableLiveData(true)
    val devices: LiveData<List<SmartHomeDevice2>> = groupDeviceList
    private val devState = MutableLiveData<Pair<SmartHomeDevice2?, Group?>>()
    /**
     * The placeholder "--" stays until the first label arrives; the not-found errors embed
     * whatever name is current.
     */
    private val entityName = MutableLiveData<String>().apply { value = "--" }
    private val loading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Id of the selected sub device, null until one is chosen. While it is null, checkSubDevices
     * takes its first-load path and refreshStatistics selects the first sub device.
     */
    private val multDev = MutableStateFlow<String?>(null)
    private val chartTabs = MutableLiveData<List<ChartTab>>(emptyList())
    private val energyState = MutableLiveData(LoadingState.NOT_LOADED)
    /**
     * Loading state per sub device id; updateSubDeviceLoadingState writes a new map on each
     * change.
     */
    private val chartLoadingStates = MutableStateFlow<Map<String, LoadingState>>(emptyMap())
    private val subDeviceChartState = MutableLiveData(LoadingState.NOT_LOADED)

    /**
     * These flows are declared above this block because Kotlin runs initializers and init blocks
     * in textual order.
     */
    init {
        viewModelScope.launch {
            // Picks the loading state of the selected sub device. For example, with id "a" and
            // states {a: LOADED} it yields LOADED; with id "b" and no entry for "b", or with no id
            // at all, it yields NOT_LOADED.
            combine(multDev, chartLoadingStates) { subDeviceId, states ->
                subDeviceId?.let { states[it] }
            }.collect { state ->
                subDeviceChartState.value = state ?: LoadingState.NOT_LOADED
            }
        }
    }

    private val powerState = MutableLiveData(LoadingState.NOT_LOADED)
    /**
     * Statistics per sub device id; an entry may hold null when a load succeeded without data.
     */
    private val groupDev = MutableStateFlow<Map<String, StatisticsData?>>(emptyMap())
    private val gdUpdate = MutableLiveData<StatisticsData?>(null)

    init {
        viewModelScope.launch {
            // gdUpdate mirrors the selected sub device's entry, and becomes null when nothing is
            // selected or that id has no entry yet.
            combine(multDev, groupDev) { subDeviceId, statistics ->
                subDeviceId?.let { statistics[it] }
            }.collect { statistics ->
                gdUpdate.value = statistics
            }
        }
    }

    private val conn = MutableLiveData(false)
    private val powVis = MutableLiveData(false)
    private val statsAvail = MutableLiveData(false)
    private val multi = MutableLiveData(false)
    private val hintActionEvent = SingleLiveEvent<Unit>()
    private val compat = MutableLiveData(false)
    /**
     * Rename results forwarded by handleRenamingState for every LiveData that renameEntity
     * observes.
     */
    private val renameState = SingleLiveEvent<Resource<Unit>>()

    private val renamingObserver = Observer<Resource<Unit>>(::handleRenamingState)

    val deleteResult = SingleLiveEvent<Resource<Unit>>()
    private val newState = MutableLiveData<DeviceHint?>().apply { value = null }
    private val events = SingleLiveEvent<TextResource>()
    private val errors = SingleLiveEvent<TextResource>()
    private val inquiryState = MutableLiveData<TelbeVia2?>(null)

    /**
     * Hands a fixed parameter string to the callback synchronously; openTelbeViaWebUi appends
     * whatever the callback receives after the box URI.
     */
    private val configUrlProvider: ((String) -> Unit) -> Unit = { callback ->
        callback("?lp=sh_organize")
    }

    /**
     * editable, configurable and sup are computed together in handleTelbeViaUpdate.
     */
    private val editable = MutableLiveData(false)
    private val configurable = MutableLiveData(false)
    private val sup = MutableLiveData(false)
    private val urlEvent = SingleLiveEvent<Uri>()
    private val configResult = SingleLiveEvent<Pair<String, ConfigurationPage>>()
    /** The error shown on the details screen; null shows none. */
    val infoMessage = MutableLiveData<ErrorInfo?>()

    /**
     * The ErrorPresenter state is backed by infoMessage, so writes to infoMessage reach both.
     */
    override val state: LiveData<ErrorInfo?>
        get() = infoMessage

    /** True while the details show an error. */
    fun hasError(): Boolean = infoMessage.value != null

    /** Asks the screen for an in-app review after a successful action. */
    override val reviewEvent = SingleLiveEvent<Unit>()
    /** Device id and model for the installation sheet, posted when a device view is bound. */
    val resultEvent = SingleLiveEvent<Pair<String, FritzDeviceModel?>>()

    /**
     * Holds deleteEntity's coroutine; cancelPendingWork and the next deleteEntity cancel it before
     * anything else runs.
     */
    private var refreshJob: Job? = null

    private fun handleRenamingState(resource: Resource<Unit>) {
        renameState.postValue(resource)
    }

    /**
     * Keeps the observed pair in step with the device's first group. Trace: the device joins group
     * g1 while currentSubDeviceId is "-1", so the id becomes g1 and a new pair using
     * observeGroup(g1) replaces the old one; its next emission with group g1 posts (device, g1).
     * If the device later has no group, the id resets, the group source is dropped and (device,
     * null) is posted. An emission whose group id does not match posts nothing. A null device
     * posts the not-found error instead.
     */
    private fun handleDeviceWithGroupUpdate(pair: Pair<SmartHomeDevice2?, Group?>?) {
        val device = pair?.first
        if (device != null) {
            updateDevice(device)
            val groupId = findGroupId(device)
            if (groupId == null && currentSubDeviceId == "-1") {
                devState.postValue(Pair(device, null))
                return
            }
            if (groupId != null && currentSubDeviceId != groupId) {
                // The id is stored before the new pair is assigned, so an emission the new pair
                // delivers during observe passes the equality check below instead of rebuilding
                // the pair again.
                currentSubDeviceId = groupId
                // deviceLiveData!! requires loadDeviceDetails to have run for a device type first.
                deviceGroupPair = CombinedLiveData(deviceLiveData!!, smartHomeRepository.observeGroup(groupId) as LiveData<Group?>)
                return
            }
            val group = pair.second
            if (groupId == null && currentSubDeviceId != "-1") {
                currentSubDeviceId = "-1"
                // Clearing groupLiveData detaches groupObserver from any group source that was
                // attached.
                groupLiveData = null
                available.value = true
                devState.postValue(Pair(device, null))
                return
            }
            if (group != null && group.id == currentSubDeviceId) {
                devState.postValue(Pair(device, group))
            }
            return
        }
        errors.postValue(TextResource(R.string.details_error_device_not_found, entityName.value ?: ""))
    }

    /**
     * Open for subclasses. It publishes the group and marks the group free, then takes the name
     * from its label; a null group posts the group not-found error with the last known name.
     */
    protected open fun handleGroupUpdate(group: Group?) {
        gState.postValue(group)
        available.value = true
        if (group != null) {
            entityName.postValue(group.label)
            return
        }
        errors.postValue(TextResource(R.string.details_error_group_not_found, entityName.value ?: ""))
    }

    /**
     * Same pattern as handleGroupUpdate: it publishes the template, then names the screen after
     * its label or posts the template not-found error.
     */
    protected open fun handleTemplateUpdate(template: Template?) {
        templateState.postValue(template)
        if (template != null) {
            entityName.postValue(template.label)
            return
        }
        errors.postValue(TextResource(R.string.details_error_template_not_found, entityName.value ?: ""))
    }

    /**
     * It publishes the scenario, then names the screen after it or posts the scenario not-found
     * error.
     */
    protected open fun handleScenarioUpdate(scenario: Scenario?) {
        sState.postValue(scenario)
        if (scenario != null) {
            entityName.postValue(scenario.name)
            return
        }
        errors.postValue(TextResource(R.string.details_error_scenario_not_found, entityName.value ?: ""))
    }

    /**
     * Uses setValue, so it must run on the main thread, as LiveData requires.
     */
    protected open fun handleGroupDevicesUpdate(deviceList: List<SmartHomeDevice2>?) {
        if (deviceList != null) {
            groupDeviceList.value = deviceList
            return
        }
        groupDeviceList.value = emptyList()
    }

    /**
     * Marks the group as not free while the device has a group. If isReadOnly() returns false, it
     * posts a NotConnected hint carrying the label and returns before any statistics or tab work.
     * Otherwise it runs checkSubDevices, then the multiple sub device flag, then the tabs.
     * available uses setValue, so calls must come from the main thread.
     */
    protected open fun updateDevice(device: SmartHomeDevice2?) {
        available.value = findGroupId(device) == null
        if (device != null) {
            entityName.postValue(device.label)
            if (!device.isReadOnly()) {
                newState.postValue(DeviceHint.Warning.NotConnected(listOf(device.label)))
                return
            }
            checkSubDevices(device)
            updateMultipleSubDeviceState(device)
            updateSubDeviceTabs(device)
            return
        }
        errors.postValue(TextResource(R.string.details_error_device_not_found, entityName.value ?: ""))
    }

    /**
     * Compatibility and the box state are posted at once; the login check runs on ioDispatcher.
     * Example: logged in with configuration rights on a THERMOSTAT screen gives configurable and
     * sup true but editable false. With rights but no login, sup is false and editable is true.
     */
    protected open fun handleTelbeViaUpdate(telbeVia: TelbeVia2) {
        compat.postValue(telbeVia.isCompatible() && telbeVia.hasSmartHomeAccess)
        inquiryState.postValue(telbeVia)
        viewModelScope.launch(ioDispatcher) {
            val isConfigurable = telbeViaRepository.isLoggedIn(telbeVia.id) && telbeVia.hasConfigurationRights
            configurable.postValue(isConfigurable)
            val supportedTypes = listOf(DetailsType.THERMOSTAT, DetailsType.THERMOSTAT_GROUP, DetailsType.SWITCH)
            val isSupported = isConfigurable && supportedTypes.contains(type)
            sup.postValue(isSupported)
            editable.postValue(telbeVia.hasConfigurationRights && !isSupported)
        }
    }

    /**
     * Returns the groupId of the first group entry. It is null for a null device or an empty group
     * list, and that null is what marks "no group" throughout.
     */
    private fun findGroupId(device: SmartHomeDevice2?): String? {
        return device?.groups?.firstOrNull()?.groupId
    }

    /**
     * Stops the delete coroutine and asks the repository to cancel its requests; refresh's
     * coroutine is launched separately and is not held here.
     */
    fun cancelPendingWork() {
        refreshJob?.cancel()
        smartHomeRepository.cancelRequests()
    }

    /**
     * Each call cancels the previous delete or held job, so only the latest request posts to
     * deleteResult.
     */
    fun deleteEntity(entityId: String, entityType: EntityType) {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(ioDispatcher) {
            val result = smartHomeRepository.deleteEntity(boxId, entityId, entityType)
            deleteResult.postValue(result)
        }
    }

    fun setChartTabs(options: List<ChartTab>) {
        chartTabs.value = options
    }

    /**
     * Both combine flows react to this; setting the id that is already selected emits nothing,
     * since StateFlow skips equal values.
     */
    fun setSubDeviceId(subDeviceId: String?) {
        multDev.update { subDeviceId }
    }

    /**
     * Ignored while a refresh is loading. Otherwise it pairs the box's device list with the
     * configuration flow and lets the configuration status drive loading.
     */
    fun refresh() {
        if (loading.value == true) {
            return
        }
        viewModelScope.launch {
            val configuration = refreshConfiguration(type, identifier).asLiveData()
            val syncState = smartHomeRepository.getDeviceListLiveData(boxId)
            val result = CombinedLiveData(syncState, configuration)
            // Only the configuration status matters. A null status is skipped, and the observer
            // removes itself at the first status that is not Loading, so loading ends at Success
            // or Error.
            result.observe(lifecycleOwner, object : Observer<Pair<Any?, ResourceState?>> {
                override fun onChanged(value: Pair<Any?, ResourceState?>) {
                    val status = value.second ?: return
                    loading.value = status is ResourceState.Loading
                    if (status !is ResourceState.Loading) {
                        result.removeObserver(this)
                    }
                }
            })
        }
    }

    private suspend fun refreshConfiguration(type: DetailsType, identifier: String): Flow<ResourceState> {
        // Ordinals of the entries refreshed through their device, then through their group
        return when (type.ordinal) {
            // An unknown identifier ends with a plain Success. The value of device.getTimestamp()
            // is passed to isLoggedIn and loadBox. Without login, box or rights, the result is
            // Success carrying ApiType.fromRestAvailable(loggedIn). With exactly one group whose
            // id equals the device id on a device that is not first-party, the sub device
            // configuration is refreshed; every other case refreshes the device configuration.
            0, 2, 4, 6, 9 -> withContext<Flow<ResourceState>>(ioDispatcher) {
                val device = smartHomeRepository.loadDevices(listOf(identifier)).firstOrNull()
                    ?: return@withContext MutableStateFlow(ResourceState.Success())
                val loggedIn = telbeViaRepository.isLoggedIn(device.getTimestamp())
                val telbeVia = telbeViaRepository.loadBox(device.getTimestamp())
                if (!loggedIn || telbeVia == null || !telbeVia.hasConfigurationRights) {
                    return@withContext MutableStateFlow(ResourceState.Success(ApiType.fromRestAvailable(loggedIn)))
                }
                if (device.groups.size == 1) {
                    val subDevice = device.groups.first()
                    if (!device.isFirstPartyDevice && device.id == subDevice.id) {
                        return@withContext smartHomeRepository.refreshSubDeviceConfiguration(identifier)
                    }
                    return@withContext smartHomeRepository.refreshDeviceConfiguration(identifier)
                }
                smartHomeRepository.refreshDeviceConfiguration(identifier)
            }
            // A missing group ends with Success. Login and rights are checked against this
            // screen's boxId, and with both present the box's device list LiveData is returned as
            // a flow. Any ordinal outside both lists gets an immediate Success.
            1, 3, 5 -> withContext<Flow<ResourceState>>(ioDispatcher) {
                val group = smartHomeRepository.loadGroup(identifier)
                    ?: return@withContext MutableStateFlow(ResourceState.Success())
                val loggedIn = telbeViaRepository.isLoggedIn(boxId)
                val telbeVia = telbeViaRepository.loadBox(boxId)
                if (!loggedIn || telbeVia == null || !telbeVia.hasConfigurationRights) {
                    return@withContext MutableStateFlow(ResourceState.Success(ApiType.fromRestAvailable(loggedIn)))
                }
                smartHomeRepository.getDeviceListLiveData(boxId).asFlow()
            }
            else -> MutableStateFlow(ResourceState.Success())
        }
    }

    /**
     * Renames this screen's own entity through the same path as renameEntity.
     */
    fun renameDevice(newName: String) {
        renameEntity(identifier, newName)
    }

    fun renameEntity(identifier: String, newName: String) {
        // Each call observes a fresh repository LiveData with the shared renamingObserver, so
        // every result ends up in renameResult.
        smartHomeRepository.renameSubDevice(boxId, identifier, newName).observe(lifecycleOwner, renamingObserver)
    }

    /**
     * Chooses the sources by type, and each assignment goes through a setter that attaches the
     * matching observer. The box is observed for every type; null boxes are ignored.
     */
    protected fun loadDeviceDetails() {
        when (type) {
            DetailsType.THERMOSTAT,
            DetailsType.SWITCH,
            DetailsType.LIGHT_BULB,
            DetailsType.OPEN_CLOSE_SENSOR,
            DetailsType.ENERGY_METER,
            DetailsType.MOTOR_BLIND,
            DetailsType.GENERIC -> {
                deviceLiveData = smartHomeRepository.observeDevice(identifier) as LiveData<SmartHomeDevice2?>
                // Device types start with an empty group source; handleDeviceWithGroupUpdate swaps
                // in the real group once the device reports one.
                deviceGroupPair = CombinedLiveData(deviceLiveData!!, MutableLiveData<Group?>())
            }
            DetailsType.SCENARIO -> scenarioLiveData = smartHomeRepository.getScenarioLiveData(identifier)
            DetailsType.TEMPLATE -> templateLiveData = smartHomeRepository.getColorTemplateLiveData(identifier)
            DetailsType.SWITCH_GROUP,
            DetailsType.THERMOSTAT_GROUP,
            DetailsType.LIGHT_BULB_GROUP -> {
                groupLiveData = smartHomeRepository.observeGroup(identifier) as LiveData<Group?>
                groupDevicesLiveData = smartHomeRepository.observeGroupDevices(identifier) as LiveData<List<SmartHomeDevice2>?>
            }
        }
        telbeViaRepository.observeBox(boxId).observe(lifecycleOwner) { telbeVia ->
            if (telbeVia != null) {
                handleTelbeViaUpdate(telbeVia)
            }
        }
    }

    /**
     * Before a sub device is selected, the flags come from the device: connected and the power and
     * energy charts follow energy statistics; temperature statistics only start the loading. Once
     * one is selected, statistics of every sub device are loaded again.
     */
    private fun checkSubDevices(device: SmartHomeDevice2) {
        if (multDev.value == null) {
            val power = device.getUnitsOfType(MeasuringUnit::class.java).isNotEmpty()
            val energy = device.hasTemperatureUnit
            // Either unit kind starts refreshStatistics, which also selects the first sub device,
            // so later updates take the reload loop below.
            if (energy || power) {
                refreshStatistics(device)
            }
            conn.postValue(power)
            statsAvail.postValue(power)
            powVis.postValue(power)
            return
        }
        if (device.groups.isEmpty()) {
            LoggerFacade.logWarning(TAG, "Can not refresh statistics, because no SubDevice found", null)
            return
        }
        // Each sub device goes through loadSubDeviceStatistics, which replaces any earlier
        // observer registered for the same id.
        for (subDeviceId in device.groups) {
            loadSubDeviceStatistics(device.getTimestamp(), subDeviceId)
        }
    }

    /**
     * Observes every sub device and maps each resource status to a chart loading state. Success
     * with a non-null but empty statistics object counts as ERROR and is logged and reported;
     * Success with null data is stored as null and marked LOADED.
     */
    private fun refreshStatistics(device: SmartHomeDevice2) {
        val subDevices = device.groups
        if (subDevices.isEmpty()) {
            LoggerFacade.logWarning(TAG, "Can not refresh statistics, because no SubDevice found", null)
            return
        }
        if (multDev.value == null) {
            setSubDeviceId(subDevices.firstOrNull()?.id)
        }
        for (subDevice in subDevices) {
            smartHomeRepository.observeSubDeviceOnBox(device.getTimestamp(), subDevice).observe(lifecycleOwner) { resource ->
                if (resource != null) {
                    when (resource.status) {
                        is ResourceState.Error -> {
                            updateChartLoadingState(LoadingState.ERROR, subDevice)
                            val error = resource.status as ResourceState.Error
                            LoggerFacade.logErrorWithTag(
                                TAG,
                                "Error loading statistics: ${error.code} - ${error.message ?: "No error message"}"
                            )
                        }
                        ResourceState.Loading -> updateChartLoadingState(LoadingState.LOADING, subDevice)
                        is ResourceState.Success -> {
                            val statistics = resource.data
                            viewModelScope.launch(ioDispatcher) {
                                // Caching runs on ioDispatcher for every Success, including empty
                                // or null statistics.
                                smartHomeRepository.cacheStatistics(subDevice, statistics)
                            }
                            if (statistics != null && statistics.isEmpty()) {
                                updateChartLoadingState(LoadingState.ERROR, subDevice)
                                LoggerFacade.logNotice(
                                    TAG,
                                    "Device ${device.id} with funBitmask ${device.priority} delivered empty statistics."
                                )
                                ErrorReporter.getService().log(
                                    "Device ${device.id} with funBitmask ${device.priority} delivered empty statistics."
                                )
                            } else {
                                storeStatistics(statistics, subDevice)
                                updateChartLoadingState(LoadingState.LOADED, subDevice)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The per-id state is kept apart, but energy and power share one state each, so the last sub
     * device to report wins. Example: a reports LOADED, then b reports ERROR, and both charts show
     * ERROR while the map keeps a as LOADED.
     */
    private fun updateChartLoadingState(chartDataLoadingState: LoadingState, subDevice: DeviceEntry) {
        updateSubDeviceLoadingState(chartDataLoadingState, subDevice)
        updateEnergyChartState(chartDataLoadingState)
        updatePowerChartState(chartDataLoadingState)
    }

    /**
     * Holds, per sub device id, a lambda that removes the observer registered through
     * observeSubDeviceSource.
     */
    private val subDeviceStatisticsObservers = mutableMapOf<String, () -> Unit>()

    /**
     * Running and dropping the old remover before observing keeps one observer per key across
     * repeated loads.
     */
    private fun <T> observeSubDeviceSource(key: String, source: LiveData<T>, observer: Observer<T>) {
        subDeviceStatisticsObservers.remove(key)?.invoke()
        source.observe(lifecycleOwner, observer)
        subDeviceStatisticsObservers[key] = { source.removeObserver(observer) }
    }

    /**
     * Unlike refreshStatistics, it touches no loading state: successes are stored and errors are
     * only logged.
     */
    private fun loadSubDeviceStatistics(deviceBoxId: Long, subDeviceInfo: DeviceEntry) {
        observeSubDeviceSource(subDeviceInfo.id, smartHomeRepository.observeSubDeviceOnBox(deviceBoxId, subDeviceInfo), Observer { resource ->
            if (resource != null) {
                val status = resource.status
                if (status is ResourceState.Error) {
                    LoggerFacade.logErrorWithTag(TAG, "Error loading statistics: ${status.code} - ${status.message ?: "No error message"}")
                } else if (status is ResourceState.Success) {
                    storeStatistics(resource.data, subDeviceInfo)
                }
            }
        })
    }

    private fun storeStatistics(deviceStatistics: StatisticsData?, subDevice: DeviceEntry) {
        // Builds a new map with plus, replacing any earlier entry for this id, so the StateFlow
        // gets a new value rather than a change inside its map.
        groupDev.update { it + (subDevice.id to deviceStatistics) }
    }

    private fun updateSubDeviceLoadingState(chartDataLoadingState: LoadingState, subDevice: DeviceEntry) {
        chartLoadingStates.update { it + (subDevice.id to chartDataLoadingState) }
    }

    private fun updatePowerChartState(chartDataLoadingState: LoadingState) {
        powerState.value = chartDataLoadingState
    }

    private fun updateEnergyChartState(chartDataLoadingState: LoadingState) {
        energyState.value = chartDataLoadingState
    }

    /**
     * Tabs are built only for two or more sub devices, one per sub device and in list order; with
     * fewer, the previous tabs stay unchanged.
     */
    fun updateSubDeviceTabs(updatedDevice: SmartHomeDevice2) {
        val subDevices = updatedDevice.groups
        if (subDevices.size >= 2) {
            val tabs = ArrayList<ChartTab>(subDevices.size)
            for (subDevice in subDevices) {
                tabs.add(ChartTab(subDevice.id, subDevice.name))
            }
            setChartTabs(tabs)
        }
    }

    fun updateMultipleSubDeviceState(updatedDevice: SmartHomeDevice2) {
        val subDevices = updatedDevice.groups
        multi.postValue(subDevices.size >= 2)
    }

    /**
     * Does nothing until a box has been received. The flag passed to toUri is true whenever
     * remoteState is not true. The URL opened is the box URI, a slash, and the parameters from
     * urlParameterProvider.
     */
    fun openTelbeViaWebUi(view: View) {
        val telbeVia = inquiryState.value
        if (telbeVia != null) {
            val uri = telbeVia.toUri(remoteState.value != true)
            if (uri != null) {
                urlParameterProvider.invoke { urlParams ->
                    AnalyticsTracker.trackWebUiOpened(
                        group.value?.type,
                        deviceLiveData?.value?.type,
                        template.value != null,
                        scenario.value != null
                    )
                    urlEvent.postValue(Uri.parse("$uri/$urlParams"))
                }
            }
        }
    }

    /**
     * In group mode the group's position and groupDestination are used; otherwise the device's
     * majorVersion and deviceDestination. Example: a position of 3 gives
     * "?lp=start_smarthome&sh_device=3&sh_destination=" followed by the destination.
     */
    protected fun requestConfigUrl(
        deviceDestination: String,
        groupDestination: String,
        callBack: (String) -> Unit
    ) {
        val (etsiId, destination, entityId) = if (isGroupMode()) {
            Triple(group.value?.position ?: -1, groupDestination, group.value?.id)
        } else {
            Triple(deviceLiveData?.value?.majorVersion ?: -1, deviceDestination, deviceLiveData?.value?.id)
        }
        // Only positive ids are used directly; 0 or the -1 default falls through to the id lookup.
        if (etsiId > 0) {
            callBack("?lp=start_smarthome&sh_device=$etsiId&sh_destination=$destination")
            return
        }
        if (entityId == null) {
            val entityType = group.value?.type ?: deviceLiveData?.value?.type
            LoggerFacade.logInfo(TAG, "No etsiId found for <group: ${isGroupMode()}, destination: $destination, type: $entityType>", null)
            callBack("?lp=start_smarthome&sh_device=-1&sh_destination=$destination")
            return
        }
        // The callback runs inside this ioDispatcher coroutine, not on the main thread. A failed
        // lookup sends -1.
        viewModelScope.launch(ioDispatcher) {
            val resource = smartHomeRepository.getDeviceInfo(boxId, entityId)
            val deviceEtsiId = if (resource.status is ResourceState.Success) resource.data else -1
            callBack("?lp=start_smarthome&sh_device=$deviceEtsiId&sh_destination=$destination")
        }
    }

    /**
     * One chart tab per sub device, built by updateSubDeviceTabs from the sub device's id and
     * name.
     */
    data class ChartTab(val subDeviceId: String, val friendlyName: String)

    companion object {
        private const val TAG = "DetailsViewModel"
    }

    fun isDeviceEditable(): LiveData<Boolean> {
        return editable
    }

    /**
     * Returns the mutable LiveData itself, so callers can write the group-free flag.
     */
    fun isGroupFree(): MutableLiveData<Boolean> {
        return available
    }

    fun isConfigurable(): LiveData<Boolean> {
        return configurable
    }

    /**
     * Open so subclasses can supply their own visibility; by default it follows measuring units in
     * checkSubDevices.
     */
    open fun isPowerChartVisible(): LiveData<Boolean> {
        return powVis
    }

    val telbeViaCompatible: LiveData<Boolean>
        get() = compat

    fun isThermostatSupported(): LiveData<Boolean> {
        return sup
    }

    open val telbeViaConnected: LiveData<Boolean>
        get() = conn

    open fun isStatisticsAvailable(): LiveData<Boolean> {
        return statsAvail
    }

    fun hasMultipleSubDevices(): LiveData<Boolean> {
        return multi
    }

    fun isRefreshing(): LiveData<Boolean> {
        return loading
    }

    /**
     * This when is used as a value and must cover every DetailsType entry, so a new entry must be
     * added here.
     */
    fun isGroupMode(): Boolean {
        return when (type) {
            DetailsType.THERMOSTAT,
            DetailsType.SWITCH,
            DetailsType.LIGHT_BULB,
            DetailsType.SCENARIO,
            DetailsType.TEMPLATE,
            DetailsType.OPEN_CLOSE_SENSOR,
            DetailsType.ENERGY_METER,
            DetailsType.MOTOR_BLIND,
            DetailsType.GENERIC -> false
            DetailsType.SWITCH_GROUP,
            DetailsType.THERMOSTAT_GROUP,
            DetailsType.LIGHT_BULB_GROUP -> true
        }
    }

    fun isAnyChartVisible(isPowerChartVisible: Boolean, isEnergyChartVisible: Boolean): Boolean {
        return isPowerChartVisible || isEnergyChartVisible
    }

    /**
     * Exhaustive like isGroupMode: each DetailsType maps to one of four title strings.
     */
    fun getTitleResId(): Int {
        return when (type) {
            DetailsType.THERMOSTAT,
            DetailsType.SWITCH,
            DetailsType.LIGHT_BULB,
            DetailsType.OPEN_CLOSE_SENSOR,
            DetailsType.ENERGY_METER,
            DetailsType.MOTOR_BLIND,
            DetailsType.GENERIC -> R.string.details_title_device
            DetailsType.SCENARIO -> R.string.details_title_scenario
            DetailsType.TEMPLATE -> R.string.details_title_template
            DetailsType.SWITCH_GROUP,
            DetailsType.THERMOSTAT_GROUP,
            DetailsType.LIGHT_BULB_GROUP -> R.string.details_title_group
        }
    }

    fun getChartTabs(): LiveData<List<ChartTab>> {
        return chartTabs
    }

    fun getName(): LiveData<String> {
        return entityName
    }

    val messageEvent: SingleLiveEvent<TextResource>
        get() = events

    val errorEvent: SingleLiveEvent<TextResource>
        get() = errors

    val renameResult: SingleLiveEvent<Resource<Unit>>
        get() = renameState


    val openUrlEvent: SingleLiveEvent<Uri>
        get() = urlEvent

    /**
     * Returns configUrlProvider, which openTelbeViaWebUi invokes.
     */
    override val urlParameterProvider: ((String) -> Unit) -> Unit
        get() = configUrlProvider

    /**
     * Exposes the selection StateFlow with a read-only type; writes go through setSubDeviceId.
     */
    fun getSubDeviceIdFlow(): StateFlow<String?> {
        return multDev
    }

    /**
     * Statistics of the selected sub device as computed in the second init block.
     */
    open fun getStatistics(): LiveData<StatisticsData?> {
        return gdUpdate
    }

    open fun getEnergyChartState(): LiveData<LoadingState> {
        return energyState
    }

    open fun getPowerChartState(): LiveData<LoadingState> {
        return powerState
    }

    /**
     * Loading state of the selected sub device as computed in the first init block.
     */
    open fun getSubDeviceChartState(): LiveData<LoadingState> {
        return subDeviceChartState
    }

    override fun getHint(): LiveData<DeviceHint?> {
        return newState
    }

    /**
     * Gives subclasses write access to the same LiveData that getHint exposes.
     */
    protected fun getHintData(): MutableLiveData<DeviceHint?> {
        return newState
    }

    override fun getHintActionEvent(): SingleLiveEvent<Unit> {
        return hintActionEvent
    }

    fun getTelbeViaDeviceState(): LiveData<TelbeVia2?> {
        return inquiryState
    }

    fun getDeviceGroupState(): LiveData<Pair<SmartHomeDevice2?, Group?>> {
        return devState
    }

    fun getConfigResult(): SingleLiveEvent<Pair<String, ConfigurationPage>> {
        return configResult
    }
}

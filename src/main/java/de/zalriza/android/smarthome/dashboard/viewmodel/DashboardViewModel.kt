/*
 * Runs the smart home dashboard screen. On creation it loads the stored boxes, posts a dashboard
 * id and starts one refresh per box by observing that box's ResourceState LiveData. When a box's
 * refresh ends in success or error, its observer detaches itself through onRefreshFinished. It
 * then fills an empty dashboard from the repository lists and attaches list observers for devices,
 * routines, scenarios, groups and color templates. Loading stays true until the boxObservers map
 * is empty. UI state is exposed as LiveData and AlarmObject events, and the io and main supervisor
 * scopes are cancelled in onCleared together with the remaining refresh observers.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import analytics.AnalyticsTracker
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.connection.BoxConnectionViewModel
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import events.AlarmObject
import extensions.isCompatible
import extensions.hasSmartHomeAccess
import extensions.hasConfigurationRights
import extensions.isSmartHomeEnabled
import blinds.DashboardItem
import blinds.DeviceItem
import blinds.GroupItem
import blinds.TemplateItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import app.automation.SmartHomeDevice2
import app.automation.RoutineData
import app.automation.Group
import app.automation.TextResource
import app.automation.Scenario
import app.automation.Template
import app.repository.DashboardRepository
import app.repository.TelbeViaRepository
import app.repository.LocalConfigurationRepository
import app.repository.SmartHomeRepository
import app.analytics3.ErrorReporter

/**
 * The dispatchers are constructor parameters so they can be replaced. ioDispatcher backs ioScope,
 * the REST check in addMenuConfig and the box save in updateConnectionState. mainDispatcher only
 * backs mainScope.
 */
class DashboardViewModel(
        private val dashboardRepo: DashboardRepository,
        private val smartHomeRepo: SmartHomeRepository,
        private val telbeViaRepository: TelbeViaRepository,
        private val localConfigurationRepository: LocalConfigurationRepository,
        private val connectionStateDetector: ConnectionStateDetector,
        private val analyticsHelper: AnalyticsTracker,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BoxConnectionViewModel(), DashboardViewCallbacks {

    /**
     * observeSmartHomeData sets these five fields to the repository LiveData for a box and
     * overwrites them on every call. Going by their types, devicesLiveData holds routines and
     * sensorsLiveData holds scenarios.
     */
    private var itemsLiveData: LiveData<List<SmartHomeDevice2>>? = null
    private var devicesLiveData: LiveData<List<RoutineData>>? = null
    private var sensorsLiveData: LiveData<List<Scenario>>? = null
    private var groupsLiveData: LiveData<List<Group>>? = null
    private var templatesLiveData: LiveData<List<Template>>? = null

    /**
     * Written by init on the io thread and read by createInitialDashboardItems. It stays 0 when no
     * box is stored, because init returns before assigning it.
     */
    private var dashboardId = 0

    // Die Dauer der ersten Aktualisierung wird nur einmal erfasst.
    private var hasLoggedOnce = false

    /**
     * Set at the start of each refreshSmartHomeData round; trackFirstRefreshDuration measures from
     * this value.
     */
    private var refreshStartElapsed = 0L

    /**
     * Each id posted here makes dashboardItems switch to the repository's item list for that
     * dashboard.
     */
    private val dashboardIdLiveData = MutableLiveData<Int>()

    /**
     * Each scope has its own SupervisorJob, so one failing child coroutine does not cancel its
     * siblings. onCleared cancels both jobs.
     */
    private val ioJob = SupervisorJob()
    private val ioScope = CoroutineScope(ioDispatcher + ioJob)
    private val mainJob = SupervisorJob()
    private val mainScope = CoroutineScope(mainDispatcher + mainJob)

    /**
     * These observers are created once and reused on every observeSmartHomeData call.
     */
    private val devicesObserver = DashboardSaveObserver(dashboardRepo)
    private val unitsObserver = DashboardStoreObserver(dashboardRepo)
    private val sensorsObserver = DashboardUpdateObserver2(dashboardRepo)
    private val groupsObserver = DashboardUpdateObserver(dashboardRepo)
    private val templatesObserver = RoutineListObserver(dashboardRepo)

    /**
     * Starts as true, so the UI shows loading until every box of the first refresh round has
     * finished.
     */
    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Starts as true, so onItemToggled accepts taps before the first connection state arrives.
     */
    private val boxOnlineLiveData = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Nullable, because updateConnectionState posts null when the observed box is missing.
     */
    private val smartHomeEnabledLiveData = MutableLiveData<Boolean?>().apply { value = true }

    // Hiermit wird gespeichert, ob wir gerade remote oder lokal mit der Box verbunden sind.
    private val remoteLiveData = MutableLiveData<Boolean?>(null)

    /**
     * Follows the first stored box. With no boxes it switches to an empty MutableLiveData that
     * never emits, so the maps below never fire.
     */
    private val localConfigurationLiveData = telbeViaRepository.getAll().switchMap { boxes ->
        boxes.firstOrNull()?.let { localConfigurationRepository.getPresetLiveData(it.host2) } ?: MutableLiveData()
    }

    /**
     * Carries the old model name when a migration has not been notified yet.
     */
    private val _boxOnlineEvent = AlarmObject<String>()

    /**
     * Yields false only when migrationNotified is explicitly false. A null migrationInformation
     * gives null != false, which is true.
     */
    val localConfigurationReady: LiveData<Boolean> = localConfigurationLiveData.map { it.migrationInformation?.migrationNotified != false }

    private val _navigationEvent = AlarmObject<Unit>()
    private val _refreshEvent = AlarmObject<Unit>()

    private val _messageEvent = AlarmObject<TextResource>()

    // Zeitpunkt der letzten angestoßenen Aktualisierung
    private var lastRefreshTime = System.currentTimeMillis() - MIN_REFRESH_INTERVAL_MS

    /**
     * Holds one pending refresh per box id, as the source LiveData and its observer. An empty map
     * means no refresh is pending. stopAllBoxChanges detaches the observers but keeps the entries;
     * refreshSmartHomeData clears the map.
     */
    private val boxObservers: MutableMap<Long, Pair<LiveData<ResourceState>, Observer<ResourceState>>> = mutableMapOf()

    /**
     * Holds the removal lambda for the single observer last attached by observeReplacing.
     */
    private var boxStateObserverRemoval: (() -> Unit)? = null

    val dashboardItems: LiveData<List<DashboardItem>> = dashboardIdLiveData.switchMap { dashboardRepo.observeItems(it) }

    /**
     * An empty list gives false here, so an empty dashboard and a fully hidden one stay distinct;
     * dashboardEmpty covers the empty case.
     */
    val allItemsHidden: LiveData<Boolean> = dashboardItems.map { items ->
        items.isNotEmpty() && items.all { it.isHidden }
    }

    val dashboardEmpty: LiveData<Boolean> = dashboardItems.map { it.isEmpty() }

    /**
     * Whether the active box allows access from the internet; without it the list shows the
     * remote access item.
     */
    val hasDevices: LiveData<Boolean> = telbeViaRepository.getAll().map { boxes -> boxes.firstOrNull()?.isInternetReachable ?: false }

    /**
     * Whether the remote access item is hidden; it is shown until the user dismisses it.
     */
    val filterActive: LiveData<Boolean> = localConfigurationLiveData.map { it.hideRemoteAccess }

    private val _itemSelectedEvent = AlarmObject<DashboardItem>()

    private val _uriEvent = AlarmObject<Uri>()

    /**
     * flatMapLatest drops the previous box's overview flow whenever the box list emits again.
     * Without a box it emits one empty list.
     */
    private val deviceOverviewsFlow = telbeViaRepository.observeBoxes().flatMapLatest { boxes ->
        val telbeVia = boxes.firstOrNull()
        if (telbeVia != null) smartHomeRepo.getDeviceOverviews(telbeVia.id) else flowOf(emptyList())
    }

    /**
     * combine recomputes the config whenever either flow emits. canConfigure already requires
     * anySupportsGroups, so the third argument equals canConfigure. Example: rights true, REST
     * true, one overview supports groups and none supports scenes or routines gives (canAddItems,
     * true, true, false). distinctUntilChanged drops equal repeats.
     */
    val addMenuConfig: LiveData<AddMenuConfig> = combine(telbeViaRepository.observeBoxes(), deviceOverviewsFlow) { boxes, overviews ->
        val telbeVia = boxes.firstOrNull()
        val canAddItems = telbeVia != null && telbeVia.isCompatible() && telbeVia.hasSmartHomeAccess
        // The && short-circuits, so without a box no REST lookup runs; when it does run, it runs
        // on ioDispatcher.
        val isRestSupported = telbeVia != null && withContext(ioDispatcher) {
            telbeViaRepository.isRestSupported(telbeVia.id)
        }
        val hasConfigurationRights = telbeVia?.hasConfigurationRights == true
        val anySupportsGroups = overviews.any { it.supportsGroups }
        val anySupportsScenesOrRoutines = overviews.any { it.supportsScenes || it.supportsRoutines }
        val canConfigure = hasConfigurationRights && isRestSupported && anySupportsGroups
        AddMenuConfig(
                canAddItems,
                canConfigure,
                canConfigure && anySupportsGroups,
                canConfigure && anySupportsScenesOrRoutines
        )
    }.asLiveData().distinctUntilChanged()

    init {
        // With no stored box the coroutine returns early. No refresh starts and loading stays
        // true.
        ioScope.launch {
            val boxes = telbeViaRepository.loadAllBoxes().toSet()
            val boxIds = boxes.map { it.id }.toSet()
            // The dashboard exists before the refresh starts: its first result fills the dashboard.
            dashboardId = getOrCreateDashboard(boxIds.firstOrNull() ?: return@launch)
            // refreshSmartHomeData calls LiveData.observe, which must run on the main thread, so
            // it switches to the main context here.
            withContext(mainScope.coroutineContext) {
                refreshSmartHomeData(boxIds, refreshColorDefaults = true)
            }
            // Launched as a child of the io coroutine but dispatched on Main.
            launch(Dispatchers.Main) {
                observeBoxes(connectionStateDetector, boxIds)
            }
        }
        // Device statistics are only tracked when the analytics helper reports them as due.
        if (analyticsHelper.isDeviceStatsDue()) {
            logDevicesOnFirstLoad()
        }
        observeLocalConfiguration()
    }

    val eventNavigation: AlarmObject<Unit> get() = _navigationEvent

    val refreshEvent: AlarmObject<Unit> get() = _refreshEvent

    val liveMessages: AlarmObject<TextResource> get() = _messageEvent

    val itemSelected: AlarmObject<DashboardItem> get() = _itemSelectedEvent

    val eventUri: AlarmObject<Uri> get() = _uriEvent

    val boxEvent: AlarmObject<String> get() = _boxOnlineEvent

    val boxLive: LiveData<Boolean> get() = boxOnlineLiveData

    val remoteLive: LiveData<Boolean?> get() = remoteLiveData

    val loading: LiveData<Boolean> get() = loadingLiveData

    val smartHomeEnabled: LiveData<Boolean?> get() = smartHomeEnabledLiveData

    /**
     * Both paths end in observeSmartHomeData. A dashboard that already has items is kept.
     * Otherwise the five lists are loaded and handed to replaceAll in the order scenarios,
     * templates, routines, groups, devices.
     */
    private fun createInitialDashboardItems(boxId: Long) {
        ioScope.launch {
            val itemCount = dashboardRepo.countItems(dashboardId)
            // Ein bereits befülltes Dashboard wird nicht neu angelegt.
            if (itemCount != 0) {
                observeSmartHomeData(boxId)
                return@launch
            }
            val devices = smartHomeRepo.loadDevicesOnBox(boxId)
            val groups = smartHomeRepo.loadGroups(boxId)
            val sensors = smartHomeRepo.getScenarios(boxId)
            val units = smartHomeRepo.getRoutines(boxId)
            val templates: List<Template> = smartHomeRepo.getColorTemplates(boxId)
            dashboardRepo.replaceAll(sensors, templates, units, groups, devices)
            observeSmartHomeData(boxId)
        }
    }

    /**
     * Each box gets its own observer, which captures that box id and the two flags of the refresh
     * round.
     */
    private fun createSmartHomeRefreshObserver(
            boxId: Long,
            refreshColorDefaults: Boolean,
            withDelayHandling: Boolean
    ): Observer<ResourceState> = object : Observer<ResourceState> {

        // With delay handling on, an error that arrives early waits out the rest of the interval.
        // Example: an error 500 ms after the refresh waits 1500 ms. The delayed path then goes
        // through createInitialDashboardItems; the immediate path observes the data directly.
        private fun handleError(status: ResourceState) {
            val timePassedSinceRefreshSent = System.currentTimeMillis() - lastRefreshTime
            if (withDelayHandling && timePassedSinceRefreshSent < MIN_REFRESH_INTERVAL_MS) {
                // Captured here because inside the launch block this refers to the coroutine
                // scope, not the observer.
                val observer = this
                mainScope.launch {
                    delay(MIN_REFRESH_INTERVAL_MS - timePassedSinceRefreshSent)
                    onRefreshFinished(boxId, observer, status)
                    createInitialDashboardItems(boxId)
                }
                return
            }
            onRefreshFinished(boxId, this, status)
            observeSmartHomeData(boxId)
        }

        private fun handleSuccess(status: ResourceState) {
            // refreshColorDefaults is only true for the refresh started by init.
            if (refreshColorDefaults) {
                RepositoryProvider.telbeViaRepository.observeRemoteBox(boxId)
            }
            onRefreshFinished(boxId, this, status)
            createInitialDashboardItems(boxId)
        }

        // Loading only posts true. Success and Error end this box's refresh.
        override fun onChanged(value: ResourceState) {
            when (value) {
                is ResourceState.Success -> handleSuccess(value)
                is ResourceState.Error -> handleError(value)
                is ResourceState.Loading -> loadingLiveData.postValue(true)
            }
        }
    }

    /**
     * Uses the countAll result as the id unless it is -1, in which case it asks getDashboardCount
     * for the box. postValue is used because this runs on the io thread.
     */
    private suspend fun getOrCreateDashboard(boxId: Long): Int {
        var id = dashboardRepo.countAll()
        if (id == -1) {
            id = dashboardRepo.getDashboardCount(boxId)
        }
        dashboardIdLiveData.postValue(id)
        return id
    }

    /**
     * Counts only items whose isHidden equals logHiddenDevices, so the two calls report visible
     * and hidden items separately. Only group items feed the category counters. Devices from
     * single items and from groups are gathered and made distinct by id, so a device shown both
     * alone and in a group counts once.
     */
    private fun logDevices(itemList: List<DashboardItem>, logHiddenDevices: Boolean) {
        if (!itemList.isNullOrEmpty()) {
            ioScope.launch {
                val devices = ArrayList<SmartHomeDevice2>()
                var switchCount = 0
                var thermostatCount = 0
                var bulbCount = 0
                var mixedBulbCount = 0
                var templateCount = 0
                for (item in itemList.asSequence().filter { it.isHidden == logHiddenDevices }) {
                    when (item) {
                        is TemplateItem -> templateCount++
                        is DeviceItem -> {
                            val device = smartHomeRepo.getDevice(item.deviceId)
                            if (device != null) {
                                devices.add(device)
                            }
                        }
                        is GroupItem -> {
                            devices.addAll(smartHomeRepo.getGroupDevices(item.groupId))
                            when (item.type) {
                                DeviceCategory.SWITCH -> switchCount++
                                DeviceCategory.BULB -> if (hasMixedDeviceTypes(item)) mixedBulbCount++ else bulbCount++
                                DeviceCategory.THERMOSTAT -> thermostatCount++
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
                val distinctDevices = devices.distinctBy { it.id }.toList()
                // A null product name becomes empty and so matches none of the prefixes. If the
                // device is first-party, it counts as other.
                val dect1Count = distinctDevices.count { it.productName.orEmpty().startsWith("DECT 1") }
                val dect2Count = distinctDevices.count { it.productName.orEmpty().startsWith("DECT 2") }
                val dect3Count = distinctDevices.count { it.productName.orEmpty().startsWith("DECT 3") }
                val dect4Count = distinctDevices.count { it.productName.orEmpty().startsWith("DECT 4") }
                val dect5Count = distinctDevices.count { it.productName.orEmpty().startsWith("DECT 5") }
                val externalCount = distinctDevices.count { !it.isFirstPartyDevice }
                // A device counts as other only if it is not external and its whole product name
                // does not match "DECT" followed by a number.
                val otherDevices = distinctDevices.filter { device ->
                    !Regex("DECT \\d+").matches(device.productName.orEmpty()) && device.isFirstPartyDevice
                }
                // Sends all thirteen values, ending with whether these counts are for hidden
                // items.
                analyticsHelper.trackDeviceCounts(
                        dect1Count,
                        dect2Count,
                        dect3Count,
                        dect4Count,
                        dect5Count,
                        externalCount,
                        otherDevices.size,
                        switchCount,
                        thermostatCount,
                        bulbCount,
                        mixedBulbCount,
                        templateCount,
                        logHiddenDevices
                )
            }
        }
    }

    // Prüft, ob die Geräte einer Gruppe unterschiedliche Gerätetypen haben.
    private fun hasMixedDeviceTypes(group: GroupItem): Boolean {
        // Joins the group's devices with its members looked up by id. A member not found gives
        // null and counts as DeviceType.UNKNOWN. Example: two devices of one type plus one missing
        // member give two distinct types, so the result is true. This is called from the io
        // coroutine in logDevices.
        val groupDevices = smartHomeRepo.getGroupDevices(group.groupId)
        val memberDevices = smartHomeRepo.getGroupMembers(group.groupId).map { member ->
            smartHomeRepo.getDevice(member.id)
        }
        return (groupDevices + memberDevices).distinctBy { it?.type ?: DeviceType.UNKNOWN }.size > 1
    }

    // Protokolliert die Geräte einmalig, sobald die Dashboard-Items geladen sind.
    private fun logDevicesOnFirstLoad() {
        // The observer removes itself after the first list. The start duration and device counts
        // are therefore tracked once; logDevices skips an empty first list.
        dashboardItems.observe(lifecycleOwner, object : Observer<List<DashboardItem>> {
            override fun onChanged(value: List<DashboardItem>) {
                analyticsHelper.trackAppStartDuration()
                logDevices(value, false)
                logDevices(value, true)
                dashboardItems.removeObserver(this)
            }
        })
    }

    private fun observeLocalConfiguration() {
        localConfigurationLiveData.observe(lifecycleOwner) { configuration ->
            val result = configuration.migrationInformation
            // This fires under the same condition that makes localConfigurationReady false.
            if (result != null && !result.migrationNotified) {
                _boxOnlineEvent.value = result.oldModelName
            }
        }
    }

    /**
     * Runs on mainScope because observe needs the main thread, while callers include io coroutines
     * and refresh observers.
     */
    private fun observeSmartHomeData(boxId: Long) {
        mainScope.launch {
            itemsLiveData = smartHomeRepo.observeDevicesOnBox(boxId)
            itemsLiveData!!.observe(lifecycleOwner, devicesObserver)
            devicesLiveData = smartHomeRepo.getRoutinesLiveData(boxId)
            devicesLiveData!!.observe(lifecycleOwner, unitsObserver)
            sensorsLiveData = smartHomeRepo.getScenariosLiveData(boxId)
            sensorsLiveData!!.observe(lifecycleOwner, sensorsObserver)
            groupsLiveData = smartHomeRepo.observeGroupsOnBox(boxId)
            groupsLiveData!!.observe(lifecycleOwner, groupsObserver)
            templatesLiveData = smartHomeRepo.getColorTemplatesLiveData(boxId)
            templatesLiveData!!.observe(lifecycleOwner, templatesObserver)
        }
    }

    /**
     * startPeriodicUpdates runs each time the map becomes empty, so once per finished refresh
     * round. The duration is tracked only for the first round.
     */
    private fun onRefreshFinished(boxId: Long, observer: Observer<ResourceState>, status: ResourceState) {
        stopBoxChanges(boxId, observer)
        // Erst wenn alle Boxen fertig sind, gilt die Aktualisierung als abgeschlossen.
        if (boxObservers.isEmpty()) {
            loadingLiveData.postValue(false)
            smartHomeRepo.startPeriodicUpdates()
            if (!hasLoggedOnce) {
                hasLoggedOnce = true
                trackFirstRefreshDuration(status)
            }
        }
    }

    /**
     * Clearing first keeps leftover entries from an earlier round from holding loading at true.
     * This must run on the main thread. lastRefreshTime is set once per box and ends up as the
     * time of the last registration.
     */
    private fun refreshSmartHomeData(
            boxIds: Set<Long>,
            refreshColorDefaults: Boolean = false,
            withDelayHandling: Boolean = false
    ) {
        refreshStartElapsed = SystemClock.elapsedRealtime()
        boxObservers.clear()
        for (boxId in boxIds) {
            lastRefreshTime = System.currentTimeMillis()
            val refreshLiveData = smartHomeRepo.getDeviceListLiveData(boxId)
            val observer = createSmartHomeRefreshObserver(boxId, refreshColorDefaults, withDelayHandling)
            refreshLiveData.observe(lifecycleOwner, observer)
            boxObservers[boxId] = refreshLiveData to observer
        }
    }

    /**
     * The entries stay in boxObservers, so onRefreshFinished cannot see an empty map until the
     * next round clears it.
     */
    private fun stopAllBoxChanges() {
        for (pair in boxObservers.values) {
            pair.first.removeObserver(pair.second)
        }
    }

    /**
     * Acts only if the box still has an entry, so a second finish for the same box does nothing.
     */
    private fun stopBoxChanges(boxId: Long, observer: Observer<ResourceState>) {
        val entry = boxObservers[boxId]
        if (entry != null) {
            entry.first.removeObserver(observer)
            boxObservers.remove(boxId)
        }
    }

    /**
     * Integer division rounds down, so 1234 ms becomes 1200. Loading throws because only Success
     * and Error paths call this.
     */
    private fun trackFirstRefreshDuration(status: ResourceState) {
        // auf 100 ms abgerundet
        val duration = (SystemClock.elapsedRealtime() - refreshStartElapsed) / 100 * 100
        val api = when (status) {
            is ResourceState.Error -> status.apiType.name
            is ResourceState.Success -> status.apiType.name
            is ResourceState.Loading -> throw IllegalStateException("Do not track Loading state")
        }
        val success = when (status) {
            is ResourceState.Error -> false
            is ResourceState.Success -> true
            ResourceState.Loading -> throw IllegalStateException("Do not track Loading state")
        }
        LoggerFacade.logDebug(TAG, "It took $duration ms to refresh the dashboard data")
        LoggerFacade.logDebug(TAG, "API = $api")
        LoggerFacade.logDebug(TAG, "status is $status")
        ErrorReporter.getService().logEvent(
                "durationFirstSmartHomeDataRefresh",
                "durationMs" to duration,
                "api" to api,
                "success" to success
        )
    }

    /**
     * Builds the URI from whether the connection to host2 is LAN or VPN. postValue is used because
     * this runs in ioScope.
     */
    override fun onBoxSelected(boxId: Long) {
        ioScope.launch {
            val telbeVia = telbeViaRepository.loadBox(boxId)
            if (telbeVia != null) {
                val uri = telbeVia.toUri(connectionStateDetector.getConnectionState(telbeVia.host2).isLanOrVpn())
                eventUri.postValue(uri)
            } else {
                LoggerFacade.logWarning(TAG, "Can not open URI for box with id $boxId", null)
            }
        }
    }

    fun finishRefresh() {
        _navigationEvent.call()
    }

    /**
     * Cancelling the scopes also drops pending handleError delays. Detaching the refresh observers
     * stops further callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        mainJob.cancel()
        ioJob.cancel()
        stopAllBoxChanges()
    }

    /**
     * Uses postValue for both values, so callers need not be on the main thread.
     */
    override fun updateConnectionState(telbeViaId: Long, isOnline: Boolean, isRemote: Boolean) {
        boxOnlineLiveData.postValue(isOnline)
        LoggerFacade.logMessage("Box online $telbeViaId: $isOnline")
        remoteLiveData.postValue(isRemote)
        // Each call replaces the observer of the previous call. The posted value may be null
        // when the box is no longer stored.
        telbeViaRepository.observeBox(telbeViaId).observeReplacing { telbeVia ->
            smartHomeEnabledLiveData.postValue(telbeVia?.isSmartHomeEnabled)
        }
        // The box is saved again only for a local connection; a remote one leaves it untouched.
        viewModelScope.launch(ioDispatcher) {
            val telbeVia = telbeViaRepository.loadBox(telbeViaId)
            if (telbeVia != null && !isRemote) {
                telbeViaRepository.saveBox(telbeVia)
            }
        }
    }

    /**
     * Only one observer attached through this helper is active at any time, whatever its LiveData
     * type. The first call finds no removal lambda.
     */
    private fun <T> LiveData<T>.observeReplacing(onChanged: (T) -> Unit) {
        boxStateObserverRemoval?.invoke()
        val observer = Observer<T> { onChanged(it) }
        observe(lifecycleOwner, observer)
        boxStateObserverRemoval = { removeObserver(observer) }
    }

    override fun showMessage(message: TextResource) {
        _messageEvent.postValue(message)
    }

    /**
     * The list is spread into saveItems' vararg parameter.
     */
    override fun showItems(items: List<DashboardItem>) {
        dashboardRepo.saveItems(*items.toTypedArray())
    }

    override fun onItemToggled(item: DashboardItem) {
        // Only an explicit false blocks the selection; a null value lets it through.
        if (boxOnlineLiveData.value == false) return
        _itemSelectedEvent.value = item
    }

    fun refresh() {
        // Detaches the current round's observers first, so they cannot finish into the new round.
        // Unlike init, this keeps the dashboard id and does not refresh color defaults.
        stopAllBoxChanges()
        ioScope.launch {
            val boxIds = telbeViaRepository.loadAllBoxes().map { it.id }.toSet()
            withContext(mainScope.coroutineContext) {
                refreshSmartHomeData(boxIds)
            }
        }
    }

    fun refreshSelectedBox() {
        // Only fires the event; the refresh itself is left to whoever observes refreshEvent.
        _refreshEvent.call()
    }

    companion object {
        private const val TAG = "DashboardViewModel"
        /**
         * Sets the starting offset of lastRefreshTime and the minimum wait used by handleError.
         */
        private const val MIN_REFRESH_INTERVAL_MS = 2000L
    }
}

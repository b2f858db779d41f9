/*
 * Keeps dashboard state for the active box's geofences. On creation one IO coroutine fetches the
 * box, registers it for connection updates on the main dispatcher, then mirrors routine, scenario
 * and template flows into private state flows and keeps the public geofence list sorted by name
 * using the default locale's collation. Connection callbacks store two atomic flags, which
 * buildDestinationUri reads later. Deletion and activation changes each run in their own coroutine
 * on the IO dispatcher.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import analytics.AnalyticsTracker
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.TelbeVia2
import app.automation.Scenario
import app.automation.RoutineData
import app.automation.GeofenceWithActionsData
import app.automation.Template
import app.connection.BoxConnectionViewModel
import app.repository.TelbeViaRepository
import app.repository.GeofenceRepository
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.repository.RepositoryProvider
import connection.ConnectionStateDetector
import java.text.Collator
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GeofencingDashboardViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    private val geofenceRepository: GeofenceRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val connectionStateDetector: ConnectionStateDetector,
    private val analyticsHelper: AnalyticsTracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BoxConnectionViewModel() {
    /**
     * Assigned only by the init coroutine. Any earlier read, such as buildDestinationUri while
     * online, throws UninitializedPropertyAccessException.
     */
    private lateinit var telbeVia: TelbeVia2

    private val mutableGeofences: MutableStateFlow<List<GeofenceWithActionsData>> = MutableStateFlow(emptyList())
    val geofences: StateFlow<List<GeofenceWithActionsData>> = mutableGeofences.asStateFlow()

    private val mutableDevices: MutableStateFlow<List<RoutineData>> = MutableStateFlow(emptyList())
    private val devices: StateFlow<List<RoutineData>> = mutableDevices.asStateFlow()

    private val mutableGroups: MutableStateFlow<List<Scenario>> = MutableStateFlow(emptyList())
    private val groups: StateFlow<List<Scenario>> = mutableGroups.asStateFlow()

    private val mutableScenes: MutableStateFlow<List<Template>> = MutableStateFlow(emptyList())
    private val scenes: StateFlow<List<Template>> = mutableScenes.asStateFlow()

    /**
     * Both flags start true until updateConnectionState first runs. Atomics make the latest write
     * visible to whichever thread later calls buildDestinationUri.
     */
    private val isOnline = AtomicBoolean(true)
    private val isRemote = AtomicBoolean(true)

    init {
        // Load TelbeVia and start observing device/group/scene data
        viewModelScope.launch(ioDispatcher) {
            // Get the active Fritz!Box
            telbeVia = telbeViaRepository.fetchActiveBox()!!

            // Only this call runs on the main dispatcher. The collectors below continue on the IO
            // dispatcher.
            withContext(mainDispatcher) {
                observeBoxes(connectionStateDetector, setOf(telbeVia.id))
            }

            // Start observing smart home data (devices, groups, scenes) from SmartHomeRepository
            smartHomeRepository.observeRoutines(telbeVia.id).launchCollector(this, mutableDevices)
            // These collectors are launched as children and run alongside the geofence collect
            // below. That collect suspends this coroutine for as long as its flow keeps emitting,
            // so code placed after it would not run until then.
            smartHomeRepository.observeScenarios(telbeVia.id).launchCollector(this, mutableGroups)
            smartHomeRepository.observeColorTemplates(telbeVia.id).launchCollector(this, mutableScenes)

            // Observe geofences and sort them by name
            geofenceRepository.observeGeofences(telbeVia.id).collect { geofenceList ->
                mutableGeofences.value = geofenceList.sortedWith { a, b ->
                    Collator.getInstance(Locale.getDefault()).compare(a.geofence.name, b.geofence.name)
                }
            }
        }
    }

    /**
     * Collects values from a Flow into a MutableStateFlow within the given CoroutineScope.
     */
    private fun <T> Flow<T>.launchCollector(scope: CoroutineScope, target: MutableStateFlow<T>) {
        // Each emission overwrites the target, so only the latest list is kept. A state flow also
        // skips a value equal to its current one.
        scope.launch {
            collect { value -> target.value = value }
        }
    }

    /**
     * The box id is ignored, so the most recent call sets both flags whatever box it names.
     */
    override fun updateConnectionState(telbeViaId: Long, isOnline: Boolean, isRemote: Boolean) {
        this.isOnline.set(isOnline)
        this.isRemote.set(isRemote)
    }

    fun deleteGeofence(geofenceId: Long) {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.deleteGeofence(geofenceId)
            analyticsHelper.trackGeofenceDeleted()
        }
    }

    /**
     * Returns Uri.EMPTY when offline or when toUri gives null. Otherwise it joins the box URI and
     * destination with one slash, so a destination that begins with "/" yields a double slash.
     * toUri receives true exactly when isRemote is false.
     */
    fun buildDestinationUri(destination: String): Uri =
        if (!isOnline.get()) {
            Uri.EMPTY
        } else {
            val uri = telbeVia.toUri(!isRemote.get())
            if (uri == null) {
                Uri.EMPTY
            } else {
                Uri.parse("$uri/$destination") ?: Uri.EMPTY
            }
        }

    /**
     * Until devices, groups and scenes are all collected it reports true, and it stays true only
     * while all three are empty. Upstream is kept for 5 seconds after the last subscriber leaves.
     */
    val noActionsAvailableFlow: StateFlow<Boolean> =
        combine(devices, groups, scenes) { devices, groups, scenes ->
            devices.isEmpty() && groups.isEmpty() && scenes.isEmpty()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = true
        )

    /**
     * setGeofenceActive receives two callbacks. Each one launches its own coroutine, so the
     * repository call does not wait for that work. The context is kept by those lambdas until they
     * run.
     */
    fun updateActiveState(context: Context, geofenceId: Long, isActive: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.setGeofenceActive(
                geofenceId = geofenceId,
                isActive = isActive,
                onActivate = { id ->
                    viewModelScope.launch(ioDispatcher) {
                        geofenceRepository.unregisterGeofence(id, context)
                    }
                },
                onDeactivate = { id ->
                    viewModelScope.launch(ioDispatcher) {
                        geofenceRepository.stopMonitoring(id)
                    }
                },
            )
        }
    }

    companion object {
        /**
         * Builds the view model from RepositoryProvider's shared instances. The IO and Main
         * dispatchers are the defaults because none are passed here.
         */
        val Initializer = viewModelFactory {
            initializer {
                val appContainer = RepositoryProvider
                GeofencingDashboardViewModel(
                    smartHomeRepository = appContainer.smartHomeRepository,
                    geofenceRepository = appContainer.geofenceRepository,
                    telbeViaRepository = appContainer.notificationRepository,
                    connectionStateDetector = appContainer.connectionStateHandler,
                    analyticsHelper = AnalyticsTracker
                )
            }
        }
    }
}

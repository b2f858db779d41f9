/*
 * Builds and holds the app's repositories, coroutine scopes and per-box connection caches as one
 * process-wide object. initialize() must run first: it opens the database with key bytes from
 * DatabaseKeyStore, creates the network, database and main scopes with their exception handlers,
 * and wires the connectivity handler and the connection manager to one shared cache map keyed by
 * box UDN. Each repository is built lazily on first access from those fields, so touching one
 * before initialize() fails on an unset lateinit. The certificate methods read and extend the
 * per-UDN caches. migrateBox() stops running work, moves stored data from the old box UDN to a new
 * one, then restarts periodic updates.
 */
package de.zalriza.android.smarthome.repository

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManagerHolder
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionStateDetector
import de.zalriza.android.smarthome.network.boxconnection.BoxWanConnectivity
import de.zalriza.android.smarthome.network.boxconnection.ConnectivityHandler
import de.zalriza.android.smarthome.network.HttpUserAgent
import de.zalriza.android.smarthome.repository.remote.RepositoryExceptionHandler
import de.zalriza.android.smarthome.repository.worker.EventRepositoryImpl
import de.zalriza.android.smarthome.utils.DatabaseKeyStore
import de.zalriza.android.smarthome.utils.NotificationHelper
import de.zalriza.efa.api.models.Fingerprint
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.BoxMigrationEventData
import analytics.AnalyticsTracker.MigrationTrigger
import app.automation.TelbeVia2
import boxinfo.BoxInfoLoader
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import app.db.BoxDao
import app.fingerprint.CertificateFingerprint
import ho.WorkerHelper
import connection.ConnectionStateDetector
import updates.WidgetUpdater
import logging.LoggerFacade
import smarthome.mock.SmartHomeMockData
import app.preferences.PreferenceHelper
import app.preferences.PreferenceProvider
import app.repository.BoxRepository
import app.repository.DeviceRepository
import app.repository.ColorTemplateRepository
import app.repository.TelbeViaRepository
import app.repository.GeofenceRepository
import app.repository.RoutineRepository
import app.repository.GroupRepository
import app.repository.LocalConfigurationRepository
import app.repository.DashboardRepository as DashboardRepositoryInterface
import app.repository.SmartHomeRepository
import app.repository.WidgetRepository
import app.repository.ScenarioRepository
import app.repository.BoxEventRepository
import app.converter.DatabaseHolder

/**
 * The RepositoryProvider provides access to the available repositories of the app.
 * <p>It should be initialized prior to the first use by calling [initialize].
 */
object RepositoryProvider {
    /**
     * Returns the object itself, so callers written against an instance accessor reach the same
     * singleton.
     */
    val instance: RepositoryProvider get() = this
    /**
     * A getter, not a stored value, so every read asks HttpUserAgent again for its current user
     * agent.
     */
    val appVersion get() = HttpUserAgent.instance.userAgent

    /**
     * Assigned in initialize(); it is the same ConnectivityHandler that connectionStateHandler
     * exposes and that the network scope's handler uses to reset connection state.
     */
    private lateinit var connectivityHandler: BoxConnectionStateDetector
    /**
     * Read from BoxConnectionManagerHolder after the holder is initialized; migrateBox() clears
     * its clients before touching the database.
     */
    private lateinit var boxConnectionManager: BoxConnectionManager
    lateinit var preferences: PreferenceProvider
    /**
     * Set from DatabaseHolder once initDatabase has run; every repository factory and
     * BoxConnectionCache reads it.
     */
    lateinit var database: Database

    @SuppressLint("StaticFieldLeak")
    private lateinit var notificationHelper: NotificationHelper

    /**
     * Runs on one single-thread executor, so all work launched here executes one piece at a time
     * on that thread.
     */
    private lateinit var databaseScope: CoroutineScope

    /**
     * Created on first access, which is inside createDatabaseScope, so the scope and shutdown()
     * share this same job. shutdown() cancels its and networkJob's children, but never mainJob's.
     */
    private val databaseJob by lazy { createDatabaseJob() }
    /**
     * Built on first access, which happens in createNetworkScope during initialize(); shutdown()
     * cancels its children, not the job itself.
     */
    private val networkJob by lazy { createNetworkJob() }

    /**
     * shutdown() never cancels this job, which lets migrateBox() call shutdown() from inside a
     * mainScope coroutine and keep running.
     */
    private val mainJob by lazy { createMainJob() }

    /**
     * Coroutines are launched here with a BoxCoroutineInfo element so the network exception
     * handler can tell which box failed; without that element, errors are dropped.
     */
    private lateinit var networkScope: CoroutineLauncher
    private lateinit var mainScope: CoroutineScope

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var geofencingClient: GeofencingClient

    @SuppressLint("StaticFieldLeak")
    private lateinit var smartHomeMockDataHelper: SmartHomeMockData

    private lateinit var cloudMessagingWorker: WorkerHelper

    /**
     * Both callbacks capture the context and WidgetUpdater given to initialize() and are passed on
     * to the smart home repository.
     */
    private lateinit var onUpdateAllWidgets: () -> Unit
    private lateinit var onUpdateWidgetForId: (String) -> Unit

    /**
     * One cache per box UDN, shared by BoxWanConnectivity, the connection manager and the
     * certificate methods below, so a fingerprint added here is what the connection code sees.
     */
    private val boxConnectionCaches = BoxConnectionCacheMap()

    /**
     * Each repository is built once, on first read, from fields set in initialize(); reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    val boxRepository: DeviceRepository by lazy { createBoxRepository() }
    val settingsRepository: GroupRepository by lazy { createSettingsRepository() }
    val widgetRepository: ScenarioRepository by lazy { createWidgetRepository() }
    val featureRepository: ColorTemplateRepository by lazy { createFeatureRepository() }
    val deviceRepository: RoutineRepository by lazy { createDeviceRepository() }
    val telbeViaRepository: BoxRepository by lazy { createTelbeViaRepository() }
    val systemRepository: WidgetRepository by lazy { createSystemRepository() }
    val geofenceRepository: GeofenceRepository by lazy { createGeofenceRepository() }
    val workerRepository: BoxEventRepository by lazy { createWorkerRepository() }
    /**
     * Its factory also reads boxRepository, settingsRepository, featureRepository,
     * deviceRepository, widgetRepository and telbeViaRepository, so the first access builds those
     * too if they do not exist yet.
     */
    val smartHomeRepository: SmartHomeRepository by lazy { createSmartHomeRepository() }
    val notificationRepository: TelbeViaRepository by lazy { createNotificationRepository() }
    val networkRepository: DashboardRepositoryInterface by lazy { createNetworkRepository() }
    val localRepository: LocalConfigurationRepository by lazy { createLocalRepository() }
    /**
     * Aliases that return the same lazy instances as geofenceRepository and workerRepository.
     */
    val geofenceManager: GeofenceRepository get() = geofenceRepository
    val eventRepository: BoxEventRepository get() = workerRepository

    /**
     * Initialize the respositories for operation.
     * Should be called once to pass necessary dependencies to the repositories.
     * @param context the [Context] to access database files and the shared preferences.
     * @param repositoryExceptionHandler a [RepositoryExceptionHandler] for handling exceptions in the coroutines.
     * @param cloudMessagingWorker a [CloudMessagingWorker]
     * @param widgetUpdateWorkerInterface to trigger the update of all widgets.
     */
    fun initialize(
        context: Context,
        repositoryExceptionHandler: RepositoryExceptionHandler,
        cloudMessagingWorker: WorkerHelper,
        widgetUpdateWorkerInterface: WidgetUpdater
    ) {
        // Kept for createNotificationRepository(), which may run long after this call.
        this.cloudMessagingWorker = cloudMessagingWorker

        // Wrapped in lambdas so the repositories can trigger widget updates without holding the
        // updater or the context themselves.
        onUpdateAllWidgets = { updateAllWidgets(widgetUpdateWorkerInterface, context) }
        onUpdateWidgetForId = { updateWidgetForId(widgetUpdateWorkerInterface, context, it) }

        // Initialize the database
        DatabaseHolder.initDatabase(context, DatabaseKeyStore(context).getKeyBytes())
        // initDatabase must come first; getDatabase returns the instance it created.
        database = DatabaseHolder.getDatabase()

        // The exception handlers of these scopes read notificationRepository and databaseScope
        // only when an exception arrives, so neither has to exist while the scopes are being
        // built.
        networkScope = createNetworkScope(repositoryExceptionHandler)
        databaseScope = createDatabaseScope(repositoryExceptionHandler)
        mainScope = createMainScope(repositoryExceptionHandler)

        val boxDao = database.firmwareDao
        // Passed to ConnectivityHandler as LiveData of all stored boxes; the data source below
        // returns the same kind of query.
        val fritzBoxes = boxDao.observeAllBoxes() as LiveData<List<TelbeVia2>>
        // Connection errors are reported through createNetworkExceptionHandler, and a changed box
        // UDN triggers migrateBox() with the LOCAL trigger.
        connectivityHandler = ConnectivityHandler(
            context = context,
            fritzBoxes = fritzBoxes,
            boxConnectivity = BoxWanConnectivity(boxConnectionCaches),
            handleException = createNetworkExceptionHandler(repositoryExceptionHandler),
            migrateBox = { udn -> migrateBox(udn, migrationTrigger = MigrationTrigger.LOCAL) },
            onTelbeViaAdded = { telbeVia ->
                networkScope.launch(BoxCoroutineInfo(telbeVia.id)) {
                    // Runs on the IO dispatcher, tagged with the box id so a failure here reaches
                    // the network handler with its box.
                    cloudMessagingWorker.startConfiguration(context, telbeVia.host2)
                }
                notificationRepository.forgetBox(telbeVia)
                notificationRepository.saveBox(telbeVia)
            },
            onTelbeViaChanged = { telbeVia ->
                networkScope.launch(BoxCoroutineInfo(telbeVia.id)) {
                    // Only the app token is refreshed for a changed box; the stored box entry is
                    // left as it is.
                    cloudMessagingWorker.refreshAppToken(context)
                }
            }
        )

        // The manager gets the same cache map and connectivity handler as above, plus a data
        // source that reads boxes through the database thread.
        BoxConnectionManagerHolder.initialize(
            context,
            boxConnectionCaches,
            connectivityHandler,
            boxDao.asBoxConnectionManagerDataSource(),
            LocalBroadcastManager.getInstance(context.applicationContext),
            mainScope
        )

        // The repository factories read BoxConnectionManagerHolder.manager again, so they and this
        // field hold the same manager.
        boxConnectionManager = BoxConnectionManagerHolder.manager

        // createNotificationRepository() needs this value, so that repository must not be built
        // before this line has run.
        preferences = PreferenceHelper(context)

        notificationHelper = NotificationHelper.getInstance(context.applicationContext)
        smartHomeMockDataHelper = SmartHomeMockData.getInstance(context.applicationContext)

        // Both clients are handed to the geofence repository when it is first built.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context.applicationContext)
        geofencingClient = LocationServices.getGeofencingClient(context.applicationContext)
    }

    /**
     * Shutdown all repositories.
     */
    fun shutdown() {
        // Both jobs are SupervisorJobs; cancelling their children stops the running work while
        // the scopes stay usable for the work that follows (the migration's database step).
        try {
            // Reading smartHomeRepository here builds it, and the repositories it needs, if
            // nothing has used it yet.
            smartHomeRepository.stopPeriodicUpdates()
            // On the JVM, kotlinx.coroutines.CancellationException is the same type as
            // java.util.concurrent.CancellationException, so the catch below covers coroutine
            // cancellation thrown here.
            databaseJob.cancelChildren()
            networkJob.cancelChildren()
        } catch (e: CancellationException) {
            // Ignored
        }
    }

    fun deleteDatabaseFile(context: Context) {
        // Removes the file named "database.db" through Context.deleteDatabase; the Boolean result
        // of that call is discarded.
        context.deleteDatabase("database.db")
    }

    /**
     * Exposes the ConnectivityHandler only through its ConnectionStateDetector type.
     */
    val connectionStateHandler: ConnectionStateDetector get() = connectivityHandler

    /**
     * Creates an empty cache for an unknown UDN instead of returning null.
     */
    fun getBoxConnection(boxUdn: String): BoxConnectionManager.ConnectionCache = boxConnectionCaches.getCache(boxUdn)

    fun acceptCertificate(boxUdn: String, certificateFingerprint: CertificateFingerprint): Boolean {
        // The cast holds because BoxConnectionCacheMap only ever stores BoxConnectionCache
        // instances.
        val connection = boxConnectionCaches.getCache(boxUdn) as BoxConnectionCache
        try {
            // Adds the fingerprint to the in-memory cache only; unlike
            // storeCertificateFingerprint, nothing is written through the repository, hence the
            // "temporarily" in the log.
            connection.addFingerprint(Fingerprint(certificateFingerprint.publicKeyFingerprint))
            LoggerFacade.instance.logNotice(
                "RepositoryProvider",
                "New certificate has been accepted temporarily"
            )
            return true
        } catch (e: IllegalArgumentException) {
            LoggerFacade.instance.logErrorWithTag(
                "RepositoryProvider",
                "Fingerprint creation for public key certificate failed"
            )
            return false
        }
    }

    fun storeCertificateFingerprint(boxUdn: String, certificateFingerprint: CertificateFingerprint) {
        val connection = boxConnectionCaches.getCache(boxUdn) as BoxConnectionCache
        // No catch here, so an IllegalArgumentException from Fingerprint reaches the caller, and
        // trustCertificate then does not run.
        connection.addFingerprint(Fingerprint(certificateFingerprint.publicKeyFingerprint))
        notificationRepository.trustCertificate(boxUdn, certificateFingerprint)
    }

    fun isCertificateMatching(boxUdn: String, certificateFingerprint: CertificateFingerprint): Boolean {
        val connection: BoxConnectionManager.ConnectionCache = boxConnectionCaches.getCache(boxUdn)
        return try {
            // Compares only the cache's current fingerprint, using Fingerprint's equality; a
            // fingerprint that cannot be built counts as no match.
            connection.fingerprint == Fingerprint(certificateFingerprint.publicKeyFingerprint)
        } catch (e: IllegalArgumentException) {
            LoggerFacade.instance.logErrorWithTag(
                "RepositoryProvider",
                "Fingerprint creation for public key certificate failed"
            )
            false
        }
    }

    /**
     * True as soon as the box's cache holds at least one fingerprint; an unknown UDN gets a new,
     * empty cache and yields false.
     */
    fun hasDevices(boxUdn: String): Boolean =
        !boxConnectionCaches.getCache(boxUdn).fingerprints.isEmpty()

    fun migrateBox(
        targetBoxUdn: String,
        targetBoxModelName: String? = null,
        targetBoxSenderId: String? = null,
        smartHomeRepository: SmartHomeRepository = this.smartHomeRepository,
        migrationTrigger: MigrationTrigger
    ) {
        // Runs on the main dispatcher under mainJob, which shutdown() leaves alone, so this
        // coroutine survives the shutdown() it calls itself.
        mainScope.launch {
            shutdown()
            // Clearing the clients before the database step keeps requests from going out while
            // the box's data is being moved.
            boxConnectionManager.clearClients()
            // The result has three outcomes: null means no migration happened, true means success,
            // and false means a caught failure. Only true or false are sent to analytics.
            val migrationResult = withContext(databaseScope.coroutineContext) {
                try {
                    // Find the target box defined in the database
                    val targetBox = notificationRepository.getFirst()
                        ?: return@withContext null // Migration is not necessary

                    // If the target box UDN is equal to the box UDN stored in the database, we perform no migration
                    if (targetBoxUdn == targetBox.host2) {
                        LoggerFacade.instance.logVerbose(
                            "RepositoryProvider",
                            "Box for UDN $targetBoxUdn has already been migrated, aborting migration"
                        )
                        // Start periodic updates
                        smartHomeRepository.startPeriodicUpdates()
                        return@withContext null
                    }

                    LoggerFacade.instance.logVerbose("RepositoryProvider", "Starting migration for $targetBoxUdn")

                    val oldBoxName = targetBox.productCode
                    // UDN of the box has changed => Fetch the new models name!
                    val newBoxName = targetBoxModelName ?: BoxInfoLoader.fetchBoxInfo(
                        targetBox.localIpv4!!,
                        BoxInfoLoader.logger("RepositoryProvider")
                    )?.name.orEmpty()

                    // The three updates are grouped in one runInTransaction call, so they are
                    // committed together.
                    database.runInTransaction {
                        // Migrate repositories
                        updateMigratedBox(targetBox, targetBoxUdn, newBoxName, targetBoxSenderId)
                    }

                    // The returned LiveData is not kept; only the call is made.
                    smartHomeRepository.getDeviceListLiveData(targetBox.id)
                    // Receives oldBoxName, the stored box's productCode read before the
                    // transaction ran.
                    localRepository.renameModel(targetBoxUdn, oldBoxName)
                    notificationHelper.notifyBoxMigration(oldBoxName, newBoxName)

                    LoggerFacade.instance.logVerbose("RepositoryProvider", "Box migration succeeded")
                    true
                } catch (exception: Exception) {
                    // Any Exception from the steps above is logged and becomes false instead of
                    // escaping the coroutine.
                    LoggerFacade.instance.logError("RepositoryProvider", "Box migration failed", exception)
                    false
                }
            }

            if (migrationResult != null) {
                AnalyticsTracker.trackBoxMigration(
                    BoxMigrationEventData(
                        trigger = migrationTrigger,
                        successful = migrationResult,
                    )
                )
            }

            // Periodic updates were stopped by shutdown() at the start, so they are restarted here
            // whatever the outcome.
            LoggerFacade.instance.logVerbose("RepositoryProvider", "Start periodic updates")
            smartHomeRepository.startPeriodicUpdates()
        }
    }

    private fun updateMigratedBox(targetBox: TelbeVia2, targetBoxUdn: String, newBoxName: String, targetBoxSenderId: String?) {
        // The first two calls use targetBox.host2 as the source, meaning the UDN stored before the
        // migration, and targetBoxUdn as the destination.
        workerRepository.transferEvents(targetBox.host2, targetBoxUdn)
        localRepository.copyConfiguration(targetBox.host2, targetBoxUdn)
        // The box record itself is updated last, with the new UDN, the new name and the optional
        // sender id.
        notificationRepository.linkBox(targetBox, targetBoxUdn, newBoxName, targetBoxSenderId)
    }

    private fun updateAllWidgets(widgetUpdateWorker: WidgetUpdater, context: Context) {
        widgetUpdateWorker.updateAllWidgets(context)
    }

    private fun updateWidgetForId(widgetUpdateWorker: WidgetUpdater, context: Context, widgetId: String) {
        // The widget id is passed on as the AIN argument of updateWidgetsForAin.
        widgetUpdateWorker.updateWidgetsForAin(widgetId, context)
    }

    private fun createDatabaseScope(repositoryExceptionHandler: RepositoryExceptionHandler): CoroutineScope {
        // One thread means database work from every repository runs in order, one task at a time.
        val databaseDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        // The lambda reads databaseScope when an exception arrives, which is after this function
        // has returned and the property has been set.
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->
            repositoryExceptionHandler.handleException(context, exception, notificationRepository, databaseScope)
        }
        // Accessing databaseJob here is its first access, so the scope and shutdown() use the same
        // job.
        return CoroutineScope(databaseDispatcher + databaseJob + exceptionHandler)
    }

    private fun createMainScope(repositoryExceptionHandler: RepositoryExceptionHandler): CoroutineScope {
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->
            repositoryExceptionHandler.handleException(context, exception, notificationRepository, databaseScope)
        }
        // Exceptions from main-thread coroutines go through the same repositoryExceptionHandler
        // call as those from the database scope.
        return CoroutineScope(Dispatchers.Main + mainJob + exceptionHandler)
    }

    private fun createNetworkScope(repositoryExceptionHandler: RepositoryExceptionHandler): CoroutineLauncher {
        val exceptionHandler = CoroutineExceptionHandler { context, exception ->
            val telbeViaId = context[BoxCoroutineInfo.Key]?.boxId ?: return@CoroutineExceptionHandler

            // The box lookup runs asynchronously on the database thread. The result is read in
            // invokeOnCompletion, after that coroutine has finished. If the lookup fails, telbeVia
            // stays null and the exception is handled normally.
            var telbeVia: TelbeVia2? = null

            // Find the FRITZ!Box by its id
            databaseScope.launch {
                // The lookup runs on the database thread; the handler itself does not wait for it.
                telbeVia = database.firmwareDao.findByBoxId(telbeViaId)
            }.invokeOnCompletion {
                // Certificate errors of a disconnected box are not handled
                if (telbeVia != null
                    && repositoryExceptionHandler.hasCertificateFingerprint(exception)
                    && connectionStateHandler.getBoxConnectionState(telbeVia!!.host2) is BoxConnectionState.Disconnected
                ) {
                    return@invokeOnCompletion
                }
                repositoryExceptionHandler.handleException(
                    context,
                    exception,
                    notificationRepository,
                    databaseScope
                )
                if (repositoryExceptionHandler.isNetworkError(exception)) {
                    // Only network errors reset the connection state, keyed by the box id taken
                    // from the coroutine context.
                    connectivityHandler.resetConnectionState(telbeViaId)
                }
            }
        }
        // Network work runs on Dispatchers.IO under networkJob, which shutdown() can cancel.
        return CoroutineLauncher(Dispatchers.IO + networkJob + exceptionHandler)
    }

    /**
     * Adapts handleNetworkException to the (boxId, context, throwable) callback that
     * ConnectivityHandler expects.
     */
    private fun createNetworkExceptionHandler(exceptionHandler: RepositoryExceptionHandler): (Long, CoroutineContext, Throwable) -> Unit =
        { boxId, context, throwable ->
            handleNetworkException(exceptionHandler, boxId, context, throwable)
        }

    private fun handleNetworkException(
        exceptionHandler: RepositoryExceptionHandler,
        boxId: Long,
        context: CoroutineContext,
        throwable: Throwable
    ) {
        // Adding BoxCoroutineInfo puts the box id into the context seen by the handler. Unlike the
        // network scope's handler, this path never resets the connection state or filters
        // certificate errors.
        exceptionHandler.handleException(
            context + BoxCoroutineInfo(boxId),
            throwable,
            notificationRepository,
            databaseScope
        )
    }

    private fun BoxDao.asBoxConnectionManagerDataSource(): BoxConnectionManager.TelbeViaDataSource {
        val telbeViaDao = this
        return object : BoxConnectionManager.TelbeViaDataSource {
            override fun getTelbeViaById(id: Long): TelbeVia2? {
                // Blocks the calling thread until the lookup has run on the database thread,
                // because the data source interface returns the box directly.
                return runBlocking(databaseScope.coroutineContext) {
                    telbeViaDao.findByBoxId(id)
                }
            }

            override fun observeFritzBoxes(): LiveData<List<TelbeVia2>> {
                return telbeViaDao.observeAllBoxes() as LiveData<List<TelbeVia2>>
            }
        }
    }

    /**
     * SupervisorJobs, so one failed child coroutine does not cancel its siblings or leave the
     * scope unusable.
     */
    private fun createNetworkJob(): CompletableJob = SupervisorJob()
    private fun createDatabaseJob(): CompletableJob = SupervisorJob()
    private fun createMainJob(): CompletableJob = SupervisorJob()


    /**
     * Most repositories share the same connection manager and scopes: network calls go to
     * networkScope and storage to databaseScope.
     */
    private fun createDeviceRepository(): RoutineRepositoryImpl {
        return RoutineRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope
        )
    }

    private fun createSystemRepository(): AppWidgetRepositoryImpl {
        return AppWidgetRepositoryImpl(
            database,
            databaseScope
        )
    }
    private fun createWidgetRepository(): ScenarioRepositoryImpl {
        return ScenarioRepositoryImpl(
            database,
            databaseScope
        )
    }

    private fun createTelbeViaRepository(): ColorDefaultsRepositoryImpl {
        return ColorDefaultsRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope
        )
    }

    private fun createBoxRepository(): DeviceRepositoryImpl {
        return DeviceRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope
        )
    }

    private fun createSettingsRepository(): GroupRepositoryImpl {
        return GroupRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope
        )
    }

    private fun createFeatureRepository(): TemplateRepositoryImpl {
        return TemplateRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope
        )
    }

    /**
     * The only factory that also receives mainScope, the mock data helper and the two widget
     * callbacks.
     */
    private fun createSmartHomeRepository(): SmartHomeRepositoryImpl {
        return SmartHomeRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            connectivityHandler,
            boxRepository,
            settingsRepository,
            featureRepository,
            deviceRepository,
            widgetRepository,
            telbeViaRepository,
            networkScope,
            databaseScope,
            mainScope,
            smartHomeMockDataHelper,
            onUpdateAllWidgets,
            onUpdateWidgetForId
        )
    }

    /**
     * Also receives cloudMessagingWorker and preferences, so it must not be built before
     * initialize() has set both.
     */
    private fun createNotificationRepository(): TelbeViaRepositoryImpl {
        return TelbeViaRepositoryImpl(
            database,
            BoxConnectionManagerHolder.manager,
            networkScope,
            databaseScope,
            cloudMessagingWorker,
            preferences
        )
    }

    private fun createGeofenceRepository(): GeofenceRepositoryImpl {
        return GeofenceRepositoryImpl(
            database,
            databaseScope,
            fusedLocationProviderClient,
            geofencingClient
        )
    }

    private fun createWorkerRepository(): EventRepositoryImpl {
        return EventRepositoryImpl(
            database,
            databaseScope
        )
    }

    private fun createNetworkRepository(): DashboardRepository {
        return DashboardRepository(
            database,
            databaseScope
        )
    }

    private fun createLocalRepository(): LocalConfigurationRepositoryImpl {
        return LocalConfigurationRepositoryImpl(
            database,
            databaseScope
        )
    }

    /**
     * Supplies one cache per box UDN to the connection manager, to BoxWanConnectivity and to the
     * certificate methods.
     */
    class BoxConnectionCacheMap : BoxConnectionManager.ConnectionCacheProvider {
        /**
         * A concurrent map, so lookups from the database, network and main threads can run at the
         * same time.
         */
        private val caches = ConcurrentHashMap<String, BoxConnectionManager.ConnectionCache>()
        override fun getCache(telbeViaUdn: String): BoxConnectionManager.ConnectionCache {
            // Each new cache is built with the object's database and databaseScope, so getCache
            // must not run before initialize(). If two threads ask for a new UDN at once, the
            // factory may run twice, but only one cache is kept.
            return caches.getOrPut(telbeViaUdn) { BoxConnectionCache(telbeViaUdn, database, databaseScope) }
        }
    }
}

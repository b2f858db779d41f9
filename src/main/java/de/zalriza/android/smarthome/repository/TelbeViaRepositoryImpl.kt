/*
 * Maps the box table's DAO onto the TelbeViaRepository contract, and runs requests through clients
 * from BoxConnectionManager. Most DAO work runs in databaseScope's context: suspend calls switch
 * to it, blocking getters wait on it, and fire-and-forget writes launch on it with a
 * read-change-upsert step keyed by UDN or id. Box requests mostly run on Dispatchers.IO. Helper
 * runners put their results or errors into Ref holders, which the method then reads or rethrows.
 * Login and registration write the app account into the stored row; login then drops the cached
 * client so the next client uses the new account.
 */
package de.zalriza.android.smarthome.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.automation.LoginCredentials
import app.automation.RemoteData
import app.automation.TelbeVia2
import app.automation2.TelbeVia
import app.fingerprint.CertificateFingerprint
import app.preferences.PreferenceProvider
import app.repository.TelbeViaRepository
import app.repository.TelbeViaRepository.AuthenticationMethod
import app.repository.TelbeViaRepository.ConnectionState
import app.smarthome3.AinState
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import app.smarthome3.isReadWrite
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ApiCommand
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.resources.TelbeViaResource
import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse
import de.zalriza.efa.api.models.appregistration.RegisterApp
import de.zalriza.efa.api.models.boxconfig.UserName
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse
import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse
import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse
import fritz.client.Credentials
import fritz.client.FritzClient
import ho.WorkerHelper
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import quadetix.LoginTypeHelper
import quadetix.QuadeTixClient
import quadetix.QuadeTixClient.RegistrationDetails

/**
 * The stored boxes (the TelbeVia table) and the calls that concern a whole box: login, app
 * registration, push message receiver, support data. Database work runs on [databaseScope], box
 * requests on the network scope.
 */
class TelbeViaRepositoryImpl(
    private val database: Database,
    val boxConnectionManager: BoxConnectionManager,
    val coroutineLauncher: CoroutineLauncher,
    private val databaseScope: CoroutineScope,
    private val cloudMessagingWorker: WorkerHelper,
    private val preferences: PreferenceProvider,
) : TelbeViaRepository {

    private val boxDao = database.firmwareDao

    /**
     * Switches to databaseScope's context for one DAO call and returns the result to the suspended
     * caller.
     */
    private suspend fun <T> onDatabase(block: () -> T): T = withContext(databaseScope.coroutineContext) { block() }

    /** The database scope's one thread: a read from it runs in place (waiting for itself would never end). */
    @Volatile
    private var databaseThread: Thread? = null

    init {
        // The thread is recorded from inside the scope. Until this first job has run,
        // databaseThread stays null and every blocking read goes through runBlocking.
        databaseScope.launch { databaseThread = Thread.currentThread() }
    }

    /**
     * Example: getBox called from a job already on the database thread runs the query directly;
     * called from the main thread, it blocks until the scope has run it.
     */
    private fun <T> onDatabaseBlocking(block: () -> T): T =
        if (Thread.currentThread() == databaseThread) block() else runBlocking(databaseScope.coroutineContext) { block() }

    /**
     * Looks the row up by id first, and by host2 as UDN when no row has that id.
     */
    private fun stored(telbeVia: TelbeVia2): TelbeVia? = boxDao.findByBoxId(telbeVia.id) ?: boxDao.findByUdn(telbeVia.host2)

    override fun observeBoxByUdn(udn: String): LiveData<TelbeVia2> = boxDao.observeByUdn(udn) as LiveData<TelbeVia2>

    override fun observeBoxes(): Flow<List<TelbeVia2>> = boxDao.observeAll()

    /** The box's data read again through [client] (remote access, BranoLia/DDNS and external addresses, rights, firmware) and stored. */
    @Suppress("UNCHECKED_CAST")
    override fun observeConnectionResult(telbeVia: TelbeVia2, client: FritzClient): LiveData<Resource<TelbeVia2>> =
        TelbeViaResource(telbeVia.id, database, client, coroutineLauncher, databaseScope).asLiveData() as LiveData<Resource<TelbeVia2>>

    override suspend fun loadBox(id: Long): TelbeVia2? = onDatabase { boxDao.findByBoxId(id) }

    /**
     * Returns at once; the two fingerprints are stored later on the row with that UDN, and an
     * unknown UDN is ignored.
     */
    override fun trustCertificate(boxUdn: String, certificateFingerprint: CertificateFingerprint) {
        databaseScope.launch {
            boxDao.findByUdn(boxUdn)?.let { box ->
                box.certificateFingerprint = certificateFingerprint.certificateFingerprint
                box.certificatePublicKeyFingerprint = certificateFingerprint.publicKeyFingerprint
                boxDao.upsert(box)
            }
        }
    }

    override suspend fun exportBoxConfig(
        telbeVia: TelbeVia2,
        userName: String,
        password: String,
        fileOutputStream: FileOutputStream,
    ) {
        // The downloader records its failure in this holder instead of throwing, so the error is
        // rethrown here after the IO block, in the caller's context.
        val exception = Ref.ObjectRef<Exception?>()
        withContext(Dispatchers.IO) {
            // The support data export uses a client logged in with the credentials passed in, not
            // the stored app account.
            val rootClient = boxConnectionManager.getClientWithCredentials(telbeVia, Credentials(userName, password))
            SupportDataDownloader(rootClient, ByteArrayOutputStream(), fileOutputStream, exception).run()
        }
        exception.element?.let { throw it }
    }

    override suspend fun hasBox(telbeViaId: Long): Boolean = onDatabase { boxDao.findByBoxId(telbeViaId) != null }

    override fun registerBox(
        boxInfo: BoxInfo,
        appRegistrationDetails: RegisterApp,
        grantedPermissions: AppRegistrationConfigResponse,
        localPortSecure: Int,
        certificateFingerprint: String,
        certificatePublicKeyFingerprint: String,
        remoteAccessInfo: GetRemoteAccessInfoResponse?,
        remoteIpV4: String?,
        remoteIpV6: String?,
        ddnsInfo: GetDdnsInfoResponse?,
        branoLiaInfo: GetBranoLiaInfoResponse?,
    ): LiveData<TelbeVia2> = liveData(databaseScope.coroutineContext) {
        // The UDN comes from the first gateway device listed under that URN. Without one, the
        // box's host serves as UDN, and its name as both friendly name and model name.
        val gateway = boxInfo.getDevicesByUrn("urn:dslforum-org:device:InternetGatewayDevice:1").firstOrNull()
        val udn = gateway?.udn ?: boxInfo.host
        // A box already stored under this UDN is updated in place and keeps its id and other
        // fields. Only a new box gets the defaults below, with id 0 until insertAndGetId returns
        // the stored one.
        val telbeVia = boxDao.findByUdn(udn) ?: TelbeVia(
            0, udn, gateway?.friendlyName ?: boxInfo.name, gateway?.modelName ?: boxInfo.name,
            boxInfo.jasonBoxInfo?._version.orEmpty(), boxInfo.host, localPortSecure, null, null, null, true,
            false, null, false, null, boxInfo.jasonBoxInfo?.serial.orEmpty(), null, "", "", true,
            null, null, null, null, null, false, true, null,
        )
        // The registration username goes into both username and password; isBoxPaired and
        // isLoggedIn below test these two fields.
        telbeVia.username = appRegistrationDetails.username
        // The app's box account as the table stores it and the clients read it:
        // appInstanceUserName (password) and appInstancePassword (deviceName).
        telbeVia.password = appRegistrationDetails.username
        telbeVia.appDisplayName = appRegistrationDetails.appDisplayName
        telbeVia.deviceName = appRegistrationDetails.password
        telbeVia.localIpv4 = boxInfo.host
        telbeVia.localPort = localPortSecure
        telbeVia.certificateFingerprint = certificateFingerprint
        telbeVia.certificatePublicKeyFingerprint = certificatePublicKeyFingerprint
        // The granted rights, in the columns the stored box model reads them from (hasAppConfigRight, hasConfigRight).
        telbeVia.isIpv6Enabled = grantedPermissions.appPermission.isReadWrite()
        telbeVia.isSecure = grantedPermissions.configPermission.isReadWrite()
        // Whether the app may reach the box from outside (the appRemoteAccessAllowed column).
        telbeVia.isInternetReachable = grantedPermissions.isRemoteAccessAllowed
        // Remote access is only kept when the box allows the app to use it.
        if (grantedPermissions.isRemoteAccessAllowed && remoteAccessInfo?.isEnabled == true) {
            telbeVia.remotePort = remoteAccessInfo.port
            telbeVia.remoteIpv4 = remoteIpV4
            telbeVia.remoteIpv6 = remoteIpV6
        }
        // A disabled DDNS or BranoLia entry leaves the stored values alone, so an existing row
        // keeps its earlier domain.
        ddnsInfo?.takeIf { it.isEnabled }?.let {
            telbeVia.ddnsDomain = it.domain
            telbeVia.isReachableViaDdns = true
        }
        branoLiaInfo?.takeIf { it.isEnabled }?.let {
            telbeVia.branoLiaDomain = it.dynDnsName
            telbeVia.isBranoLiaEnabled = true
        }
        // Emitted only after insertAndGetId, so observers receive the row with its database id.
        telbeVia.id = boxDao.insertAndGetId(telbeVia)
        emit(telbeVia)
    }

    override suspend fun loadAuthMethod(telbeViaId: Long): AuthenticationMethod = withContext(Dispatchers.IO) {
        // The login type's name picks the AuthenticationMethod constant of the same name; valueOf
        // throws for a name the enum lacks.
        val loginType = LoginTypeHelper.getLoginType(boxConnectionManager.getClientById(telbeViaId))
        AuthenticationMethod.valueOf(loginType.name)
    }

    override suspend fun loadAllBoxes(): List<TelbeVia2> = onDatabase { boxDao.getAll() }

    override fun removeBox(telbeVia: TelbeVia2) {
        // Only drops the cached client; the stored row stays.
        boxConnectionManager.removeClient(telbeVia.id)
    }

    /**
     * Blocks the calling thread until the query has run.
     */
    override fun getBoxBySenderId(boxSenderId: String): TelbeVia2? = onDatabaseBlocking { boxDao.findByBoxSenderId(boxSenderId) }

    override suspend fun loginBox(
        telbeVia: TelbeVia2,
        userName: String,
        password: String,
        registrationDetails: RegistrationDetails,
        context: Context,
    ) {
        // The app account is registered again under the user's login, its remote access right as the
        // registration details ask; the box's answer for the new account is stored.
        val (registration, granted) = withContext(Dispatchers.IO) {
            // The first client logs in with the user's credentials to register the app. The second
            // logs in as the new account to read what that account was granted.
            val registration = boxConnectionManager.getClientWithCredentials(telbeVia, Credentials(userName, password))
                .trafficStats.registerApp(QuadeTixClient.createCredentialPolicy(registrationDetails, null))
            registration to boxConnectionManager.getClientWithCredentials(
                telbeVia, Credentials(registration.username, registration.password)).trafficStats.config
        }
        // Only an existing row is updated. With no row, updated stays null and no new observation
        // starts below.
        val updated = onDatabase {
            stored(telbeVia)?.also { box ->
                box.appDisplayName = registrationDetails.appDisplayName
                box.password = registration.username
                box.deviceName = registration.password
                box.isInternetReachable = granted.isRemoteAccessAllowed
                boxDao.upsert(box)
            }
        }
        // The next client logs in with the new account; it reads the box's data again, as the setup does after
        // the registration (the remote address, which the box reports while the app's remote access is on).
        boxConnectionManager.removeClient(telbeVia.id)
        // observeBoxConnection registers an observer with observeForever, which LiveData allows
        // only on the main thread.
        updated?.let { withContext(Dispatchers.Main) { observeBoxConnection(it) } }
        // Starts even when no stored row was found.
        cloudMessagingWorker.startConfiguration(context, telbeVia.host2)
    }

    override fun setAppMessageReceiver(
        udn: String,
        appId: String,
        cryptAlgorithms: String,
        appAvmAddress: String,
        appAvmPasswordHash: String,
    ): SetAppMessageReceiverResponse {
        val result = Ref.ObjectRef<SetAppMessageReceiverResponse>()
        // The registration runs in place on the calling thread, and its response is read from
        // result afterwards. A UDN without a stored box fails at !! before any request is sent.
        RegisterCloudMessagingCoroutine(this, getBoxByUdn(udn)!!, result, appId, cryptAlgorithms, appAvmAddress, appAvmPasswordHash)
            .invokeSuspend(null)
        return result.element
    }

    override suspend fun updateBranoLiaAddress(boxId: Long, branoLiaAddress: String) {
        onDatabase {
            boxDao.findByBoxId(boxId)?.let { box ->
                box.branoLiaDomain = branoLiaAddress
                boxDao.upsert(box)
            }
        }
    }

    override fun linkBox(telbeVia: TelbeVia2, targetBoxUdn: String, targetModelName: String, targetBoxSenderId: String?) {
        // Reads and upserts on the calling thread rather than through databaseScope; if no row
        // matches by id or UDN, nothing changes.
        val box = stored(telbeVia) ?: return
        box.host2 = targetBoxUdn
        box.productCode = targetModelName
        box.pushMessageSenderId = targetBoxSenderId
        boxDao.upsert(box)
    }

    override fun storeEncryptionSecret(udn: String, boxSenderId: String, encryptionSecret: String) {
        // Returns before the secret is stored.
        databaseScope.launch {
            boxDao.findByUdn(udn)?.let { box ->
                box.pushMessageSenderId = boxSenderId
                box.pushMessageEncryptionSecret = encryptionSecret
                boxDao.upsert(box)
            }
        }
    }

    override fun observeBoxStatus(telbeViaId: Long): LiveData<Resource<AinState>> =
        DectUleStateRequest(telbeViaId, boxConnectionManager, coroutineLauncher, databaseScope).run()

    override suspend fun checkBoxAvailable(boxId: Long): Boolean = withContext(Dispatchers.IO) {
        LoginTypeHelper.isReachable(boxConnectionManager.getClientById(boxId))
    }

    override suspend fun isRestSupported(telbeViaId: Long): Boolean = withContext(Dispatchers.IO) {
        val isSmartHomeAvailable = Ref.ObjectRef<Boolean>()
        // A probe that fails answers false, as LoginTypeHelper.isReachable does: the box unreachable, or its call
        // ended by a dropped client (the dashboard's login drops the first one). The next box list asks again.
        try {
            IsRestAvailableCoroutine(isSmartHomeAvailable, this@TelbeViaRepositoryImpl, telbeViaId).invokeSuspend()
        } catch (e: Exception) {
            return@withContext false
        }
        isSmartHomeAvailable.element
    }

    override fun handleRemoteUpdate(remoteData: RemoteData) {
        // Applies a reported remote address and port to the row with that UDN; unknown UDNs are
        // ignored.
        databaseScope.launch {
            boxDao.findByUdn(remoteData.udn)?.let { box ->
                box.remoteIpv4 = remoteData.iPv4Address
                box.remoteIpv6 = remoteData.iPv6Address
                box.remotePort = remoteData.securityPort
                boxDao.upsert(box)
            }
        }
    }

    override suspend fun disconnectBox(telbeVia: TelbeVia2) {
        // Disconnects the current client on IO before removing it from the manager.
        withContext(Dispatchers.IO) { boxConnectionManager.getClient(telbeVia).disconnect() }
        boxConnectionManager.removeClient(telbeVia.id)
    }

    override suspend fun fetchActiveBox(): TelbeVia2? = onDatabase { boxDao.getFirst() }

    /** The id under which the box sends its support data on (the feedback mail names it); polled while the box prepares it. */
    override suspend fun loadBoxToken(telbeVia: TelbeVia2): String = withContext(Dispatchers.IO) {
        val id = Ref.ObjectRef<String?>()
        SupportDataIdPoller(boxConnectionManager.getClient(telbeVia), Ref.IntRef(), 12, id, 5, 1000).invoke()
        // A poll that ends without an id throws IllegalStateException with this message.
        id.element ?: error("The box prepared no support data")
    }

    override fun clearBoxData(context: Context) {
        // The clients are cleared at once; the rows are deleted later on databaseScope, one at a
        // time.
        boxConnectionManager.clearClients()
        databaseScope.launch {
            boxDao.getAll().forEach { boxDao.delete(it) }
        }
    }

    /**
     * A box counts as synced once a push message sender id is stored for it.
     */
    override suspend fun isBoxSynced(telbeVia: TelbeVia2): Boolean = onDatabase { stored(telbeVia)?.pushMessageSenderId != null }

    override suspend fun loadBoxInfo(telbeViaId: Long): AinState = withContext(Dispatchers.IO) {
        DectUleStateRequest(telbeViaId, boxConnectionManager, coroutineLauncher, databaseScope)
            .execute(boxConnectionManager.getClientById(telbeViaId))
    }

    override suspend fun loadBoxServices(telbeViaId: Long): List<LoginCredentials> = withContext(Dispatchers.IO) {
        val userNames = Ref.ObjectRef<List<UserName>?>()
        UserListLoader(userNames, boxConnectionManager.getClientById(telbeViaId)).run()
        // A null list from the loader gives an empty result. Each user becomes a LoginCredentials
        // with its name and last-user flag.
        userNames.element.orEmpty().map { LoginCredentials(it.name, it.isLastUser) }
    }

    override fun forgetBox(telbeVia: TelbeVia2) {
        boxConnectionManager.removeClient(telbeVia.id)
    }

    override suspend fun isBoxConnected(udn: String): Boolean = onDatabase { boxDao.findByUdn(udn) != null }

    override fun saveBox(telbeVia: TelbeVia2) {
        // Keeps the box's friendly name up to date; failures are only logged.
        coroutineLauncher.launch(BoxCoroutineInfo(telbeVia.id)) {
            try {
                val friendlyName = boxConnectionManager.getClient(telbeVia).connectionInfo.friendlyName
                // A null name, or one equal to the current productName, writes nothing.
                if (friendlyName != null && friendlyName != telbeVia.productName) {
                    withContext(databaseScope.coroutineContext) {
                        stored(telbeVia)?.let { box ->
                            box.productName = friendlyName
                            boxDao.upsert(box)
                        }
                    }
                }
            } catch (e: Exception) {
                LoggerFacade.instance.logWarning("TelbeViaRepository", "updating user-friendly name of box failed:", e)
            }
        }
    }

    override fun observeBoxConnection(telbeVia: TelbeVia2): LiveData<Resource<TelbeVia2>> {
        val result = observeConnectionResult(telbeVia, boxConnectionManager.getClient(telbeVia))
        // observeForever keeps the refresh observer attached regardless of the caller's own
        // observers.
        result.observeForever(RefreshObserver(telbeVia, this, result))
        return result
    }

    override fun getBoxByUdn(udn: String): TelbeVia2? = onDatabaseBlocking { boxDao.findByUdn(udn) }

    /** A login that goes through keeps [ConnectionState.LoadingState]: the caller goes on with its download. */
    override suspend fun authenticateBox(telbeVia: TelbeVia2, userName: String, password: String): ConnectionState =
        withContext(Dispatchers.IO) {
            // Preset, so the holder still has a value if the check leaves it unchanged.
            val result = Ref.ObjectRef<ConnectionState>().apply { element = ConnectionState.LoadingState }
            LoginCredentialsCheck(boxConnectionManager.getClientWithCredentials(telbeVia, Credentials(userName, password)), result).run()
            result.element
        }

    override suspend fun isBoxPaired(telbeViaId: Long): Boolean = onDatabase {
        // True only when a row exists and its username is not empty; a missing row counts as not
        // paired.
        boxDao.findByBoxId(telbeViaId)?.username?.isNotEmpty() == true
    }

    /** The app's account name is stored in the appInstanceUserName column, which the box model holds as password. */
    override suspend fun isLoggedIn(telbeViaId: Long): Boolean = onDatabase {
        boxDao.findByBoxId(telbeViaId)?.password?.isNotEmpty() == true
    }

    /**
     * Starts the box's search for a new device; the registration then polls [observeBoxStatus].
     */
    override fun observeBoxPairing(telbeViaId: Long): LiveData<Resource<Unit>> =
        object : ApiCommand<Unit>(telbeViaId, boxConnectionManager, coroutineLauncher, databaseScope) {
            // Only starts the discovery; the Unit result carries nothing to store.
            override fun execute(telbeViaClient: FritzClient) = telbeViaClient.deviceService.startDiscovery()

            override fun onResult(result: Unit) = Unit
        }.run()

    override fun observeBox(id: Long): LiveData<TelbeVia2> = boxDao.observeByBoxId(id) as LiveData<TelbeVia2>

    /**
     * Blocking lookup by id, for callers outside coroutines.
     */
    override fun getBox(id: Long): TelbeVia2? = onDatabaseBlocking { boxDao.findByBoxId(id) }

    override fun getAll(): LiveData<List<TelbeVia2>> = boxDao.observeAllBoxes() as LiveData<List<TelbeVia2>>

    /**
     * Blocking form of fetchActiveBox, for callers that cannot suspend.
     */
    override fun getFirst(): TelbeVia2? = onDatabaseBlocking { boxDao.getFirst() }
}

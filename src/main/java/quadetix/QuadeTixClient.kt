/*
 * Registers this app with a box reached by IP address through FritzClient, and answers simple
 * login queries. Clients without credentials are cached per address in clientCache, and the secure
 * port each address reports is kept in idByAddress so it is fetched only once. setupBox first
 * resolves that port, then logs in with setup credentials to read remote access info and register
 * an app account under CredentialPolicy, and disconnects. It then logs in again with the returned
 * app credentials to read the granted permissions and hands that app client back in SetupResult
 * without disconnecting it.
 */
package quadetix

import android.content.Context
import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse
import de.zalriza.efa.api.models.appregistration.Permission
import de.zalriza.efa.api.models.appregistration.RegisterApp
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse
import de.zalriza.android.smarthome.network.HttpUserAgent
import de.zalriza.android.smarthome.network.NetworkIds
import de.zalriza.android.smarthome.utils.DeviceInfo
import app.api.FingerprintStore
import app.api.PasswordPolicy
import app.box.UserData
import fritz.client.Credentials
import fritz.client.FritzClient
import logging.LoggerFacade
import boxapi.StringSpec
import util.LoggerFactory
import java.util.concurrent.ConcurrentHashMap

class QuadeTixClient {
    companion object {
        /**
         * Both string fields come from the same resource string: appDisplayName is its normalized
         * form and appId is derived from it with the application context.
         */
        fun createRegistrationDetails(context: Context, enforceRemoteAccess: Boolean = false): RegistrationDetails {
            return RegistrationDetails(
                appDisplayName = DeviceInfo.normalizeName(context.getString(NetworkIds.resourceId)),
                appId = DeviceInfo.getDeviceId(context.applicationContext, context.getString(NetworkIds.resourceId)),
                enforceRemoteAccess = enforceRemoteAccess
            )
        }

        internal fun createCredentialPolicy(
            registrationDetails: RegistrationDetails,
            remoteAccessInfo: GetRemoteAccessInfoResponse?
        ): PasswordPolicy {
            return CredentialPolicy(registrationDetails, remoteAccessInfo)
        }

        /**
         * Gives the registered app fixed permissions: read and write are RW, web and file are NO.
         * Generated user names and passwords pass through unchanged, null included.
         */
        internal class CredentialPolicy(
            private val registrationDetails: RegistrationDetails,
            private val remoteAccessInfo: GetRemoteAccessInfoResponse?
        ) : PasswordPolicy {
            override val readPermission: Permission = Permission.RW
            override val writePermission: Permission = Permission.RW
            override val webPermission: Permission = Permission.NO
            override val filePermission: Permission = Permission.NO
            override val defaultPassword: String = ""

            /**
             * True when the box reports remote access as enabled or the registration enforces it;
             * with a null remoteAccessInfo, only enforceRemoteAccess decides.
             */
            override val isRemoteAccessEnabled: Boolean
                get() = remoteAccessInfo?.isEnabled == true || registrationDetails.enforceRemoteAccess

            override fun applyGeneratedPassword(stringSpec: StringSpec?, generatedPassword: String?): String? {
                return generatedPassword
            }

            override fun getUserNameFor(stringSpec: StringSpec?): String {
                // If stringSpec is null, or its transform yields null, the raw appId is returned;
                // otherwise appId is transformed with 'Z'.
                return stringSpec?.transform(registrationDetails.appId, 'Z') ?: registrationDetails.appId
            }

            override fun applyGeneratedUserName(stringSpec: StringSpec?, generatedUserName: String?): String? {
                return generatedUserName
            }

            override fun getDisplayNameFor(stringSpec: StringSpec?): String {
                // Same fallback as getUserNameFor, applied to appDisplayName with '_'.
                return stringSpec?.transform(registrationDetails.appDisplayName, '_') ?: registrationDetails.appDisplayName
            }
        }
    }

    data class RegistrationDetails(
        val appDisplayName: String,
        val appId: String,
        val enforceRemoteAccess: Boolean
    )

    /**
     * Holds what a caller needs after setupBox: the app client, its registration, the granted
     * config, the remote access info, the secure port and the pinned fingerprints, which are null
     * when the certificate is trusted.
     */
    data class SetupResult(
        val appClient: FritzClient,
        val appRegistrationDetails: RegisterApp,
        val grantedPermissions: AppRegistrationConfigResponse,
        val remoteAccessInfo: GetRemoteAccessInfoResponse,
        val securePort: Int,
        val certificateFingerprint: String?,
        val certificatePublicKeyFingerprint: String?
    )

    private val logger = LoggerFactory.getLogger("QuadeTixClient")

    /**
     * Holds the secure port per address; fetchId fills it and resolveId reads it.
     */
    private val idByAddress = ConcurrentHashMap<String, Int>()
    /**
     * Holds clients without credentials per address. The key is the address alone, so a later call
     * with a different securePort still gets the first cached client.
     */
    private val clientCache = mutableMapOf<String, FritzClient>()

    // Only clients created without credentials are cached and reused.
    private fun getOrCreateClient(
        ipAddress: String,
        securePort: Int = 49000,
        credentials: Credentials? = null,
        fingerprintPinningStore: FingerprintStore? = null
    ): FritzClient {
        if (credentials == null) {
            clientCache[ipAddress]?.let { return it }
        }
        /**
         * Clients with credentials are always built fresh and never stored, so each login in
         * setupBox gets its own client; trustAll is off and the fingerprint store, possibly null,
         * becomes the device listener.
         */
        return FritzClient.Builder(ipAddress, securePort)
            .userAgent(HttpUserAgent.userAgent)
            .logger(logger)
            .trustAll(false)
            .deviceListener(fingerprintPinningStore)
            .let {
                // modelStore is applied only when credentials were given.
                if (credentials != null) {
                    it.modelStore(credentials)
                } else it
            }
            .build()
            .also {
                if (credentials == null) {
                    clientCache[ipAddress] = it
                }
            }
    }

    private fun resolveId(ipAddress: String): Int {
        // Returns the stored port if there is one; otherwise it asks the box once through fetchId.
        return if (idByAddress.containsKey(ipAddress)) {
            idByAddress[ipAddress]!!
        } else {
            fetchId(ipAddress)
        }
    }

    /**
     * Reads the secure port through the cached client on the default port 49000, stores it, then
     * disconnects; the client stays in clientCache.
     */
    private fun fetchId(ipAddress: String): Int {
        val client = getOrCreateClient(ipAddress)
        val result = client.getConnectionInfo().securePort
        idByAddress[ipAddress] = result
        client.disconnect()
        return result
    }

    /**
     * Each cached client is connected and then disconnected before the cache is emptied, so later
     * calls build new clients; idByAddress is kept.
     */
    fun close() {
        clientCache.entries.forEach {
            it.value.connect()
            it.value.disconnect()
        }
        clientCache.clear()
    }

    fun getUserNames2(ipAddress: String?): List<UserData?> {
        // A null address returns an empty list without any network call.
        if (ipAddress != null) {
            val client = getOrCreateClient(ipAddress)
            val userNames = LoginTypeHelper.getUserNames2(client)
            client.disconnect()
            return userNames
        }
        return emptyList()
    }

    fun isLoginSupported(ipAddress: String): Boolean {
        val client = getOrCreateClient(ipAddress)
        // Errors here propagate to the caller, unlike in getLoginType.
        val isReachable = LoginTypeHelper.isReachable(client)
        client.disconnect()
        return isReachable
    }

    fun getLoginType(ipAddress: String): LoginTypeHelper.LoginType {
        try {
            val client = getOrCreateClient(ipAddress)
            val loginType = LoginTypeHelper.getLoginType(client)
            client.disconnect()
            return loginType
        } catch (e: Exception) {
            LoggerFacade.logError("QuadeTixClient", "Error requesting login type", e)
        }
        return LoginTypeHelper.LoginType.UNKNOWN
    }

    fun setupBox(
        ipAddress: String,
        userName: String = "dslf-config",
        password: CharSequence,
        registrationDetails: RegistrationDetails,
        boxConnection: FingerprintStore,
        trustCertificate: Boolean
    ): SetupResult {
        // The secure port must be known before the clients with credentials are built; the first
        // call for an address fetches it over port 49000, and later calls reuse it.
        val securePort = resolveId(ipAddress)
        val setupClient = getOrCreateClient(
            ipAddress,
            securePort,
            Credentials(userName, password.toString()),
            boxConnection
        )
        val remoteAccessInfo: GetRemoteAccessInfoResponse
        val appRegistrationDetails: RegisterApp
        // Both vals are assigned inside try; if either call throws, finally still disconnects and
        // the exception leaves setupBox, so they are never read unset.
        try {
            remoteAccessInfo = setupClient.getCacheService().getRemoteAccessInfo()

            // Registers an app account with the policy built from the remote access info just
            // read; the returned username and password drive the second login.
            appRegistrationDetails = setupClient.getTrafficStats().registerApp(
                createCredentialPolicy(registrationDetails, remoteAccessInfo)
            )
        } finally {
            // The setup login is closed once registration is done or has failed; later calls go
            // through the app account.
            setupClient.disconnect()
        }

        val appClient = getOrCreateClient(
            ipAddress,
            securePort,
            Credentials(appRegistrationDetails.username, appRegistrationDetails.password),
            boxConnection
        )
        // The granted permissions are read through the app account, not through the setup login.
        val permissions = appClient.getTrafficStats().config

        // With trustCertificate true both fingerprints are null; otherwise they come from the
        // store that listened during the logins, and first() throws if fingerprints is empty.
        val certificateFingerprint = if (trustCertificate) null else boxConnection.fingerprint.toString()
        val certificatePublicKeyFingerprint = if (trustCertificate) null else boxConnection.fingerprints.first().toString()

        return SetupResult(
            appClient,
            appRegistrationDetails,
            permissions,
            remoteAccessInfo,
            securePort,
            certificateFingerprint,
            certificatePublicKeyFingerprint
        )
    }
}

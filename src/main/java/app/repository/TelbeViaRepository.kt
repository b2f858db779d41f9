/*
 * Contract for the boxes the app knows: storing, finding and removing TelbeVia2 records by Long
 * id, UDN or sender id, registering and logging in to a box, checking whether it is reachable,
 * paired or synced, and observing its status and connection. Login results come back as the nested
 * ConnectionState, and loadAuthMethod reports the nested AuthenticationMethod. Members mix plain
 * calls, suspend functions, LiveData and Flow, so the signature shows whether a caller waits or
 * observes.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.automation.TelbeVia2
import app.automation.LoginCredentials
import app.automation.RemoteData
import app.fingerprint.CertificateFingerprint
import app.smarthome3.AinState
import quadetix.QuadeTixClient.RegistrationDetails
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.efa.api.models.appregistration.AppRegistrationConfigResponse
import de.zalriza.efa.api.models.appregistration.RegisterApp
import de.zalriza.efa.api.models.finder.BoxInfo
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse
import de.zalriza.efa.api.models.remoteaccess.GetDdnsInfoResponse
import de.zalriza.efa.api.models.remoteaccess.GetBranoLiaInfoResponse
import de.zalriza.efa.api.models.remoteaccess.GetRemoteAccessInfoResponse
import fritz.client.FritzClient
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow

interface TelbeViaRepository {
    fun observeBoxByUdn(udn: String): LiveData<TelbeVia2>

    fun observeBoxes(): Flow<List<TelbeVia2>>

    /**
     * Has the same result type as observeBoxConnection, but here the caller supplies the
     * FritzClient to use.
     */
    fun observeConnectionResult(telbeVia: TelbeVia2, client: FritzClient): LiveData<Resource<TelbeVia2>>

    suspend fun loadBox(id: Long): TelbeVia2?

    fun trustCertificate(boxUdn: String, certificateFingerprint: CertificateFingerprint)

    /**
     * The exported configuration is written to the caller's FileOutputStream, not returned.
     */
    suspend fun exportBoxConfig(
        telbeVia: TelbeVia2,
        userName: String,
        password: String,
        fileOutputStream: FileOutputStream,
    )

    suspend fun hasBox(telbeViaId: Long): Boolean

    /**
     * Only the first six parameters are required; the remote-access info, the remote IPv4 and IPv6
     * addresses, the DDNS info and the BranoLia info default to null and may be omitted.
     */
    fun registerBox(
        boxInfo: BoxInfo,
        appRegistrationDetails: RegisterApp,
        grantedPermissions: AppRegistrationConfigResponse,
        localPortSecure: Int,
        certificateFingerprint: String,
        certificatePublicKeyFingerprint: String,
        remoteAccessInfo: GetRemoteAccessInfoResponse? = null,
        remoteIpV4: String? = null,
        remoteIpV6: String? = null,
        ddnsInfo: GetDdnsInfoResponse? = null,
        branoLiaInfo: GetBranoLiaInfoResponse? = null,
    ): LiveData<TelbeVia2>

    suspend fun loadAuthMethod(telbeViaId: Long): AuthenticationMethod

    suspend fun loadAllBoxes(): List<TelbeVia2>

    fun removeBox(telbeVia: TelbeVia2)

    /**
     * The result is nullable, as it is for getBoxByUdn, getBox and getFirst, so callers must
     * handle a missing box.
     */
    fun getBoxBySenderId(boxSenderId: String): TelbeVia2?

    suspend fun loginBox(
        telbeVia: TelbeVia2,
        userName: String,
        password: String,
        registrationDetails: RegistrationDetails,
        context: Context,
    )

    /**
     * A plain call that returns the SetAppMessageReceiverResponse itself, without a Resource or
     * LiveData wrapper.
     */
    fun setAppMessageReceiver(
        udn: String,
        appId: String,
        cryptAlgorithms: String,
        appAvmAddress: String,
        appAvmPasswordHash: String,
    ): SetAppMessageReceiverResponse

    suspend fun updateBranoLiaAddress(boxId: Long, branoLiaAddress: String)

    /**
     * Of the target's details, only the sender id may be null.
     */
    fun linkBox(telbeVia: TelbeVia2, targetBoxUdn: String, targetModelName: String, targetBoxSenderId: String?)

    fun storeEncryptionSecret(udn: String, boxSenderId: String, encryptionSecret: String)

    fun observeBoxStatus(telbeViaId: Long): LiveData<Resource<AinState>>

    suspend fun checkBoxAvailable(boxId: Long): Boolean

    /** Whether the box answers the smart-home REST API. */
    suspend fun isRestSupported(telbeViaId: Long): Boolean

    fun handleRemoteUpdate(remoteData: RemoteData)

    suspend fun disconnectBox(telbeVia: TelbeVia2)

    suspend fun fetchActiveBox(): TelbeVia2?

    suspend fun loadBoxToken(telbeVia: TelbeVia2): String

    fun clearBoxData(context: Context)

    suspend fun isBoxSynced(telbeVia: TelbeVia2): Boolean

    suspend fun loadBoxInfo(telbeViaId: Long): AinState

    suspend fun loadBoxServices(telbeViaId: Long): List<LoginCredentials>

    fun forgetBox(telbeVia: TelbeVia2)

    suspend fun isBoxConnected(udn: String): Boolean

    fun saveBox(telbeVia: TelbeVia2)

    fun observeBoxConnection(telbeVia: TelbeVia2): LiveData<Resource<TelbeVia2>>

    fun getBoxByUdn(udn: String): TelbeVia2?

    /**
     * Returns a ConnectionState instead of throwing for outcomes such as timeout, no network or
     * an unauthorized login.
     */
    suspend fun authenticateBox(telbeVia: TelbeVia2, userName: String, password: String): ConnectionState

    suspend fun isBoxPaired(telbeViaId: Long): Boolean

    /** Whether the app's own box account (its registration) is stored for the box. */
    suspend fun isLoggedIn(telbeViaId: Long): Boolean

    fun observeBoxPairing(telbeViaId: Long): LiveData<Resource<Unit>>

    fun observeBox(id: Long): LiveData<TelbeVia2>

    fun getBox(id: Long): TelbeVia2?

    fun getAll(): LiveData<List<TelbeVia2>>

    fun getFirst(): TelbeVia2?

    sealed class ConnectionState {
        // ConnectionState is sealed, so a when over it without else must cover all eight cases;
        // seven are singleton objects compared by identity, and only SslErrorState carries data.
        object IdleState : ConnectionState()

        object ConnectedState : ConnectionState()

        object UnauthorizedState : ConnectionState()

        object TimeoutState : ConnectionState()

        // As a data class it equals any other SslErrorState that holds an equal exception.
        data class SslErrorState(
            val exception: Exception,
        ) : ConnectionState() {
            /**
             * Replaces the generated text so the printed name reads SslError, not SslErrorState.
             */
            override fun toString(): String = "SslError(exception=$exception)"
        }

        object NoNetworkState : ConnectionState()

        object LoadingState : ConnectionState()

        object CancelledState : ConnectionState()
    }

    /**
     * Returned by loadAuthMethod; NONE and UNKNOWN are separate constants, so code that branches
     * on the method has to handle both.
     */
    enum class AuthenticationMethod {
        NONE,
        PASSWORD,
        USER_NAME_AND_PASSWORD,
        PUSH_BUTTON,
        UNKNOWN,
    }
}

/*
 * Backs a feedback screen for one box identified by boxId: it loads the box object from the
 * repository on first use, reports how the box can be reached, builds login data, checks
 * credentials and exports the box's support data to a private file. Whichever loader runs first
 * caches the box in telbeVia, and tryLogin relies on that having happened. Credentials accepted by
 * tryLogin are kept in userName and password so that a later download can pass them to the export.
 * Download outcomes reach the UI through actionState, and background work runs in a scope tied to
 * job, which onCleared cancels.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.automation.TelbeVia2
import app.boxaccount.LoginTypeMapper
import app.box.BoxInfo2
import app.box.UserData
import app.connection.ScopedViewModel
import de.zalriza.android.adc.boxlogin.BoxLogin.LoginResult
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.telbevia.dialog.FeedbackFragment.BoxConnectivity
import app.telbevia.dialog.FeedbackFragment.FeedbackMode
import app.smarthome3.isAtLeast725
import logging.LoggerFacade
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.login.LoginState
import app.repository.TelbeViaRepository
import app.repository.TelbeViaRepository.ConnectionState

/**
 * ioDispatcher only decides where the export coroutine runs.
 */
class FeedbackViewModel(
    private val telbeViaRepository: TelbeViaRepository,
    private val boxId: Long,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScopedViewModel() {

    /**
     * Receives one state per finished download attempt, and also Idle when a download is the first
     * call to load the box.
     */
    val actionState: SingleLiveEvent<ActionState> = SingleLiveEvent()

    private lateinit var telbeVia: TelbeVia2
    private val job = Job()
    private val scope = CoroutineScope(ioDispatcher + job)
    /**
     * Replaced by each downloadSupportData call so cancelDownload targets the latest export.
     */
    private var downloadJob: Job? = null

    /**
     * These stay empty until tryLogin gets LoadingState, and the export uses whatever is stored at
     * that moment.
     */
    private var userName = ""
    private var password = ""

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun cancelDownload() {
        // If the export is stopped by this cancellation, the catch in downloadSupportData marks
        // the attempt as aborted, so Cancelled is posted instead of Idle.
        downloadJob?.cancel(CancellationException("Aborted by user"))
    }

    /**
     * Suspends until the export coroutine finishes and then posts the outcome; if the box cannot
     * be loaded it returns without posting anything.
     */
    suspend fun downloadSupportData(appContext: Context) {
        if (!::telbeVia.isInitialized) {
            telbeVia = telbeViaRepository.getBox(boxId) ?: return
            actionState.value = ActionState.Idle
        }
        // The file name depends on the box model and firmware, so a repeated download for the same
        // pair overwrites the earlier file.
        val supportDataFileName = "support_${telbeVia.productCode}_${telbeVia.firmwareVersion}.txt"
        var isSuccess = false
        var isAborted = false
        downloadJob = scope.launch {
            try {
                // MODE_PRIVATE replaces an existing file with the same name in the app's files
                // directory.
                val outputStream = appContext.openFileOutput(supportDataFileName, Context.MODE_PRIVATE)
                telbeViaRepository.exportBoxConfig(telbeVia, userName, password, outputStream)
                isSuccess = true
            } catch (e: CancellationException) {
                isAborted = true
            } catch (e: Exception) {
                LoggerFacade.instance.logError("FeedbackViewModel", "Support data download failed", e)
            }
        }
        downloadJob?.let {
            // The flags are read only after join, when the coroutine has finished writing them.
            it.join()
            when {
                isAborted -> actionState.value = ActionState.Cancelled
                isSuccess -> {
                    // Rebuilds the path that openFileOutput wrote to; getUriForFile throws
                    // IllegalArgumentException unless a FileProvider with the package name as
                    // authority covers this directory.
                    val filesDir = appContext.filesDir.toString() + File.separator
                    val supportDataFile = File(filesDir + supportDataFileName)
                    val supportDataFileUri = FileProvider.getUriForFile(appContext, appContext.packageName, supportDataFile)
                    actionState.value = ActionState.SUCCESSFUL(supportDataFileUri)
                }
                else -> actionState.value = ActionState.Idle
            }
        }
    }

    /**
     * Returns NOT_REACHABLE if the box cannot be loaded and NOT_SUPPORTED in legacy mode, and
     * otherwise combines connection type, local-network flag and sync state.
     */
    suspend fun getBoxConnectivity(): BoxConnectivity {
        if (!::telbeVia.isInitialized) {
            telbeVia = telbeViaRepository.getBox(boxId) ?: return BoxConnectivity.NOT_REACHABLE
        }
        if (getFeedbackMode(telbeVia) == FeedbackMode.LEGACY) {
            return BoxConnectivity.NOT_SUPPORTED
        }
        val connectionState = RepositoryProvider.connectionStateHandler.getConnectionState(telbeVia.host2)
        // Only a WAN connection counts as remote access
        val isWan = when (connectionState) {
            is BoxConnectionState.Wan -> true
            is BoxConnectionState.Disconnected, is BoxConnectionState.Vpn -> false
            is BoxConnectionState.Lan -> false
            else -> false
        }
        val isThisBoxInHomeNetwork = telbeVia.isOnLocalNetwork
        val isBoxAllowed = telbeViaRepository.isBoxSynced(telbeVia)
        // Examples: LAN and synced gives REACHABLE; WAN and not on the local network gives
        // REACHABLE_VIA_HOMENETWORK whatever the sync state; Disconnected and not synced gives
        // REACHABLE_VIA_HOMENETWORK; LAN and not synced gives NOT_REACHABLE.
        return when {
            !isWan && isBoxAllowed -> BoxConnectivity.REACHABLE
            isWan && isThisBoxInHomeNetwork && isBoxAllowed ->
                BoxConnectivity.REACHABLE
            isWan && !isThisBoxInHomeNetwork -> BoxConnectivity.REACHABLE_VIA_HOMENETWORK
            connectionState is BoxConnectionState.Disconnected -> BoxConnectivity.REACHABLE_VIA_HOMENETWORK
            else -> BoxConnectivity.NOT_REACHABLE
        }
    }

    fun getFeedbackMode(telbeVia: TelbeVia2): FeedbackMode =
        if (telbeVia.isAtLeast725())
            FeedbackMode.DEFAULT
        else
            FeedbackMode.LEGACY

    /**
     * Returns null if the box is missing; otherwise it combines the cached box with the stored
     * auth method and one UserData per stored service.
     */
    suspend fun requestBoxDataForLogin(): BoxInfo2? {
        if (!::telbeVia.isInitialized) {
            telbeVia = telbeViaRepository.getBox(boxId) ?: return null
        }
        val authmethod = telbeViaRepository.loadAuthMethod(boxId)
        val userDataList = telbeViaRepository.loadBoxServices(boxId).map { service ->
            UserData(
                userName = service.userName,
                isLastUsedUser = service.isLastUsedUser,
                password = service.password)
        }
        return BoxInfo2(
            telbeVia.displayHost,
            telbeVia.productName,
            telbeVia.productCode,
            false,
            telbeVia.localIpv4,
            BoxInfo2.Connectivity.GATEWAY,
            LoginTypeMapper.toLoginType(authmethod),
            userDataList)
    }

    suspend fun getBoxToken(): String {
        if (!::telbeVia.isInitialized) {
            // Unlike the other loaders, a missing box throws IllegalStateException here.
            telbeVia = telbeViaRepository.getBox(boxId) ?: error("no FritzBox Object found with id $boxId")
        }
        return telbeViaRepository.loadBoxToken(telbeVia)
    }

    suspend fun tryLogin(userName: String, password: String): LoginResult {
        // telbeVia must already be set by one of the loaders above; otherwise this access throws
        // UninitializedPropertyAccessException.
        val isAuthorized = telbeViaRepository.authenticateBox(telbeVia, userName, password)
        // LoadingState is the only outcome that returns LoginResultIdle and stores the
        // credentials; every other state becomes a LoginResultError carrying the mapped
        // LoginState.
        return when (isAuthorized) {
            ConnectionState.LoadingState -> LoginResult.LoginResultIdle.also {
                this.userName = userName
                this.password = password
            }
            ConnectionState.UnauthorizedState -> LoginResult.LoginResultError(
                LoginState.InvalidUserOrPassword(telbeViaRepository.hasBox(boxId))
            )
            ConnectionState.ConnectedState -> LoginResult.LoginResultError(LoginState.Success)
            ConnectionState.IdleState -> LoginResult.LoginResultError(LoginState.Idle)
            ConnectionState.NoNetworkState -> LoginResult.LoginResultError(LoginState.NoConnection)
            ConnectionState.TimeoutState -> LoginResult.LoginResultError(LoginState.Cancelled)
            ConnectionState.CancelledState -> LoginResult.LoginResultError(LoginState.ServerError)
            is ConnectionState.SslErrorState -> {
                LoggerFacade.instance.logError("FeedbackViewModel",
                    "SslError during support data download", isAuthorized.exception)
                LoginResult.LoginResultError(LoginState.ServerError)
            }
        }
    }

    /**
     * Each download attempt ends in one of these: Cancelled after a user abort, SUCCESSFUL with a
     * content URI to the written file, and Idle otherwise.
     */
    sealed class ActionState {
        object Cancelled : ActionState()
        object Idle : ActionState()
        data class SUCCESSFUL(val supportDataFileUri: Uri) : ActionState()
    }

    companion object
}

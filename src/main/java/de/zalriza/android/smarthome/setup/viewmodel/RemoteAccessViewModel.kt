/*
 * Runs a two-step remote-access setup for the first box that telbeViaRepository returns. First,
 * onRemoteAccessEnabled or disableRemoteAccess stores the wanted state and builds BoxInfo2 in the
 * background, then posts it through resultEvent or signals errorEvent. Second, the suspend
 * changeRemoteAccess logs in with the entered credentials while periodic updates are paused.
 * Dismissing saves a hide flag in the box's local preset and posts hideItemEvent. Both LiveData
 * fields follow the first element of getAll().
 */
package de.zalriza.android.smarthome.setup.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.automation.TelbeVia2
import app.boxaccount.ErrorMapper
import app.boxaccount.LoginTypeMapper
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.setup.InfoTextIds
import connection.ConnectionStateDetector
import logging.LoggerFacade
import app.login.LoginState
import app.livedata.SingleLiveEvent
import app.box.BoxInfo2
import app.box.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import quadetix.QuadeTixClient
import quadetix.LoginErrorMapper
import app.repository.LocalConfigurationRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

class RemoteAccessViewModel(
        private val smartHomeRepo: SmartHomeRepository,
        private val telbeViaRepository: TelbeViaRepository,
        private val localConfigurationRepository: LocalConfigurationRepository,
        private val connectionStateDetector: ConnectionStateDetector
) : ViewModel(), RemoteAccessCallbacks {
	/**
	 * Null means the first step has not run, and the suspend overload then throws. It is reset to
	 * null after success or a non-credential failure, but kept after a credential error so the
	 * user can retry.
	 */
	private var remoteAccessEnabled: Boolean? = null
	private val viewModelJob = Job()
	/**
	 * Coroutines here run on the main dispatcher under viewModelJob. This private property hides
	 * the lifecycle library's viewModelScope extension inside the class.
	 */
	private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

	val resultEvent = SingleLiveEvent<EnableRemoteAccessData>()

	val errorEvent = SingleLiveEvent<Unit>()

	val hideItemEvent = SingleLiveEvent<Unit>()

	val remoteAccessAvailable: LiveData<Boolean> = telbeViaRepository.getAll().map {
		// first() throws if getAll() emits an empty list.
		it.first().isInternetReachable
	}

	/**
	 * switchMap drops the previous detector LiveData and observes a new one, keyed on the first
	 * box id, each time the box list changes.
	 */
	val connectionState: LiveData<BoxConnectionState> = telbeViaRepository.getAll().switchMap {
		connectionStateDetector.getConnectionStateLiveData(it.first().id)
	}

	private fun changeRemoteAccess() {
		viewModelScope.launch {
			try {
				val box = telbeViaRepository.loadAllBoxes().first()
				// True when the repository reports the box as not paired.
				val isLocallyPaired = !telbeViaRepository.isBoxPaired(box.id)
				val authenticationMethod = telbeViaRepository.loadAuthMethod(box.id)
				val services = telbeViaRepository.loadBoxServices(box.id)
				val localUserData = services.map { UserData(it.userName, it.isLastUsedUser, it.password) }

				val boxInfo = BoxInfo2(
					macA = box.macAddress,
					friendlyName = box.productName,
					modelName = box.productCode,
					isMeshSetProduct = false,
					ip = box.localIpv4,
					loginType = LoginTypeMapper.toLoginType(authenticationMethod),
					userList = localUserData
				)

				// This check runs after boxInfo is built, so an UNKNOWN method posts only
				// errorEvent and never resultEvent.
				if (authenticationMethod == TelbeViaRepository.AuthenticationMethod.UNKNOWN)
				{
					errorEvent.postValue(Unit)
					return@launch
				}

				// For example, an unpaired box with USER_NAME_AND_PASSWORD gives
				// REMOTE_ACCESS_WITH_LOGIN, and every other combination gives
				// REMOTE_ACCESS_DEFAULT.
				val infoType =
					if (isLocallyPaired && authenticationMethod == TelbeViaRepository.AuthenticationMethod.USER_NAME_AND_PASSWORD)
						InfoTextIds.REMOTE_ACCESS_WITH_LOGIN
					else
						InfoTextIds.REMOTE_ACCESS_DEFAULT
				resultEvent.postValue(
					EnableRemoteAccessData(
						boxInfo = boxInfo,
						infoText = infoType
					)
				)
			} catch (exception: Exception) {
				// This also catches the exception from first() when there are no boxes.
				LoggerFacade.instance.logError("RemoteAccessViewModel", "Error while enabling remote access", exception)
				errorEvent.postValue(Unit)
			}
		}
	}

	override fun onRemoteAccessEnabled() {
		remoteAccessEnabled = true
		changeRemoteAccess()
	}

	fun disableRemoteAccess() {
		remoteAccessEnabled = false
		changeRemoteAccess()
	}

	override fun onRemoteAccessDismissed() {
		viewModelScope.launch {
			val ipAddress = telbeViaRepository.loadAllBoxes().first().host2
			val configuration = localConfigurationRepository.loadPreset(ipAddress).apply {
				hideRemoteAccess = true
			}
			localConfigurationRepository.savePreset(ipAddress, configuration)
		}
		// This is posted at once, without waiting for the preset save launched above.
		hideItemEvent.postValue(Unit)
	}

	companion object {}

	/**
	 * Second step of the flow: remoteAccessEnabled must already be set by onRemoteAccessEnabled() or
	 * disableRemoteAccess(), otherwise this throws. Returns null on success or on a non-credential
	 * error, and a LoginState only for wrong credentials or brute-force protection.
	 */
	suspend fun changeRemoteAccess(userName: String, password: String, context: Context): LoginState? {
		if (remoteAccessEnabled == null)
			throw IllegalStateException("Use must call onRemoteAccessEnabled() or disableRemoteAccess() to initialize enableRemoteAccess beforehand!")

		// The finally block restarts updates with 10000L on every exit path, including the returns
		// inside try.
		smartHomeRepo.stopPeriodicUpdates()

		try {
			var box: TelbeVia2? = null
			try {
				box = telbeViaRepository.loadAllBoxes().first()
				// The stored flag goes into the registration details, so the same login call
				// either enables or disables remote access.
				val registrationDetails = QuadeTixClient.createRegistrationDetails(context, remoteAccessEnabled!!)
				telbeViaRepository.loginBox(box, userName, password, registrationDetails, context)

				if (!remoteAccessEnabled!!)
					// A successful disable also hides the item and saves the hide flag.
					onRemoteAccessDismissed()

				remoteAccessEnabled = null
				return null
			}
			catch (exception: Exception) {
				LoggerFacade.instance.logError("RemoteAccessViewModel", "Error while enabling remote access", exception)

				val loginError = LoginErrorMapper.mapException(exception)

				// Only these two errors return a LoginState, and remoteAccessEnabled stays set so
				// the credentials can be resubmitted.
				return if (loginError == LoginErrorMapper.LoginError.INVALID_USER_OR_PASSWORD
					|| loginError == LoginErrorMapper.LoginError.BRUTE_FORCE_PROTECTION) {

					// Check whether the box is still configured
					val anyBoxesSetup = telbeViaRepository.hasBox(box!!.id)

					ErrorMapper.toLoginState(loginError, anyBoxesSetup)
				}
				else {
					// Any other error ends the flow, so the first step must run again.
					remoteAccessEnabled = null
					errorEvent.postValue(Unit)
					null
				}
			}
		}
		finally {
			smartHomeRepo.startPeriodicUpdates(10000L)
		}
	}
}

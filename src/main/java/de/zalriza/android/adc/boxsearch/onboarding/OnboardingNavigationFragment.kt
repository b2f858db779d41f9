/*
 * Shows the onboarding Compose screen inside a fragment and carries an automatic login to a chosen
 * box through to success or failure. Screen events go to boxSearchApi, and login work goes through
 * actionHandler: performAutoLogin fetches login parameters, finishAutoLogin stores them on the
 * box, and startAutoLogin picks a login call from the box's connectivity. The autoLoginRunning
 * flag is raised before the fetch and lowered by either outcome. The requested insets are saved as
 * an int of flags and restored on recreation.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.box.BoxInfo2
import app.box.UserData
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.adc.boxsearch.api.observeBarStyle
import de.zalriza.android.adc.boxsearch.fragments.BoxSearchBaseFragment
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchViewModel
import de.zalriza.android.avm_qr_code_scanner.WifiQrData
import app.logging2.Logging
import app.login.LoginMethod
import app.login.LoginState
import app.product.ProductType
import style.OnboardingBarStyle

/**
 * Hosts the onboarding screen and drives the automatic login to the selected box.
 */
internal class OnboardingNavigationFragment : BoxSearchBaseFragment() {

    /**
     * Only performAutoLogin raises this, and only after the password check. Both
     * resetAutoLoginFlag on success and onAutoLoginFailed lower it. Outside code can read it but
     * not set it.
     */
    var autoLoginRunning = false
        private set
    var insetSetupRequested = false
    var boxConnecting = false

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares this onboarding
     * state.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()
    private lateinit var startWifiSettingsForResult: ActivityResultLauncher<Intent>
    /**
     * Assigned in newInstance. onCreateView and isNotWaitingForWifi read it, so reaching either
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var boxSearchViewModel: BoxSearchViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment is created. The result itself is ignored: any return from the panel just calls
        // onWifiSettingsResult.
        startWifiSettingsForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onWifiSettingsResult()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Turns the flags written by onSaveInstanceState back into requestedInsets, so a recreated
        // fragment keeps the insets it was given.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_STATE_INSET_SETUP)) {
                requestedInsets =
                    insetsFromFlags(savedInstanceState.getInt(SAVED_STATE_INSET_SETUP))

            }
        }
        observeBarStyle(false, true, OnboardingBarStyle)
        return ComposeView(requireContext()).apply {
            setContent {
                Box(modifier = Modifier.windowInsetsPadding(determineInsetSides())) {
                    OnboardingScreen(
                        boxSearchViewModel = boxSearchViewModel,
                        onboardingViewModel = onboardingViewModel,
                        onQrCodeScanned = { qrCodeContent: WifiQrData ->
                            boxSearchApi?.onQrCodeResult(qrCodeContent)
                        },
                        onOpenWifiSettings = {
                            try {
                                // If no activity handles the Wi-Fi panel intent, the catch block
                                // logs the error and still calls onWifiSettingsResult. The search
                                // then continues as if the user had come back from settings.
                                startWifiSettingsForResult.launch(Intent(Settings.Panel.ACTION_WIFI))
                            } catch (e: ActivityNotFoundException) {
                                Logging.logException(
                                    TAG,
                                    "failed to launch wifi settings",
                                    e
                                )
                                onWifiSettingsResult()
                            }
                        },
                        onClose = {
                            boxSearchApi?.onBackPressed()
                        },
                        onAnimationsCompleted = {
                            boxSearchApi?.onBoxSearchAnimationsComplete()
                        },
                    )
                }
            }
        }
    }

    // Without a white bottom bar the content keeps no inset padding at all.
    @Composable
    private fun determineInsetSides(): WindowInsets {
        return if (hasBottomWhiteBar()) {
            // Only the bottom safe-drawing inset is applied, so the top and sides stay edge to
            // edge even with a white bottom bar.
            WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
        } else {
            WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
        }
    }

    private fun onWifiSettingsResult() {
        boxSearchApi?.onSearchReady()
    }

    @Synchronized
    fun startBoxSearch() {
        // Takes the fragment's own lock, the same monitor performAutoLogin uses in
        // synchronized(this). Calls from other threads therefore can't interleave with its
        // password check and flag update.
        boxSearchViewModel.navigateToProcessQrCodeData()
    }

    @Synchronized
    fun refreshIfAttachedSync() {
        // When the fragment is not added, the call does nothing and never touches the
        // activity-scoped view model.
        if (isAdded) {
            onboardingViewModel.onSearchDone()
        }
    }

    private fun onAutoLoginFailed(loginError: LoginState) {
        // The flag is cleared before boxSearchApi is notified, so a listener that reads
        // autoLoginRunning already sees false.
        autoLoginRunning = false
        val boxSearchApi = boxSearchApi
        boxSearchApi?.onOnboardingAutoLoginFailed()
    }

    fun performAutoLogin(
        selectedBox: BoxInfo2,
        password: String?,
        initialQuadeTixSupportedByApp: Boolean,
        fritzProductType: ProductType,
        onPasswordNullOrEmpty: () -> Unit,
    ) {
        synchronized(this) {
            // A null or empty password ends the call through onPasswordNullOrEmpty. It leaves
            // autoLoginRunning unchanged and never reaches actionHandler.
            if (password.isNullOrEmpty()) {
                Logging.debug(
                    TAG,
                    "Cancel performAutoLogin because password is null or empty",
                )
                onPasswordNullOrEmpty()
                return
            }

            Logging.debug(TAG, "performAutoLogin with password not null")
            autoLoginRunning = true

            val handler = actionHandler
            // The parameters arrive through a callback, so finishAutoLogin can run after this
            // synchronized block has already exited.
            handler?.fetchLoginParameters(selectedBox.ip) { loginType, userList ->
                finishAutoLogin(selectedBox, password, initialQuadeTixSupportedByApp, fritzProductType, loginType, userList)
            }
        }
    }

    private fun finishAutoLogin(selectedBox: BoxInfo2, password: String, initialQuadeTixSupportedByApp: Boolean, fritzProductType: ProductType, loginType: LoginMethod, userList: List<UserData>?) {
        // The login type is always overwritten. The user list is replaced only when the fetch
        // returned one; a null keeps the list already on the box, which startAutoLogin uses to
        // look up the user name.
        selectedBox.loginType = loginType
        userList?.let { selectedBox.userList = it }
        startAutoLogin(
            selectedBox,
            password,
            initialQuadeTixSupportedByApp,
            fritzProductType,
            { resetAutoLoginFlag() },
            { onAutoLoginFailed(it) },
        )
    }

    private fun resetAutoLoginFlag() {
        autoLoginRunning = false
    }

    @Synchronized
    fun applySelectedBoxInfo(modelName: String?, isMeshSetProduct: Boolean?) {
        // A null argument leaves the matching view-model value unchanged, but onWifiConnected runs
        // in every case.
        modelName?.let {
            onboardingViewModel.boxAddress = it
        }
        isMeshSetProduct?.let {
            onboardingViewModel.wifiSuggestionShown = it
        }
        onboardingViewModel.onWifiConnected()
    }

    private fun startAutoLogin(
        selectedBoxInfo: BoxInfo2,
        password: String,
        initialQuadeTixSupportedByApp: Boolean,
        fritzProductType: ProductType,
        onLoginSuccessful: () -> Unit,
        onLoginFailed: (LoginState) -> Unit,
    ) {
        // A GATEWAY box goes to loginToBox. NEEDS_SETUP goes to loginBox only when
        // initialQuadeTixSupportedByApp is true and otherwise fails with ServerError. LIMITED_*
        // states fail with ServerError, and OLD_OS or UNDEFINED fail with Maintenance, without
        // calling actionHandler. In both login calls a missing selected user name becomes an empty
        // string.
        when (selectedBoxInfo.connectivity) {
            BoxInfo2.Connectivity.NEEDS_SETUP -> {
                if (initialQuadeTixSupportedByApp) {
                    val handler = actionHandler
                    handler?.loginBox(
                        selectedBoxInfo,
                        onboardingViewModel.findSelectedUserName(selectedBoxInfo.userList)
                            ?: "",
                        password,
                        fritzProductType,
                        onLoginSuccessful,
                        { handleSetupLoginError(loginError = it, onLoginFailed = onLoginFailed) },
                    )
                } else {
                    onLoginFailed(LoginState.ServerError)
                }
            }
            BoxInfo2.Connectivity.GATEWAY -> {
                val handler = actionHandler
                handler?.loginToBox(
                    selectedBoxInfo,
                    onboardingViewModel.findSelectedUserName(selectedBoxInfo.userList)
                        ?: "",
                    password,
                    fritzProductType,
                    onLoginSuccessful,
                    { handleGatewayLoginError(loginError = it, onLoginFailed = onLoginFailed) },
                    false,
                )
            }
            BoxInfo2.Connectivity.LIMITED_UPNP_DISABLED,
            BoxInfo2.Connectivity.LIMITED_TR64_DISABLED,
            BoxInfo2.Connectivity.LIMITED_NETWORK, -> {
                Logging.error(
                    TAG,
                    "autoLogin failed for connectivity " + selectedBoxInfo.connectivity,
                )
                onLoginFailed(LoginState.ServerError)
            }
            BoxInfo2.Connectivity.OLD_OS, BoxInfo2.Connectivity.UNDEFINED -> {
                Logging.error(
                    TAG,
                    "autoLogin failed for connectivity " + selectedBoxInfo.connectivity,
                )
                onLoginFailed(LoginState.Maintenance)
            }
        }
    }

    private fun onRetryRequested() {
        boxSearchApi?.onWifiSuggestionTimeout()
    }

    private fun onSetupRequested() {
        boxSearchApi?.onSearchReset()
    }

    @Synchronized
    fun observeSearchEvents() {
        // The first lambda leads to onWifiSuggestionTimeout and the second to onSearchReset.
        // Swapping their order swaps the two API reactions.
        onboardingViewModel.startBoxSearchWithTimeout(
            { onRetryRequested() },
            { onSetupRequested() },
        )
    }

    val isNotWaitingForWifi: Boolean
        /**
         * True for every scan step except CONNECT_TO_WIFI, and read under the fragment's lock.
         */
        @Synchronized
        get() = boxSearchViewModel.scanStep.value != BoxSearchViewModel.ScanStep.CONNECT_TO_WIFI

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the pair as a single int by wrapping it in WhiteBarsConfig and calling toFlags.
        // insetsFromFlags in onCreateView undoes this.
        outState.putInt(SAVED_STATE_INSET_SETUP, WhiteBarsConfig.fromPair(requestedInsets).toFlags())
        super.onSaveInstanceState(outState)
    }

    private fun handleGatewayLoginError(loginError: LoginState, onLoginFailed: (LoginState) -> Unit) {
        // Passes the handler's LoginState through unchanged, so a gateway failure reaches
        // onAutoLoginFailed as reported.
        onLoginFailed(loginError)
    }

    private fun handleSetupLoginError(loginError: LoginState, onLoginFailed: (LoginState) -> Unit) {
        // Same pass-through for the NEEDS_SETUP login path.
        onLoginFailed(loginError)
    }

    companion object Factory {
        private const val SAVED_STATE_INSET_SETUP: String = "requested_inset_setup"
        private const val TAG = "OnboardingNavigationFragment"

        /**
         * Sets boxSearchViewModel on the new fragment and stores the given WhiteBarsConfig as a
         * pair in requestedInsets, which onSaveInstanceState later writes out as flags.
         */
        fun newInstance(boxSearchViewModel: BoxSearchViewModel, insetSetup: WhiteBarsConfig): OnboardingNavigationFragment {
            return OnboardingNavigationFragment().apply {
                this.boxSearchViewModel = boxSearchViewModel
                this.requestedInsets = insetSetup.toPair()
            }
        }
    }
}

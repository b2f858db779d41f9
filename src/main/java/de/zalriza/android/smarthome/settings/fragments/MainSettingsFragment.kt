/*
 * Builds the app's main settings screen: it inflates a preference hierarchy, wires click actions
 * that navigate to sub-screens, system settings or external links, and drives a remote-access
 * switch and a box-info preference from three view models. Preferences are looked up and wired in
 * onCreateView; the view models are created and observed in onViewCreated, and their observers
 * rewrite the preferences as state arrives. Turning the remote switch disables it until a view
 * model event or the login dialog closes. The same fragment acts as the login handler for that
 * dialog and as the target of the reset dialog, which wipes app data and ends the process.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.connection.ConnectionStatusViewModel
import app.connection.ConnectionStatusViewModelFactory
import app.login.LoginState
import app.preferences.PreferenceHelper
import analytics.AnalyticsTracker
import de.zalriza.android.adc.boxlogin.BoxLogin
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.adc.preferences.screen.TelbeViaPreference
import de.zalriza.android.adc.preferences.screen.LinkPreference
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.fundamentals.logger.FileLogger
import de.zalriza.android.fundamentals.utils.ToastUtils
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.settings.SettingsIds
import de.zalriza.android.smarthome.settings.SettingsStrings
import de.zalriza.android.smarthome.settings.SettingsStyleIds
import de.zalriza.android.smarthome.settings.viewmodel.TelbeViaPreferenceViewModel
import de.zalriza.android.smarthome.settings.viewmodel.TelbeViaPreferenceViewModelFactory
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModel
import de.zalriza.android.smarthome.setup.viewmodel.RemoteAccessViewModelFactory
import de.zalriza.android.smarthome.utils.ClipboardHelper
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.withDefaultAnimations
import preferences.model.ConnectionStatus
import ui.preferences.PreferenceActions
import app.smarthome3.boxVersionUserFriendly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BoxLogin so that a LoginDialog shown in its child fragment manager can call login,
 * and ResetAppDialogCallbacks so that the reset dialog can call resetApp.
 */
class MainSettingsFragment : BaseSettingsFragment(), ResetAppDialogFragment.ResetAppDialogCallbacks, BoxLogin {

    companion object {
        private const val TAG = "MainSettingsFragment"
    }

    /**
     * Created in onViewCreated with this fragment as owner, so it outlives view recreation while
     * its observers follow viewLifecycleOwner.
     */
    private lateinit var telbeViaPreferenceViewModel: TelbeViaPreferenceViewModel
    private lateinit var remoteAccessViewModel: RemoteAccessViewModel
    private lateinit var connectionStateViewModel: ConnectionStatusViewModel
    /**
     * Assigned in onCreateView; the observers and login rely on that happening before
     * onViewCreated and before any login call, or the lateinit access throws.
     */
    private lateinit var remotePreference: SwitchPreferenceCompat

    /**
     * A missing "give_feedback" preference is skipped by the safe call, like the other optional
     * preferences here.
     */
    private fun initFeedbackPreference() {
        findPreference<Preference>("give_feedback")?.apply {
            setOnPreferenceClickListener {
                // The fetch is suspending, so it runs in lifecycleScope and the listener returns
                // true before the navigation happens.
                lifecycleScope.launch {
                    val notificationRepository = RepositoryProvider.notificationRepository
                    // With no active box the coroutine ends without navigating.
                    val box = notificationRepository.fetchActiveBox() ?: return@launch
                    NavigatorProvider.getNavigator().openFeedback(requireActivity(), box.id)
                }
                true
            }
        }
    }

    private fun initAboutPreference() {
        findPreference<Preference>("about_app")?.apply {
            setOnPreferenceClickListener {
                // Each sub-screen replaces the content of SettingsIds.CONTAINER and is put on the
                // back stack, so Back returns to this screen.
                parentFragmentManager.beginTransaction()
                    .withDefaultAnimations()
                    .replace(SettingsIds.CONTAINER, AboutSettingsFragment())
                    .addToBackStack(null)
                    .commit()
                true
            }
        }
    }

    private fun initRateAppPreference() {
        findPreference<Preference>("rate_app")?.apply {
            setOnPreferenceClickListener {
                // The analytics event is recorded on every tap, before the store is opened.
                AnalyticsTracker.trackAppRated()
                NavigatorProvider.getNavigator().openPlayStore(requireContext(), "de.zalriza.android.smarthome")
                true
            }
        }
    }

    private fun initMessagesPreference() {
        findPreference<Preference>("messages")?.apply {
            setOnPreferenceClickListener {
                parentFragmentManager.beginTransaction()
                    .withDefaultAnimations()
                    .replace(SettingsIds.CONTAINER, MessageSettingsFragment())
                    .addToBackStack(null)
                    .commit()
                true
            }
        }
    }

    /**
     * Opens the system notification settings page for this app, identified by its own package
     * name.
     */
    private fun initNotificationsPreference() {
        findPreference<Preference>("notifications")?.apply {
            setOnPreferenceClickListener {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                    }
                )
                true
            }
        }
    }

    /**
     * Hides the debug category unconditionally whenever the preference exists.
     */
    private fun initDebugCategory() {
        findPreference<Preference>("category_debug_settings")?.let { pref ->
            pref.isVisible = false
        }
    }

    private fun initResetPreference() {
        findPreference<Preference>("reset_app")?.apply {
            setOnPreferenceClickListener {
                // Shown as a child so that the dialog finds this fragment as its parent.
                ResetAppDialogFragment.newInstance().apply {
                    show(this@MainSettingsFragment.childFragmentManager, "ResetAppDialogFragment")
                }
                true
            }
        }
    }

    private fun initRemotePreference() {
        // Unlike the other lookups, this cast throws if "remote_usage" is missing or is not a
        // SwitchPreferenceCompat.
        remotePreference = findPreference<Preference>("remote_usage") as SwitchPreferenceCompat
        remotePreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val switchPreference = it as SwitchPreferenceCompat

            val isCurrentlyActive = switchPreference.isChecked
            // A disabled switch ignores taps, which blocks a second request while one is in
            // flight.
            if (!switchPreference.isEnabled) {
                return@OnPreferenceClickListener true
            }

            // Disabled here and enabled again by the LoginDialog dismiss listener, by login, or by
            // a LAN/VPN connection state.
            switchPreference.isEnabled = false
            // Click listeners run after the switch has toggled itself, so the checked state is
            // flipped back here by hand and then corrected by the remoteAccessAvailable observer.
            switchPreference.isChecked = !isCurrentlyActive

            // Branches are chosen on the toggled state: a switch turned on enables remote access,
            // one turned off disables it.
            if (isCurrentlyActive) {
                remoteAccessViewModel.onRemoteAccessEnabled()
            } else {
                remoteAccessViewModel.disableRemoteAccess()
            }

            true
        }
    }

    /**
     * Callbacks default to no-ops; the !! makes a missing preference key throw during view
     * creation.
     */
    private fun bindLinkPreference(
        resPrefKey: Int,
        onLinkOpened: () -> Unit = {},
        onBrowserMissing: () -> Unit = {},
        onBrowserException: (Throwable) -> Unit = {}
    ) = findPreference<LinkPreference>(getString(resPrefKey))!!.apply {
        onSuccess = onLinkOpened
        onNotFound = onBrowserMissing
        onError = onBrowserException
        // Returning true reports the click as handled.
        setOnPreferenceClickListener { true }
    }

    /**
     * The positive button has no listener, so it only closes the dialog.
     */
    private fun showConfirmDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(SettingsStrings.RESET_DIALOG_TITLE)
            .setMessage(SettingsStrings.RESET_DIALOG_MESSAGE)
            .setPositiveButton(SettingsStrings.RESET_DIALOG_POSITIVE, null)
            .show()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and is added again by the next onViewCreated.
     */
    private fun observeViewModels(
        telbeViaPreferenceViewModel: TelbeViaPreferenceViewModel,
        remoteAccessViewModel: RemoteAccessViewModel,
        connectionStateViewModel: ConnectionStatusViewModel
    ) {
        // Runs on every state change, so the TelbeViaPreference is updated in place each time
        // rather than cached; a null box or null connection state leaves the shown values
        // untouched.
        telbeViaPreferenceViewModel.telbeViaState.observe(viewLifecycleOwner) { telbeViaStateInfo ->
            val (telbeVia, connectionState) = telbeViaStateInfo

            // A safe cast, so a missing or differently typed preference turns every update below
            // into a no-op.
            val preference = findPreference<Preference>("telbevia_preference") as? TelbeViaPreference

            if (telbeVia != null && connectionState != null) {
                val connectionAddress = when {
                    // A disconnected box shows "--", and "--" is also used wherever the chosen
                    // address is null.
                    connectionState is BoxConnectionState.Disconnected -> "--"
                    connectionState.isLanOrVpn() -> telbeVia.localIpv4 ?: "--"
                    connectionState.isLanOrVpn() -> "--"
                    else -> telbeVia.getBestAddress() ?: "--"
                }

                // A missing branoLiaDomain is passed as an empty string rather than null.
                preference
                    ?.model
                    ?.updateState(
                        boxNickname = telbeVia.productName,
                        boxModel = telbeVia.productCode,
                        boxFirmwarePrefixedWithAvm = telbeVia.boxVersionUserFriendly(),
                        ipAddress = connectionAddress,
                        branoLiaAddress = telbeVia.branoLiaDomain ?: ""
                    )
            }

            // The click actions are replaced on every emission so that they capture the latest
            // telbeVia and connectionState; before the first emission the preference has no
            // actions.
            preference?.setOnClickListener(object : PreferenceActions {
                override fun onCopyBranoLiaAddress(branoLiaAddress: String) {
                    ClipboardHelper.copyToClipboard(requireContext(), branoLiaAddress)
                    ToastUtils.showShortToast(requireContext(), SettingsStrings.COPY_CONFIRMATION)
                }

                override fun onOpenBoxGui() {
                    // The LAN/VPN flag selects which kind of URI toUri builds; with no telbeVia or
                    // no URI nothing is opened.
                    telbeVia?.toUri(connectionState?.isLanOrVpn() == true)?.let { uri ->
                        NavigatorProvider.getNavigator().openUri(requireContext(), uri)
                    }
                }
            })
        }

        // Feeds the same box preference as the observer above, but only its connection fields;
        // isActive is true only for ConnectionStatus.ACTIVE.
        connectionStateViewModel.connectionState.observe(viewLifecycleOwner) { connectionStatus ->
            val model = connectionStatus.toTelbeViaConnectionStatus()

            (findPreference<Preference>("telbevia_preference") as? TelbeViaPreference)
                ?.model
                ?.updateState(connectionStatus = model, isActive = model == ConnectionStatus.ACTIVE)
        }

        // A null event is ignored; a non-null one opens the login dialog with the box info and
        // info text it carries.
        remoteAccessViewModel.resultEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                LoginDialog.newInstance(
                    boxInfo = it.boxInfo,
                    infoTextRes = it.infoText
                ).apply {
                    // Closing the dialog by any route turns the switch back on so the user can try
                    // again.
                    setOnDismissListener(DialogInterface.OnDismissListener {
                        remotePreference.isEnabled = true
                    })
                    // Shown as a child so that the dialog finds this fragment as its login handler.
                    show(this@MainSettingsFragment.childFragmentManager, "LoginDialog")
                }
            }
        }

        // Each error event shows a long toast; the payload is not read.
        remoteAccessViewModel.errorEvent.observe(viewLifecycleOwner) {
            ToastUtils.showLongToast(requireContext(), SettingsStrings.REMOTE_ACCESS_ERROR)
        }

        // Applies the view model's real remote-access state, overriding the checked value set by
        // hand in the click listener; null leaves the switch as it is.
        remoteAccessViewModel.remoteAccessAvailable.observe(viewLifecycleOwner) {
            if (it != null) {
                remotePreference.isChecked = it
            }
        }

        // Only a LAN or VPN connection allows changing remote access; a null state leaves the
        // switch unchanged.
        remoteAccessViewModel.connectionState.observe(viewLifecycleOwner) { connectionState ->
            connectionState?.let {
                if (it.isLanOrVpn()) {
                    remotePreference.isEnabled = true
                    remotePreference.summaryOn = null
                    remotePreference.summaryOff = null
                } else {
                    // Any other connection disables the switch and sets the same explanatory
                    // summary for both checked states, so it reads the same either way.
                    remotePreference.isEnabled = false
                    val summary = getString(SettingsStrings.REMOTE_ACCESS_DISABLED_SUMMARY)
                    remotePreference.summaryOn = summary
                    remotePreference.summaryOff = summary
                }
            }
        }
    }

    /**
     * Called by the LoginDialog with the credentials the user entered; the rememberPassword flag
     * is not used.
     */
    override suspend fun login(
        userName: String,
        password: String,
        rememberPassword: Boolean
    ): BoxLogin.LoginResult {
        // Preferences are UI objects, so the switch is re-enabled on the main dispatcher before
        // the suspending request starts.
        withContext(Dispatchers.Main) {
            remotePreference.isEnabled = true
        }
        // Maps the view model's result by equality: InvalidUserOrPassword(true),
        // InvalidUserOrPassword(false) and Idle come back as LoginResultError wrapping the same
        // state, and every other state becomes LoginResultIdle.
        return when (
            remoteAccessViewModel.changeRemoteAccess(
                userName,
                password,
                context = requireContext()
            )
        ) {
            LoginState.InvalidUserOrPassword(true) ->
                BoxLogin.LoginResult.LoginResultError(LoginState.InvalidUserOrPassword(true))
            LoginState.InvalidUserOrPassword(false) ->
                BoxLogin.LoginResult.LoginResultError(LoginState.InvalidUserOrPassword(false))
            LoginState.Idle -> BoxLogin.LoginResult.LoginResultError(LoginState.Idle)
            else -> BoxLogin.LoginResult.LoginResultIdle
        }
    }

    /**
     * Title text supplied to the base class.
     */
    override fun getTitleText(): String = requireContext().getString(SettingsStrings.TITLE)

    /**
     * Inflates the whole hierarchy before onCreateView, which is why the init calls there can find
     * preferences by key.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(SettingsStyleIds.thirdResourceId, rootKey)
    }

    /**
     * All listeners are attached before the base view is created; the order of the init calls does
     * not matter, because each touches a different preference.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initRemotePreference()
        initNotificationsPreference()
        initMessagesPreference()
        initAboutPreference()
        initFeedbackPreference()
        initRateAppPreference()
        initResetPreference()
        initDebugCategory()

        // Both link preferences share the same handling: a missing browser shows the info dialog,
        // an exception is logged with this fragment's tag and no message, and success does
        // nothing.
        bindLinkPreference(
            SettingsStrings.FIRST_LINK_PREF,
            onBrowserMissing = ::showConfirmDialog,
            onBrowserException = { throwable ->
                FileLogger.logErrorWithException(
                    TAG,
                    exception = throwable,
                    message = null
                )
            }
        )
        bindLinkPreference(
            SettingsStrings.SECOND_LINK_PREF,
            onBrowserMissing = ::showConfirmDialog,
            onBrowserException = { throwable ->
                FileLogger.logErrorWithException(
                    TAG,
                    exception = throwable,
                    message = null
                )
            }
        )

        // The base class builds the actual view after the preferences have been wired.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view model below draws its dependencies from this shared provider; the
        // notification repository and connection-state handler are passed both to the box-info and
        // to the connection-status view model.
        val repositoryProvider = RepositoryProvider
        telbeViaPreferenceViewModel = ViewModelProvider(
            owner = this,
            factory = TelbeViaPreferenceViewModelFactory(
                notificationRepository = repositoryProvider.notificationRepository,
                connectionStateHandler = repositoryProvider.connectionStateHandler,
                navigator = NavigatorProvider.getNavigator()
            )
        )[TelbeViaPreferenceViewModel::class.java]

        remoteAccessViewModel = ViewModelProvider(
            this,
            RemoteAccessViewModelFactory(repositoryProvider)
        )[RemoteAccessViewModel::class.java]

        connectionStateViewModel = ViewModelProvider(
            owner = this,
            factory = ConnectionStatusViewModelFactory(
                telbeViaRepository = repositoryProvider.notificationRepository,
                connectionStateDetector = repositoryProvider.connectionStateHandler
            )
        )[ConnectionStatusViewModel::class.java]

        // Observation starts only after all three view models exist and the view lifecycle owner
        // is available.
        observeViewModels(
            telbeViaPreferenceViewModel = telbeViaPreferenceViewModel,
            remoteAccessViewModel = remoteAccessViewModel,
            connectionStateViewModel = connectionStateViewModel
        )
    }

    /**
     * Called from the reset dialog; the steps run in order, and the clearing only happens inside
     * the geofence callback.
     */
    override fun resetApp() {
        val context = requireContext()
        with(RepositoryProvider) {
            // The repositories are shut down first, so nothing keeps using the database while it
            // is deleted.
            shutdown()
            // The database, stored preferences and navigation are handled only after all geofences
            // have been unregistered; if the callback never runs, the app data is kept.
            geofenceRepository.unregisterAll(context) {
                // The database file is deleted before the preferences are cleared and the start
                // screen is opened, and the process exits last.
                deleteDatabaseFile(context)
                PreferenceHelper(context).clearAll()
                NavigatorProvider.getNavigator().navigateToStart(context)
                // Terminate the process once all app data has been cleared
                Runtime.getRuntime().exit(0)
            }
        }
    }
}

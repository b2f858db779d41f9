/*
 * Hosts the dashboard screen. On first creation it places the dashboard fragment in the container,
 * and it keeps the toolbar's up arrow in step with the fragment back stack. During creation it
 * looks up the active box on a background coroutine, then on the main thread subscribes to two
 * repository streams for that box and logs what they report. A back press goes first to a
 * container fragment that implements BackHandler, then pops the back stack or closes the activity.
 */
package de.zalriza.android.smarthome.dashboard.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import de.zalriza.android.smarthome.dashboard.fragments.BackHandler
import de.zalriza.android.smarthome.dashboard.fragments.DashboardFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.automation.TelbeVia2
import app.resourceids.LayoutIds
import app.resourceids.ViewIds
import app.ui.BaseActivity

class DashboardActivity : BaseActivity() {

    /**
     * A SupervisorJob keeps a failure in one launched coroutine from cancelling the scope's other
     * children; cancelling this job cancels any lookup still running.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    companion object {
        private const val TAG = "DashboardActivity"
        private const val TAG_SCREEN = "Screen"
    }

    /**
     * Shows the up arrow only while at least one transaction is on the back stack; if there is no
     * action bar, nothing changes.
     */
    private fun updateNavigationIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(
            supportFragmentManager.backStackEntryCount > 0
        )
    }

    private fun loadTelbeVia(
        onTelbeViaLoaded: (TelbeVia2) -> Unit
    ) {
        // Runs on Dispatchers.Default; the callback is posted to the UI thread because
        // updateBoxData registers LiveData observers, which must be registered on the main thread.
        scope.launch {
            val rp = RepositoryProvider
            val telbeVia = rp.notificationRepository.fetchActiveBox()
            // With no active box nothing is observed, and only an error is logged.
            if (telbeVia == null) {
                LoggerFacade.instance.logErrorWithTag(TAG, "No FritzBox in database")
            } else {
                runOnUiThread {
                    onTelbeViaLoaded(telbeVia)
                }
                // Runs right after posting, so it may run before the posted callback does.
                LoggerFacade.instance.setDsLiteActive(telbeVia.isAddressValid)
            }
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle, so they are removed when it is
     * destroyed.
     */
    private fun updateBoxData(
        telbeVia: TelbeVia2
    ) {
        val rp = RepositoryProvider
        val refresh = rp.notificationRepository.observeBoxConnection(telbeVia)
        refresh.observe(this) { resource ->
            handleBoxRefresh(telbeVia, resource)
            // One refresh, as the repository's and the setup's observers take it: after it the resource follows the stored
            // box, and each later write (the client's description cache) would drop the client under a running request.
            if (resource?.status is ResourceState.Success) refresh.removeObservers(this)
        }
        // This second stream stays observed for the activity's lifetime and is only logged.
        rp.telbeViaRepository
            .observeRemoteBox(telbeVia.id)
            .observe(this) { status ->
                handleColorDefaultsRefresh(telbeVia, status)
            }
    }

    private fun handleBoxRefresh(
        telbeVia: TelbeVia2,
        resource: Resource<*>?
    ) {
        // On Success the box is passed to the notification repository's removeBox; on Error the
        // code and message are logged, with "no message" when the message is null; Loading and a
        // null resource do nothing.
        when (val status = resource?.status) {
            is ResourceState.Success -> {
                LoggerFacade.instance.logVerbose(TAG, "FritzBox data refreshed: ${telbeVia.host2}")
                RepositoryProvider
                    .notificationRepository
                    .removeBox(telbeVia)
            }
            is ResourceState.Error -> {
                val code: Int = status.code
                val message: String = status.message ?: "no message"
                LoggerFacade.instance.logDebug(TAG, "FritzBox data refresh failed: ${telbeVia.host2}. Code: $code, Message: $message")
            }
            ResourceState.Loading,
            null -> Unit
        }
    }

    private fun handleColorDefaultsRefresh(
        telbeVia: TelbeVia2,
        status: ResourceState?
    ) {
        when(status) {
            is ResourceState.Success -> {
                LoggerFacade.instance.logVerbose(TAG, "ColorDefaults refreshed for box: ${telbeVia.host2}")
            }
            is ResourceState.Error -> {
                LoggerFacade.instance.logDebug(TAG, "ColorDefaults refresh failed for box: ${telbeVia.host2}")
            }
            ResourceState.Loading,
            null -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; both status bar scrims are transparent, and because the
        // detector always returns true, the dark-mode branch is always used.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { _ -> true }
        )
        super.onCreate(savedInstanceState)
        LoggerFacade.instance.logVerbose(TAG_SCREEN, "Creating DashboardActivity")
        setContentView(LayoutIds.DASHBOARD)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.CONTAINER, DashboardFragment.newInstance())
                .commit()
        }
        // Update toolbar if fragments are popped
        supportFragmentManager.addOnBackStackChangedListener {
            updateNavigationIcon()
        }

        // updateBoxData runs as the callback on the main thread once a box is found.
        loadTelbeVia(::updateBoxData)
    }

    override fun onStart() {
        super.onStart()
        // Syncs the up arrow on start, since the listener fires only when the back stack changes.
        updateNavigationIcon()

    }

    override fun onStop() {
        super.onStop()
        job.cancel()
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(ViewIds.CONTAINER)
        // The fragment's handler runs before the pop, so EditDashboardFragment saves its changes
        // before it leaves.
        if (fragment is BackHandler) {
            fragment.handleBack()
        }

        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }
}

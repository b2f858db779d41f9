/*
 * Hosts the feedback screen for one box, picked by an id from the launching intent, and serves as
 * the SupportDataSource that the feedback fragment asks for support data. When a support file is
 * requested, the cached URI is returned if there is one. Otherwise, if the box is connected, a
 * progress dialog is shown, the login data is loaded on IO, and a login dialog is opened. The
 * caller stays suspended on a stored continuation until the view model's actionState observer
 * resumes it. The downloaded URI survives recreation through the saved instance state, and
 * feedbackViewModel must be set in onCreate before any SupportDataSource call.
 */
package de.zalriza.android.smarthome.settings

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.automation.TelbeVia2
import app.box.BoxInfo2
import de.zalriza.android.adc.boxlogin.BoxLogin
import de.zalriza.android.adc.boxlogin.BoxLoginSession
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.settings.viewmodel.FeedbackViewModel
import de.zalriza.android.smarthome.settings.viewmodel.FeedbackViewModelFactory
import app.telbevia.dialog.FeedbackFragment
import app.repository.TelbeViaRepository
import insets.applyEdgeToEdge
import insets.applySystemBarInsets
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import app.support.AppDataProvider
import app.support.FileLogProvider
import app.support.SupportDataSource

class FeedbackActivity : AppCompatActivity(), SupportDataSource {
    /**
     * Holds the last successful download result and is reset to null on failure or cancel; a
     * non-null value short-circuits getSupportUri.
     */
    private var supportDataUri: Uri? = null
    /**
     * Holds the caller suspended in showLoginForSupportDataDownload; one of the three onDownload*
     * handlers resumes it.
     */
    private var downloadContinuation: CancellableContinuation<Uri?>? = null

    /**
     * Builds a new SettingsInfoProvider on every read.
     */
    override val appDataProvider: AppDataProvider
        get() = SettingsInfoProvider()
    override suspend fun getSupportDataId() = feedbackViewModel.getBoxToken()

    /**
     * Returns the cached URI, a freshly downloaded one, or Uri.EMPTY; callers get Uri.EMPTY rather
     * than null when no data exists.
     */
    override suspend fun getSupportUri(): Uri {
        supportDataUri?.let {return it} // we already downloaded the support data

        val repository = RepositoryProvider
        val box = repository.notificationRepository.getBox(telbeViaId)
        val connectionStateHandler = repository.connectionStateHandler
        // The !! expects the repository to have a box for telbeViaId; a null lookup throws here
        // before the connection check.
        if (connectionStateHandler.getConnectionState(box!!.host2).isConnected) {
            // we are connected with the box, so we can download the support file from it
            return showLoginForSupportDataDownload(repository.notificationRepository, telbeViaId)
        }
        // we are not connected with the box anymore, we can't extract the support info from it
        runOnUiThread { showNoSupportDataToast(this) }
        // Uri.EMPTY tells the caller that no support data is available.
        return Uri.EMPTY
    }

    override suspend fun isLoggingEnabled(): Boolean = true
    override val fileLogProvider: FileLogProvider
        get() = SupportLogHandler()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is applied before super.onCreate so the window is configured before the
        // content is attached.
        applyEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        LoggerFacade.logVerbose("Screen", "Creating FeedbackActivity")

        setContentView(R.layout.activity_feedback)
        applyWindowInsets()

        // The -1 fallback applies only when the intent or its extras are null; Bundle.getLong
        // returns 0 for a missing key in a present bundle.
        telbeViaId = intent?.extras?.getLong(EXTRA_TELBEVIA_ID) ?: -1
        // Restoring the URI after recreation lets getSupportUri return it without logging in
        // again.
        supportDataUri = savedInstanceState?.getParcelable(EXTRA_SUPPORT_DATA_URI)

        // The factory binds the repository and box id; ViewModelProvider hands back the same
        // instance across configuration changes, so an ongoing download keeps its state.
        feedbackViewModel = ViewModelProvider(this, FeedbackViewModelFactory(RepositoryProvider.notificationRepository, telbeViaId))
            .get(FeedbackViewModel::class.java)

        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_SUPPORT_DATA_URI, supportDataUri)
        super.onSaveInstanceState(outState)
    }

    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()

        // Skips creation when a restored FeedbackFragment already carries the tag, so recreation
        // does not replace it.
        if (supportFragmentManager.findFragmentByTag(FEEDBACK_FRAGMENT_TAG) !is FeedbackFragment) {
            // start the feedback fragment by means of the saved information from the box
            lifecycleScope.launchWhenStarted {
                val supportFragment =
                    if (telbeViaId == -1L /* we don't know the FritzBox, we use the legacy Feedback Fragment */)
                        FeedbackFragment.createInstance(FeedbackFragment.FeedbackMode.LEGACY, "not set up", "not set up")
                    else {
                        val box = RepositoryProvider.notificationRepository.getBox(telbeViaId)!!
                        // The mode comes from the stored box, and its firmware version and product
                        // code are passed on to the fragment.
                        val feedbackMode = feedbackViewModel.getFeedbackMode(box)
                        FeedbackFragment.createInstance(feedbackMode, box.firmwareVersion, box.productCode)
                    }

                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, supportFragment, FEEDBACK_FRAGMENT_TAG)
                    .commit()
            }
        }
    }

    /**
     * The container takes the left, right and bottom system bar insets and the toolbar takes the
     * top inset, so each edge is padded once.
     */
    private fun applyWindowInsets() {
        findViewById<ConstraintLayout>(R.id.container)?.also {
            it.applySystemBarInsets(left = true, right = true, bottom = true)
        }
        findViewById<Toolbar>(R.id.toolbar)?.also {
            it.applySystemBarInsets(top = true)
        }
        supportActionBar?.elevation = 0f
    }

    private var telbeViaId: Long = -1

    private lateinit var feedbackViewModel: FeedbackViewModel

    override suspend fun getSupportInfo() = feedbackViewModel.getBoxConnectivity()

    /**
     * Registers a callback whose only job is to unregister itself once a LoginDialog's view is
     * destroyed.
     */
    private fun registerFragmentCallbacks(supportFragmentManager: FragmentManager) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentViewDestroyed(fragmentManager, fragment)
                if (fragment is LoginDialog) {
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        }, false)
    }

    /**
     * Connects the LoginDialog to the view model: login credentials go to tryLogin, disconnect
     * starts the support data download, and reset cancels it.
     */
    private fun createLoginCallback() = object : BoxLoginSession {
        override suspend fun login(userName: String, password: String, rememberPassword: Boolean): BoxLogin.LoginResult {
            return feedbackViewModel.tryLogin(userName, password)
        }

        override suspend fun disconnect() {
            // Passes the application context, which outlives this activity, to the download.
            feedbackViewModel.downloadSupportData(this@FeedbackActivity.applicationContext)
        }

        override fun reset() {
            feedbackViewModel.cancelDownload()
        }
    }

    /**
     * LiveData delivers states only while this activity is at least started; each state resumes
     * the pending download continuation.
     */
    private fun observeViewModel() {
        feedbackViewModel.actionState.observe(this) { loginState ->
            when (loginState) {
                is FeedbackViewModel.ActionState.SUCCESSFUL -> { onDownloadSucceeded(loginState.supportDataFileUri) }
                FeedbackViewModel.ActionState.Idle -> { onDownloadFailed() }
                FeedbackViewModel.ActionState.Cancelled -> { onDownloadCancelled() }
            }
        }
    }

    /**
     * Runs on Main for the dialogs, reads the box and login data on IO, then suspends until the
     * login and download finish; the result is never null.
     */
    private suspend fun showLoginForSupportDataDownload(telbeViaRepository: TelbeViaRepository, boxId: Long): Uri {
        var boxInfo: BoxInfo2? = null
        var telbeVia: TelbeVia2? = null
        return withContext(Dispatchers.Main) {
            val progressDialog = createProgressDialog(this@FeedbackActivity)
            progressDialog.show()
            // Adding the lifecycleScope context ties these reads to the activity's lifecycle, so
            // they are cancelled along with it.
            withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
                telbeVia = telbeViaRepository.getBox(boxId)
                boxInfo = feedbackViewModel.requestBoxDataForLogin()
            }

            // If either lookup returned null, the login is skipped, the progress dialog is closed
            // at once, and the result is Uri.EMPTY.
            val uri = if (boxInfo == null || telbeVia == null) {
                null
            } else {
                // keep the screen on while the support data is downloaded
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                // Suspends until the view model emits SUCCESSFUL, Idle or Cancelled; the matching
                // onDownload* handler resumes this continuation. If no state is emitted, this call
                // stays suspended and the progress dialog remains open.
                suspendCancellableCoroutine<Uri?> { continuation ->
                    downloadContinuation = continuation

                    // boxInfo is a captured var, so the null check above does not smart-cast it
                    // and !! is needed.
                    val dialog = LoginDialog.newInstance(boxInfo!!, R.string.login_dialog_title).withScope(lifecycleScope)

                    dialog.actionHandler = createLoginCallback()

                    supportFragmentManager.also {
                        registerFragmentCallbacks(it)
                        val tag = "LoginDialog"
                        dialog.show(it, tag)
                    }
                }
            }
            // Reached only after the continuation resumes or the login was skipped, so the
            // progress dialog spans the whole login and download.
            progressDialog.dismiss()
            uri ?: Uri.EMPTY
        }
    }

    /**
     * An Idle state counts as a failed download: the cache is cleared and the caller gets
     * Uri.EMPTY.
     */
    private fun onDownloadFailed() {
        supportDataUri = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        downloadContinuation?.resume(Uri.EMPTY)
    }

    private fun onDownloadSucceeded(uri: Uri?) {
        supportDataUri = uri
        Toast.makeText(this, R.string.support_data_download_success, Toast.LENGTH_LONG).show()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        downloadContinuation?.resume(uri)
    }

    private fun onDownloadCancelled() {
        supportDataUri = null
        Toast.makeText(this, R.string.support_data_download_canceled, Toast.LENGTH_LONG).show()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        downloadContinuation?.resume(Uri.EMPTY)
    }

    companion object {
        /**
         * Public so that callers can put the box id into the intent that starts this activity.
         */
        const val EXTRA_TELBEVIA_ID = "telbeViaId"
        private const val EXTRA_SUPPORT_DATA_URI = "extraSupportDataUri"
        private const val FEEDBACK_FRAGMENT_TAG = "FeedbackFragment"
    }

    /**
     * Builds a non-cancelable dialog holding only a spinner; 48 dp of padding is converted to
     * pixels, e.g. 96 px at density 2.0.
     */
    private fun createProgressDialog(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)

        ProgressBar(context).also {
            /* set padding around the progress bar */
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, it.resources.displayMetrics).toInt()
            it.setPadding(padding, padding, padding, padding)
            builder.setView(it)
        }

        return builder.create()
    }
}

/**
 * Called through runOnUiThread from getSupportUri, since a Toast needs the main thread.
 */
private fun showNoSupportDataToast(activity: FeedbackActivity) {
    Toast.makeText(
        activity,
        R.string.support_data_unavailable,
        Toast.LENGTH_LONG
    ).show()
}

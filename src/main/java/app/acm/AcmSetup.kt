/*
 * Holds the push library's process-wide state and starts the setup of one box at a time. init must
 * run before onSetupFinished reports an error, because callbacks is lateinit; isInitialized tells
 * whether it has run. setup takes the lock, records the UDN and sends the configure command.
 * onSetupFinished releases the lock and passes any failure to the callbacks along with that UDN.
 * refresh chooses the register service according to backend.
 */
package app.acm

import android.app.Activity
import android.content.Context
import acm.callbacks.AcmCallbacks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.zalriza.android.acm.services.ArsAppRegisterService
import de.zalriza.android.acm.services.MessagingConfiguratorService
import de.zalriza.android.acm.services.MfdnAppRegisterService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry point of the push library: holds the app's callbacks and runs the setup of one box at a
 * time (the lock is held from setup until onSetupFinished).
 */
object AcmSetup {
    enum class AcmBackend { ARS, MFDN }

    lateinit var callbacks: AcmCallbacks
        private set

    val isInitialized: Boolean
        get() = this::callbacks.isInitialized

    var backend: AcmBackend = AcmBackend.ARS
        private set

    var appProjectId: String = ""
        private set

    /** UDN of the box whose setup runs now. */
    var udn: String = ""
        private set

    private val setupLock = AtomicBoolean(false)

    fun getSetupLock(): AtomicBoolean = setupLock

    fun init(context: Context, appProjectId: String, callbacks: AcmCallbacks) {
        this.appProjectId = appProjectId
        this.callbacks = callbacks
    }

    fun isAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun setup(context: Context, udn: String) {
        // A second setup call while one is running is dropped silently, not queued; the lock is
        // cleared only in onSetupFinished.
        if (!setupLock.compareAndSet(false, true)) return
        this.udn = udn
        MessagingConfiguratorService.sendConfigureCommand(context)
    }

    fun refresh(context: Context, force: Boolean) {
        when (backend) {
            AcmBackend.ARS -> ArsAppRegisterService.refreshIfNeeded(context, force)
            AcmBackend.MFDN -> MfdnAppRegisterService.startRegistration(context)
        }
    }

    fun onSetupFinished(exception: Throwable?) {
        setupLock.set(false)
        // A Throwable that is not an Exception, such as an Error, is wrapped, so reportError
        // always receives an Exception.
        exception?.let { callbacks.reportError(udn, it as? Exception ?: Exception(it)) }
    }

    fun showPlayServicesError(context: Context, resultCode: Int, requestCode: Int, onCancel: () -> Unit) {
        val availability = GoogleApiAvailability.getInstance()
        // The dialog needs an Activity and an error the user can resolve; in every other case
        // onCancel runs at once.
        if (context is Activity && availability.isUserResolvableError(resultCode)) {
            availability.getErrorDialog(context, resultCode, requestCode) { onCancel() }?.show()
        } else {
            onCancel()
        }
    }
}

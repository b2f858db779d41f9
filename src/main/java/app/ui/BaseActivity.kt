/*
 * A base activity that, while started, listens for local broadcasts. Certificate errors become a
 * per-box SSL certificate dialog, a cancel broadcast dismisses that dialog, and unrecognised
 * actions are logged and shown as a toast. The dialog's trust callbacks log the fingerprint,
 * convert it to its DTO form and hand it to the repository, which either accepts it or stores it.
 * The receiver is registered in onStart and unregistered in onStop, so nothing arrives while the
 * activity is stopped. In-app review requests go to a lazily built ReviewPrompter.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.box.CertificateFingerprint
import app.review.InAppReviewRequestDelegate
import app.review.ReviewPrompter
import app.strings.TemperatureStrings
import de.zalriza.android.adc.boxsearch.fragments.SslCertificateDialog
import de.zalriza.android.smarthome.repository.RepositoryProvider
import logging.LoggerFacade

abstract class BaseActivity : AppCompatActivity(),
    SslCertificateDialog.Callbacks,
    InAppReviewRequestDelegate {

    /**
     * The receiver is created once per activity instance, so the same object can be unregistered
     * in onStop.
     */
    private val certificateReceiver: BroadcastReceiver = createCertificateReceiver()
    /**
     * It is built on the first review request, not when the activity is constructed.
     */
    private val controller: ReviewPrompter by lazy { ReviewPrompter(this) }

    companion object {}

    /**
     * The box id plus a fixed suffix, e.g. "A1" gives "A1SslCertificateErrorDialogFragment", so
     * each box's dialog can be looked up again for the duplicate check and for dismissal.
     */
    private fun sslErrorDialogTag(boxId: String): String {
        return boxId + "SslCertificateErrorDialogFragment"
    }

    private fun createCertificateReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // connectivityError is matched here only so it is ignored instead of falling
                // through to the error toast.
                when (intent.action) {
                    "certificateError" -> handleCertificateError(
                        intent
                    )
                    "cancelCertificateDialog" -> dismissCertificateDialog(
                        intent
                    )
                    "connectivityError" -> {
                    }
                    // any other action, or none, is reported to the user
                    else -> {
                        LoggerFacade.instance.logErrorWithTag(
                            "BaseActivity",
                            "Error: " + intent.action
                        )
                        Toast.makeText(
                            context,
                            TemperatureStrings.errorMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    private fun dismissCertificateDialog(intent: Intent) {
        // Nothing happens if the extra is missing or no fragment has that tag; a found fragment is
        // cast to DialogFragment before dismissing.
        intent.getStringExtra("telbeViaId")?.let {telbeViaId ->
            sslErrorDialogTag(telbeViaId).let { tag ->
                supportFragmentManager
                    .findFragmentByTag(tag)
                    ?.let { (it as DialogFragment).dismiss() }
            }
        }
    }

    private fun showCertificateDialog(
        boxUdn: String,
        certificateFingerprint: CertificateFingerprint,
        trustTemporarily: Boolean,
        errorMessage: String?
    ) {
        val tag = sslErrorDialogTag(boxUdn)
        // An existing dialog for the same box is left in place, so repeated errors do not stack
        // dialogs.
        if (this.supportFragmentManager
                .findFragmentByTag(tag) != null
        ) {
        } else {
            SslCertificateDialog.Companion
                .newInstance(boxUdn, certificateFingerprint, trustTemporarily, errorMessage)
                .show(supportFragmentManager, tag)
        }
    }

    private fun handleCertificateError(intent: Intent) {
        // The extra is read as the DTO type and converted back; if either the fingerprint or
        // telbeViaId is missing, no dialog is shown.
        val dto = intent.getParcelableExtra<app.fingerprint.CertificateFingerprint>("certificateFingerprint")
        val certificateFingerprint = dto?.fromDto()
        if (certificateFingerprint != null) {
            (intent.getStringExtra("telbeViaId")
                ?.also {
                    // Trust-temporarily defaults to true when that extra is absent, and the error
                    // message may be null.
                    showCertificateDialog(
                        it,
                        certificateFingerprint,
                        intent.getBooleanExtra(
                            "certificateTrustTemporarily",
                            true
                        ),
                        intent.getStringExtra("certificateErrorMessage")
                    )
                })
        }
    }

    override fun onCertificateTrustedTemporarily(
        boxId: String,
        certificateFingerprint: CertificateFingerprint
    ) {
        LoggerFacade.instance.logNotice(
            "BaseActivity",
            "Certificate trusted temporarily: " + certificateFingerprint.certificateFingerprint
        )
        // Temporary trust goes through acceptCertificate, while permanent trust below stores the
        // fingerprint instead.
        RepositoryProvider.instance
            .acceptCertificate(boxId, certificateFingerprint.toDto())
    }

    override fun onCertificateTrustedPermanently(
        boxId: String,
        certificateFingerprint: CertificateFingerprint
    ) {
        LoggerFacade.instance.logNotice(
            "BaseActivity",
            "Certificate trusted permanently: " + certificateFingerprint.certificateFingerprint
        )
        RepositoryProvider.instance.storeCertificateFingerprint(boxId, certificateFingerprint.toDto())
    }

    override fun requestInAppReview() {
        controller.launchReview()
    }

    override fun onStart() {
        super.onStart()
        // Registering with LocalBroadcastManager means only broadcasts sent within this app's
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this.applicationContext).registerReceiver(
            this.certificateReceiver,
            (IntentFilter()).apply {
                addAction("connectivityError")
                addAction(
                    "certificateError"
                )
                // genericError has no branch of its own in the receiver, so it takes the else
                // path: logged and toasted.
                addAction("genericError")
                addAction(
                    "cancelCertificateDialog"
                )
            })
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(this.applicationContext)
            .unregisterReceiver(this.certificateReceiver)
    }
}

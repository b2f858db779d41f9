package de.zalriza.android.adc.boxsearch.fragments

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.box.CertificateFingerprint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.AppScreen

/** B7: a changed box certificate that is not trusted temporarily is trusted permanently by the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SslCertificateDialogTest {

    class Host : AppScreen(), SslCertificateDialog.Callbacks {
        val permanent = mutableListOf<Pair<String, CertificateFingerprint>>()
        val temporary = mutableListOf<String>()

        override fun onCertificateTrustedTemporarily(boxId: String, certificateFingerprint: CertificateFingerprint) {
            temporary += boxId
        }

        override fun onCertificateTrustedPermanently(boxId: String, certificateFingerprint: CertificateFingerprint) {
            permanent += boxId to certificateFingerprint
        }
    }

    @Test
    fun trustingAChangedCertificateStoresItPermanently() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fingerprint = CertificateFingerprint("a1b2", "c3d4", "A1:B2", false)
        SslCertificateDialog.newInstance("uuid:box-1", fingerprint, false, null)
            .show(host.supportFragmentManager, "uuid:box-1SslCertificateErrorDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (host.supportFragmentManager.findFragmentByTag("uuid:box-1SslCertificateErrorDialogFragment")
            as SslCertificateDialog).requireDialog() as AlertDialog

        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("A1:B2"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("uuid:box-1" to fingerprint), host.permanent)
        assertTrue(host.temporary.isEmpty())
        assertFalse(dialog.isShowing)
    }
}

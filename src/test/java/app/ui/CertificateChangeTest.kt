package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.zalriza.android.adc.boxsearch.fragments.SslCertificateDialog
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil

/**
 * A4: a stored box that presents another certificate than the trusted one: the first screen that talks to it
 * (the dashboard, a BaseActivity) gets the certificate broadcast and asks whether to trust the new certificate;
 * B7: trusted, the new certificate is stored for the box.
 * Boots the real app (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
class CertificateChangeTest : PhoneWithBox() {
    @Test
    fun changedCertificateShowsTheTrustDialog() {
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        box.renewCertificate()

        val screen = StoredBox.openApp(app) as AppCompatActivity
        val tag = stored.host2 + "SslCertificateErrorDialogFragment"
        idleUntil(60, { screen.supportFragmentManager.fragments }) {
            screen.supportFragmentManager.findFragmentByTag(tag) is SslCertificateDialog
        }

        val pinned = { StoredBox.offMain { RepositoryProvider.database.firmwareDao.findByBoxId(stored.id)!!.certificatePublicKeyFingerprint } }
        val old = pinned()
        ((screen.supportFragmentManager.findFragmentByTag(tag) as SslCertificateDialog).requireDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil(shown = { "the new certificate was not stored" }) { pinned() != old }
    }
}

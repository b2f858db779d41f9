package de.zalriza.android.smarthome.settings

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.fundamentals.logger.LogActivity
import de.zalriza.android.fundamentals.logger.R as LoggerR
import java.io.File
import res.Ids
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.adc.boxlogin.BoxLoginResIds
import de.zalriza.android.adc.boxlogin.BoxLoginStrings
import de.zalriza.android.adc.boxlogin.LoginDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import res.FeedbackIds
import stubs.device.Device
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox

/**
 * J7 + K1: the settings' feedback entry opens the feedback screen for the stored box (K2: its log link opens the
 * log viewer); with the box's support data asked for, the user logs in to the box (B9: a wrong password is refused in the
 * login dialog), the app downloads the support data and the mail carries it. The box's
 * firmware predates the support data id, so the app downloads the data itself (the legacy mode).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.FeedbackActivity"])
class FeedbackActivityTest : SettingsTestBase() {

    override fun startBox() = QuadeTixClientTest.startOnBoxPorts()

    @Test
    fun mailCarriesTheSupportDataDownloadedAfterTheBoxLogin() {
        box.state().section("box").addProperty("softwareVersion", "100.7.21")
        val stored = StoredBox.store(app, box)
        Device.joinWifi(app)
        val feedback = openFeedback()
        assertEquals(stored.id, feedback.intent.getLongExtra("telbeViaId", -1))
        // K2: the screen's log link opens the app's log in the log viewer, which lists its lines and shares them as a text file.
        feedback.findViewById<android.view.View>(R.id.feedback_show_log).performClick()
        val logIntent = shadowOf(feedback).nextStartedActivity
        val log = Robolectric.buildActivity(LogActivity::class.java, logIntent).setup().get()
        val lines = (logIntent.getSerializableExtra("de.zalriza.android.fundamentals.EXTRA_FILE", File::class.java)!!).readLines()
        assertTrue(lines.isNotEmpty())
        assertEquals(lines.size, log.findViewById<RecyclerView>(LoggerR.id.log_list).adapter!!.itemCount)
        shadowOf(log).clickMenuItem(Ids.actionView)
        val share = shadowOf(log).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        val shared = app.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!
        assertTrue(lines.last() in shared.bufferedReader().readText().lines())

        feedback.findViewById<EditText>(R.id.feedback_input).setText("The lamp does not switch")
        feedback.findViewById<android.view.View>(R.id.feedback_send_support_data).performClick()
        idleUntil { feedback.supportFragmentManager.findFragmentByTag("LoginDialog") != null }
        val login = (feedback.supportFragmentManager.findFragmentByTag("LoginDialog") as LoginDialog).requireDialog()
        val password = login.findViewById<TextInputLayout>(BoxLoginResIds.passwordInputLayout)
        // B9: the box refuses a wrong password, which the login form shows at the password.
        password.editText!!.setText("not-the-password")
        login.findViewById<AvmButton>(R.id.primary_button).performClick()
        idleUntil { password.error?.toString() == app.getString(BoxLoginStrings.errorInputIncorrect) }
        password.editText!!.setText(box.password())
        login.findViewById<AvmButton>(R.id.primary_button).performClick()
        idleUntil { feedback.supportFragmentManager.findFragmentByTag("LoginDialog") == null }

        shadowOf(feedback).clickMenuItem(FeedbackIds.submit)
        val mail = shadowOf(feedback).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        val attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            .map { app.contentResolver.openInputStream(it)!!.bufferedReader().readText() }
        val ain = box.state().devices()[0].asJsonObject["ain"].asString
        assertTrue(attached.toString(), attached.any { data -> data.lines().any { it.startsWith(ain) } })
        // The mail carries the message and, through the app's FileProvider, the app's log.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The lamp does not switch"))
        assertTrue(attached.any { lines.first() in it })
    }
}

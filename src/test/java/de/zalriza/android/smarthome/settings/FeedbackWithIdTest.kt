package de.zalriza.android.smarthome.settings

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.feedback2.FeedbackPreferences
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import res.FeedbackIds
import stubs.device.Device
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox

/**
 * K1 for a box whose firmware sends its support data on itself, from the settings' feedback entry: the screen shows the
 * box reachable; with the user's consent the app has the box make its support data and the feedback mail names the id
 * the box reports for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.zalriza.android.smarthome.SmartHomeApplication", "de.zalriza.android.smarthome.settings.viewmodel.FeedbackViewModel"])
class FeedbackWithIdTest : SettingsTestBase() {

    override fun startBox() = QuadeTixClientTest.startOnBoxPorts()

    @Test
    fun mailNamesTheSupportDataIdTheBoxReports() {
        val stored = StoredBox.store(app, box)
        // The box is registered for push messages, as the push setup stores it.
        RepositoryProvider.notificationRepository.storeEncryptionSecret(stored.host2, box.state().box("boxSenderId"), "00")
        idleUntil { RepositoryProvider.notificationRepository.getBox(stored.id)!!.pushMessageSenderId != null }
        Device.joinWifi(app)

        val feedback = openFeedback()
        // The screen asks the box's connectivity as it opens: the box is reachable.
        val status = { feedback.findViewById<TextView>(R.id.feedback_second_value).text.toString() }
        idleUntil(shown = { "the status showed ${status()}" }) { status() == app.getString(R.string.feedback_status_reachable) }
        feedback.findViewById<EditText>(R.id.feedback_input).setText("The lamp does not switch")
        val supportData = feedback.findViewById<View>(R.id.feedback_send_support_data)
        supportData.performClick()
        idleUntil { feedback.supportFragmentManager.findFragmentByTag("RequestingUserPermissionDialog") != null }
        val consent = feedback.supportFragmentManager.findFragmentByTag("RequestingUserPermissionDialog") as DialogFragment
        (consent.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val shown = { "Support data ID: " + (if (box.state().section("box").has("supportDataId")) box.state().box("supportDataId") else "-") }
        val texts = { feedback.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        idleUntil(shown = texts) { shown() in texts() }

        shadowOf(feedback).clickMenuItem(FeedbackIds.submit)
        val mail = shadowOf(feedback).peekNextStartedActivityForResult().intent
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("SupportDataID: ${box.state().box("supportDataId")}"))
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // Back from the mail app: the screen gets the mail's result (cancelled), clears its stored text and closes.
        Device.returnFrom(mail, feedback)
        idleUntil { feedback.isFinishing }
        assertEquals("", FeedbackPreferences.getFeedbackPreferences(app).getString("feedbackText", null))
    }
}

package de.zalriza.android.adc.boxsearch.fragments

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.smarthome.R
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

/** B2 rule: the box address typed by hand must be an IP address before it is passed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoxIpInputDialogTest {

    class Host : AppScreen(), BoxIpInputDialogViewActionHandler {
        val entered = mutableListOf<String>()

        override fun onBoxIpEntered(ipAddress: String) {
            entered += ipAddress
        }
    }

    @Test
    fun anEmptyAddressIsRefusedAndAnIpAddressIsPassedOn() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = BoxIpInputDialog()
        fragment.show(host.supportFragmentManager, "BoxIpInputDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.requireDialog() as AlertDialog
        val input = dialog.findViewById<TextInputLayout>(R.id.box_ip_input_layout)!!

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.box_ip_input_invalid), input.error.toString())
        assertTrue(dialog.isShowing)
        assertTrue(host.entered.isEmpty())

        input.editText!!.setText("127.0.0.1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("127.0.0.1"), host.entered)
        assertFalse(dialog.isShowing)
    }
}

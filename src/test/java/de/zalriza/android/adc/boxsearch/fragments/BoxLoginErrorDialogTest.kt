/*
 * Shows a BoxLoginErrorDialog over an AppScreen that also holds a SearchScreen fragment
 * implementing the dialog's Listener, then presses the dialog's neutral button. The test expects
 * exactly one onLoginErrorDismissed call on that fragment and a closed dialog.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.AppScreen

/** B8: a login error is shown with its text, and only the cancel-search action reports back to the search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoxLoginErrorDialogTest {

    /**
     * Counts the callbacks, so the test can tell one call from several.
     */
    class SearchScreen : Fragment(), BoxLoginErrorDialog.Listener {
        var dismissed = 0

        override fun onLoginErrorDismissed() {
            dismissed++
        }
    }

    @Test
    fun theCancelSearchActionOfALoginErrorReachesTheSearchScreen() {
        val host = Robolectric.buildActivity(AppScreen::class.java).setup().get()
        val screen = SearchScreen()
        // commitNow attaches the fragment at once, before the dialog is shown.
        host.supportFragmentManager.beginTransaction().add(screen, "search").commitNow()

        val errorDialog = BoxLoginErrorDialog.newInstance("Login failed", "Wrong password")
        errorDialog.show(host.supportFragmentManager, "loginError")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = errorDialog.requireDialog() as AlertDialog
        assertEquals("Wrong password", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The neutral button is the cancel-search action that reports back to the search screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One click must give exactly one callback.
        assertEquals(1, screen.dismissed)
        assertFalse(dialog.isShowing)
    }
}

/*
 * Drives LoginDialog inside an AppScreen activity against a BoxServer started for the test, whose
 * password decides whether a login succeeds. The test's BoxLogin handler records each attempted
 * password and turns an HttpException from the box client into an invalid-user-or-password result,
 * which the dialog shows under the password field. Each test shows the dialog and idles the main
 * looper so transactions and coroutines run, then clicks and waits with idleUntil. Other tests
 * cover the holder's handler after dismissal, the explanation dialog after recreation, and text
 * sizes on an xxhdpi screen.
 */
package de.zalriza.android.adc.boxlogin

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.box.BoxInfo2
import app.login.LoginMethod
import app.login.LoginState
import app.logging2.Logging
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import logging.LoggerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.box.BoxServer
import stubs.box.BoxState
import stubs.device.StoredBox.idleUntil
import stubs.device.AppScreen
import fritz.client.FritzClientTest

/**
 * B9: the reusable box login dialog. An empty password is refused by the form, a wrong one comes
 * back from the box stand-in as the login error under the password field, the right one closes
 * the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginDialogTest {

    /**
     * JUnit builds the class anew for each test, so every test gets its own server; stopBox ends
     * it afterwards.
     */
    private val box = BoxServer.start(0, 0, 0, 0, BoxState.defaultFile())
    /**
     * Every password that reached the handler, in order of the attempts.
     */
    private val logins = mutableListOf<String>()

    /** Logs in on the box as the settings and feedback screens do: a digest login of the box client. */
    private val boxLogin = object : BoxLogin {
        // The box client's request blocks, so it runs on the IO dispatcher and leaves the main
        // looper free for idleUntil.
        override suspend fun login(userName: String, password: String, rememberPassword: Boolean): BoxLogin.LoginResult =
            withContext(Dispatchers.IO) {
                logins += password
                try {
                    // The value read is discarded; only whether this call throws decides the
                    // result.
                    FritzClientTest.client(box, password).cacheService.remoteAccessInfo
                    BoxLogin.LoginResult.LoginResultIdle
                } catch (e: HttpException) {
                    // Any HttpException maps to this result, not only one caused by a wrong
                    // password.
                    BoxLogin.LoginResult.LoginResultError(LoginState.InvalidUserOrPassword(false))
                }
            }
    }

    @Before
    fun setUp() {
        // SmartHomeApplication (not in this test) sets up the logger the login form reports to.
        Logging.initialize(LoggerFactory.instance.createLogger())
    }

    @After
    fun stopBox() = box.stop()

    @Test
    fun emptyThenWrongThenRightPassword() {
        val host = Robolectric.buildActivity(AppScreen::class.java).setup().get()
        val loginDialog = showLoginDialog(host)
        val dialog = loginDialog.requireDialog()
        val passwordLayout = dialog.findViewById<TextInputLayout>(BoxLoginResIds.passwordInputLayout)
        val loginButton = dialog.findViewById<AvmButton>(R.id.primary_button)

        loginButton.performClick()
        // The empty password is refused by the form itself, so no login reaches the handler and
        // logins stays empty.
        idleUntil { passwordLayout.error != null }
        assertEquals(host.getString(BoxLoginStrings.errorInputEmpty), passwordLayout.error.toString())
        assertTrue(logins.isEmpty())

        passwordLayout.editText!!.setText("wrong-password")
        loginButton.performClick()
        // Waits for the error text to change from the empty-input message to the
        // incorrect-password one, which only the handler's error result produces.
        idleUntil { passwordLayout.error.toString() == host.getString(BoxLoginStrings.errorInputIncorrect) }
        assertTrue(dialog.isShowing)

        passwordLayout.editText!!.setText(box.password())
        loginButton.performClick()
        idleUntil { !dialog.isShowing }
        // Exactly two attempts reached the handler; the click with the empty field is not among
        // them.
        assertEquals(listOf("wrong-password", box.password()), logins)
    }

    @Test
    fun holderHandlerGoesWithTheDialog() {
        val host = Robolectric.buildActivity(AppScreen::class.java).setup().get()
        val boxInfo = boxInfo()
        // The handler is set on the shared BoxLoginHolder, not on the dialog instance.
        BoxLoginHolder.handler = boxLogin
        val loginDialog = LoginDialog.newInstance(boxInfo).withScope(host.lifecycleScope)
        loginDialog.show(host.supportFragmentManager, "LoginDialog")
        shadowOf(Looper.getMainLooper()).idle()
        loginDialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // A dialog created after the dismissal finds no handler, which shows that the dismissal
        // cleared the holder.
        assertNull(LoginDialog.newInstance(boxInfo).actionHandler)
    }

    /** The help's explanation is shown again, with its text, once its screen is recreated (a rotation). */
    @Test
    fun explanationOutlivesTheScreensRecreation() {
        val controller = Robolectric.buildActivity(AppScreen::class.java).setup()
        // The explanation is added as a tagged fragment so that it can be found again by that tag
        // after recreation.
        controller.get().supportFragmentManager.beginTransaction()
            .add(LoginDialog.MessageDialog("Users", "Choose the user"), "UserListExplanationDialog").commit()
        shadowOf(Looper.getMainLooper()).idle()

        // Destroys and rebuilds the activity; the restored fragment is looked up again by tag and
        // its message text checked.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val explanation = controller.get().supportFragmentManager.findFragmentByTag("UserListExplanationDialog") as DialogFragment
        assertEquals("Choose the user", explanation.requireDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun passwordTextKeepsItsSizeOnADenseScreen() {
        val host = Robolectric.buildActivity(AppScreen::class.java).setup().get()
        val loginDialog = showLoginDialog(host)
        val dialog = loginDialog.requireDialog()
        val passwordLayout = dialog.findViewById<TextInputLayout>(BoxLoginResIds.passwordInputLayout)
        val userNameInput = dialog.findViewById<TextInputLayout>(BoxLoginResIds.usernameInputLayout).editText!!

        // The empty password's error lays the field out again, with its width known.
        dialog.findViewById<AvmButton>(R.id.primary_button).performClick()
        idleUntil { passwordLayout.error != null }
        // The sizes must match exactly (delta 0) once the error has made the field lay out again.
        assertEquals(userNameInput.textSize, passwordLayout.editText!!.textSize, 0f)
    }

    /**
     * The host comes from the running server, so the dialog's logins target it; the MAC and names
     * are fixed values.
     */
    private fun boxInfo() =
        BoxInfo2("00:00:00:00:00:01", "Home gateway stand-in", "Home Box 100", false, box.host(), loginType = LoginMethod.PASSWORD)

    /** Shows the login dialog for the box stand-in on [host], its logins going to [boxLogin]. */
    private fun showLoginDialog(host: AppScreen): LoginDialog {
        // withScope ties the dialog to the host activity's lifecycleScope.
        val loginDialog = LoginDialog.newInstance(boxInfo()).withScope(host.lifecycleScope)
        loginDialog.actionHandler = boxLogin
        loginDialog.show(host.supportFragmentManager, "LoginDialog")
        // Runs the pending show transaction so that requireDialog finds a dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return loginDialog
    }
}

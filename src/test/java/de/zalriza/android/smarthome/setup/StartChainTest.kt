package de.zalriza.android.smarthome.setup

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.idleUntil
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import de.zalriza.android.adc.boxsearch.fragments.BoxIpInputDialog
import de.zalriza.android.adc.boxsearch.fragments.BoxLoginErrorDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import fritz.client.FritzService
import de.zalriza.android.smarthome.repository.RepositoryProvider
import stubs.device.AppStart
import boxsearch.TelbeViaSearch

@RunWith(RobolectricTestRunner::class)
class StartChainTest : PhoneWithBox() {
    private fun shown(activity: Activity): List<View> = activity.window.decorView.all().filter { it.isShown }

    private fun screen(activity: Activity) = shown(activity).joinToString("\n") { v ->
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        "${v.javaClass.simpleName} #$id ${(v as? TextView)?.text ?: ""}"
    }

    private fun fragments(activity: AppCompatActivity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    private fun tap(activity: Activity, text: String, seconds: Long = 15) {
        idleUntil(seconds, { "no \"$text\" on\n${screen(activity)}" }) { shown(activity).any { (it as? TextView)?.text?.toString() == text } }
        var view = shown(activity).first { (it as? TextView)?.text?.toString() == text }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app sets up its process-wide parts once per process (a second SmartHomeApplication.onCreate
     * in the same process is refused), so the whole start chain runs in one test: the first start with
     * its intro and notification permission request (A3), a later start without box, then, with the
     * phone on the Wi-Fi, the box list with the box it found (B1), its address field, which refuses an empty address (B2) and
     * searches the box stand-in's address (B1), whose row opens the login form (its "Choose another box" leads back to
     * the list); a wrong password is answered
     * with the login error (B8), the box password registers the app and opens the dashboard (B6); the login registers the
     * app with the push backend (M3, stand-in) and the box for push messages (M2).
     */
    @Test
    fun firstStartOnboardingThenBoxSearchLoginAndSetup() {
        AppStart.mainProcess(app)
        val next = StoredBox.launch(app)
        assertEquals("$PACKAGE.OnboardingActivity", next.component?.className)

        @Suppress("UNCHECKED_CAST")
        val onboarding = Robolectric.buildActivity(Class.forName("$PACKAGE.OnboardingActivity") as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = onboarding.window.decorView.findViewById<TextView>(R.id.title)
        assertEquals(onboarding.getString(R.string.onboarding_step_welcome_title), title.text.toString())

        // A3: leaving the notifications page asks for the notification permission; the last page ends
        // the intro, which is not shown again, and opens the box search.
        repeat(4) { tap(onboarding, onboarding.getString(R.string.intro_next)) }
        val request = shadowOf(onboarding).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        Device.answerPermissions(onboarding, true)
        val letsGo = onboarding.findViewById<View>(R.id.continue_action)
        idleUntil { letsGo.isShown }
        letsGo.performClick()
        assertEquals("$PACKAGE.QuadeTixActivity", shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first-app-start", true))

        val boxSearch = StoredBox.launch(app)
        assertEquals("$PACKAGE.QuadeTixActivity", boxSearch.component?.className)

        val activity = Robolectric.buildActivity(QuadeTixActivity::class.java, boxSearch).setup().get()
        // The phone joins the Wi-Fi once the search that the onboarding started is over: the box
        // search starts and shows the box list; an address is searched once that search is over.
        idleUntil(90) { !FritzService.getInstance().isRunning }
        Device.joinWifi(app)
        // B1: the search finds the box stand-in on the phone's network by itself and lists it, until it says it is done.
        val finished = activity.getString(res.BoxSearchStrings.searchFinished)
        idleUntil(60, { screen(activity) }) { listOf(box.state().box("friendlyName"), finished).all { t -> shown(activity).any { (it as? TextView)?.text?.toString() == t } } }
        tap(activity, activity.getString(R.string.box_search_list_enter_address))
        idleUntil(60) { !FritzService.getInstance().isRunning }

        // B2: the address field refuses an empty address.
        val dialog = fragments(activity).filterIsInstance<BoxIpInputDialog>().single().requireDialog() as AlertDialog
        val input = dialog.findViewById<TextInputLayout>(R.id.box_ip_input_layout)!!
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.box_ip_input_invalid), input.error.toString())

        // B1: the stand-in's address is searched and its box row shows; a tap opens the login.
        input.editText!!.setText(box.host())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tap(activity, box.state().box("friendlyName"), 60)
        // The login form's "Choose another box" leads back to the box list, where the address search finds the box again.
        idleUntil(30, { screen(activity) }) { activity.findViewById<View>(R.id.box_search_login_form)?.isShown == true }
        tap(activity, activity.getString(R.string.box_search_alternate_button_text))
        idleUntil(30, { screen(activity) }) { activity.findViewById<View>(R.id.box_search_login_form)?.isShown != true }
        tap(activity, activity.getString(R.string.box_search_list_enter_address))
        idleUntil(60) { !FritzService.getInstance().isRunning }
        val again = fragments(activity).filterIsInstance<BoxIpInputDialog>().single().requireDialog() as AlertDialog
        again.findViewById<TextInputLayout>(R.id.box_ip_input_layout)!!.editText!!.setText(box.host())
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tap(activity, box.state().box("friendlyName"), 60)

        // B6: the login form offers the box user.
        idleUntil(30, { screen(activity) }) { activity.findViewById<View>(R.id.box_search_login_form)?.isShown == true }
        val form = activity.findViewById<View>(R.id.box_search_login_form)
        val users = form.findViewById<View>(R.id.box_login_user_drop_down)
        val userName = form.findViewById<TextView>(R.id.box_login_user_name_text)
        idleUntil(30, { screen(activity) }) { users.isShown || userName.isShown }

        // B8: a wrong password is answered with the login error. The first login meets the box's unknown
        // certificate, which is trusted on first use (nothing to ask) before the login runs again.
        val password = form.findViewById<TextView>(R.id.password_input)
        val logIn = form.findViewById<View>(R.id.primary_button)
        password.text = "not-the-password"
        logIn.performClick()
        idleUntil(60, { screen(activity) }) { fragments(activity).any { it is BoxLoginErrorDialog } }
        val error = fragments(activity).filterIsInstance<BoxLoginErrorDialog>().single().requireDialog() as AlertDialog
        assertEquals(activity.getString(res.BoxSearchStrings.loginErrorTitle), error.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        idleUntil(shown = { screen(activity) }) { form.findViewById<TextInputLayout>(R.id.box_login_password_layout).error != null }
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(0, box.state().apps().size)

        // The phone has the push service (its Firebase app and token); the app starts its push handling, as at its start
        // on such a phone, and reaches the push backend (stand-in).
        val backend = AppStart.startPushBackend(app)

        // B6: the box password logs in; the app registers itself on the box, stores the box and opens the dashboard.
        password.text = box.password()
        logIn.performClick()
        val started = mutableListOf<String?>()
        val dashboard = "de.zalriza.android.smarthome.dashboard.activities.DashboardActivity"
        idleUntil(60, { "$started\n" + screen(activity) }) {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it.component?.className) }
            dashboard in started
        }
        assertEquals(1, box.state().apps().size)

        // M2/M3: the app registered with the push backend, and the box sends its pushes to the app (its sender id stored).
        val udn = box.state().box("udn")
        idleUntil(60, { "the box was not registered for push messages" }) {
            StoredBox.deliverPushes(app, backend)
            RepositoryProvider.notificationRepository.getBoxByUdn(udn)?.pushMessageSenderId != null
        }
        assertEquals(box.state().box("boxSenderId"), RepositoryProvider.notificationRepository.getBoxByUdn(udn)!!.pushMessageSenderId)
        assertEquals("push-token-1", backend.apps().single().pushToken)
        assertEquals(true, backend.apps().single().activated)
        backend.stop()
    }

    companion object {
        private const val PACKAGE = "de.zalriza.android.smarthome.setup"
    }
}

/** A3: skipping the onboarding ends it as its last page does: the box search opens, now and at later starts. */
@RunWith(RobolectricTestRunner::class)
class OnboardingSkipTest : PhoneWithBox() {
    @Test
    fun skipEndsTheOnboardingForLaterStarts() {
        AppStart.mainProcess(app)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, StoredBox.launch(app)).setup().get()
        onboarding.onClickSkip(onboarding.findViewById(R.id.skip))
        assertEquals(QuadeTixActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(QuadeTixActivity::class.java.name, StoredBox.launch(app).component?.className)
    }
}

/**
 * B1: the phone was on the box's Wi-Fi while the onboarding's search ran (it found the box) and is off it as the box
 * search opens; back on the box's Wi-Fi the box search finds the box again and lists it, and its "Search again" lists
 * it once.
 */
@RunWith(RobolectricTestRunner::class)
class BoxFoundBeforeTheSearchTest : PhoneWithBox() {
    @Test
    fun searchOnWifiListsTheBoxOnce() {
        Device.joinWifi(app)
        // The onboarding's search, as its start runs it (OnboardingActivity.onStart).
        FritzService.getInstance().apply { setConfig(TelbeViaSearch()); isHostAvailable(*TelbeViaSearch.searchTargets) }
        idleUntil(60) { !FritzService.getInstance().isRunning && FritzService.getInstance().boxes.isNotEmpty() }
        Device.leaveWifi(app)
        val search = StoredBox.openApp(app)
        Device.joinWifi(app)
        val name = box.state().box("friendlyName")
        val rows = { search.window.decorView.all().filter { it.isShown && (it as? TextView)?.text == name } }
        idleUntil(60) { rows().isNotEmpty() && !FritzService.getInstance().isRunning }
        val again = search.window.decorView.all().first { it.isShown && (it as? TextView)?.text == app.getString(R.string.box_search_list_search_again) }
        generateSequence(again) { it.parent as? View }.first { it.isClickable }.performClick()
        idleUntil(60) { !FritzService.getInstance().isRunning }
        assertEquals(1, rows().size)
    }
}

/** A1: a later start that the user leaves while it still looks for the stored box goes on once the user is back. */
@RunWith(RobolectricTestRunner::class)
class StartLeftDuringTheBoxLookupTest : PhoneWithBox() {
    @Test
    fun startGoesOnWhenBack() {
        Device.startProviders(app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first-app-start", false).commit()
        val launch = StoredBox.launcherIntent(app)
        @Suppress("UNCHECKED_CAST")
        val start = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        start.create().start().resume().pause().stop()
        start.restart().start().resume()
        var next: android.content.Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals("de.zalriza.android.smarthome.setup.QuadeTixActivity", next!!.component?.className)
    }
}

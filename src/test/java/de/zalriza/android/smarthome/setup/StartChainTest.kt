package de.zalriza.android.smarthome.setup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Starts the manifest's launcher activity and returns the next screen it opens. */
    private fun startApp(): Intent {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup()
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(20)
        }
        return next!!
    }

    /**
     * The app sets up its process-wide parts once per process (a second SmartHomeApplication.onCreate
     * in the same process is refused), so the whole start chain runs in one test: the first start, then
     * a later start of the same process.
     */
    @Test
    fun firstStartShowsTheOnboardingAndALaterStartWithoutBoxOpensTheBoxSearch() {
        val next = startApp()
        assertEquals("$PACKAGE.OnboardingActivity", next.component?.className)

        @Suppress("UNCHECKED_CAST")
        val onboarding = Robolectric.buildActivity(Class.forName("$PACKAGE.OnboardingActivity") as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = onboarding.window.decorView.findViewById<TextView>(R.id.title)
        assertEquals(onboarding.getString(R.string.onboarding_step_welcome_title), title.text.toString())

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first-app-start", false).commit()
        assertEquals("$PACKAGE.QuadeTixActivity", startApp().component?.className)
    }

    companion object {
        private const val PACKAGE = "de.zalriza.android.smarthome.setup"

        /** Robolectric runs this before it creates the app. */
        @BeforeClass
        @JvmStatic
        fun preparePhone() = Device.preparePhone()
    }
}

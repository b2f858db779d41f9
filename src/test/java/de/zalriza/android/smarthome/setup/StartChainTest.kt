package de.zalriza.android.smarthome.setup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Robolectric runs Application.onCreate once per test in the same JVM, while NavigatorProvider
     * accepts one setNavigator per process: the set navigator is cleared after each test.
     */
    @After
    fun resetNavigator() {
        val provider = Class.forName("de.zalriza.android.smarthome.utils.NavigatorProvider")
        provider.getDeclaredField("navigatorImpl").apply { isAccessible = true }.set(null, null)
    }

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

    @Test
    fun firstStartShowsTheOnboarding() {
        val next = startApp()
        assertEquals("$PACKAGE.OnboardingActivity", next.component?.className)

        @Suppress("UNCHECKED_CAST")
        val onboarding = Robolectric.buildActivity(Class.forName("$PACKAGE.OnboardingActivity") as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = onboarding.window.decorView.findViewById<TextView>(R.id.title)
        assertEquals(onboarding.getString(R.string.onboarding_step_welcome_title), title.text.toString())
    }

    @Test
    fun startAfterOnboardingWithoutBoxOpensTheBoxSearch() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first-app-start", false).commit()
        val next = startApp()
        assertNotNull(next.component)
        assertEquals("$PACKAGE.QuadeTixActivity", next.component?.className)
    }

    private companion object {
        const val PACKAGE = "de.zalriza.android.smarthome.setup"
    }
}

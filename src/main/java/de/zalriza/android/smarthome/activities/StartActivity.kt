package de.zalriza.android.smarthome.activities

import analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.LoggerFacade
import navigation.DefaultNavigator
import app.preferences.PreferenceHelper

/**
 * StartActivity serves as an initial loading screen for the application
 * and keeps the splash screen shown. On the first app start the first-start
 * flow is opened. Otherwise the box setup is opened if no box is stored yet,
 * else the main screen.
 */
class StartActivity : AppCompatActivity() {
    /**
     * Own job so that cancelling it in onStop stops only this screen's pending lookup.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var lookupStopped = false

    private fun applySystemTheme() {
        // Undefined night mode is tracked as light mode.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO,
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                AnalyticsTracker.trackDarkMode(false)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                AnalyticsTracker.trackDarkMode(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate for the splash screen to take effect.
        val splashScreen = installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The condition is always true, so the splash stays until navigation leaves this activity.
        splashScreen.setKeepOnScreenCondition { true }
        LoggerFacade.instance.logVerbose("Screen", "Creating StartActivity")
        setContentView(R.layout.activity_start)

        applySystemTheme()

        val prefs = PreferenceHelper(this).preferences

        // A missing key counts as a first start, so fresh installs always see the first-start
        // flow.
        val firstStart = prefs.getBoolean("first-app-start", true)
        if (firstStart) {
            DefaultNavigator.instance.navigateToFirstStart(this)
        } else {
            launchBoxLookup()
        }
    }

    private fun launchBoxLookup() {
            // The box lookup runs in a coroutine; navigation happens only once it completes.
            scope.launch {
                val repository = RepositoryProvider.instance.notificationRepository
                val box = repository.getFirst()
                if (box == null) {
                    DefaultNavigator.instance.navigateToQuadeTix(this@StartActivity)
                } else {
                    // The stored box is saved again before the main screen opens, and only when a
                    // box exists.
                    repository.saveBox(box)

                    AnalyticsTracker.markAppStart()

                    DefaultNavigator.instance.navigateToMain(this@StartActivity)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        if (lookupStopped) {
            lookupStopped = false
            launchBoxLookup()
        }
    }

    /**
     * Cancelling in onStop drops the lookup if the screen is left before it finishes, so no
     * navigation follows while stopped; onStart runs the lookup again.
     */
    override fun onStop() {
        super.onStop()
        if (job.children.any { it.isActive }) {
            job.cancelChildren()
            lookupStopped = true
        }
    }
}

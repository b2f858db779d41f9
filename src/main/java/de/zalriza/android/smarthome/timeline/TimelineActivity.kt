/*
 * Hosts the timeline screen. onCreate sets up edge-to-edge drawing with a transparent navigation
 * bar, gets a TimelineViewModel from ViewModelProvider, and sets Compose content. That content
 * collects the view model's events and turns them into list items for TimeLineScreen. Back
 * navigation from the screen calls finish, which also plays the back transition.
 */
package de.zalriza.android.smarthome.timeline

import android.app.Activity
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.events.toEventListItems
import app.theme.ComposeContainer
import app.thermostat2.WindowAppearanceHelper
import app.ui.BaseActivity
import de.zalriza.android.smarthome.utils.overrideBackTransition
import timeline.TimeLineScreen

class TimelineActivity : BaseActivity() {
    @Composable
    private fun TimelineRoot(activity: Activity, viewModel: TimelineViewModel) {
        // This runs on every recomposition of TimelineRoot, so the light navigation bar is set
        // again each time, not only once.
        WindowAppearanceHelper.setLightNavigationBar(activity, isLight = true)

        ComposeContainer {
            TimelineScreen(viewModel, activity)
        }
    }

    @Composable
    private fun TimelineScreen(viewModel: TimelineViewModel, activity: Activity) {
        // Collection pauses while the lifecycle is below STARTED. The item list is rebuilt with
        // the current context whenever the events change.
        val events by viewModel.events.collectAsStateWithLifecycle()
        val context = LocalContext.current

        TimeLineScreen(
            events.toEventListItems(context),
            onNavigateBack = { activity.finish() }
        )
    }

    /**
     * Every finish, including the one from onNavigateBack, replaces the default close animation
     * with the back transition right after the activity finishes.
     */
    override fun finish() {
        super.finish()
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate so the window is set up before any content is
        // attached.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                ContextCompat.getColor(this, android.R.color.transparent),
                ContextCompat.getColor(this, android.R.color.transparent)
            )
        )
        super.onCreate(savedInstanceState)
        
        // The view model is kept across recreation and cleared when the activity finishes.
        val viewModel = ViewModelProvider(this)[TimelineViewModel::class.java]

        setContent { TimelineRoot(activity = this, viewModel) }
    }
}

/*
 * Hosts the geofencing screens in Compose, drawing GeofencingNavHost inside ComposeContainer.
 */
package de.zalriza.android.smarthome.geofencing

import android.os.Bundle

import androidx.activity.compose.setContent

import app.ui.BaseActivity

import theme.ComposeContainer

import de.zalriza.android.smarthome.utils.overrideBackTransition

import app.resources.InsetsHelper

class GeofencingActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Called right after super.finish, so every finish of this activity uses the back
        // transition.
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContent, so the window is configured before any
        // content is attached.
        InsetsHelper.setupEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContent {
            ComposeContainer {
                GeofencingNavHost()
            }
        }
    }
}

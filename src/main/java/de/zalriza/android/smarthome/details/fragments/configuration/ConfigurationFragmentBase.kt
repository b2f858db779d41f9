/*
 * Base class for the configuration fragments. Once a view exists, it calls the window appearance
 * helper's navigation-bar and status-bar setters with true on the hosting activity.
 */
package de.zalriza.android.smarthome.details.fragments.configuration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.thermostat2.WindowAppearanceHelper

abstract class ConfigurationFragmentBase : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fragment with no activity skips the bar setup instead of failing.
        val activity = this.activity ?: return

        WindowAppearanceHelper.setLightNavigationBar(activity, true)
        WindowAppearanceHelper.setLightStatusBar(activity, true)
    }
}

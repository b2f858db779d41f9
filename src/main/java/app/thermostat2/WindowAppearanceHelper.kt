package app.thermostat2

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat
import app.theme.ThemeManager

object WindowAppearanceHelper {

    /**
     * Makes the status bar light depending on the activities theme.
     */
    fun setLightStatusBar(activity: Activity, isLight: Boolean = false) {
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).apply {
            // Light status bar icons are used only when isLight is false and the system is not
            // known to be dark; a null dark state counts as not dark.
            isAppearanceLightStatusBars = !isLight && ThemeManager.getSystemDarkState(activity) != true
        }
    }

    /**
     * Makes the navigation bar light depending on the activities theme.
     */
    fun setLightNavigationBar(activity: Activity, isLight: Boolean = false) {
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).apply {
            // Same rule as for the status bar: a null dark state from ThemeManager counts as
            // light.
            isAppearanceLightNavigationBars = !isLight && ThemeManager.getSystemDarkState(activity) != true
        }
    }
}

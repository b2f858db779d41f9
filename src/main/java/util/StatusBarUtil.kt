package util

import android.app.Activity
import androidx.core.view.WindowCompat

/** Switches the status bar icons between dark (light bar) and light (ui stand-in written from its callers). */
object StatusBarUtil {
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}

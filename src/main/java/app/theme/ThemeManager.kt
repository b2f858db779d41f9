/*
 * Maps the stored ThemeMode to the AppCompat default night mode and reads the current night state
 * from the resource configuration. The apply methods set a process-wide default through
 * AppCompatDelegate.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.theme.ThemePreferences.ThemeMode

object ThemeManager {

    @JvmStatic
    fun applyThemeMode(context: Context?) {
        when(ThemePreferences.getThemeMode(context)) {
            ThemeMode.FORCE_DAY_MODE -> applyLightMode()
            ThemeMode.FORCE_DARK_MODE -> applyDarkMode()
            ThemeMode.DEFAULT_MODE_FROM_ANDROID_SETTINGS -> applySystemMode()
        }
    }

    @JvmStatic
    fun applyLightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @JvmStatic
    fun applyDarkMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    @JvmStatic
    fun isDarkMode(context: Context?): Boolean {
        // A null state counts as light, so a null context or an undefined night mode gives false.
        return getSystemDarkState(context) == true
    }

    @JvmStatic
    fun getSystemDarkState(context: Context?): Boolean? {
        // The mask keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED, or a null
        // anywhere in the chain, falls to the else branch and gives null.
        return when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> null
        }
    }

    @JvmStatic
    fun applySystemMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}

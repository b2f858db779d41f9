/*
 * Stores the chosen ThemeMode by its enum name in a private SharedPreferences file named after the
 * package.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences

object ThemePreferences {

    enum class ThemeMode {
        FORCE_DAY_MODE, FORCE_DARK_MODE, DEFAULT_MODE_FROM_ANDROID_SETTINGS
    }

    private fun getPreferences(context: Context): SharedPreferences {
        // For a package named "com.x" the file is "com.x_APP_THEME_PREFERENCES".
        return context.getSharedPreferences(context.applicationContext.packageName + "_APP_THEME_PREFERENCES", Context.MODE_PRIVATE)
    }

    fun getThemeMode(context: Context?): ThemeMode {
        val themeModeString = context?.let { getPreferences(it)?.getString("app_theme_state", ThemeMode.DEFAULT_MODE_FROM_ANDROID_SETTINGS.toString()) }
        // A null context or an absent key gives DEFAULT_MODE_FROM_ANDROID_SETTINGS; a stored
        // string that names no constant makes valueOf throw IllegalArgumentException.
        return ThemeMode.valueOf(themeModeString ?: ThemeMode.DEFAULT_MODE_FROM_ANDROID_SETTINGS.toString())
    }

    fun setThemeMode(context: Context?, newState: ThemeMode) {
        // Does nothing for a null context; apply() writes to disk asynchronously.
        context?.let { getPreferences(it)?.edit()?.putString("app_theme_state", newState.toString())?.apply() }
    }
}

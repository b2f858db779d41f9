/*
 * Reads the night bits of the current configuration: true for night, false for day, and null when
 * there is no context or the mode is undefined. isDarkMode treats null as false.
 */
package de.zalriza.android.fundamentals.utils

import android.content.Context
import android.content.res.Configuration

object UiModeUtils {

    @JvmStatic
    fun isDarkMode(context: Context?) = getDarkModeState(context) == true

    @JvmStatic
    fun getDarkModeState(context: Context?): Boolean? {
        val resources = context?.getResources()
        val configuration = resources?.getConfiguration()
        val uiMode: Int? = if (context == null || resources == null || configuration == null) null
        else configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        return when (uiMode) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> null
        }
    }
}

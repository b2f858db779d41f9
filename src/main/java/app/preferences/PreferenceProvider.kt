/*
 * Exposes a SharedPreferences instance and an editor for writing to it.
 */
package app.preferences

import android.content.SharedPreferences

interface PreferenceProvider {
    val preferences: SharedPreferences

    fun edit(): SharedPreferences.Editor
}

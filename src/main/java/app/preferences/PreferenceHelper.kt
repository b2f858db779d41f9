/*
 * Wraps the app's default SharedPreferences: it exposes that instance and its editor through
 * PreferenceProvider, wipes every entry with a synchronous commit, and builds typed
 * PreferenceLiveData from a key and a default value.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Helper class for working with [SharedPreferences]. It simplifies work with [PreferenceLiveData]
 * and provides default implementation of the [PreferenceProvider] interface.
 */
class PreferenceHelper(context: Context) : PreferenceProvider {
    companion object {}

    override val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Deletes all shared preferences.
     */
    fun clearAll() = preferences.edit().clear().commit()

    /**
     * The subclass is picked from the runtime type of defaultValue, so
     * getPreferenceAsLiveData("count", 5) yields an IntPreferenceLiveData. A null default or an
     * unlisted type such as Double falls to the else branch and throws. The unchecked cast back to
     * PreferenceLiveData<T> matches the branch that was taken.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPreferenceAsLiveData(key: String, defaultValue: T): PreferenceLiveData<T> = when (defaultValue) {
        is Boolean -> preferences.asBooleanLiveData(key, defaultValue) as PreferenceLiveData<T>
        is String -> preferences.asStringLiveData(key, defaultValue) as PreferenceLiveData<T>
        is Float -> preferences.asFloatLiveData(key, defaultValue) as PreferenceLiveData<T>
        is Int -> preferences.asIntLiveData(key, defaultValue) as PreferenceLiveData<T>
        is Long -> preferences.asLongLiveData(key, defaultValue) as PreferenceLiveData<T>
        else -> throw IllegalArgumentException("Type of defaultValue is not supported")
    }

    override fun edit(): SharedPreferences.Editor = preferences.edit()
}

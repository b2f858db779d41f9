package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The base class that provides reactive support for shared preferences.
 *
 * Do not use it directly. Use subclasses implemented for a suitable data type.
 *
 * @param sharedPrefs Shared preference instance to observe. Use [preferences] to access preference.
 * @param key The shared preferences key to observe.
 * @param defValue The preference default value.
 */
abstract class PreferenceLiveData<T>(
    private val sharedPrefs: SharedPreferences,
    private val key: String,
    private val defValue: T,
) : LiveData<T>() {
    /**
     * Kept in a field so the same instance can be unregistered later, and so the preferences store
     * keeps a reference to it while registered.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { pref, key ->
        onPreferenceChanged(this, pref, key)
    }

    private fun onPreferenceChanged(data: PreferenceLiveData<T>, pref: SharedPreferences?, key: String?) {
        // Other keys are ignored; a removed key is read back as the default value.
        if (key == data.key) data.value = data.readValue(data.key, data.defValue)
    }

    /**
     * The base property to access current shared preference.
     */
    val preferences: SharedPreferences
        get() = sharedPrefs

    /**
     * Reads actual value from the shared preference.
     */
    abstract fun readValue(key: String, defValue: T): T

    /**
     * Reloads the value on activation, because changes made while inactive produced no callback.
     */
    override fun onActive() {
        super.onActive()
        value = readValue(key, defValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onInactive() {
        // Unregisters while inactive so no updates are pushed without observers.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }
}

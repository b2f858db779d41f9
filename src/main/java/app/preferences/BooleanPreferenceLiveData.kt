/*
 * Supplies the Boolean read that PreferenceLiveData does on activation and on each change of its
 * key.
 */
package app.preferences

import android.content.SharedPreferences

class BooleanPreferenceLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Boolean,
) : PreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {
    override fun readValue(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)
}

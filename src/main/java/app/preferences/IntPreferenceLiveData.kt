/*
 * Supplies the Int read that PreferenceLiveData does on activation and on each change of its key.
 */
package app.preferences

import android.content.SharedPreferences

class IntPreferenceLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Int,
) : PreferenceLiveData<Int>(sharedPrefs, key, defValue) {
    override fun readValue(key: String, defValue: Int): Int = preferences.getInt(key, defValue)
}

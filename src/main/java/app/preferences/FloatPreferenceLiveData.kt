/*
 * Supplies the Float read that PreferenceLiveData does on activation and on each change of its
 * key.
 */
package app.preferences

import android.content.SharedPreferences

class FloatPreferenceLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Float,
) : PreferenceLiveData<Float>(sharedPrefs, key, defValue) {
    override fun readValue(key: String, defValue: Float): Float = preferences.getFloat(key, defValue)
}

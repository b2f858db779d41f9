/*
 * Supplies the Long read that PreferenceLiveData does on activation and on each change of its key.
 */
package app.preferences

import android.content.SharedPreferences

class LongPreferenceLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Long,
) : PreferenceLiveData<Long>(sharedPrefs, key, defValue) {
    override fun readValue(key: String, defValue: Long): Long = preferences.getLong(key, defValue)
}

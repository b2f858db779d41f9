/*
 * Supplies the String read for PreferenceLiveData; the !! turns a null result into a
 * NullPointerException.
 */
package app.preferences

import android.content.SharedPreferences

class StringPreferenceLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: String,
) : PreferenceLiveData<String>(sharedPrefs, key, defValue) {
    override fun readValue(key: String, defValue: String): String = preferences.getString(key, defValue)!!
}

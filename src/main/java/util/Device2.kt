package util

import android.content.Context
import androidx.preference.PreferenceManager

/** The count of failed box logins on this device, kept in the app's preferences until reset. */
object Device2 {
    private const val KEY_LOGIN_COUNT = "box_login_count"

    fun getLoginCount(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_LOGIN_COUNT, 0)

    fun setLoginCount(context: Context, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_LOGIN_COUNT, count).apply()
    }

    fun resetLoginCount(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_LOGIN_COUNT).apply()
    }
}

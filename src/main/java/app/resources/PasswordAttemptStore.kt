/*
 * Persists a counter of incorrect password entries in the default shared preferences, so the count
 * survives process restarts.
 */
package app.resources

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

internal object PasswordAttemptStore {
	private fun readInt(context: Context, key: String, default: Int) =
		PreferenceManager.getDefaultSharedPreferences(context).getInt(key, default)

	private fun writeInt(context: Context, key: String, value: Int) = PreferenceManager.getDefaultSharedPreferences(context).edit {
		putInt(key, value)
	}


	/**
	 * Returns 0 when nothing has been stored yet.
	 */
	fun getIncorrectCount(context: Context) =
		readInt(context, "password_input_incorrect_count", 0)

	/**
	 * Calling this without a count resets it to 0. The edit is applied asynchronously.
	 */
	fun setIncorrectCount(context: Context, newCount: Int = 0) =
		writeInt(context, "password_input_incorrect_count", newCount)
}

/*
 * Wraps a SharedPreferences instance in the matching typed PreferenceLiveData. Each call builds a
 * new object, and that object reads the key and listens for changes only while it has an active
 * observer.
 */
package app.preferences

import android.content.SharedPreferences

fun SharedPreferences.asBooleanLiveData(
    key: String,
    defValue: Boolean,
): PreferenceLiveData<Boolean> = BooleanPreferenceLiveData(this, key, defValue)

fun SharedPreferences.asFloatLiveData(
    key: String,
    defValue: Float,
): PreferenceLiveData<Float> = FloatPreferenceLiveData(this, key, defValue)

fun SharedPreferences.asIntLiveData(
    key: String,
    defValue: Int,
): PreferenceLiveData<Int> = IntPreferenceLiveData(this, key, defValue)

fun SharedPreferences.asLongLiveData(
    key: String,
    defValue: Long,
): PreferenceLiveData<Long> = LongPreferenceLiveData(this, key, defValue)

/**
 * Backed by StringPreferenceLiveData, whose read asserts that the string is non-null.
 */
fun SharedPreferences.asStringLiveData(
    key: String,
    defValue: String,
): PreferenceLiveData<String> = StringPreferenceLiveData(this, key, defValue)

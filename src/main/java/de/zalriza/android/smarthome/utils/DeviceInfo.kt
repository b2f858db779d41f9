/*
 * Builds a device id by joining the given app name and the secure ANDROID_ID with "; ", and hands
 * name normalization to AppNameUtils.
 */
package de.zalriza.android.smarthome.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import de.zalriza.android.fundamentals.utils.AppNameUtils

object DeviceInfo {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context, appName: String): String {
        return "$appName; ${Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)}"
    }

    fun normalizeName(appName: String): String {
        return AppNameUtils.normalize(appName)
    }
}

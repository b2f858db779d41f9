/*
 * Two helpers. One reports whether battery saver is on while the app is still subject to battery
 * optimizations. The other shows a short toast naming the device, read from the global device_name
 * setting.
 */
package app.ui3

import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import app.constants.AppStrings

object PowerSaveUtils {
    fun isPowerSaveRestricted(context: Context?): Boolean {
        // A null context or a missing power service yields false.
        val powerManager = context?.getSystemService(PowerManager::class.java)
        return powerManager != null && powerManager.isPowerSaveMode &&
                !powerManager.isIgnoringBatteryOptimizations(context?.packageName)
    }

    fun showDeviceNameToast(contextNonNull: Context) {
        val deviceName = Settings.Global.getString(contextNonNull.contentResolver, "device_name")
        val msg = contextNonNull.getString(AppStrings.deviceNameToast, deviceName)
        Toast.makeText(contextNonNull, msg, Toast.LENGTH_SHORT).show()
    }
}

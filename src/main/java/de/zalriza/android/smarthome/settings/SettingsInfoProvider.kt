/*
 * Answers the support library's app-data queries by passing each one to a device utility or the
 * theme manager, without keeping any state of its own.
 */
package de.zalriza.android.smarthome.settings

import android.content.Context
import app.support.AppDataProvider
import app.theme.ThemeManager
import de.zalriza.android.fundamentals.utils.DeviceUtils

class SettingsInfoProvider : AppDataProvider {
    override fun getAppId(): String {
        return DeviceUtils.getDeviceName();
    }

    override fun isDataCollectionEnabled(context: Context): Boolean {
        return ThemeManager.isDarkMode(context);
    }

    override fun getAppVersion(context: Context): String {
        return DeviceUtils.getAppVersionName(context);
    }
}

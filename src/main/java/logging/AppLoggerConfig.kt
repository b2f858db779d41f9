/*
 * Supplies the app name, version code and name, configuration, dark mode flag and associated
 * devices that SupportDataBuilder attaches to support data. Version values and configuration are
 * read once at construction and kept, while dark mode and devices are read again on every access.
 * If the package lookup fails, the version code falls back to "0" and the version name to an empty
 * string.
 */
package logging

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import de.zalriza.android.fundamentals.logger.SupportDataBuilder
import androidx.core.content.pm.PackageInfoCompat
import de.zalriza.android.smarthome.R
import app.theme.ThemeManager
import devicemeta.DeviceMetaDataProvider

class AppLoggerConfig(
            private val appContext: Context,
            private val deviceMetaDataProvider: DeviceMetaDataProvider
        ) : SupportDataBuilder() {

            override val appName: String = appContext.getString(R.string.app_name)
            private val versionCode = readVersionCode(appContext)
            /**
             * Captured once, so later configuration changes such as a locale or orientation switch
             * are not reflected.
             */
            override val configuration: Configuration = appContext.resources.configuration
            private val versionName = readVersionName(appContext)

            private fun readVersionCode(context: Context): String {
                return try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    // PackageInfoCompat yields the long version code on newer platforms and the
                    // int version code on older ones, turned here into a decimal string.
                    PackageInfoCompat.getLongVersionCode(packageInfo).toString()
                } catch (exception: PackageManager.NameNotFoundException) {
                    "0"
                }
            }

            private fun readVersionName(context: Context): String {
                return try {
                    // versionName can be null, which maps to empty just as the missing-package
                    // case does.
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (exception: PackageManager.NameNotFoundException) {
                    ""
                }
            }

            override val appBuild: String get() = versionCode

            override val darkMode: Boolean get() = ThemeManager.isDarkMode(appContext)

            override val devices: Collection<SupportDataBuilder.Device> get() = deviceMetaDataProvider.allAssociatedDevices

            override val appVersion: String get() = versionName
        }

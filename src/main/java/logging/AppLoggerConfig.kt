package logging

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import de.zalriza.android.fundamentals.logger.SupportDataBuilder
import de.zalriza.android.smarthome.utils.SmartHomeUtilsIds
import app.theme.ThemeManager
import devicemeta.DeviceMetaDataProvider
import packageinfo.PackageInfoHelper

/**
 * Support-data source for FileLogger. Most values are read once at construction; isDarkMode and
 * getDevices are asked again on every call.
 */
class AppLoggerConfig(
            private val appContext: Context,
            private val deviceMetaDataProvider: DeviceMetaDataProvider
        ) : SupportDataBuilder() {

            /**
             * The properties initialise in the order written. Both read helpers use only the
             * context argument, so they do not depend on that order.
             */
            private val appName: String = appContext.getString(SmartHomeUtilsIds.app_name)
            private val versionCode = readVersionCode(appContext)
            /**
             * Kept from construction time; later configuration changes are not seen here.
             */
            private val configuration: Configuration = appContext.resources.configuration
            private val versionName = readVersionName(appContext)

            private fun readVersionCode(context: Context): String {
                return try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    // Converted to String for getAppBuild. If the package is not found, "0" is
                    // used instead.
                    PackageInfoHelper.getVersionCode(packageInfo).toString()
                } catch (exception: PackageManager.NameNotFoundException) {
                    "0"
                }
            }

            private fun readVersionName(context: Context): String {
                return try {
                    // A null versionName and a missing package both yield an empty string.
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
                } catch (exception: PackageManager.NameNotFoundException) {
                    ""
                }
            }

            override fun getAppName(): String = appName

            override fun getAppBuild(): String = versionCode

            override fun getConfiguration(): Configuration? = configuration

            /**
             * Asked on every call, so it follows the current system theme.
             */
            override fun isDarkMode(): Boolean = ThemeManager.getSystemDarkState(appContext)

            override fun getDevices(): Collection<SupportDataBuilder.Device> = deviceMetaDataProvider.getDevices()

            override fun getAppVersion(): String = versionName
        }

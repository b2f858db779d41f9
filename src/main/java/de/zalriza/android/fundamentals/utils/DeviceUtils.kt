/*
 * Collects device and app details for display and logging, formats identifiers, and grants URI
 * read access to the apps that handle an intent. Both version getters go through
 * getPackageInfoOrThrow, which turns a missing package into NameNotFoundException. They catch it,
 * log it and fall back to an empty name or code 0. getDeviceName feeds the Build manufacturer and
 * model into buildDeviceName, and appNameWithDevice and logDeviceInfo build on these helpers.
 */
package de.zalriza.android.fundamentals.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import de.zalriza.android.fundamentals.logger.FileLogger
import java.util.Locale

object DeviceUtils {
    // Both class lookups always run; the result is true if either test framework is present
    private fun hasEspressoOnClasspath(): Boolean {
        return try {
            Class.forName("android.support.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        } or try {
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun buildDeviceName(manufacturer: String?, model: String?): String {
        // The manufacturer is dropped when it is missing or already begins the model, so (Acme,
        // Acme X1) and (Acme, X1) both give Acme X1. A null rendered through the template becomes
        // the text null, so (null, null) gives null.
        return if (StringUtils.isNullOrEmpty(manufacturer)) {
            "$model"
        } else if (StringUtils.isNullOrEmpty(model)) {
            "$manufacturer"
        } else if (model!!.startsWith("$manufacturer ")
            || StringUtils.isNullOrEmpty(manufacturer)
        ) {
            "$model"
        } else {
            "$manufacturer $model"
        }
    }

    @JvmStatic
    fun getAppVersionName(context: Context) : String {
        try {
            val packageManager = context.packageManager ?: return ""
            // A found package with no versionName also yields an empty string; an unknown package
            // throws and ends in the catch.
            return packageManager.getPackageInfoOrThrow(context.packageName)?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            app.diagnostics.Logger.error("Utils", e)
        }
        return ""
    }

    @JvmStatic
    fun getAppVersionCode(context: Context) : Long {
        try {
            val packageManager = context.packageManager ?: return 0L
            val packageInfo = packageManager.getPackageInfoOrThrow(context.packageName) ?: return 0L
            return PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            app.diagnostics.Logger.error("Utils", e)
        }
        return 0L
    }

    @JvmStatic
    fun appNameWithDevice(appName: String): String {
        return appName + " (" + getDeviceName() + ")"
    }

    @JvmStatic
    fun getDeviceName(): String {
        return buildDeviceName(Build.MANUFACTURER, Build.MODEL)
    }

    @JvmStatic
    fun formatMacAddress(udn: String?, withColons:Boolean = false) : String {
        if (udn.isNullOrBlank()) {
            return ""
        }

        val macPortion = udn.split("-")
        // Only input that splits into exactly five dash-separated parts, with a last part of 12
        // characters, yields digits; anything else formats to an empty string.
        val macAddress = if (macPortion.size == 5 && macPortion[4].length == 12) macPortion[4] else ""
        val macAddressFormatted = StringBuilder()
        for (i in macAddress.indices) {
            macAddressFormatted.append(macAddress[i])
            // A colon follows each odd index below 11, so a-b-c-d-0011aabbccdd gives
            // 00:11:AA:BB:CC:DD with no trailing colon.
            if (withColons && i % 2 == 1 && i < macAddress.length -1)  {
                macAddressFormatted.append(":")
            }
        }
        return macAddressFormatted.toString().uppercase(Locale.US)
    }


    @JvmStatic
    fun PackageManager.getPackageInfoOrThrow(packageName: String?, flags: Int = 0): PackageInfo {
        // A null package name skips the lookup and reaches the NameNotFoundException below, so
        // callers treat it like an unknown package.
        val packageInfo =
            if (packageName == null) null else {
                // For API level < 33
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    this.getPackageInfo(packageName, flags)
                }
                // For API level >= 33
                else {
                    // From API 33 the flags must be wrapped in PackageInfoFlags.
                    val packageInfoFlags = PackageManager.PackageInfoFlags.of(flags.toLong())
                    this.getPackageInfo(packageName, packageInfoFlags)
                }
            }

        if (packageInfo == null) {
            throw PackageManager.NameNotFoundException()
        } else {
            return packageInfo
        }
    }

    @JvmStatic
    fun grantUriPermissionsForIntent(context: Context, intent: Intent?, uri: Uri?) {
        val packageManager = context.packageManager
        @Suppress("DEPRECATION")
        val resolveActivities: List<ResolveInfo> =
            packageManager.queryIntentActivities(intent!!, PackageManager.MATCH_DEFAULT_ONLY)

        // Each activity that resolves the intent with MATCH_DEFAULT_ONLY gets read access to the
        // URI; if none resolve, nothing is granted.
        for (resolveInfo in resolveActivities) {
            val packageName = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    @JvmStatic
    fun isRunningInTest(): Boolean {
        return hasEspressoOnClasspath()
    }

    /**
     * Non-breaking spaces (U+00A0) become ordinary spaces, so words stay apart.
     */
    @JvmStatic
    fun stripInvisibleChars(string: String): String {
        // Remove word joiner
        return string.replace("\u2060","").replace("\u00A0", " ")
    }

    @JvmStatic
    fun logDeviceInfo(context: Context) {

        FileLogger.logInfo("──────────────────────────────")
        val applicationContext = context.applicationContext
        // Uses the helpers above, so a missing package logs as an empty name and code 0.
        val versionCode = getAppVersionCode(context)
        val versionName = getAppVersionName(applicationContext)
        FileLogger.logInfo("Version: $versionName. Code $versionCode")
        FileLogger.logInfo("Android: ${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}")
        FileLogger.logInfo("Fingerprint: ${Build.FINGERPRINT}")
        FileLogger.logInfo("Build: ${Build.DISPLAY}")
        FileLogger.logInfo("──────────────────────────────")
    }
}

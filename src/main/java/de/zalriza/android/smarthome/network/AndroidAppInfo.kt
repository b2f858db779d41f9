/*
 * Supplies the app and device details that HttpUserAgent turns into a User-Agent string, reading
 * the package label, name and versions from the PackageManager and device data from Build; any
 * value it cannot get becomes an empty string.
 */
package de.zalriza.android.smarthome.network

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

internal class AndroidAppInfo(context: Context) : HttpUserAgent.AppInfo {
    private val packageManager = context.packageManager
    private val packageInfo: PackageInfo? =
        packageManager?.getPackageInfo(context.packageName, 0)

    override val appName: String = packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
    override val packageName: String = packageInfo?.packageName ?: ""

    private val versionName: String = packageInfo?.versionName ?: ""

    /**
     * PackageInfoCompat gives the long version code on every API level; a result of 0 makes
     * HttpUserAgent leave out the version comment.
     */
    override val versionCode: Long = packageInfo?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0

    override val manufacturer: String = Build.MANUFACTURER ?: ""
    override val model: String = Build.MODEL ?: ""
    override val osVersion: String = Build.VERSION.RELEASE ?: ""

    override fun getVersion(): String {
        return versionName
    }
}

/*
 * Reports SDK extension versions, returning 0 where no query is made. getSdkExtensionVersion
 * queries extension 31 only on API S and S_V2, and getAdServicesVersion queries extension
 * 1_000_000 on Tiramisu and later. Each SdkExtensions call sits in a nested object marked
 * RequiresApi S and DoNotInline, and is reached only behind those API checks.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkVersions {
    fun getSdkExtensionVersion(): Int {
        return when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S ->
                SdkExtension31.getVersion()
            Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2 ->
                SdkExtension31.getVersion()
            else -> 0
        }
    }

    fun getAdServicesVersion(): Int {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                SdkExtensionDev.getVersion()
            }
            else -> 0
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private object SdkExtension31 {
        @androidx.annotation.DoNotInline
        fun getVersion(): Int {
            return SdkExtensions.getExtensionVersion(31)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private object SdkExtensionDev {
        @androidx.annotation.DoNotInline
        fun getVersion(): Int {
            return SdkExtensions.getExtensionVersion(1_000_000)
        }
    }
}

/*
 * Reads the device's current data network type from a TelephonyManager and sorts it into a 2G, 3G,
 * 4G or 5G Type. getMobileConnectionType is the public entry point. It calls the private reader,
 * which turns a missing manager into null and a failing read into the platform's unknown code. It
 * then matches the raw code against fixed groups of TelephonyManager constants.
 */
package de.zalriza.android.boxconnectionstate.models

import android.annotation.SuppressLint
import android.telephony.TelephonyManager

/**
 * Maps the device's current data network type to a mobile connection standard.
 */
class MobileConnection {

    /**
     * Mobile connection types described by TelephonyManager.
     */
    enum class Type {
        STANDARD_2G,
        STANDARD_3G,
        STANDARD_4G,
        STANDARD_5G,
        UNKNOWN
    }

    /**
     * Allows users to question the device to get data from the cellular radio
     */
    @SuppressLint("MissingPermission")
    private fun getDataNetworkType(telephonyManager: TelephonyManager?): Int? {
        try {
            if (telephonyManager != null) {
                return telephonyManager.dataNetworkType
            }
        } catch (e: Exception) {
            // Any exception from the read becomes NETWORK_TYPE_UNKNOWN, which later falls through
            // to Type.UNKNOWN.
            return TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        return null
    }

    fun getMobileConnectionType(telephonyManager: TelephonyManager?): Type {
        val nativeNetworkType = this.getDataNetworkType(telephonyManager)

        // Null and unmatched codes land in else. For example, NETWORK_TYPE_LTE gives STANDARD_4G,
        // while a null manager gives UNKNOWN.
        return when {
            nativeNetworkType == TelephonyManager.NETWORK_TYPE_EDGE || nativeNetworkType == TelephonyManager.NETWORK_TYPE_GPRS || nativeNetworkType == TelephonyManager.NETWORK_TYPE_CDMA || nativeNetworkType == TelephonyManager.NETWORK_TYPE_1xRTT || nativeNetworkType == TelephonyManager.NETWORK_TYPE_IDEN || nativeNetworkType == TelephonyManager.NETWORK_TYPE_GSM -> Type.STANDARD_2G

            nativeNetworkType == TelephonyManager.NETWORK_TYPE_UMTS || nativeNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0 || nativeNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_A || nativeNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_B || nativeNetworkType == TelephonyManager.NETWORK_TYPE_HSDPA || nativeNetworkType == TelephonyManager.NETWORK_TYPE_HSPA || nativeNetworkType == TelephonyManager.NETWORK_TYPE_HSUPA || nativeNetworkType == TelephonyManager.NETWORK_TYPE_EHRPD || nativeNetworkType == TelephonyManager.NETWORK_TYPE_HSPAP -> Type.STANDARD_3G

            nativeNetworkType == TelephonyManager.NETWORK_TYPE_LTE -> Type.STANDARD_4G

            nativeNetworkType == TelephonyManager.NETWORK_TYPE_NR -> Type.STANDARD_5G

            else -> Type.UNKNOWN
        }
    }

}

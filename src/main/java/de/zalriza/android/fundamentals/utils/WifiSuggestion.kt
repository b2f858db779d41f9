/*
 * Offers a Wi-Fi network with a WPA2 passphrase to the system, choosing the method by platform
 * level. On Android 10 it adds a network suggestion through WifiManager and opens the Wi-Fi
 * settings panel if that fails. On Android 11 and later it launches SaveWifiContract through a
 * caller-registered ActivityResultLauncher. The dialog result passes through parseResult, and the
 * caller's callback can turn it into a WifiSaveResult with parseSaveResult.
 */
package de.zalriza.android.fundamentals.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import de.zalriza.android.fundamentals.logger.FileLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object WifiSuggestion {

    /**
     * UNKNOWN covers a missing result intent, a missing or empty result list and any unrecognised
     * code.
     */
    enum class WifiSaveResult {
        SUCCESS,
        ALREADY_EXISTS,
        FAILED,
        UNKNOWN,
    }

    fun suggestWifiApi29(context: Context, ssid: String, password: String) {

        FileLogger.logDebugWithTag("WifiSuggestion", "suggestWifiApi29")
        val suggestion = WifiNetworkSuggestion.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
            .build()

        val list = listOf(suggestion)
        val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Removing the same suggestion first lets the add replace an earlier one from this app
        // instead of being rejected as a duplicate.
        manager.removeNetworkSuggestions(list)
        val result = manager.addNetworkSuggestions(list)

        if (result == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            FileLogger.logDebugWithTag("WifiSuggestion", "Suggestion succeeded")
        } else {
            FileLogger.logDebugWithTag("WifiSuggestion", "Suggestion failed: $result")
            val startWiFi = Intent(Settings.Panel.ACTION_WIFI)
            // NEW_TASK lets the panel start from a non-Activity context.
            startWiFi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(startWiFi)
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    fun suggestWifiApi30(ssid: String, password: String, saveWifiLauncher: ActivityResultLauncher<Pair<String, String>>?):Boolean {
        FileLogger.logDebugWithTag("WifiSuggestion", "suggestWifiApi30")
        // A true result only means the dialog was requested, not that the network was saved.
        if (saveWifiLauncher == null) {
            return false
        }

        saveWifiLauncher.launch(Pair(ssid, password))
        return true

    }


    @TargetApi(Build.VERSION_CODES.R)
    class SaveWifiContract : ActivityResultContract<Pair<String, String>, Intent?>() {

        override fun createIntent(context: Context, input: Pair<String, String>): Intent {

            val suggestion: WifiNetworkSuggestion = WifiNetworkSuggestion.Builder()
                .setSsid(input.first)
                .setWpa2Passphrase(input.second)
                .build()

            val bundle = Bundle()
            // The platform add-networks screen reads the networks from this list extra; here it
            // always holds one.
            bundle.putParcelableArrayList(Settings.EXTRA_WIFI_NETWORK_LIST, arrayListOf(suggestion))

            val intent = Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
            intent.putExtras(bundle)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            FileLogger.logDebugWithTag("WifiSuggestion", "parseResult resultCode: $resultCode")
            // Any result other than RESULT_OK, such as a cancelled dialog, yields null, which
            // parseSaveResult reports as UNKNOWN.
            return if (resultCode == Activity.RESULT_OK) intent else null
        }

        companion object Companion2 {

            fun parseSaveResult(intent: Intent?): WifiSaveResult {
                if (intent == null) {
                    return WifiSaveResult.UNKNOWN
                }


                // Each integer code is logged and mapped to the enum; for example,
                // ADD_WIFI_RESULT_ALREADY_EXISTS becomes ALREADY_EXISTS.
                val results: List<WifiSaveResult>? =
                    @Suppress("DEPRECATION")
                    intent.getIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)
                        ?.map { value ->
                            FileLogger.logDebugWithTag("WifiSuggestion", "WifiSuggestion with suggestWifiApi30 -> WifiSaveContract code $value")
                            when (value) {
                                Settings.ADD_WIFI_RESULT_SUCCESS -> WifiSaveResult.SUCCESS
                                Settings.ADD_WIFI_RESULT_ALREADY_EXISTS -> WifiSaveResult.ALREADY_EXISTS
                                Settings.ADD_WIFI_RESULT_ADD_OR_UPDATE_FAILED -> WifiSaveResult.FAILED
                                else -> WifiSaveResult.UNKNOWN
                            }
                        }

                // Only one network was added so we take the result from the first item in the list
                return results?.firstOrNull() ?: WifiSaveResult.UNKNOWN
            }
        }
    }

    fun suggestWifiNetwork(
        context: Context,
        scope: CoroutineScope,
        saveWifiLauncher: ActivityResultLauncher<Pair<String, String>>,
        wifiSsid: String,
        wifiPassword: String
    ) {
        // Below Android 10 neither branch matches and nothing happens. On Android 11 and later the
        // outcome arrives only through the launcher's callback, so the Boolean from
        // suggestWifiApi30 is dropped.
        scope.launch {
            when {
                // Android 10
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> suggestWifiApi29(
                    context,
                    wifiSsid,
                    wifiPassword
                )

                // Android 11 or higher
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> suggestWifiApi30(wifiSsid, wifiPassword, saveWifiLauncher)
            }
        }
    }
}

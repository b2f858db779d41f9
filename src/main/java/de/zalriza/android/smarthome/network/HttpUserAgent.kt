/*
 * Holds the process-wide User-Agent string, which starts as a fixed default and is replaced once
 * buildUserAgent succeeds; initialize feeds it the running app's details through AndroidAppInfo.
 */
package de.zalriza.android.smarthome.network

import android.content.Context
import logging.LoggerFacade

object HttpUserAgent {
    val instance: HttpUserAgent get() = this
    var isInitialized: Boolean = false
        private set
    var userAgent: String = "FRITZ-App-Smart-Home UPnP/1.0 Android"
        private set

    fun initialize(context: Context) {
        val appInfo = AndroidAppInfo(context)
        buildUserAgent(appInfo)
    }

    fun buildUserAgent(appInfo: AppInfo) {
        try {
            val productToken = appInfo.appName.ifEmpty {
                appInfo.packageName
            }

            val builder = UserAgentBuilder()
                .appendProduct(productToken, appInfo.getVersion())

            val versionCode = appInfo.versionCode
            if (versionCode > 0) {
                builder.appendComment(versionCode.toString())
            }

            // For app name "Smart Home", version "2.1", code 42, Android "13", maker "Google" and
            // model "Pixel 7", the result is "Smart-Home/2.1 (42) UPnP/1.0 Android/13 (Google;
            // Pixel-7)".
            builder.appendProduct("UPnP", "1.0")
                .appendProduct("Android", appInfo.osVersion)
                .appendComment(
                    appInfo.manufacturer,
                    appInfo.model
                )

            userAgent = builder.build()

            // This is set only after the string is stored. On any exception, both values keep what
            // they had before and the error is only logged.
            isInitialized = true
        } catch (e: Exception) {
            LoggerFacade.instance.logError("HttpUserAgent", "", e)
        }
    }

    interface AppInfo {
        val appName: String
        val packageName: String

        fun getVersion(): String

        val versionCode: Long

        val manufacturer: String
        val model: String
        val osVersion: String
    }
}

package de.zalriza.android.fundamentals.logger

import android.content.res.Configuration
import android.os.Build
import de.zalriza.android.fundamentals.utils.escapeJson

/**
 * Abstract base class for generating support data in JSON format.
 *
 * This class provides a structured approach to collecting and formatting
 * device and application information for support/troubleshooting purposes.
 *
 * The generated JSON includes:
 * - Application details (name, version, build)
 * - Device information (model, fingerprint, hardware, OS details)
 * - Locale and language settings
 * - Dark mode status
 * - Associated devices list
 * - Optional host device and mesh nodes information
 *
 */
abstract class SupportDataBuilder {

    /**
     * Application name, escaped for JSON.
     */
    val escapedAppName: String
        get() = appName.escapeJson()

    /**
     * Returns the current locale (e.g., "en_US", "de_DE").
     * Falls back to "unknown" if locale information is unavailable.
     */
    private val localeTag: String
        get() = configuration.locales?.get(0)?.toString() ?: "unknown"

    /**
     * Application name for identification purposes
     */
    abstract val appName: String

    /**
     * Application version string
     */
    abstract val appVersion: String

    /**
     * Application build identifier
     */
    abstract val appBuild: String

    /**
     * Current device configuration, used for the locale.
     */
    abstract val configuration: Configuration

    /**
     * Current dark mode state (true if dark theme is active)
     */
    abstract val darkMode: Boolean

    /**
     * Collection of devices associated with this application
     */
    abstract val devices: Collection<Device>


    /**
     * Builds the complete support data JSON string.
     *
     * @param hostDeviceJson partial JSON string for the host device list
     * @param meshNodesJson partial JSON string for mesh nodes list
     * @param supportDataId identifier for the support data
     * @return formatted JSON string containing all support information
     */
    fun buildSupportData(
        hostDeviceJson: String?,
        meshNodesJson: String?,
        supportDataId: String
    ): String {
        // Values are inserted without escaping, except the app name and device fields, so a quote in any other field
        // breaks the JSON.
        return """
                ~~~~~
                {
                     "App": {
                          "Name": "$escapedAppName",
                          "Version": "$appVersion",
                          "AppBuild": "$appBuild"
                     },
                     "Device": {
                          "Model": "${Build.MODEL}",
                          "Fingerprint": "${Build.FINGERPRINT}",
                          "Hardware": "${Build.HARDWARE}",
                          "OS": {
                               "Name": "Android",
                               "Version": "${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}",
                               "Locale": "$localeTag",
                               "DarkMode": $darkMode
                          }
                     },
                     "Associated": [${
                         devices.joinToString(",") { device ->
                             """
                            {
                                 "Device": "${device.name.escapeJson()}",
                                 "Firmware": "${device.firmware.escapeJson()}"${
                                 device.isDsLite?.let { ",\n                                 \"DS-Lite\": $it" } ?: ""
                             }
                            }"""
                         }
                     }
                     ]${commaIf(!hostDeviceJson.isNullOrBlank() || !meshNodesJson.isNullOrBlank())}
                     ${buildNodesListsJson(hostDeviceJson, meshNodesJson)}
                     ${formatSupportIdField(supportDataId)}
                }
            """.trimIndent()
    }

    /**
     * Formats the support data ID field
     */
    private fun formatSupportIdField(supportDataId: String): String {
        // The field starts with a comma, so it must always come after another field; ifEmpty with
        // an empty default returns the input unchanged.
        return """
                ,"SupportDataID": "${supportDataId.ifEmpty { "" }}"
                """
    }

    /**
     * Returns a comma if [hasNextLine] is true, else an empty string.
     */
    private fun commaIf(hasNextLine: Boolean) = if (hasNextLine) "," else ""

    /**
     * Builds the nodes list JSON section.
     *
     * @return formatted nodes list JSON or empty string if no data
     */
    private fun buildNodesListsJson(hostDeviceJson: String?, meshNodesJson: String?): String {
        var nodesLists = ""
        if (!hostDeviceJson.isNullOrBlank()) {
            // The comma goes in only when the mesh list follows, so the section never ends with a
            // trailing comma.
            nodesLists = "\"HostDeviceList\": $hostDeviceJson${commaIf(!meshNodesJson.isNullOrBlank())}"
        }
        // The mesh list is added even when there is no host list; in that case the comma before it
        // comes from the caller.
        if (!meshNodesJson.isNullOrBlank()) {
            return nodesLists + "\n                        \"MeshNodesList\": $meshNodesJson"
        }
        return nodesLists
    }

    /**
     * Empty defaults, with a blank Configuration, so the locale becomes "unknown" unless its
     * locale list holds an entry.
     */
    class DefaultSupportData : SupportDataBuilder() {
        override val appName: String = ""
        override val configuration: Configuration = Configuration()
        override val devices: List<Device> = emptyList()
        override val darkMode: Boolean = false
        override val appVersion: String = ""
        override val appBuild: String = ""
    }

    /**
     * Data class representing a device associated with this application.
     *
     * @property name human-readable name of the device
     * @property firmware firmware version string
     * @property isDsLite true if this is a ds-lite device, null if not applicable/unknown
     */
    data class Device(
        val name: String,
        val firmware: String,
        val isDsLite: Boolean?
    )
}

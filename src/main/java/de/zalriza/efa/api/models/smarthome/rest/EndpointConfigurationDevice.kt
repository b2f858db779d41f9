/*
 * Describes one device and its units as Gson reads it from JSON, with each property bound to the
 * key named in its SerializedName. Only ain and units are public, so other code reaches a device
 * through its AIN and its list of EndpointConfigurationUnit entries. The other properties are
 * private and are used only by the generated equals, hashCode, toString and copy, and by Java
 * serialization.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson builds this class without calling its constructor, so a key missing from the JSON leaves
 * even a non-null property such as name set to null; the nullable types mark keys that may be
 * absent.
 */
data class EndpointConfigurationDevice(
    @SerializedName("UID") private var UID: String,
    @SerializedName("ain") val ain: String,
    @SerializedName("name") private var name: String,
    @SerializedName("productName") private var productName: String,
    @SerializedName("manufacturer") private var manufacturer: String,
    @SerializedName("isZigbeeDevice") private var isZigbeeDevice: Boolean,
    @SerializedName("firmwareVersion") private var firmwareVersion: String,
    @SerializedName("productCategory") private var productCategory: ProductCategory,
    @SerializedName("icons") private var icons: List<Int>,
    @SerializedName("unitUids") private var unitUids: List<String>,
    @SerializedName("isConnected") private var isConnected: Boolean,
    @SerializedName("batteryState") private var batteryState: BatteryState,
    @SerializedName("isDeviceSubscribedLocally") private var isDeviceSubscribedLocally: Boolean,
    @SerializedName("units") val units: List<EndpointConfigurationUnit>,
    @SerializedName("pushMail") private var pushMail: HelperPushMail,
    @SerializedName("hardwareModelId") private var hardwareModelId: String?,
    @SerializedName("lastConnectionTime") private var lastConnectionTime: Int?,
    @SerializedName("batteryValue") private var batteryValue: Int?,
    @SerializedName("isBatteryLow") private var isBatteryLow: Boolean?,
    @SerializedName("isExternallyPowered") private var isExternallyPowered: Boolean?,
    @SerializedName("isBatteryPowered") private var isBatteryPowered: Boolean?,
    @SerializedName("radioBaseSerial") private var radioBaseSerial: String?,
    @SerializedName("isDeviceDeletable") private var isDeviceDeletable: Boolean?
) : Serializable {
    // Gson maps the batteryState strings known and unknown here; any other string reads as null.
    enum class BatteryState {
        @SerializedName("known")          KNOWN,
        @SerializedName("unknown")        UNKNOWN
    }

    // These are the seven productCategory strings Gson accepts; an unlisted category string reads
    // as null, not as OTHER.
    enum class ProductCategory {
        @SerializedName("blind")          BLIND,
        @SerializedName("control")        CONTROL,
        @SerializedName("lamp")           LAMP,
        @SerializedName("other")          OTHER,
        @SerializedName("sensor")         SENSOR,
        @SerializedName("socket")         SOCKET,
        @SerializedName("thermostat")     THERMOSTAT
    }
}

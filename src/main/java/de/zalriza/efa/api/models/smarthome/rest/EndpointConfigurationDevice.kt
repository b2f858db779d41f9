package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Only ain and units are public; every other field is private. The first fifteen fields are
 * required, and the last eight are nullable because a payload may omit them or send null.
 */
data class EndpointConfigurationDevice(
    @JsonKey("UID") private var UID: String,
    @JsonKey("ain") val ain: String,
    @JsonKey("name") private var name: String,
    @JsonKey("productName") private var productName: String,
    @JsonKey("manufacturer") private var manufacturer: String,
    @JsonKey("isZigbeeDevice") private var isZigbeeDevice: Boolean,
    @JsonKey("firmwareVersion") private var firmwareVersion: String,
    @JsonKey("productCategory") private var productCategory: ProductCategory,
    @JsonKey("icons") private var icons: List<Int>,
    @JsonKey("unitUids") private var unitUids: List<String>,
    @JsonKey("isConnected") private var isConnected: Boolean,
    @JsonKey("batteryState") private var batteryState: BatteryState,
    @JsonKey("isDeviceSubscribedLocally") private var isDeviceSubscribedLocally: Boolean,
    @JsonKey("units") val units: List<EndpointConfigurationUnit>,
    @JsonKey("pushMail") private var pushMail: HelperPushMail,
    @JsonKey("hardwareModelId") private var hardwareModelId: String?,
    @JsonKey("lastConnectionTime") private var lastConnectionTime: Int?,
    @JsonKey("batteryValue") private var batteryValue: Int?,
    @JsonKey("isBatteryLow") private var isBatteryLow: Boolean?,
    @JsonKey("isExternallyPowered") private var isExternallyPowered: Boolean?,
    @JsonKey("isBatteryPowered") private var isBatteryPowered: Boolean?,
    @JsonKey("radioBaseSerial") private var radioBaseSerial: String?,
    @JsonKey("isDeviceDeletable") private var isDeviceDeletable: Boolean?
) : Serializable {
    // Battery state is a two-valued flag; the detail sits in the nullable batteryValue and
    // isBatteryLow fields.
    enum class BatteryState {
        @JsonKey("known")          KNOWN,
        @JsonKey("unknown")        UNKNOWN
    }

    // An unmapped category string has no matching constant here, since this enum has no UNKNOWN
    // fallback.
    enum class ProductCategory {
        @JsonKey("blind")          BLIND,
        @JsonKey("control")        CONTROL,
        @JsonKey("lamp")           LAMP,
        @JsonKey("other")          OTHER,
        @JsonKey("sensor")         SENSOR,
        @JsonKey("socket")         SOCKET,
        @JsonKey("thermostat")     THERMOSTAT
    }
}

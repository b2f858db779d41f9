package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

@Suppress("unused")
data class EndpointOverviewMultipleDevices(
    @JsonKey("UID")
    val UID: String,
    @JsonKey("ain")
    val ain: String,
    @JsonKey("name")
    val name: String,
    @JsonKey("productName")
    val productName: String,
    @JsonKey("manufacturer")
    val manufacturer: String,
    @JsonKey("isZigbeeDevice")
    val isZigbeeDevice: Boolean,
    @JsonKey("firmwareVersion")
    val firmwareVersion: String,
    @JsonKey("productCategory")
    val productCategory: ProductCategory,
    @JsonKey("icons")
    val icons: List<Int>,
    @JsonKey("unitUids")
    val unitUids: List<String>,
    @JsonKey("isConnected")
    val isConnected: Boolean,
    @JsonKey("batteryState")
    val batteryState: BatteryState,
    @JsonKey("isDeviceSubscribedLocally")
    val isDeviceSubscribedLocally: Boolean,
    @JsonKey("hardwareModelId")
    val hardwareModelId: String?,
    @JsonKey("lastConnectionTime")
    val lastConnectionTime: Int?,
    @JsonKey("batteryValue")
    val batteryValue: Int?,
    @JsonKey("isBatteryLow")
    val isBatteryLow: Boolean?,
    @JsonKey("isExternallyPowered")
    val isExternallyPowered: Boolean?,
    @JsonKey("isBatteryPowered")
    val isBatteryPowered: Boolean?,
    @JsonKey("radioBaseSerial")
    val radioBaseSerial: String?,
    @JsonKey("isDeviceDeletable")
    val isDeviceDeletable: Boolean?,
    @JsonKey("isUpdateAvailable")
    val isUpdateAvailable: Boolean?,
    @JsonKey("pushMail")
    val pushMail: HelperPushMail?
) : Serializable {

    // Each constant maps to the lowercase key given in @JsonKey. A category string outside this
    // list has no constant to map to.
    @Suppress("unused")
    enum class ProductCategory {
        @JsonKey("blind")
        BLIND,

        @JsonKey("control")
        CONTROL,

        @JsonKey("lamp")
        LAMP,

        @JsonKey("other")
        OTHER,

        @JsonKey("sensor")
        SENSOR,

        @JsonKey("socket")
        SOCKET,

        @JsonKey("thermostat")
        THERMOSTAT
    }

    // Only tells whether a battery reading is known. The level itself is in batteryValue, which
    // may be null.
    @Suppress("unused")
    enum class BatteryState {
        @JsonKey("known")
        KNOWN,

        @JsonKey("unknown")
        UNKNOWN
    }
}

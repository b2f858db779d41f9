package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Device record keyed by the JSON names given in each JsonKey, not by the Kotlin property names.
 * Non-null fields are expected in every payload; nullable fields may be absent, as with
 * hardwareModelId and radioBaseSerial, which apply to Zigbee devices. Implements Serializable, so
 * every field type, including ProductCategory, BatteryState and HelperPushMail, must stay
 * serializable too.
 */
data class EndpointOverviewSingleDevice (
    /// An unique ID of the device.
    @JsonKey ("UID") var UID: String,

    /// The device's AIN.
    @JsonKey ("ain") var ain: String,

    /// The name of the device in the system.
    @JsonKey ("name") var name: String,

    /// The name of the product.
    @JsonKey ("productName") var productName: String,

    /// The manufacturers name of the device.
    @JsonKey ("manufacturer") var manufacturer: String,

    /// Whether the device is a Zigbee device.
    @JsonKey ("isZigbeeDevice") var isZigbeeDevice: Boolean,

    /// The firmware version.
    @JsonKey ("firmwareVersion") var firmwareVersion: String,

    /// The product category of this device.
    @JsonKey ("productCategory") var productCategory: ProductCategory,

    /// The device's icons.
    @JsonKey ("icons") var icons: List<Int>,

    /// The unit UIDs of this device.
    @JsonKey ("unitUids") var unitUids: List<String>,

    /// Whether the device is connected.
    @JsonKey ("isConnected") var isConnected: Boolean,

    /// Whether the battery state is known.
    @JsonKey ("batteryState") var batteryState: BatteryState,

    /// Whether the device is directly subscribed locally.
    @JsonKey ("isDeviceSubscribedLocally") var isDeviceSubscribedLocally: Boolean,

    /// The Zigbee device's hardware information if this is a Zigbee device.
    @JsonKey ("hardwareModelId") var hardwareModelId: String?,

    /// The time of the last connection.
    @JsonKey ("lastConnectionTime") var lastConnectionTime: Int?,

    /// The battery's charge in percent.
    @JsonKey ("batteryValue") var batteryValue: Int?,

    /// Whether the battery is low.
    @JsonKey ("isBatteryLow") var isBatteryLow: Boolean?,

    /// Is the device externally powered.
    @JsonKey ("isExternallyPowered") var isExternallyPowered: Boolean?,

    /// Whether the device is battery powered.
    @JsonKey ("isBatteryPowered") var isBatteryPowered: Boolean?,

    /// If this is a Zigbee device the serial of its parent base.
    @JsonKey ("radioBaseSerial") var radioBaseSerial: String?,

    /// Whether the device is deletable.
    @JsonKey ("isDeviceDeletable") var isDeviceDeletable: Boolean?,

    /// Is an update available for the device.
    @JsonKey ("isUpdateAvailable") var isUpdateAvailable: Boolean?,

    /// Contains the push settings for this device or null if no push were configured.
    @JsonKey ("pushMail") var pushMail: HelperPushMail?,
) : Serializable {

    /// The battery state.
    enum class BatteryState {
        /// The battery state is known.
        @JsonKey("known") KNOWN,

        /// The battery state is unknown.
        @JsonKey("unknown") UNKNOWN,
    }

    /// The product category of the device.
    enum class ProductCategory {
        /// A (window) blind
        @JsonKey("blind") BLIND,

        /// A control
        @JsonKey("control") CONTROL,

        /**
         * Each entry maps to the lowercase string in its JsonKey; renaming a constant keeps the
         * wire value, but changing the key string changes what is read and written. A category
         * string not listed here has no matching constant.
         */
        @JsonKey("lamp") LAMP,
        @JsonKey("other") OTHER,
        @JsonKey("sensor") SENSOR,
        @JsonKey("socket") SOCKET,
        @JsonKey("thermostat") THERMOSTAT
    }
}

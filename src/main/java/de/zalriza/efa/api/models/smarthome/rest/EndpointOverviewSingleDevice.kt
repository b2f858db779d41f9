package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Device record keyed by the JSON names given in each SerializedName, not by the Kotlin property names.
 * Non-null fields are expected in every payload; nullable fields may be absent, as with
 * hardwareModelId and radioBaseSerial, which apply to Zigbee devices. Implements Serializable, so
 * every field type, including ProductCategory, BatteryState and HelperPushMail, must stay
 * serializable too.
 */
data class EndpointOverviewSingleDevice (
    /// An unique ID of the device.
    @SerializedName ("UID") var UID: String,

    /// The device's AIN.
    @SerializedName ("ain") var ain: String,

    /// The name of the device in the system.
    @SerializedName ("name") var name: String,

    /// The name of the product.
    @SerializedName ("productName") var productName: String,

    /// The manufacturers name of the device.
    @SerializedName ("manufacturer") var manufacturer: String,

    /// Whether the device is a Zigbee device.
    @SerializedName ("isZigbeeDevice") var isZigbeeDevice: Boolean,

    /// The firmware version.
    @SerializedName ("firmwareVersion") var firmwareVersion: String,

    /// The product category of this device.
    @SerializedName ("productCategory") var productCategory: ProductCategory,

    /// The device's icons.
    @SerializedName ("icons") var icons: List<Int>,

    /// The unit UIDs of this device.
    @SerializedName ("unitUids") var unitUids: List<String>,

    /// Whether the device is connected.
    @SerializedName ("isConnected") var isConnected: Boolean,

    /// Whether the battery state is known.
    @SerializedName ("batteryState") var batteryState: BatteryState,

    /// Whether the device is directly subscribed locally.
    @SerializedName ("isDeviceSubscribedLocally") var isDeviceSubscribedLocally: Boolean,

    /// The Zigbee device's hardware information if this is a Zigbee device.
    @SerializedName ("hardwareModelId") var hardwareModelId: String?,

    /// The time of the last connection.
    @SerializedName ("lastConnectionTime") var lastConnectionTime: Int?,

    /// The battery's charge in percent.
    @SerializedName ("batteryValue") var batteryValue: Int?,

    /// Whether the battery is low.
    @SerializedName ("isBatteryLow") var isBatteryLow: Boolean?,

    /// Is the device externally powered.
    @SerializedName ("isExternallyPowered") var isExternallyPowered: Boolean?,

    /// Whether the device is battery powered.
    @SerializedName ("isBatteryPowered") var isBatteryPowered: Boolean?,

    /// If this is a Zigbee device the serial of its parent base.
    @SerializedName ("radioBaseSerial") var radioBaseSerial: String?,

    /// Whether the device is deletable.
    @SerializedName ("isDeviceDeletable") var isDeviceDeletable: Boolean?,

    /// Is an update available for the device.
    @SerializedName ("isUpdateAvailable") var isUpdateAvailable: Boolean?,

    /// Contains the push settings for this device or null if no push were configured.
    @SerializedName ("pushMail") var pushMail: HelperPushMail?,
) : Serializable {

    /// The battery state.
    enum class BatteryState {
        /// The battery state is known.
        @SerializedName("known") KNOWN,

        /// The battery state is unknown.
        @SerializedName("unknown") UNKNOWN,
    }

    /// The product category of the device.
    enum class ProductCategory {
        /// A (window) blind
        @SerializedName("blind") BLIND,

        /// A control
        @SerializedName("control") CONTROL,

        /**
         * Each entry maps to the lowercase string in its SerializedName; renaming a constant keeps the
         * wire value, but changing the key string changes what is read and written. A category
         * string not listed here has no matching constant.
         */
        @SerializedName("lamp") LAMP,
        @SerializedName("other") OTHER,
        @SerializedName("sensor") SENSOR,
        @SerializedName("socket") SOCKET,
        @SerializedName("thermostat") THERMOSTAT
    }
}

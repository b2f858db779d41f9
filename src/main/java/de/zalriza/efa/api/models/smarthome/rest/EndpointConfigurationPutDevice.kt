package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Device configuration sent to the endpoint.
 *
 * @property UID The unique ID of the device. ZigBee devices use their IEEE address without colons (lower case).
 * @property ain Actor Identification Number. For ZigBee devices this is the zigBeeNwkAddress.
 * @property icons File IDs of all icons that are available for the device.
 * @property batteryState Whether the battery state is known through the `isBatteryLow` property of the device.
 * @property name Name of the device.
 * @property hardwareModelId Model ID of the device including the version code.
 * @property lastConnectionTime Time the device was last connected, as a Unix time stamp.
 * @property batteryValue Percentage value for the device battery state if available.
 * @property isBatteryLow Battery is in a critical state.
 * @property isBatteryPowered Externally powered devices can still have batteries.
 * @property radioBaseSerial Serial number of the base station if the device is integrated via a gateway.
 * @property isDeviceDeletable Device can be deleted separately.
 */
class EndpointConfigurationPutDevice : Serializable {
    /**
     * Fields marked lateinit have no default, so reading one before deserialization or assignment
     * has set it throws UninitializedPropertyAccessException; equals, hashCode and toString read
     * all of them and so fail the same way on a half-filled object.
     */
    @SerializedName("UID")
    lateinit var UID: String

    @SerializedName("ain")
    lateinit var ain: String

    @SerializedName("productName")
    lateinit var productName: String

    @SerializedName("manufacturer")
    lateinit var manufacturer: String

    /**
     * Non-null booleans default to false, so an absent key and an explicit false look identical
     * here.
     */
    @SerializedName("isZigbeeDevice")
    var isZigbeeDevice: Boolean = false

    @SerializedName("firmwareVersion")
    lateinit var firmwareVersion: String

    @SerializedName("productCategory")
    lateinit var productCategory: ProductCategory

    @SerializedName("icons")
    lateinit var icons: List<Int>

    @SerializedName("unitUids")
    lateinit var unitUids: List<String>

    @SerializedName("isConnected")
    var isConnected: Boolean = false

    @SerializedName("batteryState")
    lateinit var batteryState: BatteryState

    @SerializedName("isDeviceSubscribedLocally")
    var isDeviceSubscribedLocally: Boolean = false

    /**
     * Nullable fields from here on are optional; null counts as a distinct value in equals and
     * hashes as 0.
     */
    @SerializedName("name")
    var name: String? = null

    @SerializedName("hardwareModelId")
    var hardwareModelId: String? = null

    @SerializedName("lastConnectionTime")
    var lastConnectionTime: Int? = null

    @SerializedName("batteryValue")
    var batteryValue: Int? = null

    @SerializedName("isBatteryLow")
    var isBatteryLow: Boolean? = null

    @SerializedName("isExternallyPowered")
    var isExternallyPowered: Boolean? = null

    @SerializedName("isBatteryPowered")
    var isBatteryPowered: Boolean? = null

    @SerializedName("radioBaseSerial")
    var radioBaseSerial: String? = null

    @SerializedName("isDeviceDeletable")
    var isDeviceDeletable: Boolean? = null

    /**
     * HelperPushMail takes part in equals and hashCode, so its own equality decides whether two
     * devices compare equal.
     */
    @SerializedName("pushMail")
    var pushMail: HelperPushMail? = null

    /**
     * Device category.
     * Values: [blind, control, lamp, other, sensor, socket, thermostat]
     */
    enum class ProductCategory {
        /**
         * Each constant maps to its lower-case wire name; renaming a constant is safe only while
         * the SerializedName string stays the same.
         */
        @SerializedName("blind") BLIND, @SerializedName("control") CONTROL, @SerializedName("lamp") LAMP, @SerializedName(
            "other"
        ) OTHER, @SerializedName("sensor") SENSOR, @SerializedName("socket") SOCKET, @SerializedName("thermostat") THERMOSTAT;
    }

    /**
     * * `known` -  The battery state is known through the state in the `isBatteryLow` property of the device * `unknown` - It is unknown if the battery state is low
     * Values: [known, unknown]
     */
    enum class BatteryState {
        /**
         * KNOWN means isBatteryLow carries the battery state; with UNKNOWN, isBatteryLow says
         * nothing either way.
         */
        @SerializedName("known") KNOWN, @SerializedName("unknown") UNKNOWN;
    }


    /**
     * Compares every field, including lists by element order, so two devices with the same icons
     * in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EndpointConfigurationPutDevice) return false

        if (UID != other.UID) return false
        if (ain != other.ain) return false
        if (productName != other.productName) return false
        if (manufacturer != other.manufacturer) return false
        if (isZigbeeDevice != other.isZigbeeDevice) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (productCategory != other.productCategory) return false
        if (icons != other.icons) return false
        if (unitUids != other.unitUids) return false
        if (isConnected != other.isConnected) return false
        if (batteryState != other.batteryState) return false
        if (isDeviceSubscribedLocally != other.isDeviceSubscribedLocally) return false
        if (name != other.name) return false
        if (hardwareModelId != other.hardwareModelId) return false
        if (lastConnectionTime != other.lastConnectionTime) return false
        if (batteryValue != other.batteryValue) return false
        if (isBatteryLow != other.isBatteryLow) return false
        if (isExternallyPowered != other.isExternallyPowered) return false
        if (isBatteryPowered != other.isBatteryPowered) return false
        if (radioBaseSerial != other.radioBaseSerial) return false
        if (isDeviceDeletable != other.isDeviceDeletable) return false
        if (pushMail != other.pushMail) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the usual 31 multiplier so equal objects hash equally;
     * any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = UID.hashCode()
        result = 31 * result + ain.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + isZigbeeDevice.hashCode()
        result = 31 * result + firmwareVersion.hashCode()
        result = 31 * result + productCategory.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + unitUids.hashCode()
        result = 31 * result + isConnected.hashCode()
        result = 31 * result + batteryState.hashCode()
        result = 31 * result + isDeviceSubscribedLocally.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (hardwareModelId?.hashCode() ?: 0)
        result = 31 * result + (lastConnectionTime?.hashCode() ?: 0)
        result = 31 * result + (batteryValue?.hashCode() ?: 0)
        result = 31 * result + (isBatteryLow?.hashCode() ?: 0)
        result = 31 * result + (isExternallyPowered?.hashCode() ?: 0)
        result = 31 * result + (isBatteryPowered?.hashCode() ?: 0)
        result = 31 * result + (radioBaseSerial?.hashCode() ?: 0)
        result = 31 * result + (isDeviceDeletable?.hashCode() ?: 0)
        result = 31 * result + (pushMail?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the identifiers UID, ain and radioBaseSerial, so the output
     * carries all device data.
     */
    override fun toString(): String {
        return "EndpointConfigurationPutDevice(UID=$UID, ain=$ain, productName=$productName, manufacturer=$manufacturer, isZigbeeDevice=$isZigbeeDevice, firmwareVersion=$firmwareVersion, productCategory=$productCategory, icons=$icons, unitUids=$unitUids, isConnected=$isConnected, batteryState=$batteryState, isDeviceSubscribedLocally=$isDeviceSubscribedLocally, name=$name, hardwareModelId=$hardwareModelId, lastConnectionTime=$lastConnectionTime, batteryValue=$batteryValue, isBatteryLow=$isBatteryLow, isExternallyPowered=$isExternallyPowered, isBatteryPowered=$isBatteryPowered, radioBaseSerial=$radioBaseSerial, isDeviceDeletable=$isDeviceDeletable, pushMail=$pushMail)"
    }
}

/*
 * Gson-mapped model for one device entry in a smart-home overview list, with each property tied to
 * an identically spelled JSON key. The nested enums turn lowercase category and battery-state
 * strings into constants. As a data class, equality and hashing cover every constructor property,
 * comparing lists by content. Java serialization of an instance needs every field type, including
 * HelperPushMail, to be Serializable as well.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The first thirteen properties, from UID through isDeviceSubscribedLocally, are non-null. The
 * last ten, from hardwareModelId through pushMail, are nullable, so callers must null-check them
 * before use.
 */
@Suppress("unused")
data class EndpointOverviewMultipleDevices(
    @SerializedName("UID")
    val UID: String,
    @SerializedName("ain")
    val ain: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("isZigbeeDevice")
    val isZigbeeDevice: Boolean,
    @SerializedName("firmwareVersion")
    val firmwareVersion: String,
    @SerializedName("productCategory")
    val productCategory: ProductCategory,
    @SerializedName("icons")
    val icons: List<Int>,
    @SerializedName("unitUids")
    val unitUids: List<String>,
    @SerializedName("isConnected")
    val isConnected: Boolean,
    @SerializedName("batteryState")
    val batteryState: BatteryState,
    @SerializedName("isDeviceSubscribedLocally")
    val isDeviceSubscribedLocally: Boolean,
    @SerializedName("hardwareModelId")
    val hardwareModelId: String?,
    @SerializedName("lastConnectionTime")
    val lastConnectionTime: Int?,
    @SerializedName("batteryValue")
    val batteryValue: Int?,
    @SerializedName("isBatteryLow")
    val isBatteryLow: Boolean?,
    @SerializedName("isExternallyPowered")
    val isExternallyPowered: Boolean?,
    @SerializedName("isBatteryPowered")
    val isBatteryPowered: Boolean?,
    @SerializedName("radioBaseSerial")
    val radioBaseSerial: String?,
    @SerializedName("isDeviceDeletable")
    val isDeviceDeletable: Boolean?,
    @SerializedName("isUpdateAvailable")
    val isUpdateAvailable: Boolean?,
    @SerializedName("pushMail")
    val pushMail: HelperPushMail?
) : Serializable {

    // Each constant maps to the lowercase key given in @SerializedName. A category string outside this
    // list has no constant to map to.
    @Suppress("unused")
    enum class ProductCategory {
        @SerializedName("blind")
        BLIND,

        @SerializedName("control")
        CONTROL,

        @SerializedName("lamp")
        LAMP,

        @SerializedName("other")
        OTHER,

        @SerializedName("sensor")
        SENSOR,

        @SerializedName("socket")
        SOCKET,

        @SerializedName("thermostat")
        THERMOSTAT
    }

    // The JSON carries only two battery states, "known" and "unknown". The numeric level and the
    // low flag live separately in the nullable batteryValue and isBatteryLow.
    @Suppress("unused")
    enum class BatteryState {
        /**
         * The lowercase wire value maps to the uppercase constant, so "known" reads as KNOWN.
         */
        @SerializedName("known")
        KNOWN,

        @SerializedName("unknown")
        UNKNOWN
    }
}

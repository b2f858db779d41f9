package de.zalriza.efa.api.models.smarthome.common

import de.zalriza.efa.api.models.smarthome.rest.HelperPushMail

/**
 * Class Device:
 * - uid: full uid of device
 * - ain: actor identification number of device
 * - name: current name of device
 * - productName: product name of device
 * - manufacturer: manufacturer of device
 * - firmwareVersion: currently installed firmware version on device
 * - isConnected: bool indicating connection of device
 * - productCategory: category of device
 * - batteryValue: current battery value of device
 * - isBatteryLow: bool indicating battery of device is low
 * - unitUids: unit uids assigned to device
 * - batteryState: current battery state of device
 * - icons: icons assigned to device
 * - isDeviceSubscribedLocally: bool indicating subscription status of device
 * - lastConnectionTime: time of last connection
 * - radioBaseSerial: serial number of radio base assigned to device
 * - isUpdateAvailable: bool indicating update availability of device
 * - pushMail: push mail setting of device
 * - etsiId: ETSI id of device
 * - isBatteryPowered: bool indicating if device is battery powered
 * - isExternallyPowered: bool indicating if device is externally powered
 */
data class Device(
    val uid: String,
    val ain: String,
    val name: String,
    val productName: String,
    val manufacturer: String,
    val firmwareVersion: String,
    val isConnected: Boolean,
    val productCategory: ProductCategory,
    val batteryValue: Int? = null,
    val isBatteryLow: Boolean? = null,
    val unitUids: List<String>? = null,
    val batteryState: BatteryState? = null,
    val icons: List<Int>? = null,
    val isDeviceSubscribedLocally: Boolean? = null,
    val lastConnectionTime: Int? = null,
    val radioBaseSerial: String? = null,
    val isUpdateAvailable: Boolean? = null,
    val pushMail: HelperPushMail? = null,
    val etsiId: Int? = null,
    val isBatteryPowered: Boolean? = null,
    val isExternallyPowered: Boolean? = null
)

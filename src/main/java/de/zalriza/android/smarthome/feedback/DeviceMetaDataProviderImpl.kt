/*
 * Collects the devices reported in support data: the active box first, then each smart home device
 * loaded for that box. The getter blocks the calling thread while both repositories load, and does
 * so again on every access. Without an active box the result is empty.
 */
package de.zalriza.android.smarthome.feedback

import app.automation.SmartHomeDevice2

import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

import app.smarthome3.toInternalString

import de.zalriza.android.fundamentals.logger.SupportDataBuilder

import kotlinx.coroutines.runBlocking

import devicemeta.DeviceMetaDataProvider

class DeviceMetaDataProviderImpl(
    private val telbeViaRepository: TelbeViaRepository,
    private val smartHomeRepository: SmartHomeRepository
) : DeviceMetaDataProvider {
    override val allAssociatedDevices: Collection<SupportDataBuilder.Device>
        get() {
            val deviceList = arrayListOf<SupportDataBuilder.Device>()
            var smartHomeDevices: List<SmartHomeDevice2> = listOf()
            runBlocking {
                val activeBox = telbeViaRepository.fetchActiveBox()
                if (activeBox != null) {
                    deviceList.add(
                        SupportDataBuilder.Device(
                            activeBox.productCode,
                            activeBox.toInternalString(),
                            activeBox.isAddressValid
                        )
                    )
                    // Loaded only when a box exists; otherwise smartHomeDevices stays the empty
                    // list and nothing more is added.
                    smartHomeDevices = smartHomeRepository.loadDevicesOnBox(activeBox.id)
                }
            }
            if (smartHomeDevices.isNotEmpty()) {
                // Smart home devices get an empty name when productName is null, and null in the
                // slot that the box fills with isAddressValid.
                val smartHomeDeviceModels = smartHomeDevices.map { device ->
                    SupportDataBuilder.Device(
                        device.productCode,
                        device.productName ?: "",
                        null
                    )
                }
                deviceList.addAll(smartHomeDeviceModels)
            }
            return deviceList
        }
}

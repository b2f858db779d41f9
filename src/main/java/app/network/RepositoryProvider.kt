package app.network

import app.device.DeviceService
import app.smarthome2.SmartHomeService

/**
 * Source of the services used by repositories, either from settings or from a DeviceServiceClient.
 */
interface RepositoryProvider {

    /**
     * Provides a [DeviceService] instance.
     */
    fun getDeviceService(): DeviceService

    /**
     * Provides a [SmartHomeService] instance.
     */
    fun getConfigService(): SmartHomeService
}

package devicemeta

import de.zalriza.android.fundamentals.logger.SupportDataBuilder

/**
 * Hands the support data the boxes the app is associated with.
 */
interface DeviceMetaDataProvider {
    val allAssociatedDevices: Collection<SupportDataBuilder.Device>
}

package app.setup

import app.api.SetupStatusProvider
import app.network.DeviceServiceClient
import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.models.initialboxsetup.SetupStatus

/**
 * Setup status of a new box over the REST client; the box interface for it is not in this app.
 */
class SetupStatusClient(private val client: DeviceServiceClient) : SetupStatusProvider {
    override val setupStatus: SetupStatus
        get() = throw FeatureUnavailableException("setupStatus")
}

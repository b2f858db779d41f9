package app.boxaccount

import app.box.BoxInfo2
import app.box.BoxInfo2.Connectivity
import de.zalriza.efa.api.models.finder.BoxInfo

/**
 * Turns a box found by the search into the entry the box list shows and the login uses.
 */
object BoxAccountFactory {

    /** Repeaters, powerline adapters and smart gateways are found too, but only boxes are listed. */
    fun isBox(boxInfo: BoxInfo): Boolean = boxInfo.modelType == BoxInfo.ModelType.BOX

    /**
     * Null when the box shows no internet gateway device. A box that is not the gateway of this
     * network is listed with a limited network; the setup assistant status, when the box reports
     * one, tells that it supports the initial setup and whether it still needs it.
     */
    fun toAccount(boxInfo: BoxInfo, gatewayIp: String): BoxInfo2? {
        val gateway = (boxInfo.internetGatewayDevices
            ?: boxInfo.getDevicesByUrn("urn:schemas-upnp-org:device:InternetGatewayDevice:1"))
            ?.firstOrNull() ?: return null
        val setupAssistant = boxInfo.setupAssistantStatus
        val connectivity = when {
            setupAssistant == true -> Connectivity.NEEDS_SETUP
            !boxInfo.hasDslforumGateway() -> Connectivity.LIMITED_TR64_DISABLED
            !boxInfo.hasSchemasUpnpGateway() -> Connectivity.LIMITED_UPNP_DISABLED
            boxInfo.host != gatewayIp -> Connectivity.LIMITED_NETWORK
            else -> Connectivity.GATEWAY
        }
        return BoxInfo2(
            macA = gateway.udn,
            friendlyName = gateway.friendlyName,
            modelName = gateway.modelName,
            isMeshSetProduct = boxInfo.isMeshSetProduct,
            ip = boxInfo.host,
            connectivity = connectivity,
            isInitialQuadeTixSupportedByBox = setupAssistant != null
        )
    }
}

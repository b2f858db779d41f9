package preferences.model

/**
 * Adds system and remote-access details to the basic box data; the shared fields go to TelbeVia2
 * unchanged.
 */
class TelbeViaDetails(
    model: String,
    ip: String,
    connectionStatus: ConnectionStatus,
    isSelected: Boolean,
    name: String?,
    isMeshSetProduct: Boolean,
    val osVersion: String,
    val branoLiaAddress: String,
    val isExternalLinkEnabled: Boolean
): TelbeVia2(model, ip, connectionStatus, isSelected, name, isMeshSetProduct)

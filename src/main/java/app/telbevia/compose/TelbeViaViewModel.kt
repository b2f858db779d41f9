package app.telbevia.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import preferences.model.ConnectionStatus

/** What the box row of the settings shows; the settings screen fills it from the stored box and its connection. */
data class TelbeViaState(
    val boxNickname: String = "",
    val boxModel: String = "",
    val boxFirmwarePrefixedWithAvm: String = "",
    val ipAddress: String = "",
    val branoLiaAddress: String = "",
    val connectionStatus: ConnectionStatus = ConnectionStatus.UNKNOWN,
    val isActive: Boolean = false
)

/** Holds the box row's state; each update keeps the values it is not given. */
class TelbeViaViewModel {

    var state by mutableStateOf(TelbeViaState())
        private set

    fun updateState(
        boxNickname: String = state.boxNickname,
        boxModel: String = state.boxModel,
        boxFirmwarePrefixedWithAvm: String = state.boxFirmwarePrefixedWithAvm,
        ipAddress: String = state.ipAddress,
        branoLiaAddress: String = state.branoLiaAddress,
        connectionStatus: ConnectionStatus = state.connectionStatus,
        isActive: Boolean = state.isActive
    ) {
        state = TelbeViaState(boxNickname, boxModel, boxFirmwarePrefixedWithAvm, ipAddress, branoLiaAddress, connectionStatus, isActive)
    }
}

package connection

import androidx.lifecycle.LiveData
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState

/**
 * Connection states of the stored boxes and of this device, by box host (UDN) or box id.
 */
interface ConnectionStateDetector {

    fun getConnectionState(host: String): BoxConnectionState

    fun getBoxConnectionState(host: String): BoxConnectionState

    fun getConnectionStateLiveData(telbeViaId: Long): LiveData<BoxConnectionState>

    fun observeConnectionState(telbeViaId: Long): LiveData<BoxConnectionState>

    fun getClientConnectionState(): ClientConnectionState

    fun observeClientState(): LiveData<ClientConnectionState>
}

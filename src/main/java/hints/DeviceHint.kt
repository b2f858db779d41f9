package hints

import androidx.lifecycle.LiveData
import app.livedata.SingleLiveEvent

/** A hint the details screens show about a device, such as a device that is not connected. */
sealed class DeviceHint {
    sealed class Warning : DeviceHint() {
        data class NotConnected(val deviceNames: List<String>) : Warning()
    }
}

/** Hands out the current device hint and the event of its action. */
interface DeviceHintProvider {
    fun getHint(): LiveData<DeviceHint?>
    fun getHintActionEvent(): SingleLiveEvent<Unit>
}

/*
 * Holds the shown message and a three-state expand flag as LiveData, with NONE meaning nothing is
 * shown. showMessage picks COLLAPSED or EXPANDED; collapse and expand only switch between those
 * two when the message's flags allow it. reset returns to NONE with the empty message, and dismiss
 * only fires a one-shot event.
 */
package app.ids

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.LiveEvent

open class NoticeViewModel : ViewModel() {
    enum class ExpandState {
        NONE,
        COLLAPSED,
        EXPANDED
    }

    private val mutableExpandState = MutableLiveData<ExpandState>()
    private val mutableMessage = MutableLiveData<Message>()
    val expandState: LiveData<ExpandState> get() = mutableExpandState
    val isEnabled = MutableLiveData<Boolean>()
    val message: LiveData<Message> get() = mutableMessage
    val dismissEvent = LiveEvent<Boolean>()

    init {
        mutableExpandState.value = ExpandState.NONE
        isEnabled.value = true
        mutableMessage.value = Message.empty
    }

    fun collapse() {
        // A message that has details and disallows collapsing stays expanded.
        if (mutableExpandState.value == ExpandState.EXPANDED && mutableMessage.value?.canCollapse == true) {
            mutableExpandState.value = ExpandState.COLLAPSED
        }
    }

    fun expand() {
        if (mutableExpandState.value == ExpandState.COLLAPSED && mutableMessage.value?.hasDetails == true) {
            mutableExpandState.value = ExpandState.EXPANDED
        }
    }

    fun reset() {
        // When already NONE nothing happens, so observers get no repeated empty message.
        if (mutableExpandState.value != ExpandState.NONE) {
            mutableExpandState.value = ExpandState.NONE
            mutableMessage.value = Message.empty
        }
    }

    fun dismiss() {
        dismissEvent.value = true
    }

    fun showMessage(message: Message, expand: Boolean) {
        mutableMessage.value = message
        // Example: details present, allowCollapsing false, expand false gives EXPANDED; a message
        // without details is always COLLAPSED.
        mutableExpandState.value = if ((!expand && message.canCollapse) || !message.hasDetails) {
            ExpandState.COLLAPSED
        } else {
            ExpandState.EXPANDED
        }
    }
}

package de.zalriza.android.smarthome.timeline

import androidx.lifecycle.viewModelScope
import app.connection.ScopedViewModel
import app.dashboard.model.BoxEvent
import app.repository.BoxEventRepository
import app.repository.TelbeViaRepository
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimelineViewModel(
    private val telbeViaRepository: TelbeViaRepository = RepositoryProvider.instance.notificationRepository,
    private val eventRepository: BoxEventRepository = RepositoryProvider.instance.eventRepository
) : ScopedViewModel() {

    private val eventsState = MutableStateFlow<List<BoxEvent>>(emptyList())
    val events: StateFlow<List<BoxEvent>> = eventsState


    init {
        loadEvents()
    }


    /**
     * Each new box list cancels the inner collect of the previous list, so later box lists are
     * seen while an events flow is still active.
     */
    fun loadEvents() {
        viewModelScope.launch {
            // Shows the events of the first box, or nothing when there is no box.
            telbeViaRepository.observeBoxes().collectLatest { boxes ->
                val box = boxes.firstOrNull()
                if (box != null) {
                    eventRepository.observeEvents(boxUdn = box.host2)
                        .collect { value ->
                            eventsState.value = value
                        }
                } else {
                    // With no box, the list is cleared so events of a box that was removed are not
                    // shown.
                    eventsState.value = emptyList()
                }
            }
        }
    }
}

package app.events2

import android.os.Handler
import app.timeline.TimelineEvent
import java.io.Serializable

/**
 * Implementation of a simple event bus.
 *
 * The event handler will be called either on the registered UI thread,
 * or on the current thread as specified on registering an event handler.
 *
 * The communication uses in-application events sent to registered
 * event handlers.
 */
class EventBus : Serializable {

    private lateinit var androidHandler: Handler
    private val handlers: MutableSet<HandlerEntry<TimelineEvent>> = mutableSetOf()

    private fun deliverToHandler(entry: HandlerEntry<TimelineEvent>, payload: TimelineEvent) {
        if (!entry.isActive) {
            return
        }

        entry.handler(payload)
    }

    fun <T : TimelineEvent> post(payload: T) {
        val eventType = payload.javaClass

        // Matches exact runtime class only; subclasses of a registered type are not delivered.
        val deliverEntries = handlers.filter { handler ->
            val handlerType = handler.eventType

            eventType == handlerType
        }

        deliverEntries.map {
            when (it.mode) {
                HandlerEntry.DeliveryMode.UI -> {
                    // Queued on the Android handler's looper; the active flag is read at run time,
                    // so deactivating before the message runs drops it.
                    androidHandler.post { deliverToHandler(it, payload) }
                }

                HandlerEntry.DeliveryMode.Inherited -> {
                    // Runs synchronously on the posting thread and skips the active check.
                    it.handler(payload)
                }
            }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 6045286520
    }
}

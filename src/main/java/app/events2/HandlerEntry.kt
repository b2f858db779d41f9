package app.events2

import app.timeline.TimelineEvent
import java.lang.reflect.Type

/**
 * Hold the handler and its event type.
 */
internal class HandlerEntry<T : TimelineEvent> {

    /**
     * Compared by equality with the posted payload's runtime class, so a handler registered for a
     * supertype or interface never matches.
     */
    lateinit var eventType: Type

    lateinit var handler: (T) -> Unit

    lateinit var mode: DeliveryMode

    /**
     * Only checked for UI delivery; inherited-thread delivery calls the handler regardless.
     */
    var isActive = false

    /**
     * How to deliver the message
     */
    enum class DeliveryMode {
        /**
         * Delivery on specialized UI thread
         */
        UI,

        /**
         * Deliver on inherited thread
         */
        Inherited
    }
}

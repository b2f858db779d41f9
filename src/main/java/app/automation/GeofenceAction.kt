package app.automation

/**
 * Interface denoting the common attributes of any *GeofenceAction representation which we want to deal with.
 */
interface GeofenceAction {

    /**
     * Retrieve the offset before/after the event will trigger. If the offset is negative,
     * the trigger will be before the event, otherwise it will be after the event. 0 will result
     * in a trigger being raised on the time of the event.
     */
    val offsetSeconds: Long

    /**
     * Retrieve what the trigger is for.
     *
     * @return the direction (entry or exit) associated.
     */
    val direction: Direction
    /**
     * Retrieve the display name for this instance.
     *
     * @return the name.
     */
    val displayName: String
    /**
     * Retrieve a cross-class identifier for this instance.
     *
     * @return a long value denoting a cross-class identifier.
     */
    val id: Long
}

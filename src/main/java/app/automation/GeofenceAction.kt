package app.automation

/**
 * Interface denoting the common attributes of any *GeofenceAction representation which we want to deal with.
 */
interface GeofenceAction {

    /**
     * Retrieve the id of the geofence this action belongs to. It is 0 for an action of a
     * geofence that is not stored yet; storing the geofence sets it to the geofence's
     * generated id.
     */
    val parentGeofenceId: Long

    /**
     * Retrieve what the trigger is for.
     *
     * @return the direction (entry or exit) associated.
     */
    val direction: Direction
    /**
     * Retrieve the id of the routine, scenario or template this action runs.
     *
     * @return the id.
     */
    val targetId: String
    /**
     * Retrieve a cross-class identifier for this instance.
     *
     * @return a long value denoting a cross-class identifier.
     */
    val id: Long
}

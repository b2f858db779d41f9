package de.zalriza.android.smarthome.geofencing.composables

import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel

/**
 * Selection entry for a routine together with its action type. actionId is null unless it is
 * given. As a data class, its equality includes isSelected and actionId.
 */
data class RoutineSelectionItem(
    override var isSelected: Boolean,
    val routineWithActionType: GeofenceCreationViewModel.RoutineWithActionType,
    val actionId: Long? = null
) : SelectionItem() {

    /**
     * Read once, when the item is built. id and descriptionId are read through
     * routineWithActionType each time they are accessed.
     */
    private val name = routineWithActionType.routine.name

    val iconId = GeofenceResources.routineIcon
    override val id: String
        get() = routineWithActionType.routine.id
    val descriptionId: Int
        get() = routineWithActionType.actionType.descriptionId

    fun getName(): String {
        return name
    }
}

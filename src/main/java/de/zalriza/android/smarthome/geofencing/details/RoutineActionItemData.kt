package de.zalriza.android.smarthome.geofencing.details

import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel

/**
 * ActionItemData that represents a routine action. The title comes from the action type,
 * the subtitle is the routine's name.
 */
data class RoutineActionItemData(
    val routineWithActionType: GeofenceCreationViewModel.RoutineWithActionType
) : ActionItemData() {
    /**
     * Fixed at construction from the entry, so a later change to the entry is not reflected.
     */
    override val titleId: Int = routineWithActionType.actionType.descriptionId
    override val subtitle: String = routineWithActionType.routine.name
    /**
     * Every routine shows the same icon, whatever its action type.
     */
    override val iconId: Int = GeofenceResources.routineIcon
}

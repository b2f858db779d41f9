/*
 * Builds one Routine per trigger from its uid, active flag and name, plus the given box id.
 */
package app.devices.mapping

import app.automation2.Routine
import de.zalriza.efa.api.models.smarthome.common.Trigger

fun Trigger.toTriggerModel(boxId: Long): Routine {
    return Routine(uid, boxId, isActive, name)
}

fun List<Trigger>.toTriggerModels(boxId: Long): List<Routine> {
    return if (isEmpty()) emptyList() else map { it.toTriggerModel(boxId) }
}

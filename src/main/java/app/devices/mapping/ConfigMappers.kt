/*
 * Converts three automation action types into geofence action records by copying fields. Each
 * mapping copies id, passes parentGeofenceId as geofenceId, targetId as identifier and direction
 * as trigger, without checking any value.
 */
package app.devices.mapping

import app.automation.TemplateAction
import app.automation.ScenarioAction
import app.automation.RoutineAction
import app.automation2.RoutineGeofenceAction
import app.automation2.ScenarioGeofenceAction
import app.automation2.TemplateGeofenceAction

// RoutineAction → RoutineGeofenceAction
fun RoutineAction.toDeviceRecord(): RoutineGeofenceAction {
    // Only this routine mapping passes type; the scenario and template records below are built
    // without a type argument.
    return RoutineGeofenceAction(
        id          = id,
        geofenceId  = parentGeofenceId,
        identifier  = targetId,
        trigger     = direction,
        type        = type
    )
}

// ScenarioAction → ScenarioGeofenceAction
fun ScenarioAction.toMemberRecord(): ScenarioGeofenceAction {
    return ScenarioGeofenceAction(
        id          = id,
        geofenceId  = parentGeofenceId,
        identifier  = targetId,
        trigger     = direction
    )
}

// TemplateAction → TemplateGeofenceAction
fun TemplateAction.toStateRecord(): TemplateGeofenceAction {
    return TemplateGeofenceAction(
        id          = id,
        geofenceId  = parentGeofenceId,
        identifier  = targetId,
        trigger     = direction
    )
}

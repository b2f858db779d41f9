package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.Room
import app.automation2.Geofence

/**
 * All three action lists join on origin equal to the geofence id, each from its own action table.
 */
data class GeofenceWithActions(
    @Embedded val geofence: Geofence,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val templateActions: List<TemplateGeofenceActionWithTemplate>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val scenarioActions: List<ScenarioGeofenceActionWithScenario>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val routineActions: List<RoutineGeofenceActionWithRoutine>
) : Room {
    /**
     * These overrides only rename fields for the Room interface; the names do not match the
     * contents, e.g. deviceList holds scenario actions.
     */
    override val deviceUnit: Geofence
        get() = geofence

    override val triggerLinks: List<TemplateGeofenceActionWithTemplate>
        get() = templateActions

    override val deviceList: List<ScenarioGeofenceActionWithScenario>
        get() = scenarioActions

    override val alerts: List<RoutineGeofenceActionWithRoutine>
        get() = routineActions
}

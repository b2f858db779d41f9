/*
 * Loads a geofence with three action lists, each holding the rows whose origin equals the geofence
 * id. No entity is named in the relations, so Room works out each table from the list's element
 * type.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.GeofenceWithActionsData
import app.automation2.Geofence

data class GeofenceWithActions(
    @Embedded override val geofence: Geofence,
    @Relation(parentColumn = "id", entityColumn = "origin")
    override val templateActions: List<TemplateGeofenceActionWithTemplate>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    override val scenarioActions: List<ScenarioGeofenceActionWithScenario>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    override val routineActions: List<RoutineGeofenceActionWithRoutine>
) : GeofenceWithActionsData

/*
 * Room entity that ties a scenario target identifier to a Geofence row with a trigger direction,
 * exposed through ScenarioAction. Unlike RoutineGeofenceAction, it has no toggle type.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import app.automation.Direction
import app.automation.ScenarioAction

/**
 * Deleting a Geofence cascades to its rows here. Changing a Geofence id is refused while rows
 * still reference it.
 */
@Entity(
    tableName = "geo_fence_actions",
    primaryKeys = ["identifier", "geofence_id"],
    foreignKeys = [
        ForeignKey(
            entity = Geofence::class,
            parentColumns = ["id"],
            childColumns = ["geofence_id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.RESTRICT
        )
    ]
)
data class ScenarioGeofenceAction(
    override val id: Long,
    @ColumnInfo(name = "geofence_id", index = true)
    val geofenceId: Long,
    val identifier: String,
    val trigger: Direction
) : ScenarioAction {
    override val parentGeofenceId get() = geofenceId
    override val targetId get() = identifier
    override val direction get() = trigger

    companion object
}

/*
 * Room entity that ties a routine target identifier to a Geofence row, with a trigger direction
 * and a toggle type, and exposes them through RoutineAction. The pair of identifier and
 * geofence_id is the key, so each target has at most one action per geofence.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import app.automation.Direction
import app.automation.ToggleAction
import app.automation.RoutineAction

@Entity(
    tableName = "routine_geo_fence_actions",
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
data class RoutineGeofenceAction(
    override val id: Long,
    @ColumnInfo(name = "geofence_id", index = true)
    val geofenceId: Long,
    val identifier: String,
    val trigger: Direction,
    override val type: ToggleAction
) : RoutineAction {
    override val parentGeofenceId get() = geofenceId
    override val targetId get() = identifier
    override val direction get() = trigger

    companion object
}

package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import app.automation.Direction
import app.automation.ScenarioItem

/**
 * Same keying and cascade as the routine geofence actions, but stored in its own table and
 * carrying no toggle type.
 */
@Entity(
    tableName = "geo_fence_actions",
    primaryKeys = ["identifier", "geofence_id"],
    foreignKeys = [
        ForeignKey(
            entity = AutomationGeoFence::class,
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
    override val geofenceId: Long,
    override val identifier: String,
    override val trigger: Direction
) : ScenarioItem {
    companion object
}

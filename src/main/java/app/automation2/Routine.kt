/*
 * Room entity for one routine row, exposed to callers through the RoutineData interface.
 */
package app.automation2

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.automation.RoutineData

@Entity(
    tableName = "routines",
)
data class Routine(
    @PrimaryKey
    override val id: String,
    private val boxId: Long,
    var isActive:Boolean,
    override val name: String,
):RoutineData {
    companion object {}

    /**
     * timestamp returns the stored boxId as it is, with no conversion.
     */
    override val timestamp: Long
        get() = boxId
    override val isAvailable: Boolean
        get() = isActive
}

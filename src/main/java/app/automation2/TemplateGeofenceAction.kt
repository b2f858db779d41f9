/*
 * Stores one geofence-triggered action as a Room row and exposes it through TemplateAction, so
 * callers read parentGeofenceId, targetId and direction instead of the column fields.
 */
package app.automation2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.automation.TemplateAction
import app.automation.Direction

@Entity(tableName = DbConst.Table.TEMPLATE_GEOFENCE_ACTION)
data class TemplateGeofenceAction(
    @PrimaryKey @ColumnInfo(name = DbConst.Column.ACTION_ID) override val id: Long,
    @ColumnInfo(name = DbConst.Column.GEOFENCE_ID) val geofenceId: Long,
    @ColumnInfo(name = Room.UUID) val identifier: String,
    @ColumnInfo(name = DbConst.Column.TRIGGER) val trigger: Direction,
) : TemplateAction {
    /**
     * These getters only forward to the stored columns, so the interface view always matches the
     * row Room loaded.
     */
    override val parentGeofenceId get() = geofenceId
    override val targetId get() = identifier
    override val direction get() = trigger

    companion object
}

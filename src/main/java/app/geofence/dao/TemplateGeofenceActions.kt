/*
 * Room DAO that prunes template actions linked to a geofence, either per trigger direction or all
 * at once, on top of BaseDao.
 */
package app.geofence.dao

import androidx.room.Dao
import androidx.room.Query
import app.automation.Direction
import app.automation2.TemplateGeofenceAction
import app.db.BaseDao

@Dao
interface TemplateGeofenceActions : BaseDao<TemplateGeofenceAction> {
    /**
     * Only deletes: rows whose template_id is listed survive, and other templates for this
     * geofence and trigger go; an empty list removes every one.
     */
    @Query("DELETE FROM TemplateGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger AND template_id NOT IN (:templateGeofenceActionIds)")
    fun addActions(
        geofenceId: Long,
        trigger: Direction,
        templateGeofenceActionIds: List<Long>
    )

    @Query("DELETE FROM TemplateGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger")
    fun removeActions(geofenceId: Long, trigger: Direction)

    @Query("DELETE FROM TemplateGeofenceAction WHERE geofence_id=:geofenceId")
    fun clearActions(geofenceId: Long)
}

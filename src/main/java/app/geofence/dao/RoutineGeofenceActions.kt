/*
 * Room DAO that prunes routine actions linked to a geofence, either per trigger direction or all
 * at once, on top of BaseDao.
 */
package app.geofence.dao

import androidx.room.Dao
import androidx.room.Query
import app.automation.Direction
import app.automation2.RoutineGeofenceAction
import app.db.BaseDao

@Dao
interface RoutineGeofenceActions : BaseDao<RoutineGeofenceAction> {
  /**
   * Only deletes: it keeps rows whose routine_id is listed and removes the other routines for this
   * geofence and trigger; an empty list removes all of them.
   */
  @Query("DELETE FROM RoutineGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger AND routine_id NOT IN (:routineGeofenceActionIds)")
  fun addActions(geofenceId: Long, trigger: Direction, routineGeofenceActionIds: List<Long>)

  @Query("DELETE FROM RoutineGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger")
  fun removeActions(geofenceId: Long, trigger: Direction)

  @Query("DELETE FROM RoutineGeofenceAction WHERE geofence_id=:geofenceId")
  fun clearActions(geofenceId: Long)
}

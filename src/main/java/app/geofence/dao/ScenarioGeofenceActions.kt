package app.geofence.dao

import androidx.room.Dao
import androidx.room.Query
import app.automation.Direction
import app.automation2.ScenarioGeofenceAction
import app.db.BaseDao

@Dao
interface ScenarioGeofenceActions : BaseDao<ScenarioGeofenceAction> {
  /**
   * Keeps only the listed scenarios for this geofence and trigger; an empty id list deletes
   * them all.
   */
  @Query("DELETE FROM ScenarioGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger AND scenario_id NOT IN (:scenarioGeofenceActionIds)")
  fun addActions(geofenceId: Long, trigger: Direction, scenarioGeofenceActionIds: List<Long>)

  /**
   * Drops every scenario action of one trigger type, leaving the geofence's other triggers intact.
   */
  @Query("DELETE FROM ScenarioGeofenceAction WHERE geofence_id=:geofenceId AND trigger_type=:trigger")
  fun removeActions(geofenceId: Long, trigger: Direction)

  @Query("DELETE FROM ScenarioGeofenceAction WHERE geofence_id=:geofenceId")
  fun clearActions(geofenceId: Long)
}

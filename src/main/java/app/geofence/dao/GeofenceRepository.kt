/*
 * Room DAO for Geofence rows. It offers reactive reads of a box's geofences or of one geofence
 * with its actions, one-shot reads, and single-column updates and deletes. Reads that load a
 * relation are marked @Transaction so a geofence and its actions come from one consistent read.
 * deleteGeofence goes through the batch delete.
 */
package app.geofence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.automation2.Geofence
import app.automation3.GeofenceWithActions
import app.db.BaseDao
import kotlinx.coroutines.flow.Flow

@Dao
interface GeofenceRepository : BaseDao<Geofence> {
    @Transaction
    @Query("SELECT * FROM Geofence WHERE box_id=:boxId")
    fun getBoxGeofences(boxId: Long): Flow<List<GeofenceWithActions>>

    @Query("UPDATE Geofence SET active=:isActive WHERE id=:geofenceId ")
    fun setActive(geofenceId: Long, isActive: Boolean)

    @Query("DELETE FROM Geofence WHERE id IN (:geofenceIds)")
    fun deleteGeofences(geofenceIds: List<Long>)

    /**
     * Wraps the id in a one-element list so one-row and batch deletes share the same query.
     */
    @Transaction
    fun deleteGeofence(geofenceId: Long) {
        deleteGeofences(listOf(geofenceId))
    }

    @Transaction
    @Query("SELECT * FROM Geofence WHERE id=:geofenceId")
    fun observeGeofence(geofenceId: Long): Flow<GeofenceWithActions?>

    @Query("UPDATE Geofence SET name = :name WHERE id = :geofenceId")
    fun renameGeofence(geofenceId: Long, name: String)

    @Transaction
    @Query("UPDATE Geofence SET latitude = :latitude, longitude = :longitude, radius = :radius  WHERE id = :geofenceId")
    fun updateGeofenceLocation(
        geofenceId: Long,
        latitude: Double,
        longitude: Double,
        radius: Float
    )

    @Transaction
    @Query("SELECT * FROM Geofence")
    fun getAllGeofences(): List<Geofence?>?

    @Transaction
    @Query("SELECT * FROM Geofence WHERE id=:geofenceId")
    fun getGeofence(geofenceId: Long): GeofenceWithActions?

    @Transaction
    @Query("UPDATE Geofence SET active=:enabled WHERE id=:geofenceId")
    fun setEnabled(geofenceId: Long, enabled: Boolean)
}

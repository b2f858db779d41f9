/*
 * Contract for a box's geofences and their actions: creating, renaming, enabling, moving,
 * triggering, deleting and observing them, plus registering or unregistering them through an
 * Android Context. Several calls report back through callbacks instead of return values, and most
 * of those callbacks receive a Long.
 */
package app.repository

import android.content.Context
import app.automation.GeofenceData
import app.automation.Direction
import app.automation.GeofenceWithActionsData
import app.automation.GeofenceAction
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow

interface GeofenceRepository {
    suspend fun renameGeofence(geofenceId: Long, name: String)

    fun observeGeofences(boxId: Long): Flow<List<GeofenceWithActionsData>>

    suspend fun setGeofenceEnabled(geofenceId: Long, enabled: Boolean)

    /**
     * Actions arrive here as a Set, so each GeofenceAction appears once, unlike the List given to
     * createGeofence.
     */
    suspend fun setGeofenceTrigger(geofenceId: Long, trigger: Direction, actions: Set<GeofenceAction>)

    suspend fun setGeofenceActive(
        geofenceId: Long,
        isActive: Boolean,
        onActivate: (Long) -> Unit,
        onDeactivate: (Long) -> Unit,
    )

    suspend fun loadGeofence(geofenceId: Long): GeofenceWithActionsData?

    suspend fun restoreGeofences(context: Context)

    /**
     * Not suspend; the location reaches the caller only through the callback as a Maps LatLng.
     */
    fun requestCurrentLocation(callback: (LatLng) -> Unit)

    suspend fun deleteGeofence(geofenceId: Long)

    /**
     * Emits null while no geofence has the id, as loadGeofence returns null.
     */
    fun observeGeofence(geofenceId: Long): Flow<GeofenceWithActionsData?>

    fun unregisterAll(context: Context, onUnregisterDone: () -> Unit)

    suspend fun updateZone(
        geofenceId: Long,
        latitude: Double,
        longitude: Double,
        radius: Float,
        onZoneDataUpdated: (Long) -> Unit,
    )

    suspend fun stopMonitoring(geofenceId: Long)

    /**
     * The function returns Unit; the outcome reaches onSuccess with a Long or onError with a
     * Throwable.
     */
    suspend fun createGeofence(
        geofence: GeofenceData,
        actions: List<GeofenceAction>,
        onSuccess: (Long) -> Unit,
        onError: (Throwable) -> Unit,
    )

    suspend fun unregisterGeofence(geofenceId: Long, context: Context)
}

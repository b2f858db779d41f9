// Stand-in for the geofencing of Google Play services (a shadow of LocationServices.getGeofencingClient): the phone
// stand-in has no Play services, whose client refuses every registration here; this one keeps what the app registers.
package stubs.device

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.ConcurrentHashMap

/**
 * Play services' geofence monitoring as the app sees it: the geofences registered now (by request id) with the intent
 * their transitions go to. A test lists this class in its @Config shadows before the app's repositories start.
 */
@Implements(LocationServices::class)
class Geofencing {
    companion object {
        @JvmStatic
        val registered: MutableMap<String, PendingIntent> = ConcurrentHashMap()

        /** The phone restarts: the system forgets every geofence. */
        @JvmStatic
        fun restart() = registered.clear()

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = Client

        private object Client : GeofencingClient {
            override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
                request.geofences.forEach { registered[it.requestId] = intent }
                return Tasks.forResult<Void>(null)
            }

            override fun removeGeofences(intent: PendingIntent): Task<Void> {
                registered.values.removeAll { it == intent }
                return Tasks.forResult<Void>(null)
            }

            override fun removeGeofences(ids: List<String>): Task<Void> {
                ids.forEach(registered::remove)
                return Tasks.forResult<Void>(null)
            }

            override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException("not a Play-services API client")
        }
    }
}

// Stand-in for the location services and maps of Google Play services (shadows of LocationServices and MapView): the
// phone stand-in has no Play services, whose clients refuse every call here and whose map never loads. This geofencing
// keeps what the app registers, the fused location is the phone's last known location, and the map is a view that
// keeps its camera and hands a tap on it to the app's click listener as the place under the finger.
package stubs.device

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

/**
 * Play services' geofence monitoring as the app sees it: the geofences registered now (by request id) with the intent
 * their transitions go to. A test lists this class in its @Config shadows before the app's repositories start.
 */
@Implements(LocationServices::class)
class Geofencing {
    companion object {
        @JvmStatic
        val registered: MutableMap<String, PendingIntent> = ConcurrentHashMap()

        /**
         * What Play services fills into the intent a geofence was registered with when the phone enters or leaves it
         * ([transition]: Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT): the transition and the triggering geofences
         * ([ids]) as marshalled Geofence parcels.
         */
        @JvmStatic
        fun transition(transition: Int, vararg ids: String): Intent = Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(ids.map { id ->
                val parcel = Parcel.obtain()
                (Geofence.Builder().setRequestId(id).setCircularRegion(52.5, 13.4, 100f).setTransitionTypes(transition)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).build() as Parcelable).writeToParcel(parcel, 0)
                parcel.marshall().also { parcel.recycle() }
            }))

        /** The phone restarts: the system forgets every geofence. */
        @JvmStatic
        fun restart() = registered.clear()

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = Client

        /** The fused location: the newest of the locations the phone's own providers last knew (null: none yet). */
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val system = context.getSystemService(LocationManager::class.java)
            return service { method, _ ->
                check(method.name == "getLastLocation") { "the location stand-in offers the last location only" }
                Tasks.forResult<Location?>(system.allProviders.mapNotNull(system::getLastKnownLocation).maxByOrNull { it.time })
            }
        }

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

/** A Play-services interface of [T] whose calls [answer] takes. */
private inline fun <reified T> service(crossinline answer: (java.lang.reflect.Method, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "stand-in ${T::class.java.simpleName}"
            else -> answer(method, args ?: emptyArray())
        }
    } as T

/**
 * The map of a MapView (the maps of Play services): it keeps what the app sets on it and on what it adds (markers,
 * circles, its settings) and answers with it; its camera is where the app last moved it. A tap on the view clicks the
 * map at the place under the finger (Web Mercator, 256 dp tiles, as Google's maps project).
 */
@Implements(MapView::class)
class GeofencingMap : ShadowViewGroup() {
    @RealObject
    private lateinit var view: MapView
    private var map: GoogleMap? = null
    private val kept = HashMap<String, Any?>()

    /** Play services would load its map here; the stand-in needs nothing loaded. */
    @Implementation
    fun onCreate(savedInstanceState: Bundle?) {}

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(service<ICameraUpdateFactoryDelegate> { method, args ->
            // The update as the stand-in map reads it: a new camera position, or what else it asks (ignored).
            ObjectWrapper.wrap<Any>(if (method.name == "newCameraPosition") args[0]!! else method.name)
        })
        val ready = map ?: GoogleMap(keeping(IGoogleMapDelegate::class.java, kept) as IGoogleMapDelegate).also { map = it }
        view.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) click(event.x, event.y)
            true
        }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(ready) }
    }

    private fun click(x: Float, y: Float) {
        val camera = kept["CameraPosition"] as? CameraPosition ?: return
        val world = 256 * view.resources.displayMetrics.density * 2.0.pow(camera.zoom.toDouble())
        val latitude = Math.toRadians(camera.target.latitude)
        val worldX = (camera.target.longitude + 180) / 360 * world + (x - view.width / 2f)
        val worldY = (0.5 - ln(tan(PI / 4 + latitude / 2)) / (2 * PI)) * world + (y - view.height / 2f)
        val place = LatLng(Math.toDegrees(atan(sinh(PI * (1 - 2 * worldY / world)))), worldX / world * 360 - 180)
        val listener = kept["OnMapClickListener"] as? IInterface ?: return
        listener.javaClass.methods.first { it.parameterTypes.contentEquals(arrayOf(LatLng::class.java)) }
            .apply { isAccessible = true }.invoke(listener, place)
    }

    private companion object {
        /**
         * A map-side object of the interface [type] that keeps each value set on it (setX, moveCamera: the camera) and
         * gives it back (getX, isX); what it adds (addX) is such an object too; anything else answers empty.
         */
        fun keeping(type: Class<*>, kept: MutableMap<String, Any?>): Any =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                val name = method.name
                val returns = method.returnType
                when {
                    name == "equals" || name == "equalsRemote" -> proxy === args!![0]
                    name == "hashCode" || name == "hashCodeRemote" -> System.identityHashCode(proxy)
                    name == "moveCamera" || name == "animateCamera" -> {
                        (ObjectWrapper.unwrap<Any?>(args!![0] as IObjectWrapper) as? CameraPosition)?.let { kept["CameraPosition"] = it }
                        null
                    }
                    name.startsWith("set") && args?.size == 1 -> {
                        kept[name.removePrefix("set")] = args[0]
                        if (returns == Boolean::class.javaPrimitiveType) true else null
                    }
                    returns == CameraPosition::class.java -> kept["CameraPosition"] ?: CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
                    kept.containsKey(name.removePrefix("get").removePrefix("is")) -> kept[name.removePrefix("get").removePrefix("is")]
                    returns.isInterface && IInterface::class.java.isAssignableFrom(returns) && returns != IObjectWrapper::class.java ->
                        keeping(returns, HashMap())
                    returns == Boolean::class.javaPrimitiveType -> false
                    returns == Int::class.javaPrimitiveType -> 0
                    returns == Float::class.javaPrimitiveType -> 0f
                    returns == Double::class.javaPrimitiveType -> 0.0
                    else -> null
                }
            }
    }
}

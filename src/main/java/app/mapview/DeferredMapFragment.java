/*
 * Defers creation of the map delegate until the creator callback arrives, and queues map-ready
 * listeners registered before then. Once a(...) stores the callback, createMapView checks Play
 * services, obtains a wa.d_2 delegate through q0_2, hands a new MapFragmentWrapper to the
 * callback, and replays every queued listener on the result of b() before clearing the queue.
 * Listeners arriving once b() is non-null go straight to it.
 */
package app.mapview;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import wa.q0_2;

final class DeferredMapFragment extends ma.a_2 {
    /**
     * Listeners registered while b() is still null, drained in createMapView; it is a raw list, so
     * entries are cast to MapReadyListener when replayed.
     */
    private final List pendingReadies = new ArrayList();
    private final ViewGroup container;
    private final Context context;
    private final GoogleMapOptions options;
    protected ma.e_2 creatorCallback;
    DeferredMapFragment(
            ViewGroup viewGroup,
            Context context,
            GoogleMapOptions options) {
        this.container = viewGroup;
        this.context = context;
        this.options = options;
    }

    @Override
    protected final void a(ma.e_2 creatorCall) {
        // The callback must be stored before createMapView runs, because createMapView does
        // nothing while creatorCallback is null.
        this.creatorCallback = creatorCall;
        this.createMapView();
    }

    public final void getMapAsync(MapReadyListener callback) {
        if (this.b() != null) {
            ((MapFragmentWrapper) this.b()).getMapAsync(callback);
        } else {
            this.pendingReadies.add(callback);
        }
    }

    public final void createMapView() {
        // Returns without work when no creator callback has arrived yet or when b() is already
        // non-null, so repeated calls do not build a second wrapper while b() is set.
        if (this.creatorCallback != null && this.b() == null) {
            try {
                Context context = this.context;

                // A GooglePlayServicesNotAvailableException from this check or from q0_2.a is
                // swallowed below, so no map is created and queued listeners stay queued for a
                // later call.
                PlayServicesChecker.check(context);

                wa.d_2 delegate =
                        q0_2.a(context, null).b2(ma.d_2.u3(context), this.options);

                // A null delegate also leaves the queue untouched and builds no wrapper.
                if (delegate != null) {
                    this.creatorCallback.a(new MapFragmentWrapper(this.container, delegate));
                    List pending = this.pendingReadies;

                    // Replay must follow the hand-over above, since each listener is sent to the
                    // object b() returns.
                    for (MapReadyListener fragmentCallback : (List<MapReadyListener>) pending) {
                        ((MapFragmentWrapper) this.b()).getMapAsync(fragmentCallback);
                    }

                    // Clearing after replay keeps a listener from being replayed a second time if
                    // the queue is drained again.
                    pending.clear();
                }
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            } catch (GooglePlayServicesNotAvailableException e) {
                // no map is created while Play services are unavailable
            }
        }
    }
}

/*
 * Receives the wa.b_2 map delegate in t2, wraps it in a new MapEventHub, and hands that hub to the
 * MapReadyListener; a fresh hub is built on every call.
 */
package app.mapview;

import java.util.Objects;

final class FragmentReadyAdapter extends wa.w_2 {
    final MapReadyListener callback;

    FragmentReadyAdapter(MapFragmentWrapper mapFragmentWrapper, MapReadyListener callback) {
        this.callback = callback;

        Objects.requireNonNull(mapFragmentWrapper);
    }

    @Override
    public final void t2(wa.b_2 iGoogleMapDelegate) {
        MapEventHub mapEventHub = new MapEventHub(iGoogleMapDelegate);
        this.callback.onReady(mapEventHub);
    }
}

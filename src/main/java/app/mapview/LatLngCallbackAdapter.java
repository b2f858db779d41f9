/*
 * Passes each LatLng that the wa.q_2 base delivers through n straight to the hub's
 * LatLngCallback.onLatLng, without copying or checking it.
 */
package app.mapview;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

final class LatLngCallbackAdapter extends wa.q_2 {
    final MapEventHub.LatLngCallback callback;

    LatLngCallbackAdapter(MapEventHub mapEventHub, MapEventHub.LatLngCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final void n(LatLng latLng) {
        this.callback.onLatLng(latLng);
    }
}

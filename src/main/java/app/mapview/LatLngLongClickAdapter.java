/*
 * Same shape as LatLngCallbackAdapter, but on the wa.u_2 base: each LatLng from n goes unchanged
 * to LatLngLongClickCallback.onLongClick, and the hub is only null-checked.
 */
package app.mapview;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

final class LatLngLongClickAdapter extends wa.u_2 {
    final MapEventHub.LatLngLongClickCallback callback;

    LatLngLongClickAdapter(
            MapEventHub mapEventHub, MapEventHub.LatLngLongClickCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final void n(LatLng latLng) {
        this.callback.onLongClick(latLng);
    }
}

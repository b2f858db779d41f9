/*
 * Relays every Location the wa.f0_2 base receives in q0 to LocationCallback.onLocation as is; the
 * hub argument is checked for null but never kept.
 */
package app.mapview;

import android.location.Location;

import java.util.Objects;

final class LocationCallbackAdapter extends wa.f0_2 {
    final MapEventHub.LocationCallback callback;

    LocationCallbackAdapter(
            MapEventHub mapEventHub, MapEventHub.LocationCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }


    @Override
    public final void q0(Location location) {
        this.callback.onLocation(location);
    }
}

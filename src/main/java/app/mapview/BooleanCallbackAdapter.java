/*
 * Bridges the wa.c0_2 base to a MapEventHub.BooleanCallback: each zzb() call returns whatever the
 * callback's handle() returns, unchanged.
 */
package app.mapview;

import java.util.Objects;

final class BooleanCallbackAdapter extends wa.c0_2 {
    final MapEventHub.BooleanCallback callback;

    BooleanCallbackAdapter(
            MapEventHub mapEventHub, MapEventHub.BooleanCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }


    @Override
    public final boolean zzb() {
        return this.callback.handle();
    }
}

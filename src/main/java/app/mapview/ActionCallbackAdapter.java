/*
 * Bridges z0_2 to a MapEventHub.ActionCallback: every zzb() call runs onAction(), while the hub
 * argument is only null-checked and never stored.
 */
package app.mapview;

import java.util.Objects;

import wa.z0_2;

final class ActionCallbackAdapter extends z0_2 {
    final MapEventHub.ActionCallback callback;

    ActionCallbackAdapter(MapEventHub mapEventHub, MapEventHub.ActionCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final void zzb() {
        this.callback.onAction();
    }
}

package app.mapview;

import java.util.Objects;

/**
 * Forwards a no-argument map event to MapEventHub.VoidCallback.
 */
final class VoidCallbackAdapterTwo extends wa.s_2 {
    final MapEventHub.VoidCallback callback;

//region Constructor
    VoidCallbackAdapterTwo(MapEventHub mapEventHub, MapEventHub.VoidCallback callback) {
        this.callback = callback;
        // The hub is checked for null but not retained by the adapter.
        Objects.requireNonNull(mapEventHub);
    }
//endregion

//region Methods
    /**
     * <p>(!) Exposed by {@link wa.s_2}</p>
     */
    @Override
    public final void zzb() {
        this.callback.onEvent();
    }
//endregion
}

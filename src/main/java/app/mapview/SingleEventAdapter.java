/*
 * Forwards each f(ra.e_2) event from the wa.i_2 base to SingleEventCallback.onEvent, wrapping the
 * item in a fresh xa.i_2 every time.
 */
package app.mapview;

import java.util.Objects;

final class SingleEventAdapter extends wa.i_2 {
    final MapEventHub.SingleEventCallback callback;

    SingleEventAdapter(MapEventHub mapEventHub, MapEventHub.SingleEventCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final void f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onEvent(wrappedItem);
    }
}

/*
 * Maps the three wa.a0_2 callbacks onto TriCallback phases: h3 becomes onStart, E becomes
 * onUpdate, and f becomes onEnd. Each call wraps its ra.e_2 item in a new xa.i_2, so the callback
 * never receives the raw item.
 */
package app.mapview;

import java.util.Objects;

final class TriCallbackAdapter extends wa.a0_2 {
    final MapEventHub.TriCallback callback;

    TriCallbackAdapter(MapEventHub mapEventHub, MapEventHub.TriCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final void E(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onUpdate(wrappedItem);
    }

    @Override
    public final void f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onEnd(wrappedItem);
    }

    @Override
    public final void h3(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onStart(wrappedItem);
    }
}

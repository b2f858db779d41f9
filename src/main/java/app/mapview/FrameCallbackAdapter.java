/*
 * Forwards two wa.g_2 callbacks to a MapEventHub.FrameCallback: p1 wraps the incoming ra.b_2 in a
 * new xa.g_2 and passes it to onFrame, while zzb calls onEmpty with no argument.
 */
package app.mapview;

import java.util.Objects;

final class FrameCallbackAdapter extends wa.g_2 {
    final MapEventHub.FrameCallback callback;

    FrameCallbackAdapter(
            MapEventHub mapEventHub, MapEventHub.FrameCallback callback) {
        this.callback = callback;

        Objects.requireNonNull(mapEventHub);
    }


    @Override
    public final void p1(ra.b_2 imageThingy) {
        xa.g_2 imageFrame = new xa.g_2(imageThingy);
        this.callback.onFrame(imageFrame);
    }

    @Override
    public final void zzb() {
        this.callback.onEmpty();
    }
}

/*
 * Maps the two n0 callbacks onto a MapEventHub.CancelableCallback: a() reports completion through
 * onComplete(), and zzb() reports cancellation through onCancel(). Unlike the other adapters, it
 * takes no hub.
 */
package app.mapview;

import wa.n0;

final class CancelableCallbackAdapter extends n0 {
    private final MapEventHub.CancelableCallback callback;

    CancelableCallbackAdapter(MapEventHub.CancelableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a() {
        this.callback.onComplete();
    }

    @Override
    public final void zzb() {
        this.callback.onCancel();
    }
}

/*
 * Holds a Context and a tag, and in applyToDelegate passes both to the delegate's O0, the context
 * first going through ma.d_2.u3; a RemoteException propagates to the caller.
 */
package app.mapview;

import android.content.Context;
import android.os.RemoteException;

import wa.t0_2;

public final class ContextStringAction {
    public final Context context;
    public final String tag;

    public ContextStringAction(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public final void applyToDelegate(t0_2 delegate) throws RemoteException {
        int value = MapConstants.value;
        ma.b_2 contextWrapper = ma.d_2.u3(this.context);
        delegate.O0(contextWrapper, this.tag);
    }
}

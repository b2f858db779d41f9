/*
 * Resolves a binder to an AdIdService. An implementation in the same process is returned directly,
 * and any other binder is wrapped in an AdIdProxy.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdIdStub extends AdIdBinder implements AdIdService {
    public static AdIdService asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof AdIdService ? (AdIdService) queryLocalInterface : new AdIdProxy(binder);
    }
}

/*
 * Client-side proxy for the remote ad-id binder service. Each method starts a request Parcel
 * carrying the interface token, sends it under a transaction code, reads the reply and then
 * recycles it.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdProxy extends AdIdProxyBase implements AdIdService {
    AdIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel obtainRequest= obtainRequest();
        // Transaction code 1 sends no arguments; transact has already recycled the request, so
        // only the reply is recycled here.
        Parcel transact = transact(1, obtainRequest);
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final boolean queryAdTrackingLimit(boolean limit) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        // The request always carries true, whatever the argument.
        ParcelHelper.writeBoolean(obtainRequest, true);
        Parcel transact = transact(2, obtainRequest);
        // The reply's boolean is returned as is, whatever argument the caller passed.
        boolean b = ParcelHelper.readBoolean(transact);
        transact.recycle();
        return b;
    }
}

/*
 * Shared base for binder proxies. obtainRequest starts a request Parcel with the interface token,
 * and transact sends it synchronously and returns the reply, rethrowing any remote exception.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdIdProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdIdProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make the call synchronous, so reply is filled by the time transact returns.
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on every path, so callers must not touch it after transact;
            // a returned reply belongs to the caller to recycle.
            data.recycle();
        }
        return reply;
    }
}

/*
 * Binder interface of two remote calls: getId returns a string, queryAdTrackingLimit a boolean.
 */
package app.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    String getId() throws RemoteException;

    boolean queryAdTrackingLimit(boolean limit) throws RemoteException;
}

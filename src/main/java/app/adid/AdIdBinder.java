/*
 * Binder that is its own IInterface, so asBinder returns the object itself.
 */
package app.adid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class AdIdBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}

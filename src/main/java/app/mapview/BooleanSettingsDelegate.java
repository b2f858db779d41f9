/*
 * Exposes ten boolean setters over a wa.e_2 delegate, each passing its flag straight to one
 * delegate method and rethrowing any RemoteException as the unchecked RuntimeRemoteException. The
 * setters share no state and need no call order; the only state is the delegate given to the
 * package-private constructor, so instances can only be created from inside app.mapview.
 */
package app.mapview;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class BooleanSettingsDelegate {
    private final wa.e_2 delegate;

    /**
     * The delegate is stored as given, without a null check; a null delegate shows up only as a
     * NullPointerException on the first setter call.
     */
    BooleanSettingsDelegate(wa.e_2 delegate) {
        this.delegate = delegate;
    }

    public void setOptionOne(boolean enabled) {
        try {
            delegate.S1(enabled);
        } catch (RemoteException e1) {
            // Wrapping keeps the public setters free of checked exceptions, so callers need no try
            // block, but a failed remote call still propagates as RuntimeRemoteException carrying
            // the original exception.
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionTwo(boolean enabled) {
        try {
            delegate.H1(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionThree(boolean enabled) {
        try {
            delegate.a1(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionFour(boolean enabled) {
        try {
            delegate.U(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionFive(boolean enabled) {
        try {
            delegate.B2(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionSix(boolean enabled) {
        try {
            delegate.U2(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionSeven(boolean enabled) {
        try {
            delegate.U1(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionEight(boolean enabled) {
        try {
            delegate.o2(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionNine(boolean enabled) {
        try {
            delegate.x2(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }

    public void setOptionTen(boolean enabled) {
        try {
            delegate.p2(enabled);
        } catch (RemoteException e1) {
            throw new RuntimeRemoteException(e1);
        }
    }
}

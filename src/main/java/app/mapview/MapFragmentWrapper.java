/*
 * Wraps a wa.d_2 map-fragment delegate and the ViewGroup that shows it, forwarding lifecycle calls
 * one to one and turning any RemoteException into RuntimeRemoteException. getMapAsync registers a
 * FragmentReadyAdapter, so the listener later receives a MapEventHub. Method s is the step that
 * puts the map on screen: it runs the delegate's s on a separate Bundle, moves results back, then
 * replaces the container's children with the delegate's view.
 */
package app.mapview;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import wa.p0_2;

final class MapFragmentWrapper implements ma.c_2 {
    private final wa.d_2 delegate;
    private final ViewGroup container;

    public MapFragmentWrapper(ViewGroup viewGroup, wa.d_2 iMapFragmentDelegate) {
        this.delegate = ea.p_2.l(iMapFragmentDelegate);
        this.container = ea.p_2.l(viewGroup);
    }

    /**
     * Holds the view taken from the delegate in s; it stays null until s has run.
     */
    private View view;

    /**
     * Each call registers a new FragmentReadyAdapter with the delegate; the listener itself is not
     * stored here.
     */
    public final void getMapAsync(MapReadyListener callback) {
        try {
            delegate.z0(new FragmentReadyAdapter(this, callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * This and the other lifecycle overrides forward to the same-named delegate method and only
     * rewrap RemoteException.
     */
    @Override
    public final void j() {
        try {
            this.delegate.j();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            this.delegate.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void s(Bundle bundle) {
        try {
            // The delegate works on a fresh Bundle rather than the caller's; p0_2.b is applied
            // from the caller's bundle into it before the call, and back the other way after it.
            Bundle bundleCopy = new Bundle();
            p0_2.b(bundle, bundleCopy);
            this.delegate.s(bundleCopy);
            p0_2.b(bundleCopy, bundle);
            // The view is taken after the delegate's s call, and the container is cleared first so
            // it holds only this view; calling s again replaces the view rather than stacking
            // another.
            this.view = (View) ma.d_2.A(this.delegate.getView());
            this.container.removeAllViews();
            this.container.addView(this.view);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void y() {
        try {
            this.delegate.y();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}

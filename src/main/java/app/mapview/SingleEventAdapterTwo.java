/*
 * Turns every f(ra.e_2) call of the wa.m_2 base into SingleEventCallbackTwo.onEvent with a new
 * xa.i_2 around the item; the hub passed in is only null-checked, not kept.
 */
package app.mapview;

import java.util.Objects;

final class SingleEventAdapterTwo extends wa.m_2 {
    final MapEventHub.SingleEventCallbackTwo callback;

//region Constructor
    SingleEventAdapterTwo(
            MapEventHub mapEventHub, MapEventHub.SingleEventCallbackTwo callback
    ) {
        this.callback = callback;
        Objects.requireNonNull(mapEventHub);
    }
//endregion

//region Methods
    /**
     * <p>(!) Exposed by {@link wa.m_2}</p>
     */
    @Override
    public final void f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onEvent(wrappedItem);
    }
//endregion
}

/*
 * Turns every f(ra.e_2) call of the wa.k_2 base into SingleEventCallbackThree.onEvent with a new
 * xa.i_2 around the item; the hub passed in is only null-checked, not kept.
 */
package app.mapview;

import java.util.Objects;

final class SingleEventAdapterThree extends wa.k_2 {
    final MapEventHub.SingleEventCallbackThree callback;

//region Constructor
    SingleEventAdapterThree(
            MapEventHub mapEventHub, MapEventHub.SingleEventCallbackThree callback
    ) {
        this.callback = callback;
        Objects.requireNonNull(mapEventHub);
    }
//endregion

//region Methods
    /**
     * <p>(!) Exposed by {@link wa.k_2}</p>
     */
    @Override
    public final void f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        this.callback.onEvent(wrappedItem);
    }
//endregion
}

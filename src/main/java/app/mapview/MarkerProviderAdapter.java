/*
 * Adapts a MapEventHub.MarkerProvider to the v0_2 base: both overrides wrap the incoming ra.e_2 in
 * a new xa.i_2, ask the provider for an object, and return that object passed through ma.d_2.u3. E
 * uses provideAlternative and f uses provide; no state beyond the provider is kept.
 */
package app.mapview;

import java.util.Objects;

import wa.v0_2;

final class MarkerProviderAdapter extends v0_2 {
    final MapEventHub.MarkerProvider provider;

//region Constructor
    MarkerProviderAdapter(MapEventHub mapEventHub, MapEventHub.MarkerProvider provider) {
        this.provider = provider;
        Objects.requireNonNull(mapEventHub);
    }
//endregion

//region Methods
    /**
     * <p>(!) Exposed by {@link v0_2}</p>
     */
    @Override
    public final ma.b_2 E(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        Object foundMarker = this.provider.provideAlternative(wrappedItem);
        return ma.d_2.u3(foundMarker);
    }

    /**
     * <p>(!) Exposed by {@link v0_2}</p>
     */
    @Override
    public final ma.b_2 f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        Object foundMarker = this.provider.provide(wrappedItem);
        return ma.d_2.u3(foundMarker);
    }
//endregion

}

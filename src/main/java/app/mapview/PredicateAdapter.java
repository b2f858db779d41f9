/*
 * Answers each f(ra.e_2) call by wrapping the item in a new xa.i_2 and returning the hub
 * Predicate's test result for it unchanged.
 */
package app.mapview;

import java.util.Objects;

final class PredicateAdapter extends wa.y_2 {
    final MapEventHub.Predicate predicate;

    PredicateAdapter(MapEventHub mapEventHub, MapEventHub.Predicate predicate) {
        this.predicate = predicate;

        Objects.requireNonNull(mapEventHub);
    }

    @Override
    public final boolean f(ra.e_2 item) {
        xa.i_2 wrappedItem = new xa.i_2(item);
        return this.predicate.test(wrappedItem);
    }
}

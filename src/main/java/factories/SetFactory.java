/*
 * Container factory that builds an EntryCollector from the set of EntryCollector.Entry values the
 * container returns from getAll.
 */
package factories;

import java.util.Set;

import components.Container;
import components.Factory;
import entries.EntryCollector;

public final class SetFactory implements Factory {

    @Override
    public final Object create(Container container) {
        Set set = container.getAll(EntryCollector.Entry.class);
        return new EntryCollector(set);
    }
}

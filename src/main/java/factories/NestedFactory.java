/*
 * Container factory that creates an EntryCollector.Entry keyed by EntryType.class, holding the
 * container's provider for ServiceModule rather than an instance of it.
 */
package factories;

import components.Container;
import components.Factory;
import entries.EntryCollector;
import entries.EntryType;
import modules.ServiceModule;

public final class NestedFactory implements Factory {

    @Override
    public final Object create(Container container) {
        return new EntryCollector.Entry(EntryType.class, container.getProvider(ServiceModule.class));
    }
}

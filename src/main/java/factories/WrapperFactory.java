/*
 * Container factory that wraps the container's Registry in a new RegistryWrapper.
 */
package factories;

import components.Container;
import components.Factory;
import core.Registry;
import core.RegistryWrapper;

public final class WrapperFactory implements Factory {
    @Override
    public final Object create(Container container) {
        return new RegistryWrapper(container.get(Registry.class));
    }
}

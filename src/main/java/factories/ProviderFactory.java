/*
 * Container factory that wraps the container's provider for Resource in a new ResourceHolder.
 */
package factories;

import components.Container;
import components.Factory;
import core.Resource;
import core.ResourceHolder;

public final class ProviderFactory implements Factory {

    @Override
    public final Object create(Container container) {
        return new ResourceHolder(container.getProvider(Resource.class));
    }
}

/*
 * Container factory that creates a new Resource on each call and needs nothing from the container.
 */
package factories;

import components.Container;
import components.Factory;
import core.Resource;

public final class ConfigFactory implements Factory {

    @Override
    public final Object create(Container container) {
        return new Resource();
    }
}

/*
 * Container factory that returns Registry.getInstance() instead of constructing a new object.
 */
package factories;

import components.Container;
import components.Factory;
import core.Registry;

public final class SingletonFactory implements Factory {
    @Override
    public final Object create(Container container) {
        return Registry.getInstance();
    }
}

/*
 * Container factory that builds a new ServiceModule around the Service the container supplies.
 */
package factories;

import components.Container;
import components.Factory;
import core.Service;
import modules.ServiceModule;

public final class InstanceFactory implements Factory {

    @Override
    public final Object create(Container container) {
        return new ServiceModule(container.get(Service.class));
    }
}

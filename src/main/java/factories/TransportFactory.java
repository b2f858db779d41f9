/*
 * Container factory that builds a ModelPaths from the Service the container supplies.
 */
package factories;

import components.Container;
import components.Factory;
import core.Service;
import model.ModelPaths;

public final class TransportFactory implements Factory {

    @Override
    public final Object create(Container container) {
        return new ModelPaths(container.get(Service.class));
    }
}

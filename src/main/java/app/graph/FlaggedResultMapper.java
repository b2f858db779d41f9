package app.graph;

import functions.Callback;

import descriptors.ClassDescriptor;

/**
 * The enabled flag is fixed at construction and passed unchanged to GraphUtils.flaggedResult for
 * every node.
 */
class FlaggedResultMapper implements Callback {
    private final boolean enabled;

    public FlaggedResultMapper(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object node) {
        return GraphUtils.flaggedResult(enabled, (ClassDescriptor) node);
    }
}

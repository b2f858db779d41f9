/*
 * Supplies DFS neighbours of a ClassDescriptor through GraphUtils.flaggedChildren, passing along
 * the flag fixed at construction.
 */
package app.graph;

import utils.DFS;

import descriptors.ClassDescriptor;

class FlaggedChildrenProvider implements DFS.Neighbors {
    private final boolean enabled;

    public FlaggedChildrenProvider(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Iterable getNeighbors(Object node) {
        return GraphUtils.flaggedChildren(enabled, (ClassDescriptor) node);
    }
}

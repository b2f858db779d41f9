/*
 * Adapts GraphUtils.children to DFS.Neighbors so a depth-first search can walk PackageNode
 * children.
 */
package app.graph;

import utils.DFS;

import descriptors.PackageNode;

class ChildrenProvider implements DFS.Neighbors {
    public static final ChildrenProvider instance = new ChildrenProvider();

    public ChildrenProvider() {}

    @Override
    public Iterable getNeighbors(Object node) {
        return GraphUtils.children((PackageNode) node);
    }
}

/*
 * Wraps GraphUtils.flaggedResult as a Kotlin Function1 over ClassDescriptor nodes, with the flag
 * captured when the mapper is built.
 */
package app.graph;

import kotlin.jvm.functions.Function1;

import descriptors.ClassDescriptor;

class FlaggedResultMapper implements Function1 {
    private final boolean enabled;

    public FlaggedResultMapper(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object node) {
        return GraphUtils.flaggedResult(enabled, (ClassDescriptor) node);
    }
}

/*
 * Exposes GraphUtils.result as a Kotlin Function1 over Descriptor nodes, with a shared instance
 * available for reuse.
 */
package app.graph;

import kotlin.jvm.functions.Function1;

import descriptors.Descriptor;

class ResultMapper implements Function1 {
    public static final ResultMapper instance = new ResultMapper();

    public ResultMapper() {}

    @Override
    public Object invoke(Object node) {
        return GraphUtils.result((Descriptor) node);
    }
}

package app.graph;

import functions.Callback;

import descriptors.Descriptor;

/**
 * Callback that casts its argument to Descriptor before mapping it through GraphUtils.result.
 */
class ResultMapper implements Callback {
    public static final ResultMapper instance = new ResultMapper();

    public ResultMapper() {}

    @Override
    public Object invoke(Object node) {
        return GraphUtils.result((Descriptor) node);
    }
}

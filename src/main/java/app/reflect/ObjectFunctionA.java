package app.reflect;

import types.TypeNode;

/**
 * Stateless, so the shared INSTANCE can be reused; argument must be a TypeNode.
 */
class ObjectFunctionA implements function.Callback {
    public static final ObjectFunctionA INSTANCE = new ObjectFunctionA();

    public ObjectFunctionA() {
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return TypeEnhancement.objectFunctionA((TypeNode) obj);
    }
}

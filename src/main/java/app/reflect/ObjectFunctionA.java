/*
 * Stateless Function1 adapter, shared as INSTANCE, that casts its argument to TypeNode and returns
 * TypeEnhancement.objectFunctionA of it.
 */
package app.reflect;

import types.TypeNode;

class ObjectFunctionA implements kotlin.jvm.functions.Function1 {
    public static final ObjectFunctionA INSTANCE = new ObjectFunctionA();

    public ObjectFunctionA() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeEnhancement.objectFunctionA((TypeNode) obj);
    }
}

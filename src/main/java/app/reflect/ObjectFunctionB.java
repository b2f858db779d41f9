/*
 * Stateless Function1 adapter, shared as INSTANCE, that casts its argument to TypeNode and returns
 * TypeEnhancement.objectFunctionB of it.
 */
package app.reflect;

import types.TypeNode;

class ObjectFunctionB implements kotlin.jvm.functions.Function1 {
    public static final ObjectFunctionB INSTANCE = new ObjectFunctionB();

    public ObjectFunctionB() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeEnhancement.objectFunctionB((TypeNode) obj);
    }
}

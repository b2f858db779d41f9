/*
 * One-argument Kotlin function that casts its argument to TypeNode and returns
 * TypeConversions.toArrayType; INSTANCE is shared.
 */
package typeconverter;

import kotlin.jvm.functions.Function1;

import types.TypeNode;

class ArrayTypeConverter implements Function1 {

    public static final ArrayTypeConverter INSTANCE = new ArrayTypeConverter();

    public ArrayTypeConverter() {
    }

    @Override
    public Object invoke(Object p1) {
        return TypeConversions.toArrayType((TypeNode) p1);
    }
}

/*
 * One-argument Kotlin function that casts its argument to TypeNode and returns
 * TypeConversions.toStringType; INSTANCE is shared.
 */
package typeconverter;

import kotlin.jvm.functions.Function1;

import types.TypeNode;

class StringTypeConverter implements Function1 {

    public static final StringTypeConverter INSTANCE = new StringTypeConverter();

    public StringTypeConverter() {
    }

    @Override
    public Object invoke(Object p1) {
        return TypeConversions.toStringType((TypeNode) p1);
    }
}

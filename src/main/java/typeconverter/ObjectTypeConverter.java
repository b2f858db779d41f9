/*
 * One-argument Kotlin function that casts its argument to TypeNode and returns
 * TypeConversions.toObjectType; INSTANCE is shared.
 */
package typeconverter;

import kotlin.jvm.functions.Function1;

import types.TypeNode;

class ObjectTypeConverter implements Function1 {

    public static final ObjectTypeConverter INSTANCE = new ObjectTypeConverter();

    public ObjectTypeConverter() {
    }

    @Override
    public Object invoke(Object p1) {
        return TypeConversions.toObjectType((TypeNode) p1);
    }
}

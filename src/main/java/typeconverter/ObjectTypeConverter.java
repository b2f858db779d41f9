package typeconverter;

import functions.Callback;

import types.TypeNode;

/**
 * Stateless; the argument must be a TypeNode or the cast fails.
 */
class ObjectTypeConverter implements Callback {

    public static final ObjectTypeConverter INSTANCE = new ObjectTypeConverter();

    public ObjectTypeConverter() {
    }

    @Override
    public Object invoke(Object p1) {
        return TypeConversions.toObjectType((TypeNode) p1);
    }
}

package typeconverter;

import functions.Callback;

import types.TypeNode;

/**
 * Stateless; passes a TypeNode to toStringType, other arguments fail the cast.
 */
class StringTypeConverter implements Callback {

    public static final StringTypeConverter INSTANCE = new StringTypeConverter();

    public StringTypeConverter() {
    }

    @Override
    public Object invoke(Object p1) {
        return TypeConversions.toStringType((TypeNode) p1);
    }
}

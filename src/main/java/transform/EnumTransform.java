package transform;

import org.simpleframework.xml.transform.Transform;

/**
 * Reads an enum constant by its text form (toString) and writes that text; unknown text reads as null.
 */
public class EnumTransform<T extends Enum<T>> implements Transform<T> {
    private final Class<T> type;

    public EnumTransform(Class<T> type) {
        this.type = type;
    }

    @Override
    public T read(String value) {
        for (T constant : type.getEnumConstants()) {
            if (constant.toString().equals(value)) {
                return constant;
            }
        }
        return null;
    }

    @Override
    public String write(T value) {
        return value.toString();
    }
}

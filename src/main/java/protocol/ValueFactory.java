/*
 * Creates, copies, parses and formats values of T, including a default value.
 */
package protocol;

public interface ValueFactory<T> {

    T fromString(String value);

    T copyOf(T value);

    T fromBuiltin(kotlin.reflect.jvm.internal.impl.builtins.m_2 fieldType);

    String toText(T value);

    T parseValue(String value);

    T createDefault();
}

/*
 * Strategy that maps ClassInfo to values of T, names and type strings, and copies or merges
 * TypeRef values.
 */
package protocol;

import java.util.Collection;

import model.ClassInfo;

import types.TypeRef;

public interface TypeMapper<T> {

    T mapValue(ClassInfo type);

    String mapName(ClassInfo type);

    void writeValue(TypeRef out, ClassInfo value);

    String mapType(ClassInfo type);

    TypeRef copyValue(TypeRef value);

    TypeRef mergeValues(Collection<TypeRef> values);
}

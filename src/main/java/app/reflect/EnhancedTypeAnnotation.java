/*
 * Marker annotation descriptor, shared as the single INSTANCE, whose presence alone carries
 * meaning. Only f() and toString answer; the argument map, source and type accessors each call
 * unsupported(), which throws IllegalStateException.
 */
package app.reflect;

import java.util.Map;

import kotlin.KotlinNothingValueException;

final class EnhancedTypeAnnotation implements kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2 {
    public static final EnhancedTypeAnnotation INSTANCE = new EnhancedTypeAnnotation();

    private EnhancedTypeAnnotation() {
    }

    private final Void unsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2
    public names.QualifiedName f() {
        // The name comes from the interface's nested helper a_2.a applied to this instance, not
        // from stored state.
        return kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2.a_2.a(this);
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2
    public Map<names.SimpleName, constants.ConstantArgument<?>> g() {
        unsupported();
        // Never reached, because unsupported() always throws; a Void-typed call still needs a
        // following return or throw to compile.
        throw new KotlinNothingValueException();
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2
    public descriptor.SourceInfo getSource() {
        unsupported();
        throw new KotlinNothingValueException();
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2
    public types.TypeReference getType() {
        unsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}

/*
 * Names a field together with the annotation values attached to it, for the encoder contexts in
 * this package. of gives a descriptor with no properties. The builder collects annotations keyed
 * by their annotation type, and build copies them into an unmodifiable map. Equality and hashing
 * cover both the name and the properties.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    private final String name;
    /**
     * Keyed by annotation type; never null, and empty when no property was added.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor.FieldDescriptorBuilder builder(String name) {
        return new FieldDescriptor.FieldDescriptorBuilder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null if no annotation of that type was added; the unchecked cast holds because
     * addProperty stores each annotation under its own annotationType.
     */
    public <T extends Annotation> T getProperty(final Class<T> annotationType) {
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor that = (FieldDescriptor) o;
        // A built descriptor with no properties equals of(name) for the same name, since empty
        // maps compare equal whatever their class.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", properties="
                + properties.values()
                + "}";
    }

    public static final class FieldDescriptorBuilder {
        private final String name;
        /**
         * Stays null until the first addProperty, so build on an untouched builder yields the
         * empty map.
         */
        private Map<Class<?>, Object> properties = null;

        FieldDescriptorBuilder(String name) {
            this.name = name;
        }

        /**
         * Because of the copy, later addProperty calls on this builder do not change descriptors
         * already built.
         */
        public FieldDescriptor build() {
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        public <T extends Annotation> FieldDescriptor.FieldDescriptorBuilder addProperty(
                T annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}

/*
 * Maps one action argument: its name, its direction and its related state variable. Equality and
 * hashing use all three fields, so two arguments parsed from separate documents compare equal when
 * their texts match.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.Objects;

import org.simpleframework.xml.Element;

public class Argument {

    @Element
    public String name;

    @Element
    public String direction;

    @Element
    public String relatedStateVariable;

    /**
     * Requires the exact same class, so a subclass instance is never equal. Null fields are equal
     * only to null fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Argument argument = (Argument) o;
        return java.util.Objects.equals(name, argument.name) &&
                java.util.Objects.equals(direction, argument.direction) &&
                java.util.Objects.equals(relatedStateVariable, argument.relatedStateVariable);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, which keeps hash-based collections
        // consistent.
        return java.util.Objects.hash(name, direction, relatedStateVariable);
    }
}

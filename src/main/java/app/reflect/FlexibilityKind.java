/*
 * Enumerates three flexibility cases: FLEXIBLE_LOWER, FLEXIBLE_UPPER and INFLEXIBLE.
 */
package app.reflect;

public enum FlexibilityKind {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}

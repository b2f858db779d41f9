/*
 * Two-valued flag with the constants READ_ONLY and MUTABLE.
 */
package app.reflect;

public enum Mutability {
    READ_ONLY,
    MUTABLE
}

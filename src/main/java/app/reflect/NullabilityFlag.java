/*
 * Three nullability cases: FORCE_FLEXIBILITY, NULLABLE and NOT_NULL.
 */
package app.reflect;

public enum NullabilityFlag {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL
}

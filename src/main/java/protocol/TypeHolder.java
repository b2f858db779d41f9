/*
 * Generic class with no members; its type parameter holds no value.
 */
package protocol;

public class TypeHolder<T> {
}

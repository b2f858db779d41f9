/*
 * Rejects whatever value it gets by always throwing IllegalArgumentException.
 */
package resources2;

public final class IllegalCloseable {
    public static void fail(Object value) {
        throw new IllegalArgumentException();
    }
}

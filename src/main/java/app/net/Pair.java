/*
 * Holds two values in public final fields; SerializerRegistry uses it to pair classes with
 * transforms.
 */
package app.net;

public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }
}

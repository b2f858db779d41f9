/*
 * Defines encoding and decoding of strings plus a validity check.
 */
package acm.callbacks

public interface TextCodec {
    public fun encode(string: String): String

    public fun decode(string: String): String

    public fun isValid(string: String): Boolean
}

/*
 * Contract for encoding a single value into a context, failing with IOException.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(Object value, Object ctx) throws IOException;
}

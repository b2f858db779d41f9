/*
 * Receives a single unnamed string or boolean value, each call returning a context for chaining.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext addString(final String value) throws IOException;

    ValueEncoderContext addBoolean(final boolean value) throws IOException;

}

/*
 * Contract for writing an object's value into an encoding context; encode may fail with
 * IOException.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder<T> {

    void encode(Object value, Object ctx) throws IOException;

}

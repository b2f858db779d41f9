/*
 * Turns a value into text, either streamed to a Writer or returned as a String.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface ValueFormatter {

    void write(Object value, Writer writer) throws IOException;

    String format(Object value);
}

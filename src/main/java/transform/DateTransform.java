/*
 * Converts XML text to dates and back through one shared DateFormat.
 */
package transform;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

/**
 * Reads and writes dates in the given format.
 */
public class DateTransform implements Transform<Date> {
    private final DateFormat format;

    public DateTransform(DateFormat format) {
        this.format = format;
    }

    /**
     * DateFormat is not thread-safe, so both methods lock on this transform; a parse failure
     * propagates out of read.
     */
    @Override
    public synchronized Date read(String value) throws Exception {
        return format.parse(value);
    }

    @Override
    public synchronized String write(Date value) {
        return format.format(value);
    }
}

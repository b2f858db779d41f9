/*
 * Hands out one DateFormat per pattern string, with a separate set for each thread. The singleton
 * keeps a thread-local map, and on a miss getDateFormat fills it through createDateFormat.
 */
package de.zalriza.android.fundamentals.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatCache {
    private static final DateFormatCache instance = new DateFormatCache();
    /**
     * Kept per thread because SimpleDateFormat is not safe for concurrent use; each thread builds
     * its own instance on its first request for a pattern.
     */
    protected ThreadLocal<Map<String, DateFormat>> formatCache = ThreadLocal.withInitial(HashMap::new);

    public static DateFormatCache getInstance() {
        return instance;
    }

    protected DateFormat createDateFormat(String formatString) {
        // Takes the default locale at the first request, so later locale changes don't reach a
        // cached format.
        SimpleDateFormat format = new SimpleDateFormat(formatString, Locale.getDefault());
        putDateFormat(formatString, format);
        return format;
    }

    public DateFormat getDateFormat(String formatString) {
        DateFormat format = formatCache.get().get(formatString);
        return (format == null) ? createDateFormat(formatString) : format;
    }

    public DateFormat putDateFormat(String formatString, DateFormat format) {
        return formatCache.get().put(formatString, format);
    }
}

package app.discovery;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An SSDP datagram: the start line and its HTTP-style header fields (names case-insensitive).
 * A field that is asked for but missing is an IllegalArgumentException, like a malformed message.
 */
class SsdpMessage {
    private final String startLine;
    private final Map<String, String> headers = new HashMap<>();

    SsdpMessage(String data) {
        String[] lines = data.split("\r?\n");
        startLine = lines[0].trim();
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.trim().isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon <= 0) {
                throw new IllegalArgumentException("Malformed SSDP header line: " + line);
            }
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
        }
    }

    String getStartLine() {
        return startLine;
    }

    String getHeader(String name) {
        String value = headers.get(name.toLowerCase(Locale.US));
        if (value == null) {
            throw new IllegalArgumentException("SSDP header missing: " + name);
        }
        return value;
    }

    /**
     * The value of one attribute of a header, e.g. "1800" for max-age in "max-age=1800".
     */
    String getHeaderAttribute(String name, String attribute) {
        for (String part : getHeader(name).split("[,;]")) {
            int equals = part.indexOf('=');
            if (equals > 0 && part.substring(0, equals).trim().equalsIgnoreCase(attribute)) {
                return part.substring(equals + 1).trim();
            }
        }
        throw new IllegalArgumentException("SSDP header " + name + " has no " + attribute);
    }
}

package app.logredact;

import java.util.Arrays;
import java.util.List;

/**
 * Names of XML tags or JSON variables whose values are hidden in the log, and how.
 */
public class RedactionRule {
    public enum RedactionMode {
        /** The value is replaced by its hash. */
        HASH,
        /** The value is dropped. */
        WIPE
    }

    private final RedactionMode mode;
    private final List<String> names;

    public RedactionRule(RedactionMode mode, String... names) {
        this.mode = mode;
        this.names = Arrays.asList(names);
    }

    public RedactionMode getMode() {
        return mode;
    }

    public List<String> getNames() {
        return names;
    }
}

package res;

/**
 * Fixed values of the log viewer.
 */
public final class Values {

    /** Most log lines the viewer shows. */
    public static final int logLimit = 1000;
}

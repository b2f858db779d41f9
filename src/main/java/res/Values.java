package res;

/**
 * Fixed values of the log viewer.
 */
public final class Values {

    /** Title of the log screen. */
    public static final int logLimit = de.zalriza.android.fundamentals.logger.R.string.log_title;
}

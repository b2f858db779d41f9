package res;

/**
 * Layout ids of the log screen.
 */
public final class Layouts {

    public static final int log = app.logview.LogIds.log_activity;
}

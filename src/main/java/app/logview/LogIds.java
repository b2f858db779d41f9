/*
 * Gives the log viewer's two layouts code-facing names; logItem and log_list_entry are aliases of
 * one layout.
 */
package app.logview;

import de.zalriza.android.fundamentals.logger.R;

/**
 * Layout ids of the log viewer.
 */
public final class LogIds {

    public static final int log_activity = R.layout.log_activity;
    public static final int log_list_entry = R.layout.log_list_entry;
    public static final int logItem = R.layout.log_list_entry;
}

package res;

import de.zalriza.android.fundamentals.logger.R;

/**
 * Colour ids of the log screen.
 */
public final class Colors {

    public static final int systemBar = R.color.log_system_bar;
}

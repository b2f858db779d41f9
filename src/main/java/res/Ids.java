package res;

import de.zalriza.android.fundamentals.logger.R;

/**
 * View and menu item ids of the log screen.
 */
public final class Ids {

    public static final int actionView = R.id.action_view;
}

package res;

import de.zalriza.android.fundamentals.logger.R;

/**
 * Menu ids of the log screen.
 */
public final class Menus {

    public static final int log = R.menu.log;
}

package res;

import de.zalriza.android.smarthome.R;

/**
 * Configuration values of the box search screens.
 */
public final class BoxSearchBooleans {

    public static final int isTablet = R.bool.box_search_is_tablet;
}

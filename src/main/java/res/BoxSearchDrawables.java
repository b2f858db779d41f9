package res;

import de.zalriza.android.smarthome.R;

/**
 * Pictures of the box search screens.
 */
public final class BoxSearchDrawables {

    public static final int set_up_app = R.drawable.box_search_set_up_app;
    public static final int set_up_product = R.drawable.box_search_set_up_product;
}

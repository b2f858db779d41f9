package res;

import de.zalriza.android.smarthome.R;

/**
 * Layouts of the box search screens.
 */
public final class BoxSearchLayoutIds {

    public static final int boxIpInputDialog = R.layout.box_ip_input_dialog;
    public static final int boxSearch = R.layout.box_search;
}

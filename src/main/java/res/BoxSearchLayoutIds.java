package res;

import de.zalriza.android.smarthome.R;

/**
 * Layouts of the box search screens.
 */
public final class BoxSearchLayoutIds {

    public static final int boxIpInputDialog = R.layout.box_ip_input_dialog;
}

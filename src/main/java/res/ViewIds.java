package res;

import de.zalriza.android.smarthome.R;

/**
 * View ids of the box search screens.
 */
public final class ViewIds {

    public static final int boxIpInputLayout = R.id.box_ip_input_layout;
}

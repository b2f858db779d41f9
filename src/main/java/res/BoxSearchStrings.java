package res;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the box search screens.
 */
public final class BoxSearchStrings {

    public static final int boxIpInputPrompt = R.string.box_ip_input_prompt;
    public static final int invalidIpAddress = R.string.box_ip_input_invalid;
}

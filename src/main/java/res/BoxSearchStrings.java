package res;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the box search screens.
 */
public final class BoxSearchStrings {

    public static final int boxIpInputPrompt = R.string.box_ip_input_prompt;
    public static final int invalidIpAddress = R.string.box_ip_input_invalid;
    public static final int certificateDialogTitle = R.string.certificate_dialog_title;
    public static final int certificateMessage = R.string.certificate_dialog_message;
    public static final int certificateMessageWithError = R.string.certificate_dialog_message_with_error;
    public static final int trustCertificate = R.string.certificate_dialog_trust;
    public static final int loginErrorTitle = R.string.login_error_title;
    public static final int loginErrorMessage = R.string.login_error_message;
    public static final int loginErrorAction = R.string.login_error_action;
}

/*
 * Holds int constants: four fixed numeric IDs and the drawable resource IDs for success, warning
 * and error dialog icons.
 */
package resourceids;

public final class ResourceIds {

    public static final int firstId = 2131231335;

    public static final int secondId = 2131231397;

    public static final int thirdId = 2131231701;

    public static final int fourthId = 2131231861;

    public static final int successIcon = R.drawable.dialog_icon_success;

    public static final int warningIcon = R.drawable.dialog_icon_warning;

    public static final int errorIcon = R.drawable.dialog_icon_error;
}

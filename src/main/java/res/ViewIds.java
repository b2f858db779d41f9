/*
 * Names the view ids of the box search and box login layouts, all R.id values from the imported
 * app R class.
 */
package res;

import de.zalriza.android.smarthome.R;

/**
 * View ids of the box search screens.
 */
public final class ViewIds {

    public static final int boxIpInputLayout = R.id.box_ip_input_layout;
    public static final int contentLayout = R.id.content_layout;
    public static final int coordinatorLayout = R.id.coordinator_layout;
    public static final int divider = R.id.divider;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int guideline = R.id.guideline;
    public static final int headerImage = R.id.header_image;
    public static final int iconImage = R.id.icon_image;
    public static final int infoText = R.id.info_text;
    public static final int innerContainer = R.id.inner_container;
    public static final int passwordInput = R.id.password_input;
    /**
     * passwordLayout and userNameInput point to box_login_ ids, not to ids named like the fields,
     * so searching layout XML for the field name will not find them.
     */
    public static final int passwordLayout = R.id.box_login_password_layout;
    public static final int primaryButton = R.id.primary_button;
    public static final int recyclerView = R.id.recycler_view;
    public static final int scrollView = R.id.scroll_view;
    public static final int secondaryButton = R.id.secondary_button;
    public static final int spacer = R.id.spacer;
    public static final int statusImage = R.id.status_image;
    public static final int tertiaryButton = R.id.tertiary_button;
    public static final int titleLabel = R.id.title_label;
    public static final int titleText = R.id.title_text;
    /**
     * The user name input is the drop-down whose rows use the userListItem layout of
     * BoxSearchLayoutIds.
     */
    public static final int userNameInput = R.id.box_login_user_drop_down;
}

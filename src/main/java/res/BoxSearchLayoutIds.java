package res;

import de.zalriza.android.smarthome.R;

/**
 * Layouts of the box search screens.
 */
public final class BoxSearchLayoutIds {

    public static final int boxIpInputDialog = R.layout.box_ip_input_dialog;
    public static final int boxSearch = R.layout.box_search;
    public static final int boxList = R.layout.box_list;
    public static final int boxSearchFooter = R.layout.box_search_footer;
    public static final int boxSearchItem = R.layout.box_search_item;
    public static final int contentBoxSearch = R.layout.content_box_search;
    public static final int progress_bottom_list = R.layout.progress_bottom_list;
    /** The row of the user list drop-down, as in the login dialog. */
    public static final int userListItem = android.R.layout.simple_dropdown_item_1line;
}

/*
 * Gives the box search colour resources names for code to use, all R.color ids from the imported
 * app R class.
 */
package res;

import de.zalriza.android.smarthome.R;

/**
 * Colours of the box search screens.
 */
public final class BoxSearchResources {

    public static final int barColor = R.color.box_search_bar_color;
    /**
     * Despite its name this is a colour id, so it resolves to a colour, not a style.
     */
    public static final int barStyle = R.color.box_search_bar_style;
    public static final int barsHiddenColor = R.color.box_search_bars_hidden_color;
    public static final int navigationDivider = R.color.box_search_navigation_divider;
    public static final int statusColorAvailable = R.color.box_search_status_color_available;
    public static final int statusColorDefault = R.color.box_search_status_color_default;
    public static final int statusColorLimited = R.color.box_search_status_color_limited;
}

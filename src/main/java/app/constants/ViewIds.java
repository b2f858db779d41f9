/*
 * Copies each view id the screens look up (tile and widget titles, labels, icons, flippers,
 * buttons with their progress views, group rows and placeholders) from R.id into a public int
 * constant of the same name, so code finds those views through this one class.
 */
package app.constants;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ViewIds {
    /**
     * The private constructor leaves the class with no instances; only the static ids are used.
     */
    private ViewIds() {}

    /**
     * The upper-case ids from here down to TITLE are R.id entries of their own, separate from the
     * lower-case and camel-case ones that follow.
     */
    public static final int CONTENT_FLIPPER = R.id.CONTENT_FLIPPER;
    public static final int CONTENT_ICON = R.id.CONTENT_ICON;
    public static final int PLACEHOLDER_ICON = R.id.PLACEHOLDER_ICON;
    /**
     * STATE_ICON, STATUS_ICON and PLACEHOLDER_ICON each copy a different R.id than state_icon,
     * status_icon, statusIcon and placeholderIcon below, so swapping one of these constants for a
     * similar-looking one looks up a different view.
     */
    public static final int STATE_ICON = R.id.STATE_ICON;
    public static final int STATUS_ICON = R.id.STATUS_ICON;
    public static final int STATUS_TEXT = R.id.STATUS_TEXT;
    public static final int TARGET_TEMPERATURE_ICON = R.id.TARGET_TEMPERATURE_ICON;
    public static final int TEMPERATURE_TEXT = R.id.TEMPERATURE_TEXT;
    public static final int TITLE = R.id.TITLE;
    public static final int alternateButton = R.id.alternateButton;
    public static final int alternateButtonProgress = R.id.alternateButtonProgress;
    public static final int btnApply = R.id.btnApply;
    public static final int button = R.id.button;
    public static final int buttonProgress = R.id.buttonProgress;
    public static final int button_off = R.id.button_off;
    public static final int button_on = R.id.button_on;
    public static final int groupDescription = R.id.groupDescription;
    public static final int groupTitle = R.id.groupTitle;
    public static final int group_icon = R.id.group_icon;
    public static final int group_name = R.id.group_name;
    public static final int group_summary = R.id.group_summary;
    public static final int l_widget_title = R.id.l_widget_title;
    public static final int legacySwitchButtonOff = R.id.legacySwitchButtonOff;
    public static final int legacySwitchButtonOn = R.id.legacySwitchButtonOn;
    public static final int lock_icon = R.id.lock_icon;
    /**
     * placeholderIcon and placeholderText take the R.id of exactly their own names, and no id here
     * is shared between two constants.
     */
    public static final int placeholderIcon = R.id.placeholderIcon;
    public static final int placeholderText = R.id.placeholderText;
    public static final int state_icon = R.id.state_icon;
    public static final int statusFlipper = R.id.statusFlipper;
    public static final int statusFlipperIcon = R.id.statusFlipperIcon;
    public static final int statusIcon = R.id.statusIcon;
    public static final int status_icon = R.id.status_icon;
    public static final int switchButton = R.id.switchButton;
    public static final int switchViewFlipper = R.id.switchViewFlipper;
    public static final int temperatureText = R.id.temperatureText;
    public static final int tvTemplateName = R.id.tvTemplateName;
    public static final int unavailable_icon = R.id.unavailable_icon;
    public static final int unavailable_text = R.id.unavailable_text;
    public static final int widgetIcon = R.id.widgetIcon;
    public static final int widgetLabel1 = R.id.widgetLabel1;
    public static final int widgetLabel2 = R.id.widgetLabel2;
    public static final int widgetName = R.id.widgetName;
    public static final int widgetStatusIcon = R.id.widgetStatusIcon;
    /**
     * widgetStatusIcon and widgetStatusIconLarge are two ids, so a view found by one is not found
     * by the other.
     */
    public static final int widgetStatusIconLarge = R.id.widgetStatusIconLarge;
    public static final int widgetViewFlipper = R.id.widgetViewFlipper;
}

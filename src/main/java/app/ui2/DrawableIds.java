/*
 * Maps the names the screens use to drawable ids from this package's R class, each read from a
 * resource named drawable_ids_ plus the snake-case form of the constant's name.
 */
package app.ui2;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DrawableIds {
    /**
     * With a private constructor no instance can be made outside this class; it only holds
     * constants.
     */
    private DrawableIds() {}

    /**
     * Upper-case ICON_ names map to lower-case resources, for example ICON_CHECKED to
     * drawable_ids_icon_checked.
     */
    public static final int ICON_CHECKED = R.drawable.drawable_ids_icon_checked;
    public static final int ICON_OFF = R.drawable.drawable_ids_icon_off;
    public static final int ICON_ON = R.drawable.drawable_ids_icon_on;
    public static final int ICON_UNCHECKED = R.drawable.drawable_ids_icon_unchecked;
    /**
     * Camel-case names become snake case after the prefix, so alertOptionIcon reads
     * drawable_ids_alert_option_icon.
     */
    public static final int alertOptionIcon = R.drawable.drawable_ids_alert_option_icon;
    public static final int alternativePageIcon = R.drawable.drawable_ids_alternative_page_icon;
    public static final int alternativePageSecondaryIcon = R.drawable.drawable_ids_alternative_page_secondary_icon;
    /**
     * banner_icon and the two status_banner names are already snake case and keep their spelling
     * after the prefix.
     */
    public static final int banner_icon = R.drawable.drawable_ids_banner_icon;
    public static final int bulletIcon = R.drawable.drawable_ids_bullet_icon;
    public static final int connectedPagePrimaryIcon = R.drawable.drawable_ids_connected_page_primary_icon;
    public static final int connectedPageSecondaryIcon = R.drawable.drawable_ids_connected_page_secondary_icon;
    public static final int connectedPageTertiaryIcon = R.drawable.drawable_ids_connected_page_tertiary_icon;
    /**
     * defaultOptionIcon, extendedOptionIcon, hintedOptionIcon and the numbered option icons are
     * separate resources, with extendedOptionBadgeIcon as an extra drawable beside
     * extendedOptionIcon.
     */
    public static final int defaultOptionIcon = R.drawable.drawable_ids_default_option_icon;
    public static final int extendedOptionBadgeIcon = R.drawable.drawable_ids_extended_option_badge_icon;
    public static final int extendedOptionIcon = R.drawable.drawable_ids_extended_option_icon;
    public static final int fourthOptionIcon = R.drawable.drawable_ids_fourth_option_icon;
    public static final int hintedOptionIcon = R.drawable.drawable_ids_hinted_option_icon;
    public static final int linkIcon = R.drawable.drawable_ids_link_icon;
    public static final int optionOneActionIcon = R.drawable.drawable_ids_option_one_action_icon;
    public static final int optionOneIcon = R.drawable.drawable_ids_option_one_icon;
    public static final int optionTwoActionIcon = R.drawable.drawable_ids_option_two_action_icon;
    public static final int optionTwoIcon = R.drawable.drawable_ids_option_two_icon;
    /**
     * pagePrimaryIcon and pageSecondaryIcon are separate from the connectedPage and
     * alternativePage icons of the same rank.
     */
    public static final int pagePrimaryIcon = R.drawable.drawable_ids_page_primary_icon;
    public static final int pageSecondaryIcon = R.drawable.drawable_ids_page_secondary_icon;
    /**
     * The only constant named as an image rather than an icon; it reads
     * drawable_ids_preparing_energy_meter_image.
     */
    public static final int preparingEnergyMeterImage = R.drawable.drawable_ids_preparing_energy_meter_image;
    /**
     * The real set has twelve constants, eleven realFd numbers and realFse250, each with its own
     * drawable.
     */
    public static final int realFd100 = R.drawable.drawable_ids_real_fd100;
    public static final int realFd200 = R.drawable.drawable_ids_real_fd200;
    public static final int realFd201 = R.drawable.drawable_ids_real_fd201;
    public static final int realFd210 = R.drawable.drawable_ids_real_fd210;
    public static final int realFd301 = R.drawable.drawable_ids_real_fd301;
    public static final int realFd302 = R.drawable.drawable_ids_real_fd302;
    public static final int realFd303 = R.drawable.drawable_ids_real_fd303;
    public static final int realFd350 = R.drawable.drawable_ids_real_fd350;
    public static final int realFd400 = R.drawable.drawable_ids_real_fd400;
    public static final int realFd440 = R.drawable.drawable_ids_real_fd440;
    public static final int realFd500 = R.drawable.drawable_ids_real_fd500;
    public static final int realFse250 = R.drawable.drawable_ids_real_fse250;
    public static final int status_banner_background_icon = R.drawable.drawable_ids_status_banner_background_icon;
    public static final int status_banner_icon = R.drawable.drawable_ids_status_banner_icon;
    /**
     * The stylized set has ten constants against the twelve real ones: stylizedFd100Fd200 and
     * stylizedFd301Fd302 each serve two numbers with one drawable, so 100 and 200 share a stylized
     * image while their real images differ.
     */
    public static final int stylizedFd100Fd200 = R.drawable.drawable_ids_stylized_fd100_fd200;
    public static final int stylizedFd201 = R.drawable.drawable_ids_stylized_fd201;
    public static final int stylizedFd210 = R.drawable.drawable_ids_stylized_fd210;
    public static final int stylizedFd301Fd302 = R.drawable.drawable_ids_stylized_fd301_fd302;
    public static final int stylizedFd303 = R.drawable.drawable_ids_stylized_fd303;
    public static final int stylizedFd350 = R.drawable.drawable_ids_stylized_fd350;
    public static final int stylizedFd400 = R.drawable.drawable_ids_stylized_fd400;
    public static final int stylizedFd440 = R.drawable.drawable_ids_stylized_fd440;
    public static final int stylizedFd500 = R.drawable.drawable_ids_stylized_fd500;
    public static final int stylizedFse250 = R.drawable.drawable_ids_stylized_fse250;
    /**
     * Constants run in ASCII order with upper-case names first, which is why thirdOptionIcon comes
     * after the stylized set.
     */
    public static final int thirdOptionIcon = R.drawable.drawable_ids_third_option_icon;
}

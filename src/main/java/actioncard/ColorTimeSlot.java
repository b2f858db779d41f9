package actioncard;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorTimeSlot {
    private ColorTimeSlot() {}

    public static final int backgroundStyle = R.color.color_time_slot_backgroundStyle;
    public static final int contentAlignment = R.color.color_time_slot_contentAlignment;
    public static final int headerIcon = R.drawable.color_time_slot_header_icon;
    public static final int headerLayout = R.color.color_time_slot_headerLayout;
    public static final int headerStyle = R.color.color_time_slot_headerStyle;
    public static final int subtitle = R.string.color_time_slot_subtitle;
    public static final int subtitleColor = R.color.color_time_slot_subtitleColor;
    public static final int title = R.string.color_time_slot_title;
    public static final int titleColor = R.color.color_time_slot_titleColor;
    public static final int topBarImage = R.drawable.color_time_slot_top_bar_image;
    public static final int topBarStyle = R.color.color_time_slot_topBarStyle;
}

package app.constants;

/** Resource ids of this package's screens, by the names the code uses. */
public final class AppWidgetIds {
    private AppWidgetIds() {}

    public static final int groupLayout = R.id.groupLayout;
    public static final int widget_switch_group = R.id.widget_switch_group;
    public static final int widget_switch_group_inactive = R.id.widget_switch_group_inactive;
    public static final int widget_switch_group_wide = R.id.widget_switch_group_wide;
    public static final int widget_switch_group_wide_inactive = R.id.widget_switch_group_wide_inactive;
    public static final int widget_unavailable = R.id.widget_unavailable;
    public static final int widget_unavailable_wide = R.id.widget_unavailable_wide;
}

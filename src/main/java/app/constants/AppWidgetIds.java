/*
 * Maps names to R.layout ids for home-screen widgets. Each wide name uses an _l layout, and each
 * narrow or unsuffixed one uses an _m layout. Several names can share one layout, so editing a
 * layout file changes every name that points to it.
 */
package app.constants;

/** Layout ids of the home-screen widgets, by the names the code uses. */
public final class AppWidgetIds {
    private AppWidgetIds() {}

    /**
     * groupLayout and WIDE_WITH_DEVICE hold the same id, so comparing them cannot tell the two
     * uses apart.
     */
    public static final int groupLayout = R.layout.appwidget_thermostat_l;
    public static final int WIDE_WITH_DEVICE = R.layout.appwidget_thermostat_l;
    /**
     * Each _inactive layout sits beside the layout with the same name minus that suffix, e.g.
     * WIDE_NO_DEVICE beside WIDE_WITH_DEVICE.
     */
    public static final int WIDE_NO_DEVICE = R.layout.appwidget_thermostat_l_inactive;
    public static final int NARROW_WITH_DEVICE = R.layout.appwidget_thermostat_m;
    public static final int NARROW_NO_DEVICE = R.layout.appwidget_thermostat_m_inactive;
    public static final int WIDE_PLACEHOLDER = R.layout.appwidget_thermostat_l_placeholder;
    public static final int NARROW_PLACEHOLDER = R.layout.appwidget_thermostat_m_placeholder;
    public static final int widget_switch_group = R.layout.appwidget_switch_group_m;
    public static final int widget_switch_group_inactive = R.layout.appwidget_switch_group_m_inactive;
    public static final int widget_switch_group_wide = R.layout.appwidget_switch_group_l;
    public static final int widget_switch_group_wide_inactive = R.layout.appwidget_switch_group_l_inactive;
    public static final int widget_unavailable = R.layout.appwidget_group_unavailable_m;
    public static final int widget_unavailable_wide = R.layout.appwidget_group_unavailable_l;
    /**
     * LAYOUT_ITEM and LAYOUT_HEADER point to widget_configuration_ layouts rather than appwidget_
     * ones.
     */
    public static final int LAYOUT_ITEM = R.layout.widget_configuration_item;
    public static final int LAYOUT_HEADER = R.layout.widget_configuration_header;
}

/*
 * Maps view ids to fields of the same name, so that code reads R.id values through this class.
 * Some names differ only in case or word order, yet each one is a separate R field.
 */
package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ViewIds {
    /**
     * Holds constants only and is never instantiated.
     */
    private ViewIds() {}

    /**
     * CONTAINER and container are separate R fields, so a layout must use the exact case that the
     * code looks up.
     */
    public static final int CONTAINER = R.id.CONTAINER;
    public static final int MIGRATION_CONTAINER = R.id.MIGRATION_CONTAINER;
    public static final int app_bar = R.id.app_bar;
    public static final int barrier = R.id.barrier;
    /**
     * barrierTop and topBarrier are different ids despite their similar names, and the same holds
     * for barrierBottom and bottomBarrier.
     */
    public static final int barrierBottom = R.id.barrierBottom;
    public static final int barrierTop = R.id.barrierTop;
    public static final int bottomBarrier = R.id.bottomBarrier;
    public static final int checkbox = R.id.checkbox;
    public static final int checkboxItem = R.id.checkboxItem;
    public static final int container = R.id.container;
    public static final int container_layout = R.id.container_layout;
    public static final int dashboardItem = R.id.dashboardItem;
    public static final int dashboard_main_container = R.id.dashboard_main_container;
    public static final int dashboard_no_devices_container = R.id.dashboard_no_devices_container;
    public static final int device_settings = R.id.device_settings;
    public static final int devices_appbar = R.id.devices_appbar;
    public static final int endBarrier = R.id.endBarrier;
    public static final int footer = R.id.footer;
    /**
     * icon and icon_view are distinct ids, and so are title and title_view.
     */
    public static final int icon = R.id.icon;
    public static final int icon_view = R.id.icon_view;
    public static final int labelAltItem = R.id.labelAltItem;
    public static final int labelItem = R.id.labelItem;
    public static final int notification_bell = R.id.notification_bell;
    public static final int rightIcon = R.id.rightIcon;
    public static final int separator = R.id.separator;
    public static final int startBarrier = R.id.startBarrier;
    public static final int statusItem = R.id.statusItem;
    public static final int title = R.id.title;
    public static final int title_view = R.id.title_view;
    public static final int toggleBarrier = R.id.toggleBarrier;
    /**
     * toolbar and toolbar_title are distinct ids, and so are app_bar and devices_appbar.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int topBarrier = R.id.topBarrier;
}

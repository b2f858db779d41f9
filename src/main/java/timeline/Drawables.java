/*
 * Maps the timeline's drawable resources to int constants, so timeline code names each icon
 * through one class instead of the generated R class. Every field copies one R.drawable id, and
 * the class holds nothing beyond these ids and has no methods.
 */
package timeline;

import de.zalriza.android.smarthome.R;

/**
 * Icons of the timeline screen and its events.
 */
public final class Drawables {

    /**
     * The event icons pair by name with the description constants in Strings, such as addedIcon
     * with addedDescription and batteryIcon with batteryDescription.
     */
    public static final int addedIcon = R.drawable.timeline_added_icon;
    public static final int batteryIcon = R.drawable.timeline_battery_icon;
    public static final int connectedIcon = R.drawable.timeline_connected_icon;
    public static final int customIcon = R.drawable.timeline_custom_icon;
    /**
     * This is a separate resource from disconnectedIcon, so the two ids differ and are not
     * interchangeable.
     */
    public static final int disconnected500Icon = R.drawable.timeline_disconnected_500icon;
    public static final int disconnectedIcon = R.drawable.timeline_disconnected_icon;
    public static final int fritzLamp = R.drawable.timeline_fritz_lamp;
    public static final int fritzSocket = R.drawable.timeline_fritz_socket;
    public static final int fritzSocketLamp = R.drawable.timeline_fritz_socket_lamp;
    public static final int lamp = R.drawable.timeline_lamp;
    public static final int navigateBack = R.drawable.timeline_navigate_back;
    public static final int offIcon = R.drawable.timeline_off_icon;
    public static final int onIcon = R.drawable.timeline_on_icon;
    public static final int socket = R.drawable.timeline_socket;
    public static final int socketGroup = R.drawable.timeline_socket_group;
    public static final int socketLampGroup = R.drawable.timeline_socket_lamp_group;
    public static final int templateIcon = R.drawable.timeline_template_icon;
}

/*
 * Maps the timeline's string resources to int constants, so timeline code looks up each text
 * through this class rather than the generated R class. Each field copies one R.string id and
 * resolves nothing itself; the text is fetched from resources by whoever takes the id.
 */
package timeline;

import de.zalriza.android.smarthome.R;

/**
 * Texts of the timeline screen and its events.
 */
public final class Strings {

    /**
     * The description constants pair by name with the icon constants in Drawables, such as
     * connectedDescription with connectedIcon.
     */
    public static final int addedDescription = R.string.timeline_added_description;
    public static final int batteryDescription = R.string.timeline_battery_description;
    public static final int batteryHeader = R.string.timeline_battery_header;
    public static final int connectedDescription = R.string.timeline_connected_description;
    public static final int customHeader = R.string.timeline_custom_header;
    /**
     * As with the drawable pair, this and disconnectedDescription point to distinct resources.
     */
    public static final int disconnected500Description = R.string.timeline_disconnected_500description;
    public static final int disconnectedDescription = R.string.timeline_disconnected_description;
    public static final int eventViewTitle = R.string.timeline_event_view_title;
    public static final int history = R.string.timeline_history;
    public static final int scenarioActionsHeader = R.string.timeline_scenario_actions_header;
    public static final int scenarioEventSubtitle = R.string.timeline_scenario_event_subtitle;
    public static final int scenarioEventTitle = R.string.timeline_scenario_event_title;
    public static final int scenarioMemberEntry = R.string.timeline_scenario_member_entry;
    public static final int scenarioMembersHeader = R.string.timeline_scenario_members_header;
    public static final int scenarioNoContent = R.string.timeline_scenario_no_content;
    /**
     * The state constants follow the same naming, one per event state, with stateDisconnected500
     * kept apart from stateDisconnected.
     */
    public static final int stateAdded = R.string.timeline_state_added;
    public static final int stateConnected = R.string.timeline_state_connected;
    public static final int stateDisconnected = R.string.timeline_state_disconnected;
    public static final int stateDisconnected500 = R.string.timeline_state_disconnected_500;
    public static final int stateOff = R.string.timeline_state_off;
    public static final int stateOn = R.string.timeline_state_on;
    /**
     * Template and scenario texts each come as a group of title, subtitle, section header and
     * empty-list text.
     */
    public static final int templateEventSubtitle = R.string.timeline_template_event_subtitle;
    public static final int templateEventTitle = R.string.timeline_template_event_title;
    public static final int templateItemsHeader = R.string.timeline_template_items_header;
    public static final int templateNoItems = R.string.timeline_template_no_items;
    public static final int timelineTitle = R.string.timeline_timeline_title;
}

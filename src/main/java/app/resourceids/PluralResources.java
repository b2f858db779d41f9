/*
 * Gives counted texts code-facing names: scenarios off and on, adaptions in progress, devices,
 * disconnected bulbs, low batteries, group members, switched-on devices and valve states. Each
 * field has its own plurals entry.
 */
package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class PluralResources {
    private PluralResources() {}

    /**
     * A plural id is read with a count that picks the quantity form, and the count must also be
     * passed as a format argument if the text shows it.
     */
    public static final int SCENARIO_OFF_PLURAL = R.plurals.plural_resources_SCENARIO_OFF_PLURAL;
    public static final int SCENARIO_ON_PLURAL = R.plurals.plural_resources_SCENARIO_ON_PLURAL;
    public static final int adaptionInProgressPlural = R.plurals.plural_resources_adaptionInProgressPlural;
    public static final int deviceCount = R.plurals.plural_resources_deviceCount;
    public static final int disconnectedBulbs = R.plurals.plural_resources_disconnectedBulbs;
    public static final int lowBatteryPlural = R.plurals.plural_resources_lowBatteryPlural;
    public static final int memberCountPlural = R.plurals.plural_resources_memberCountPlural;
    public static final int switchedOnDevices = R.plurals.plural_resources_switchedOnDevices;
    public static final int valveBlockedPlural = R.plurals.plural_resources_valveBlockedPlural;
    public static final int valveIssuePlural = R.plurals.plural_resources_valveIssuePlural;
}

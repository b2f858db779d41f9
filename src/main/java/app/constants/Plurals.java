/*
 * Gives each plural string the app's screens count with (group members, active members and the
 * thermostat adaptation, installation and valve states) a public int constant copied from its
 * R.plurals id, so callers can pass it with a count to Android's quantity-string lookup.
 */
package app.constants;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Plurals {
    /**
     * The private constructor leaves the class with no instances; only the static ids are used.
     */
    private Plurals() {}

    public static final int groupMembers = R.plurals.plurals_groupMembers;
    public static final int group_active_member_count = R.plurals.plurals_group_active_member_count;
    public static final int group_member_count = R.plurals.plurals_group_member_count;
    public static final int thermostatsAdaptationFailed = R.plurals.plurals_thermostatsAdaptationFailed;
    public static final int thermostatsAdapting = R.plurals.plurals_thermostatsAdapting;
    public static final int thermostatsMultipleIssues = R.plurals.plurals_thermostatsMultipleIssues;
    public static final int thermostatsNotInstalled = R.plurals.plurals_thermostatsNotInstalled;
    public static final int thermostatsValveBlocked = R.plurals.plurals_thermostatsValveBlocked;
    public static final int thermostatsValveIssue = R.plurals.plurals_thermostatsValveIssue;
}

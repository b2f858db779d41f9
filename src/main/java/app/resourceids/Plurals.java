package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Plurals {
    private Plurals() {}

    public static final int dashboard_group_members_off = R.plurals.plurals_dashboard_group_members_off;
    public static final int dashboard_group_members_on = R.plurals.plurals_dashboard_group_members_on;
    public static final int group_member_count = R.plurals.plurals_group_member_count;
}

// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class Plurals {
    public static final int dashboard_group_members_off = R.plurals.dashboard_dashboard_group_members_off;
    public static final int dashboard_group_members_on = R.plurals.dashboard_dashboard_group_members_on;
    public static final int group_member_count = R.plurals.dashboard_group_member_count;
    private Plurals() {
    }
}

// Resource ids of the dashboard screens, named as the dashboard code reads them.
package resourceids;

import de.zalriza.android.smarthome.R;

public final class DimenIds {
    public static final int LAYOUT_ID = R.dimen.dashboard_layout_id;
    public static final int SEEKBAR_ID = R.dimen.dashboard_seekbar_id;
    private DimenIds() {
    }
}

// Resource ids of the dashboard screens, named as the dashboard code reads them.
package resourceids;

import de.zalriza.android.smarthome.R;

public final class ColorIds {
    public static final int WINDOW_BACKGROUND = R.drawable.dashboard_window_background;
    private ColorIds() {
    }
}

// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class ColorResources {
    public static final int neutral = R.color.dashboard_neutral;
    public static final int warning = R.color.dashboard_warning;
    private ColorResources() {
    }
}

package timeline;

import de.zalriza.android.smarthome.R;

/**
 * Icons of the timeline's sample events.
 */
public final class TimeLineIcons {
    public static final int scenario = R.drawable.timeline_scenario_default;
}

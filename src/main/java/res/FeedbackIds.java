package res;

import de.zalriza.android.smarthome.settings.R;

/**
 * Menu item ids of the feedback screen.
 */
public final class FeedbackIds {

    public static final int submit = R.id.feedback_submit;
}

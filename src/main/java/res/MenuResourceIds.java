package res;

import de.zalriza.android.smarthome.settings.R;

/**
 * Menu ids of the feedback screen.
 */
public final class MenuResourceIds {

    public static final int feedbackMenu = R.menu.feedback_menu;
}

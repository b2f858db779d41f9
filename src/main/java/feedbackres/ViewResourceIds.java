package feedbackres;

import de.zalriza.android.smarthome.settings.R;

/**
 * View ids of the feedback layout that its binding looks up by id.
 */
public final class ViewResourceIds {

    public static final int subtitleTextId = R.id.feedback_subtitle;
    public static final int footerTextId = R.id.feedback_footer;
    public static final int detailTextId = R.id.feedback_detail;
    public static final int buttonsLayoutId = R.id.feedback_buttons;
    public static final int optionsLayoutId = R.id.feedback_options;
    public static final int titleTextId = R.id.feedback_title;
    public static final int feedbackLogViewerId = R.id.feedback_log_viewer;
}

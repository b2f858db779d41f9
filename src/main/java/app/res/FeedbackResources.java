/*
 * Collects the feedback screen's string ids under the names its code reads: the mail address and
 * subject, dialog titles and messages, the support data id format, and one status text per state.
 */
package app.res;

import de.zalriza.android.smarthome.settings.R;

/**
 * String resource ids of the feedback screen and its dialogs.
 */
public final class FeedbackResources {

    /**
     * The two mail parts use upper-case names and every other field uses camel case, but all of
     * them are plain string ids.
     */
    public static final int EMAIL_RES = R.string.feedback_email;
    public static final int SUBJECT_RES = R.string.feedback_subject;
    public static final int title = R.string.feedback_title;
    public static final int appNotFoundMessage = R.string.feedback_app_not_found;
    /**
     * Dialog texts come as title and message pairs: authentication, support data error and support
     * data hint.
     */
    public static final int authenticationTitle = R.string.feedback_authentication_title;
    public static final int authenticationMessage = R.string.feedback_authentication_message;
    public static final int supportDataErrorTitle = R.string.feedback_support_data_error_title;
    public static final int supportDataErrorMessage = R.string.feedback_support_data_error_message;
    public static final int supportDataHintTitle = R.string.feedback_support_data_hint_title;
    public static final int supportDataHintMessage = R.string.feedback_support_data_hint_message;
    public static final int supportDataIdFormat = R.string.feedback_support_data_id_format;
    /**
     * Reachability is shown in three grades: reachable, only locally allowed and not reachable.
     */
    public static final int reachableStatus = R.string.feedback_status_reachable;
    public static final int onlyLocallyAllowedStatus = R.string.feedback_status_only_locally;
    public static final int notReachableStatus = R.string.feedback_status_not_reachable;
    /**
     * Failure, success and loading are strings of their own, apart from the reachability grades
     * above.
     */
    public static final int failureStatus = R.string.feedback_status_failure;
    public static final int successStatus = R.string.feedback_status_success;
    public static final int loadingStatus = R.string.feedback_status_loading;
}

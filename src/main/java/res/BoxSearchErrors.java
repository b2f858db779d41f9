/*
 * Gives the box search's error and status arrays names for code to use, taking each id from the
 * imported app R class.
 */
package res;

import de.zalriza.android.smarthome.R;

/**
 * Error and status texts of the box search and box login.
 */
public final class BoxSearchErrors {

    /**
     * Every field here is an R.array id, not R.string, so each must be read with an array getter
     * such as Resources.getStringArray; getString does not accept it and fails with
     * Resources.NotFoundException.
     */
    public static final int cancelledErrorMessage = R.array.box_search_error_cancelled_error_message;
    public static final int defaultPasswordMessage = R.array.box_search_error_default_password_message;
    public static final int defaultPasswordRetryMessage = R.array.box_search_error_default_password_retry_message;
    public static final int idleErrorMessage = R.array.box_search_error_idle_error_message;
    public static final int initialSetupPasswordText = R.array.box_search_error_initial_setup_password_text;
    public static final int initialSetupUsernameText = R.array.box_search_error_initial_setup_username_text;
    public static final int noConnectionErrorMessage = R.array.box_search_error_no_connection_error_message;
    public static final int noFritzUserMessage = R.array.box_search_error_no_fritz_user_message;
    public static final int noLoginDescription = R.array.box_search_error_no_login_description;
    public static final int oldOsDescription = R.array.box_search_error_old_os_description;
    public static final int oldOsFeatureSetupDescription = R.array.box_search_error_old_os_feature_setup_description;
    public static final int pushButtonDescription = R.array.box_search_error_push_button_description;
    public static final int serverErrorMessage = R.array.box_search_error_server_error_message;
    /**
     * statusLimitedNetwork, statusOldOs, statusUpnpDisabled and statusTr64Disabled are the status
     * arrays; the other fields are messages, descriptions or setup texts.
     */
    public static final int statusLimitedNetwork = R.array.box_search_error_status_limited_network;
    public static final int statusOldOs = R.array.box_search_error_status_old_os;
    public static final int statusUpnpDisabled = R.array.box_search_error_status_upnp_disabled;
    /**
     * successErrorMessage is an array id like its neighbours, despite the word success in its
     * name.
     */
    public static final int successErrorMessage = R.array.box_search_error_success_error_message;
    public static final int timeoutDescription = R.array.box_search_error_timeout_description;
    public static final int upnpDisabledDescription = R.array.box_search_error_upnp_disabled_description;
    public static final int wrongPasswordMessage = R.array.box_search_error_wrong_password_message;
    /**
     * The two Tr64 entries follow the same pairing as the Upnp ones above, one status array and
     * one description array.
     */
    public static final int statusTr64Disabled = R.array.box_search_error_status_tr64_disabled;
    public static final int tr64DisabledDescription = R.array.box_search_error_tr64_disabled_description;
}

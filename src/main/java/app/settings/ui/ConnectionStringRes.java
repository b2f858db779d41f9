package app.settings.ui;

import de.zalriza.android.smarthome.settings.R;

/**
 * Connection status texts of the settings' box row, one array item per product type (box, repeater, mesh set).
 */
public final class ConnectionStringRes {

    public static final int active = R.array.settings_status_active;
    public static final int telephonyActive = R.array.settings_status_telephony_active;
    public static final int disconnected = R.array.settings_status_disconnected;
    public static final int connectionError = R.array.settings_status_connection_error;
    public static final int connectionLimited = R.array.settings_status_connection_limited;
    public static final int telephonyLimited = R.array.settings_status_telephony_limited;
    public static final int telephonyNotActive = R.array.settings_status_telephony_not_active;
}

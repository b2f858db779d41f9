package app.settings.ui;

import de.zalriza.android.smarthome.settings.R;

/**
 * Connection status icons of the settings' box row.
 */
public final class ConnectionIcons {

    public static final int active = R.drawable.settings_connection_active;
    public static final int inactive = R.drawable.settings_connection_inactive;
}

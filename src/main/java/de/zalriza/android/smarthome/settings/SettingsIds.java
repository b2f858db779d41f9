package de.zalriza.android.smarthome.settings;

/**
 * View ids of the settings screens.
 */
public final class SettingsIds {

    public static final int CONTAINER = R.id.fragment_container_view;
}

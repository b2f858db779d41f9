package de.zalriza.android.smarthome.settings;

/**
 * View ids of the settings container layout.
 */
public final class SettingsViewIds {

    public static final int appBar = R.id.appBar;
    public static final int toolbar = R.id.toolbar;
    public static final int fragmentContainer = R.id.fragment_container_view;
}

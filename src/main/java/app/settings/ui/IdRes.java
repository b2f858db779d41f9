/*
 * Gives the settings view ids code-facing names: three theme-mode buttons for day, dark and
 * system, a section container, and the composeView and preferenceComposable ids.
 */
package app.settings.ui;

import de.zalriza.android.smarthome.settings.R;

/**
 * View ids of the settings preference rows and dialogs.
 */
public final class IdRes {

    public static final int dayModeButton = R.id.dayModeButton;
    public static final int darkModeButton = R.id.darkModeButton;
    public static final int systemModeButton = R.id.systemModeButton;
    public static final int sectionContainer = R.id.sectionContainer;
    public static final int composeView = R.id.composeView;
    public static final int preferenceComposable = R.id.preferenceComposable;
}

// Resource ids of the dashboard screens, named as the dashboard code reads them.
package app.resourceids;

import de.zalriza.android.smarthome.R;

public final class PlatformContentUiStrings {
    public static final int UiTitlePercentageTwoArgWrapper = R.string.dashboard_ui_title_percentage_two_arg_wrapper;
    private PlatformContentUiStrings() {
    }
}

package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class PlatformContentUiStrings {
    private PlatformContentUiStrings() {}

    public static final int UiTitlePercentageTwoArgWrapper = R.string.platform_content_ui_strings_UiTitlePercentageTwoArgWrapper;
}

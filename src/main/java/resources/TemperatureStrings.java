/*
 * Gives the screens short names for generated string resource ids. Each constant copies one id
 * from R.string, where the resource names carry the temperature_strings_ prefix. The class holds
 * only constants.
 */
package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    /**
     * The private constructor stops the class from being instantiated, so callers only read its
     * static fields.
     */
    private TemperatureStrings() {}

    /**
     * CONFIRM and confirm differ only in case but point at two separate resources, so swapping one
     * for the other can change the text shown.
     */
    public static final int CONFIRM = R.string.temperature_strings_CONFIRM;
    public static final int DISMISS = R.string.temperature_strings_DISMISS;
    public static final int TEMPERATURE_UNIT = R.string.temperature_strings_TEMPERATURE_UNIT;
    public static final int boxOfflineText = R.string.temperature_strings_boxOfflineText;
    public static final int cancel = R.string.temperature_strings_cancel;
    public static final int clientOfflineText = R.string.temperature_strings_clientOfflineText;
    public static final int confirm = R.string.temperature_strings_confirm;
    public static final int connectionLimitedTitle = R.string.temperature_strings_connectionLimitedTitle;
    public static final int datePickerTitle = R.string.temperature_strings_datePickerTitle;
    public static final int dsliteFromLanText = R.string.temperature_strings_dsliteFromLanText;
    public static final int dsliteFromWanText = R.string.temperature_strings_dsliteFromWanText;
    public static final int moreInfoLabel = R.string.temperature_strings_moreInfoLabel;
    public static final int offlineTitle = R.string.temperature_strings_offlineTitle;
    public static final int pickerDialogTitle = R.string.temperature_strings_pickerDialogTitle;
    public static final int previewLabel = R.string.temperature_strings_previewLabel;
    public static final int timePickerTitle = R.string.temperature_strings_timePickerTitle;
    public static final int wanAccessDisabledText = R.string.temperature_strings_wanAccessDisabledText;
}

package strings;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int dialogButton = R.string.temperature_strings_dialogButton;
    public static final int dialogMessage = R.string.temperature_strings_dialogMessage;
    public static final int dialogTitle = R.string.temperature_strings_dialogTitle;
}

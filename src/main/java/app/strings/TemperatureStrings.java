package app.strings;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int errorMessage = R.string.temperature_strings_errorMessage;
}

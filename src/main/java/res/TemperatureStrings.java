package res;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int labelMaximum = R.string.temperature_strings_labelMaximum;
    public static final int labelMinimum = R.string.temperature_strings_labelMinimum;
    public static final int temperatureFormat = R.string.temperature_strings_temperatureFormat;
}

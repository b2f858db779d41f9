package common;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int change = R.string.temperature_strings_change;
}

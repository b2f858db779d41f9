package app.thermostatres;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int unitSymbol = R.string.temperature_strings_unitSymbol;
    public static final int valueFormat = R.string.temperature_strings_valueFormat;
}

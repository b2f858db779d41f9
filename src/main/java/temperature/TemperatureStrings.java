package temperature;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TemperatureStrings {
    private TemperatureStrings() {}

    public static final int boxMigrationMessage = R.string.temperature_strings_boxMigrationMessage;
}

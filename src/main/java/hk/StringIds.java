package hk;

/** Resource ids of this package's screens, by the names the code uses. */
public final class StringIds {
    private StringIds() {}

    public static final int description_lamp = R.string.string_ids_description_lamp;
    public static final int description_other = R.string.string_ids_description_other;
    public static final int description_socket = R.string.string_ids_description_socket;
    public static final int description_temperature_sensor = R.string.string_ids_description_temperature_sensor;
    public static final int description_thermostat = R.string.string_ids_description_thermostat;
}

/*
 * Maps the function icon names the code uses to drawable resource ids, one per device function:
 * blind, control, lamp, other, sensor, socket and thermostat.
 */
package hk;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DrawableIds {
    /**
     * The class holds only constants and cannot be instantiated.
     */
    private DrawableIds() {}

    public static final int ic_function_blind = R.drawable.drawable_ids_ic_function_blind;
    public static final int ic_function_control = R.drawable.drawable_ids_ic_function_control;
    public static final int ic_function_lamp = R.drawable.drawable_ids_ic_function_lamp;
    public static final int ic_function_other = R.drawable.drawable_ids_ic_function_other;
    public static final int ic_function_sensor = R.drawable.drawable_ids_ic_function_sensor;
    public static final int ic_function_socket = R.drawable.drawable_ids_ic_function_socket;
    public static final int ic_function_thermostat = R.drawable.drawable_ids_ic_function_thermostat;
}

/*
 * Names scene and direction icons; every field is an R.drawable id from this resources package's
 * own R, as none is imported.
 */
package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Icons {
    private Icons() {}

    public static final int ic_enter = R.drawable.icons_ic_enter;
    /**
     * ic_enter_exit is a third drawable with its own id, not a combination of ic_enter and
     * ic_exit.
     */
    public static final int ic_enter_exit = R.drawable.icons_ic_enter_exit;
    public static final int ic_exit = R.drawable.icons_ic_exit;
    /**
     * Field names match the resources after the icons_ prefix, so ic_scene_light is
     * icons_ic_scene_light.
     */
    public static final int ic_scene_blind = R.drawable.icons_ic_scene_blind;
    public static final int ic_scene_box_function = R.drawable.icons_ic_scene_box_function;
    public static final int ic_scene_light = R.drawable.icons_ic_scene_light;
    public static final int ic_scene_mixed = R.drawable.icons_ic_scene_mixed;
    public static final int ic_scene_routine = R.drawable.icons_ic_scene_routine;
    public static final int ic_scene_switch = R.drawable.icons_ic_scene_switch;
    public static final int ic_scene_thermostat = R.drawable.icons_ic_scene_thermostat;
}

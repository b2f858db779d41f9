package app.resourceids;

/** Resource ids of this package's screens, by the names the code uses. */
public final class Texts {
    private Texts() {}

    public static final int description_power_value = R.string.texts_description_power_value;
    public static final int not_present = R.string.texts_not_present;
    public static final int not_present_all = R.string.texts_not_present_all;
    public static final int toggle_turned_off = R.string.texts_toggle_turned_off;
    public static final int toggle_turned_on = R.string.texts_toggle_turned_on;
}

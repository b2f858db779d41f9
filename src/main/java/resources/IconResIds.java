package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class IconResIds {
    private IconResIds() {}

    public static final int icon = R.drawable.icon_res_ids_icon;
}

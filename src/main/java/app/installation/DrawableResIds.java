package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DrawableResIds {
    private DrawableResIds() {}

    public static final int dismountImage = R.drawable.drawable_res_ids_dismount_image;
    public static final int startImage = R.drawable.drawable_res_ids_start_image;
}

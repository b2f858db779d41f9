/*
 * Maps the installation screen's image names to drawable resource ids: the start image and sensor
 * placements inside and on door and window frames.
 */
package installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ImageResIds {
    /**
     * The class holds only constants and cannot be instantiated.
     */
    private ImageResIds() {}

    public static final int inside_door_frame_image = R.drawable.image_res_ids_inside_door_frame_image;
    public static final int inside_window_frame_image = R.drawable.image_res_ids_inside_window_frame_image;
    public static final int installation_start_image = R.drawable.image_res_ids_installation_start_image;
    public static final int on_door_frame_image = R.drawable.image_res_ids_on_door_frame_image;
    public static final int on_window_frame_image = R.drawable.image_res_ids_on_window_frame_image;
}

/*
 * Gives two series of three-step drawables code-facing names: one for the inside-door-frame steps
 * and one for the installation steps.
 */
package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ImageResIds {
    private ImageResIds() {}

    /**
     * Steps are numbered from 1, and each field points at a drawable of its own, so none of them
     * are aliases.
     */
    public static final int insideDoorFrameStep1 = R.drawable.image_res_ids_inside_door_frame_step1;
    public static final int insideDoorFrameStep2 = R.drawable.image_res_ids_inside_door_frame_step2;
    public static final int insideDoorFrameStep3 = R.drawable.image_res_ids_inside_door_frame_step3;
    public static final int installationStep1Image = R.drawable.image_res_ids_installation_step1_image;
    public static final int installationStep2Image = R.drawable.image_res_ids_installation_step2_image;
    public static final int installationStep3Image = R.drawable.image_res_ids_installation_step3_image;
}

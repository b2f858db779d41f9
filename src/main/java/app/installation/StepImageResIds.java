package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class StepImageResIds {
    private StepImageResIds() {}

    public static final int step1Image = R.drawable.step_image_res_ids_step1_image;
    public static final int step2Image = R.drawable.step_image_res_ids_step2_image;
    public static final int step3Image = R.drawable.step_image_res_ids_step3_image;
}

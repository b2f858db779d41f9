package app.installation;

/** Resource ids of this package's screens, by the names the code uses. */
public final class StepImages {
    private StepImages() {}

    public static final int image1 = R.drawable.step_images_image1;
    public static final int image2 = R.drawable.step_images_image2;
    public static final int image3 = R.drawable.step_images_image3;
}

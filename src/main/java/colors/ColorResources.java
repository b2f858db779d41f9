/*
 * Maps short names to colour resource ids for the error, warning, success and neutral tones, with
 * secondary variants for three of them.
 */
package colors;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorResources {
    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private ColorResources() {}

    public static final int error = R.color.color_resources_error;
    public static final int errorSecondary = R.color.color_resources_errorSecondary;
    public static final int neutral = R.color.color_resources_neutral;
    public static final int success = R.color.color_resources_success;
    public static final int successSecondary = R.color.color_resources_successSecondary;
    public static final int warning = R.color.color_resources_warning;
    public static final int warningSecondary = R.color.color_resources_warningSecondary;
}

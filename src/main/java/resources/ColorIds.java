package resources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorIds {
    private ColorIds() {}

    public static final int disconnectedText = R.color.color_ids_disconnectedText;
}

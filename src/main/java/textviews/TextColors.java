package textviews;

/** Resource ids of this package's screens, by the names the code uses. */
public final class TextColors {
    private TextColors() {}

    public static final int Default = R.string.text_colors_Default;
}

package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int gradientBackground = R.drawable.drawable_ids_gradient_background;
    public static final int primaryBackground = R.drawable.drawable_ids_primary_background;
    public static final int secondaryBackground = R.drawable.drawable_ids_secondary_background;
    public static final int tertiaryBackground = R.drawable.drawable_ids_tertiary_background;
}

package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class MoleculesDrawables {
    private MoleculesDrawables() {}

    public static final int badgeBackground = R.drawable.molecules_drawables_badge_background;
}

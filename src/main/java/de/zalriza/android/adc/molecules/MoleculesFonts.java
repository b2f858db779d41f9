package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class MoleculesFonts {
    private MoleculesFonts() {}

    public static final int badgeFont = R.font.molecules_fonts_badge_font;
}

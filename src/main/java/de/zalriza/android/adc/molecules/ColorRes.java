package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ColorRes {
    private ColorRes() {}

    public static final int badgeDefault = R.color.color_res_badgeDefault;
    public static final int badgePlain = R.color.color_res_badgePlain;
    public static final int controlColorSecondary = R.color.color_res_controlColorSecondary;
    public static final int disabled = R.color.color_res_disabled;
    public static final int primary = R.color.color_res_primary;
    public static final int secondary = R.color.color_res_secondary;
}

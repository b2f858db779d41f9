package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class DimenRes {
    private DimenRes() {}

    public static final int dividerHeight = R.dimen.dimen_res_dividerHeight;
    public static final int fullWidthStartPadding = R.dimen.dimen_res_fullWidthStartPadding;
    public static final int noIconIndentStartPadding = R.dimen.dimen_res_noIconIndentStartPadding;
}

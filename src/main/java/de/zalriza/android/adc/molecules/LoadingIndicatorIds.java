package de.zalriza.android.adc.molecules;

/** Resource ids of this package's screens, by the names the code uses. */
public final class LoadingIndicatorIds {
    private LoadingIndicatorIds() {}

    public static final int firstIconId = R.id.firstIconId;
    public static final int firstProgressId = R.id.firstProgressId;
    public static final int labelId = R.id.labelId;
    public static final int secondIconId = R.id.secondIconId;
    public static final int secondProgressId = R.id.secondProgressId;
}

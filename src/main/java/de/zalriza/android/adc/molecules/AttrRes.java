package de.zalriza.android.adc.molecules;

/** Styleable attributes of this package's views, by the names the code uses. */
public final class AttrRes {
    private AttrRes() {}

    public static final int[] AvmViewPager = R.styleable.AvmViewPager;
    public static final int swipeable = R.styleable.AvmViewPager_swipeable;
}

/*
 * Re-exports the AvmViewPager and AvmButton styleable arrays and their attribute indices as public
 * constants under short names.
 */
package de.zalriza.android.adc.molecules;

/** Styleable attributes of this package's views, by the names the code uses. */
public final class AttrRes {
    private AttrRes() {}

    /**
     * The array is passed to obtainStyledAttributes; the int constants are indices into the
     * resulting TypedArray, not attribute ids.
     */
    public static final int[] AvmViewPager = R.styleable.AvmViewPager;
    public static final int swipeable = R.styleable.AvmViewPager_swipeable;

    /**
     * Each AvmButton constant below indexes into this array.
     */
    public static final int[] AvmButton = R.styleable.AvmButton;
    public static final int buttonType = R.styleable.AvmButton_buttonType;
    public static final int inProgress = R.styleable.AvmButton_inProgress;
    public static final int progressIndicatorPosition = R.styleable.AvmButton_progressIndicatorPosition;
    public static final int selected = R.styleable.AvmButton_selected;
    public static final int icon = R.styleable.AvmButton_icon;
    public static final int iconPosition = R.styleable.AvmButton_iconPosition;
    public static final int enabled = R.styleable.AvmButton_enabled;
    public static final int text = R.styleable.AvmButton_text;
}

package de.zalriza.android.adc.boxlogin;

/**
 * Layouts of the box login form.
 */
public final class BoxLoginLayouts {

    /** The row of the user list drop-down. */
    public static final int LAYOUT_THIRD = android.R.layout.simple_dropdown_item_1line;
}

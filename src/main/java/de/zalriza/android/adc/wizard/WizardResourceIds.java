package de.zalriza.android.adc.wizard;

/**
 * Drawable resource ids used by the wizard.
 */
public final class WizardResourceIds {
    /**
     * Assigned in the static block, not inline, so they are not compile-time constants and callers
     * read them at run time.
     */
    public final static int first;
    public final static int second;
    public final static int third;

    static {
        // first and second are consecutive ids; third is separate.
        first = 2131231342;
        second = 2131231343;
        third = 2131231398;
    }
}

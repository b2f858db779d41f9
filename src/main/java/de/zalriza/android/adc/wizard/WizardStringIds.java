/*
 * Four consecutive string ids, assigned in the static block instead of at declaration. That makes
 * them not compile-time constants, so they cannot serve as switch labels.
 */
package de.zalriza.android.adc.wizard;

/**
 * String resource ids used by the wizard.
 */
public final class WizardStringIds {
    final static public int first;
    final static public int second;
    final static public int third;
    final static public int fourth;

    static {
        first = 2131886337;
        second = 2131886338;
        third = 2131886339;
        fourth = 2131886340;
    }
}

package de.zalriza.android.adc.molecules;

/** Layouts of this package's views, by the names the code uses. */
public final class S4SwitchLayoutIds {
    private S4SwitchLayoutIds() {}

    /** Content of AvmButton: icon and progress indicator on either side of the label. */
    public static final int avmButton = R.layout.avm_button;

    /** The switch with its progress cycle (SwitchProgressBinding), included by the switch rows. */
    public static final int s4SwitchWithProgressCycleLayout = R.layout.s4_switch_with_progress_cycle;
}

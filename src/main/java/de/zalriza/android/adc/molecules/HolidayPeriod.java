package de.zalriza.android.adc.molecules;

/** AvmButton's styles per button type: the theme of the button and the appearance of its label. */
public final class HolidayPeriod {
    private HolidayPeriod() {}

    public static final int primaryStyle = R.style.AvmButton_Primary;
    public static final int secondaryStyle = R.style.AvmButton_Secondary;
    public static final int tertiaryStyle = R.style.AvmButton_Tertiary;
    public static final int gradientStyle = R.style.AvmButton_Gradient;

    public static final int primaryTextStyle = R.style.AvmButton_Text_Primary;
    public static final int secondaryTextStyle = R.style.AvmButton_Text_Secondary;
    public static final int tertiaryTextStyle = R.style.AvmButton_Text_Tertiary;
    public static final int gradientTextStyle = R.style.AvmButton_Text_Gradient;
}

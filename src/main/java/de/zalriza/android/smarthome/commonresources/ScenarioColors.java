/*
 * Gives the R.color ids of the scenario colours short names: six background colours and six icon
 * colours, numbered 1 to 6.
 */
package de.zalriza.android.smarthome.commonresources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ScenarioColors {
    /**
     * A private constructor, so the class is used only through its static fields.
     */
    private ScenarioColors() {}

    /**
     * Each field holds the id of the colour resource named scenario_colors_ followed by the field
     * name. A new colour needs both the resource and a field that follows this pattern.
     */
    public static final int backgroundColor1 = R.color.scenario_colors_backgroundColor1;
    public static final int backgroundColor2 = R.color.scenario_colors_backgroundColor2;
    public static final int backgroundColor3 = R.color.scenario_colors_backgroundColor3;
    public static final int backgroundColor4 = R.color.scenario_colors_backgroundColor4;
    public static final int backgroundColor5 = R.color.scenario_colors_backgroundColor5;
    public static final int backgroundColor6 = R.color.scenario_colors_backgroundColor6;
    public static final int iconColor1 = R.color.scenario_colors_iconColor1;
    public static final int iconColor2 = R.color.scenario_colors_iconColor2;
    public static final int iconColor3 = R.color.scenario_colors_iconColor3;
    public static final int iconColor4 = R.color.scenario_colors_iconColor4;
    public static final int iconColor5 = R.color.scenario_colors_iconColor5;
    public static final int iconColor6 = R.color.scenario_colors_iconColor6;
}

/*
 * Gives the ids of the thirteen scenario icon drawables, scenarioIcon1 to scenarioIcon13, short
 * names.
 */
package de.zalriza.android.smarthome.commonresources;

/** Resource ids of this package's screens, by the names the code uses. */
public final class ScenarioIcons {
    /**
     * A private constructor, so the class is used only through its static fields.
     */
    private ScenarioIcons() {}

    /**
     * Each field holds the drawable named scenario_icons_scenario_icon with the field's number.
     * The fields are listed in text order (1, 10 to 13, then 2 to 9), which has no effect on their
     * values.
     */
    public static final int scenarioIcon1 = R.drawable.scenario_icons_scenario_icon1;
    public static final int scenarioIcon10 = R.drawable.scenario_icons_scenario_icon10;
    public static final int scenarioIcon11 = R.drawable.scenario_icons_scenario_icon11;
    public static final int scenarioIcon12 = R.drawable.scenario_icons_scenario_icon12;
    public static final int scenarioIcon13 = R.drawable.scenario_icons_scenario_icon13;
    public static final int scenarioIcon2 = R.drawable.scenario_icons_scenario_icon2;
    public static final int scenarioIcon3 = R.drawable.scenario_icons_scenario_icon3;
    public static final int scenarioIcon4 = R.drawable.scenario_icons_scenario_icon4;
    public static final int scenarioIcon5 = R.drawable.scenario_icons_scenario_icon5;
    public static final int scenarioIcon6 = R.drawable.scenario_icons_scenario_icon6;
    public static final int scenarioIcon7 = R.drawable.scenario_icons_scenario_icon7;
    public static final int scenarioIcon8 = R.drawable.scenario_icons_scenario_icon8;
    public static final int scenarioIcon9 = R.drawable.scenario_icons_scenario_icon9;
}

/*
 * Gathers R.color ids for the details screens under short names. Each field holds an id, not a
 * colour, so it still has to be resolved through the Android resources before drawing. Names come
 * in upper case, camel case and snake case. Some fields share one resource, while others that look
 * alike point at different ones.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class ColorResources {
    private ColorResources() {}

    /**
     * DEFAULT_COLOR and defaultColor hold the same id, R.color.default_color. ERROR points at
     * R.color.error, which is a different resource from the R.color.error_color behind errorColor.
     */
    public static final int DEFAULT_COLOR = R.color.default_color;
    public static final int ERROR = R.color.error;
    public static final int RING_COLOR = R.color.ring_color;
    public static final int RING_COLOR_SELECTED = R.color.ring_color_selected;
    public static final int TINT_COLOR = R.color.tint_color;
    /**
     * The three app bar backgrounds are separate resources, as are navigationIcon and toolbarTitle
     * and their Scrolled variants, so each state can be tuned on its own.
     */
    public static final int appBarBackground = R.color.app_bar_background;
    public static final int appBarBackgroundNotice = R.color.app_bar_background_notice;
    public static final int appBarBackgroundScrolled = R.color.app_bar_background_scrolled;
    public static final int baselineColor = R.color.baseline_color;
    public static final int batteryTint = R.color.battery_tint;
    public static final int color_got_tuned = R.color.color_got_tuned;
    public static final int color_not_tuned = R.color.color_not_tuned;
    public static final int comfortTemperature = R.color.comfort_temperature;
    public static final int defaultColor = R.color.default_color;
    public static final int defaultScheduleColor = R.color.default_schedule_color;
    public static final int defaultStateColor = R.color.default_state_color;
    public static final int defaultTint = R.color.default_tint;
    public static final int errorColor = R.color.error_color;
    /**
     * gridColor and legendTextColor use the same resources as the fields of those names in
     * ChartColors.
     */
    public static final int gridColor = R.color.grid_color;
    public static final int highlightColor = R.color.highlight_color;
    public static final int legendTextColor = R.color.legend_text_color;
    public static final int navigationIcon = R.color.navigation_icon;
    public static final int navigationIconScrolled = R.color.navigation_icon_scrolled;
    public static final int offColor = R.color.off_color;
    public static final int onColor = R.color.on_color;
    public static final int onStateColor = R.color.on_state_color;
    public static final int powerBarColor = R.color.power_bar_color;
    public static final int powerLegendColor = R.color.power_legend_color;
    public static final int reducedTemperature = R.color.reduced_temperature;
    /**
     * refreshBackground, refreshBackgroundColor and swipeRefreshBackground each name a different
     * resource, as do the refresh indicator and spinner ids. Changing one of them leaves the
     * others as they are.
     */
    public static final int refreshBackground = R.color.refresh_background;
    public static final int refreshBackgroundColor = R.color.refresh_background_color;
    public static final int refreshIndicator = R.color.refresh_indicator;
    public static final int refreshIndicatorColor = R.color.refresh_indicator_color;
    public static final int refreshSpinner = R.color.refresh_spinner;
    public static final int scheduleBaseColor = R.color.schedule_base_color;
    public static final int scheduleOff = R.color.schedule_off;
    public static final int scheduleOn = R.color.schedule_on;
    public static final int swipeRefreshBackground = R.color.swipe_refresh_background;
    public static final int swipeRefreshColor = R.color.swipe_refresh_color;
    public static final int switchScheduleLimit = R.color.switch_schedule_limit;
    public static final int switchTimeframeDuration = R.color.switch_timeframe_duration;
    public static final int temperatureAccentColor = R.color.temperature_accent_color;
    public static final int toolbarTitle = R.color.toolbar_title;
    public static final int toolbarTitleScrolled = R.color.toolbar_title_scrolled;
    public static final int validTemperatureColor = R.color.valid_temperature_color;
    public static final int voltageColor = R.color.voltage_color;
}

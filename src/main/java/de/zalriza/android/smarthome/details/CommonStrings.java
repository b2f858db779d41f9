/*
 * Collects R.string ids for the details screens. It holds ids, not text, so a caller gets the
 * words through getString or stringResource. Each chart mode, daily, weekly, monthly, yearly and
 * two-yearly, has a full and a compact string kept as separate resources.
 */
package de.zalriza.android.smarthome.details;

import de.zalriza.android.smarthome.R;

/** Resource ids of the details screens, kept as plain static finals. */
public final class CommonStrings {
    private CommonStrings() {}

    /**
     * ERROR_RETRY_LIMIT holds a string resource id, not a number of retries.
     */
    public static final int ERROR_RETRY_LIMIT = R.string.error_retry_limit;
    /**
     * Every chart mode field here has a _compact partner. Both resources must exist, or R.string
     * cannot resolve the field and the build fails.
     */
    public static final int chart_mode_daily = R.string.chart_mode_daily;
    public static final int chart_mode_daily_compact = R.string.chart_mode_daily_compact;
    public static final int chart_mode_monthly = R.string.chart_mode_monthly;
    public static final int chart_mode_monthly_compact = R.string.chart_mode_monthly_compact;
    public static final int chart_mode_two_yearly = R.string.chart_mode_two_yearly;
    public static final int chart_mode_two_yearly_compact = R.string.chart_mode_two_yearly_compact;
    public static final int chart_mode_weekly = R.string.chart_mode_weekly;
    public static final int chart_mode_weekly_compact = R.string.chart_mode_weekly_compact;
    public static final int chart_mode_yearly = R.string.chart_mode_yearly;
    public static final int chart_mode_yearly_compact = R.string.chart_mode_yearly_compact;
    public static final int configureAction = R.string.configure_action;
    public static final int energy_chart_title = R.string.energy_chart_title;
    public static final int standbyConfigSecondaryText = R.string.standby_config_secondary_text;
    public static final int standbyConfigText = R.string.standby_config_text;
    public static final int switchStateOff = R.string.switch_state_off;
    public static final int switchStateOn = R.string.switch_state_on;
    /**
     * timerSectionButtonText is in camel case while its two neighbours keep the resource names;
     * all three point at distinct resources.
     */
    public static final int timerSectionButtonText = R.string.timer_section_button_text;
    public static final int timer_section_content_header = R.string.timer_section_content_header;
    public static final int timer_section_title = R.string.timer_section_title;
}

/*
 * Lists the timer overview's tabs, handed to the screen in declaration order, each with its
 * label's string resource.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.annotation.StringRes
import de.zalriza.android.smarthome.details.R

enum class TimerTab(
    @StringRes val tabTextResId: Int
) {
    WEEKLY_SCHEDULE(R.string.timer_tab_weekly_schedule),
    HOLIDAY(R.string.timer_tab_holiday),
    NO_HEATING(R.string.timer_tab_no_heating)
}

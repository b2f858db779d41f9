/*
 * Formats a timestamp as a relative date-time string through the Android DateUtils platform
 * helper.
 */
package de.zalriza.android.smarthome.commonresources

import android.content.Context
import android.text.format.DateUtils

object RelativeDateFormat {

    /**
     * Passes every argument through unchanged and converts the returned CharSequence to a String.
     */
    fun formatRelativeDateTime(
        context: Context,
        time: Long,
        minResolution: Long,
        transitionResolution: Long,
        flags: Int,
    ): String {
        // noinspection WrongConstant
        return DateUtils.getRelativeDateTimeString(
            context,
            time,
            minResolution,
            transitionResolution,
            flags
        ).toString()
    }

}

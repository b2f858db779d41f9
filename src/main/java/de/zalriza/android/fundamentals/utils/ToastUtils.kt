/*
 * Shows a formatted string resource as a short or long toast and records each toast text in the
 * file log; both public entry points pass through showToast.
 */
package de.zalriza.android.fundamentals.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import de.zalriza.android.fundamentals.logger.FileLogger

object ToastUtils {
    @JvmStatic
    fun showLongToast(
        context: Context,
        @StringRes stringResId: Int,
        vararg params: Any
    ) = showToast(context, stringResId, Toast.LENGTH_LONG, *params)


    @JvmStatic
    fun showShortToast(
        context: Context,
        @StringRes stringResId: Int,
        vararg params: Any
    ) = showToast(context, stringResId, Toast.LENGTH_SHORT, *params)

    @JvmStatic
    private fun showToast(
        context: Context,
        @StringRes stringResId: Int,
        toastDurationInMilliSeconds: Int,
        vararg formatArgs: Any
    ) {
        // Formatting or display errors, such as a missing resource, are logged and swallowed
        // instead of reaching the caller. Any duration other than LENGTH_SHORT is logged as long.
        try {
            val string = context.getString(stringResId, *formatArgs)
            FileLogger.logDebugWithTag("TOAST", (if (toastDurationInMilliSeconds == Toast.LENGTH_SHORT) "short:" else "long:") + string)
            Toast.makeText(context, string, toastDurationInMilliSeconds).show()
        } catch (e: Exception) {
            FileLogger.logErrorWithException("TOAST", ":: tryShowToast ::",e)
        }
    }
}

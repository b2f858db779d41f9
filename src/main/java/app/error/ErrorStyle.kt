/*
 * Gives a second styling contract for errors: implementers provide the message and the
 * recoverability check, while the icon and color default to shared error resources and every error
 * counts as retryable unless a method is overridden.
 */
package app.error

import android.content.Context
import androidx.lifecycle.LiveData
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.IconResources
import compat.ColorResolver

interface ErrorStyle {
    val state: LiveData<ErrorInfo?>?
    fun getMessage2(context: Context?, error: ErrorInfo?): String?
    fun getIconRes2(error: ErrorInfo?): Int {
        return IconResources.errorIcon
    }

    fun getColor(context: Context, error: ErrorInfo?): Int {
        return ColorResolver.resolve(context, ColorResources.errorColor)
    }

    fun isRetryable(error: ErrorInfo?): Boolean {
        return true
    }

    fun isRecoverable(error: ErrorInfo?): Boolean
}

/*
 * Turns an error taken from an observable state into UI content. Implementers must supply the
 * state, a handlesError check and a message, while the title, action label and icon fall back to
 * shared resources. By default every error can be retried and dismissed, is not silent and is not
 * reported.
 */
package app.error

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources

interface ErrorPresenter {
    val state: LiveData<ErrorInfo?>
    fun handlesError(error: ErrorInfo?): Boolean
    fun getTitle(context: Context, error: ErrorInfo?): String {
        return context.getString(DetailsStrings.errorTitle)
    }

    fun getMessage(context: Context, error: ErrorInfo?): String?
    fun getActionLabel(context: Context, error: ErrorInfo?): String {
        return context.getString(DetailsStrings.errorAction)
    }

    fun getIconRes(error: ErrorInfo?): Int {
        return IconResources.errorIcon
    }

    fun canRetry(error: ErrorInfo?): Boolean {
        return true
    }

    fun isDismissible(error: ErrorInfo?): Boolean {
        return true
    }

    fun isSilent(error: ErrorInfo?): Boolean {
        return false
    }

    fun shouldReport(error: ErrorInfo?): Boolean {
        return false
    }

    fun bindView(view: View) {}
}

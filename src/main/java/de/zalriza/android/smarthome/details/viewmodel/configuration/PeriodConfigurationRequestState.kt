/*
 * Models a period configuration request as loading, succeeded or failed.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

sealed class PeriodConfigurationRequestState {
    data object Loading : PeriodConfigurationRequestState()
    data object Success : PeriodConfigurationRequestState()
    /**
     * messageId may be null, so an error can carry no string resource.
     */
    data class Error(
        @StringRes val messageId: Int?,
    ) : PeriodConfigurationRequestState()
}

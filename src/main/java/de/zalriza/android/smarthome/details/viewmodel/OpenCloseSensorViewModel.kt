/*
 * Drives the detail screen of an open/close sensor. Each device update passes through
 * updateDevice, which either reports missing write access as an AuthError or reads the device's
 * first StateUnit into an open flag and a last-update timestamp. Throughout the class, -1 in the
 * timestamp means no reading, so formatTimestamp and isAlertActive treat it as absent. The
 * remaining methods turn these values and the current ErrorInfo into texts and icons.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.automation.SmartHomeDevice2
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commonresources.RelativeDateFormat
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import app.error.ErrorInfo
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.DeviceType

internal class OpenCloseSensorViewModel(
    smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    identifier: String,
) : Sensor(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    DeviceType.OPEN_CLOSE_SENSOR
) {

    /**
     * Has three states: true is open, false is closed, and null is not yet known or no state unit.
     */
    private val _openState: MutableLiveData<Boolean?> = MutableLiveData()
    val openState: LiveData<Boolean?>
        get() {
            return _openState
        }

    private val _lastAlertTimestamp: MutableLiveData<Long> = MutableLiveData()
    val lastAlertTimestamp: LiveData<Long>
        get() = _lastAlertTimestamp

    /**
     * Uses setValue, so the defaults are in place as soon as the object is built; every later
     * change goes through postValue.
     */
    init {
        _openState.value = null
        _lastAlertTimestamp.value = -1L
    }

    private val groupCallback: ((String) -> Unit) -> Unit = { callback ->
        requestConfigUrl(
            "common",
            "group",
            callback
        )
    }

    /**
     * Kotlin runs initializers in source order, so this block comes after groupCallback is
     * assigned, and anything reached from loadDeviceDetails through urlParameterProvider finds it
     * set.
     */
    init {
        loadDeviceDetails()
    }

    override val urlParameterProvider: ((String) -> Unit) -> Unit
        get() = groupCallback


    /**
     * Only the two error types this class posts itself are claimed; getTitle and getMessage give
     * empty text for every other type.
     */
    override fun handlesError(errorType: ErrorInfo?) =
        errorType is ErrorInfo.ExtrasError.AuthError
            || errorType is ErrorInfo.ExtrasError.UnknownError


    override fun getTitle(context: Context, errorType: ErrorInfo?) =
        when (errorType) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(
                DetailsStrings.AUTH_ERROR_TITLE
            )
            is ErrorInfo.ExtrasError.UnknownError -> context.getString(
                DetailsStrings.UNKNOWN_TEXT
            )
            else -> ""
        }

    /**
     * For AuthError the first extra is the device label posted by updateDevice; with no extras, an
     * empty string fills the placeholder.
     */
    override fun getMessage(context: Context, errorType: ErrorInfo?) =
        when (errorType) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(
                DetailsStrings.AUTH_ERROR_MESSAGE,
                errorType.getExtras().firstOrNull() ?: ""
            )
            is ErrorInfo.ExtrasError.UnknownError -> context.getString(
                DetailsStrings.UNKNOWN_ERROR_MESSAGE,
            )
            else -> ""
        }

    fun getIconResource(isOpen: Boolean?) = when (isOpen) {
        true -> IconResources.OPEN_ICON
        false -> IconResources.CLOSED_ICON
        null -> IconResources.UNKNOWN_ICON
    }

    override fun updateDevice(device: SmartHomeDevice2?) {
        super.updateDevice(device)
        device?.let {
            // A writable device gets an AuthError naming it, and its state unit is not read, so
            // openState and the timestamp keep their last values.
            if (!it.isReadOnly()) {
                infoMessage.postValue(ErrorInfo.ExtrasError.AuthError(listOf(it.label)))
             } else {
                // Clears any earlier message first; an UnknownError posted right after by
                // updateFromAlertUnit replaces it, since postValue keeps only the newest pending
                // value.
                infoMessage.postValue(null)
                updateFromAlertUnit(it.getUnitsOfType(StateUnit::class.java).firstOrNull())
            }
        }
    }

    private fun updateFromAlertUnit(alertUnit: StateUnit?) {
        if (alertUnit == null) {
            _openState.postValue(null)
            infoMessage.postValue(ErrorInfo.ExtrasError.UnknownError())
			_lastAlertTimestamp.postValue(-1L)
        } else {
            // The timestamp is posted before the state is checked, so an unexpected state still
            // updates it.
            _lastAlertTimestamp.postValue(alertUnit.lastUpdate)
            when (alertUnit.state) {
                0 -> {
                    _openState.postValue(false)
                }

                1 -> {
                    _openState.postValue(true)
                }

                else -> {
                    // Any state other than 0 or 1 reports UnknownError and leaves openState at its
                    // previous value.
                    infoMessage.postValue(ErrorInfo.ExtrasError.UnknownError())
                    return
                }
            }

        }
    }

    fun getOpenStateText(context: Context, isOpen: Boolean?) = when (isOpen) {
        true -> context.getString(DetailsStrings.OPEN_TEXT)
        false -> context.getString(DetailsStrings.CLOSED_TEXT)
        null -> context.getString(DetailsStrings.UNKNOWN_TEXT)
    }

    fun formatTimestamp(context: Context, timestamp: Long): String {
        if (timestamp == -1L) { return "" }
            // Multiplies by 1000 before formatting, so lastUpdate is taken in seconds; for
            // example, 1700000000 becomes 1700000000000.
            val relativeDateTime = RelativeDateFormat.formatRelativeDateTime(context, timestamp * 1000, DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS,0)

            return context.getString(DetailsStrings.LAST_ALERT_TIMESTAMP,relativeDateTime)
    }

    fun isNotConnectionError(errorType: ErrorInfo?) = errorType !is ErrorInfo.ExtrasError.AuthError

    /**
     * True only with a real timestamp and no AuthError: 1700000000 with UnknownError gives true,
     * the same with AuthError gives false, and -1 gives false whatever the error.
     */
    fun isAlertActive(timestamp: Long, errorType: ErrorInfo?) = timestamp != -1L && isNotConnectionError(errorType)
}

/*
 * Backs the thermostat detail screen. Each device update goes through updateDevice: a writable
 * device is flagged with an AuthError, its units go to loadUnits, and, once a thermostat unit
 * exists, one CombinedLiveData of that unit and the device is built. That CombinedLiveData's
 * updates set the anti-freeze, boost and lock flags and turn the unit's adaptation error into
 * infoMessage. The first loadUnits call also starts observing the repository's TemperatureUnit,
 * which supplies the raw temperature and makes the content visible. The overrides map each
 * ErrorInfo subtype to titles, messages, icons, colours and flags for the error view.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import compat.ColorResolver
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import app.error.ErrorInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.smarthome3.CombinedLiveData
import app.temperature.DeviceType

class ThermostatViewModel(smartHomeRepository: SmartHomeRepository, telbeViaRepository: TelbeViaRepository, connectionStateDetector: ConnectionStateDetector, boxId: Long, private val deviceId: String, ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ThermostatDetailsViewModel(deviceId, boxId, smartHomeRepository, telbeViaRepository, connectionStateDetector, DeviceType.THERMOSTAT, ioDispatcher) {

    /**
     * Created at most once, in updateDevice, and observed for the life of lifecycleOwner.
     */
    private var thermostatAndBatteryMediator: CombinedLiveData<ThermostatUnit, SmartHomeDevice2>? =
        null

    private lateinit var temperatureUnitDb: LiveData<TemperatureUnit>

    private fun handleThermostatAndBatteryUnitUpdate(thermostatAndBatteryUnitPair: Pair<ThermostatUnit?, SmartHomeDevice2?>?) {
        val thermostatUnit = thermostatAndBatteryUnitPair?.first
        val batteryDevice = thermostatAndBatteryUnitPair?.second

        // Anti-freeze counts as active when the unit is supported or adapting; a null unit leaves
        // all three flags unchanged.
        thermostatUnit?.let {
            lockedBySoftwareState.postValue(thermostatUnit.isHeating)
            setAntiFreezeActive(it.isSupported || it.isAdapting)
            setBoostActive(it.isUnlimited)
        }

        // A writable device returns here, so the AuthError from updateDevice is not overwritten; a
        // null device passes both checks, since null is equal neither to false nor to true.
        if (batteryDevice?.isReadOnly() == false) {
            return
        } else if (batteryDevice?.connected == true) {
            infoMessage.postValue(ErrorInfo.ExtrasError.ServerError())
            return
        }

        // Reached for a read-only device that is not connected, or for no device at all. For
        // example, VALVE_BLOCKED on a device labelled Kitchen posts NotFoundError with Kitchen as
        // its extra; a null pair or no adaptation error clears the message.
        when (thermostatUnit?.adaptationError) {
            ThermostatUnit.AdaptationError.ADAPTATION_FAILED -> {
                val label = batteryDevice?.label ?: ""
                infoMessage.postValue(ErrorInfo.ExtrasError.TimeoutError(listOf(label)))
            }

            ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS -> infoMessage.postValue(
                ErrorInfo.ExtrasError.ConnectionError()
            )

            ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION -> infoMessage.postValue(
                ErrorInfo.ExtrasError.ParseError()
            )

            ThermostatUnit.AdaptationError.INSTALLATION_MODE -> infoMessage.postValue(ErrorInfo.ExtrasError.ParseError())
            ThermostatUnit.AdaptationError.VALVE_BLOCKED -> {
                val label = batteryDevice?.label ?: ""
                infoMessage.postValue(ErrorInfo.ExtrasError.NotFoundError(listOf(label)))
            }

            ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT -> {
                val label = batteryDevice?.label ?: ""
                infoMessage.postValue(ErrorInfo.ExtrasError.ForbiddenError(listOf(label)))
            }

            else -> {
                infoMessage.postValue(null)
            }
        }
    }

    /**
     * Null updates are skipped, so a missing unit neither clears the temperature nor hides the
     * content.
     */
    private val temperatureUnitObserver = Observer<TemperatureUnit?> { temperatureUnit ->
        temperatureUnit?.let {
            temperatureValue.postValue(it.rawTemperature)
            contentVisible.postValue(true)
        }
    }

    private val temperatureValue = MutableLiveData<Int?>()

    override fun loadUnits(units: List<BaseUnit>) {
        super.loadUnits(units)
        // loadUnits runs on every device update; this guard fetches and observes the unit's
        // LiveData only the first time, since otherwise each update would add one more observed
        // source.
        if (!::temperatureUnitDb.isInitialized) {
            temperatureUnitDb = smartHomeRepository.getUnit(TemperatureUnit::class.java, deviceId)
            temperatureUnitDb.observe(lifecycleOwner, temperatureUnitObserver)
        }
    }

    /**
     * Set from each device update; it is null until the first one, which makes shouldReport false
     * and bindView send null.
     */
    private var deviceModel: FritzDeviceModel? = null

    override fun getIconRes2(errorType: ErrorInfo?): Int {
        return IconResources.THERMOSTAT_ERROR_ICON
    }

    override fun getTitle(context: Context, errorType: ErrorInfo?): String {
        return when (errorType) {
            is ErrorInfo.ExtrasError.ParseError -> context.getString(DetailsStrings.PARSE_ERROR_TITLE)
            is ErrorInfo.ExtrasError.ConnectionError -> context.getString(DetailsStrings.CONNECTION_ERROR_TITLE)
            is ErrorInfo.ExtrasError.TimeoutError -> context.getString(DetailsStrings.TIMEOUT_ERROR_TITLE)
            is ErrorInfo.ExtrasError.ForbiddenError -> context.getString(DetailsStrings.FORBIDDEN_ERROR_TITLE)
            is ErrorInfo.ExtrasError.NotFoundError -> context.getString(DetailsStrings.NOT_FOUND_ERROR_TITLE)
            is ErrorInfo.ExtrasError.AuthError -> context.getString(DetailsStrings.AUTH_ERROR_TITLE)
            else -> ""
        }
    }

    /**
     * The label extra from the posted error fills the placeholder; ConnectionError, which has a
     * title, gets an empty message like any unlisted type.
     */
    override fun getMessage(context: Context, errorType: ErrorInfo?): String {
        return when (errorType) {
            is ErrorInfo.ExtrasError.ParseError -> context.getString(DetailsStrings.PARSE_ERROR_MESSAGE)
            is ErrorInfo.ExtrasError.TimeoutError -> context.getString(
                DetailsStrings.TIMEOUT_ERROR_MESSAGE,
                errorType.getExtras().firstOrNull() ?: ""
            )

            is ErrorInfo.ExtrasError.ForbiddenError -> context.getString(
                DetailsStrings.FORBIDDEN_ERROR_MESSAGE,
                errorType.getExtras().firstOrNull() ?: ""
            )

            is ErrorInfo.ExtrasError.NotFoundError -> context.getString(
                DetailsStrings.NOT_FOUND_ERROR_MESSAGE,
                errorType.getExtras().firstOrNull() ?: ""
            )

            is ErrorInfo.ExtrasError.AuthError -> context.getString(
                DetailsStrings.AUTH_ERROR_MESSAGE,
                errorType.getExtras().firstOrNull() ?: ""
            )

            else -> ""
        }
    }

    override fun getActionLabel(context: Context, errorType: ErrorInfo?): String {
        return context.getString(DetailsStrings.DEFAULT_ACTION_LABEL)
    }

    /**
     * ParseError comes from INSTALLATION_IN_PREPARATION and INSTALLATION_MODE in the mediator
     * handler.
     */
    override fun getIconRes(errorType: ErrorInfo?) =
        when (errorType) {
            is ErrorInfo.ExtrasError.ParseError -> IconResources.PARSE_ERROR_ICON
            else -> IconResources.DEFAULT_ERROR_ICON
        }

    /**
     * A null context gives null for ServerError.
     */
    override fun getMessage2(context: Context?, errorType: ErrorInfo?) =
        when (errorType) {
            is ErrorInfo.ExtrasError.ServerError -> context?.getString(DetailsStrings.SERVER_ERROR_MESSAGE)
            else -> ""
        }

    private var temperatureText: String = ""

    /**
     * Sits after every property initializer, so temperatureValue, deviceModel and temperatureText
     * hold their starting values before loadDeviceDetails runs.
     */
    init {
        loadDeviceDetails()
    }

    override fun getActionLabel(context: Context, hasChanged: Boolean): String {
        // The set temperature: the target the screen selects (the unit's target until another is
        // chosen), in half degrees. With no temperature yet, the last built text is reused, which
        // starts out as an empty string.
        selectedTemperature.value?.takeIf { it in MIN_TEMPERATURE..MAX_TEMPERATURE }?.let {
            val formatted = ThermostatUnit.formatHalfDegreeTemperature(it)
            val degree_symbol = context.getString(DetailsStrings.DEGREE_SYMBOL)
            temperatureText = formatted + " " + degree_symbol
        }
        // Off (253) and on (254) are named as the device status names them.
        selectedTemperature.value?.takeIf { it == ANTI_FREEZE || it == BOOST }?.let {
            temperatureText = context.getString(if (it == ANTI_FREEZE) DetailsStrings.thermostat_target_off else DetailsStrings.thermostat_target_on)
        }
        // A value outside MIN_TEMPERATURE..MAX_TEMPERATURE that is neither ANTI_FREEZE nor BOOST
        // also keeps the previous text.
        return context.getString(DetailsStrings.SET_TEMPERATURE_FORMAT, temperatureText)
    }

    /**
     * A null error counts as retryable, and isDismissible below treats null the same way.
     */
    override fun canRetry(errorType: ErrorInfo?): Boolean {
        return errorType !is ErrorInfo.ExtrasError.ConnectionError
    }
    /**
     * Null gives false, and any other type except ServerError gives true; shouldShowErrorAction
     * follows the same split.
     */
    override fun handlesError(errorType: ErrorInfo?): Boolean {
        errorType?.let {
            return errorType !is ErrorInfo.ExtrasError.ServerError
        }
        return false
    }

    override fun shouldShowErrorAction(errorType: ErrorInfo?) = handlesError(errorType)
    /**
     * For non-null errors only ServerError gives true, and null also gives true.
     */
    override fun isErrorSupported(errorType: ErrorInfo?): Boolean {
        errorType?.let {
            return (it is ErrorInfo.ExtrasError.ServerError)
        }
        return true
    }

    override fun isConnectionError(errorType: ErrorInfo?) = errorType is ErrorInfo.ExtrasError.ConnectionError

    override fun isRecoverable(errorType: ErrorInfo?) = errorType is ErrorInfo.ExtrasError.ServerError

    override fun getColor(context: Context, errorType: ErrorInfo?): Int {
        return ColorResolver.resolveColor(context, ColorResources.ERROR)
    }

    override fun isDismissible(errorType: ErrorInfo?) = errorType !is ErrorInfo.ExtrasError.ConnectionError

    override fun updateDevice(device: SmartHomeDevice2?) {
        super.updateDevice(device)
        device?.let {
            // A writable device still has its units loaded and its mediator set up; only the
            // message differs.
            if (!it.isReadOnly()) {
                infoMessage.postValue(ErrorInfo.ExtrasError.AuthError(listOf(it.label)))
            }
            loadUnits(it.allUnits)
            // The device can arrive before its thermostat unit; the mediator waits for the unit.
            if (thermostatAndBatteryMediator == null && hasThermostatUnit()) {
                // deviceSource must be non-null by the time this runs, or the !! throws.
                thermostatAndBatteryMediator =
                    CombinedLiveData(thermostatUnitDb, deviceSource!!).also { source ->
                        source.observe(
                            lifecycleOwner,
                            this::handleThermostatAndBatteryUnitUpdate
                        )
                    }
            }
            this.deviceModel = it.model
        }
    }

    /**
     * Only an FD303 with a ParseError is reported; before the first device update deviceModel is
     * null, so this gives false.
     */
    override fun shouldReport(errorType: ErrorInfo?) =
        deviceModel == FritzDeviceModel.FD303 && errorType is ErrorInfo.ExtrasError.ParseError

    override fun bindView(view: View) {
        // Sends the device id together with the model known at this moment, which is null before
        // the first device update.
        resultEvent.postValue(deviceId to deviceModel)
    }
}

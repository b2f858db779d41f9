package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.view.View
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.automation.DeviceEntry2
import app.automation.HomeData
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import app.heating.getPresetSchedule
import app.chart2.BaseChart
import app.error.ErrorInfo
import app.error.ErrorStyle
import app.livedata.SingleLiveEvent
import app.repository.SmartHomeRepository
import app.repository.TelbeViaRepository
import app.resourceids.SectionTitles
import app.temperature.ChartMarkerData
import app.temperature.DeviceType
import app.temperature.TemperatureData
import app.thermostat2.TemperatureFormatter
import app.thermostat2.ThermostatTemperatureMapper
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import de.zalriza.android.smarthome.details.viewmodel.interfaces.TemperatureChartMarkerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import androidx.lifecycle.map
import compat.ColorResolver
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.TimeUtils
import java.text.DecimalFormatSymbols
import java.time.DayOfWeek
import java.time.LocalDateTime

/**
 * Base view model of the thermostat and thermostat group details: target temperature with its
 * pager and quick selection, boost and anti-freeze, the timer section and the temperature chart.
 * Temperatures are box codes: half degrees from 16 (8 °C) to 56 (28 °C), 253 anti-freeze (off)
 * and 254 boost (on).
 */
abstract class ThermostatDetailsViewModel(
    private val identifier: String,
    val boxId: Long,
    protected val smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    private val detailsType: DeviceType,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    detailsType,
    ioDispatcher
), TemperatureChartMarkerProvider, ErrorStyle {

    val errorInfo: LiveData<ErrorInfo?>
        get() = infoMessage

    protected val contentVisible = MutableLiveData(false)
    val composeVisible: LiveData<Boolean>
        get() = contentVisible

    protected val lockedBySoftwareState = MutableLiveData(false)
    val lockedEnabled: LiveData<Boolean>
        get() = lockedBySoftwareState

    private val antiFreezeActive = MutableLiveData(false)
    private val boostActive = MutableLiveData(false)
    val antiFreezeEnabled: LiveData<Boolean>
        get() = antiFreezeActive
    val boostEnabled: LiveData<Boolean>
        get() = boostActive
    val isAntiFreezeToggleEnabled: LiveData<Boolean>
        get() = antiFreezeActive
    val isBoostToggleEnabled: LiveData<Boolean>
        get() = boostActive

    protected var deviceSource: LiveData<SmartHomeDevice2>? = null
    val deviceStatus: LiveData<SmartHomeDevice2>?
        get() = deviceSource

    private val temperatureDeviceState = MutableLiveData<DeviceEntry2?>(null)
    val temperatureDevice: LiveData<DeviceEntry2?>
        get() = temperatureDeviceState

    protected lateinit var thermostatUnitDb: LiveData<ThermostatUnit>
    private val thermostatUnitState = MutableLiveData<ThermostatUnit?>(null)
    private val subDeviceState = MutableStateFlow<HomeData?>(null)
    private var subDeviceJob: Job? = null
    val thermostatUnitLiveData: LiveData<ThermostatUnit?>
        get() = thermostatUnitState

    /** Groups report true when no member has a target temperature. */
    protected val targetTemperatureMissing = MutableLiveData<Boolean?>(false)

    /** A temperature shown instead of the unit's own one; groups use their members' common value. */
    open val alternativeTemperature: LiveData<Int?> = MutableLiveData(null)

    val thermostatRepository: SmartHomeRepository
        get() = smartHomeRepository

    private val boostToggle = SingleLiveEvent<Boolean>()
    private val raiseTemperature = SingleLiveEvent<Boolean>()
    private val lowerTemperature = SingleLiveEvent<Boolean>()
    val boostToggleEvent: LiveData<Boolean> get() = boostToggle
    val raiseTemperatureEvent: LiveData<Boolean> get() = raiseTemperature
    val lowerTemperatureEvent: LiveData<Boolean> get() = lowerTemperature

    /** The temperature codes of the pager pages: 15 is anti-freeze, 16..56 half degrees, 57 boost. */
    val temperatureSteps: List<Int> = (15..57).toList()

    private val pendingTemperature = MutableLiveData<Int?>(null)
    val selectedTemperature: LiveData<Int?>
        get() = pendingTemperature
    private var periodicChangeJob: Job? = null

    private val quickSelectionState = MutableStateFlow(QuickSelectionViewState())
    val quickSelectionFlow: StateFlow<QuickSelectionViewState> = quickSelectionState.asStateFlow()

    init {
        // The quick selection works while the box is reachable, as the temperature buttons do (getIsEnabled).
        onlineState.observe(lifecycleOwner) { quickSelectionState.value = quickSelectionState.value.copy(isOnline = it == true) }
    }

    private val timerSectionState = MutableStateFlow(TimerSectionData())
    val timerSectionFlow: StateFlow<TimerSectionData> = timerSectionState.asStateFlow()
    private val selectedDayOfWeek = MutableStateFlow(LocalDateTime.now().dayOfWeek)

    private val markerVisible = MutableLiveData(false)
    private val markerDataState = MutableLiveData(ChartMarkerData())
    val visible: LiveData<Boolean>
        get() = markerVisible
    val markerData: LiveData<ChartMarkerData>
        get() = markerDataState
    private val chartDataState = MutableStateFlow<TemperatureData?>(null)
    val temperatureChartFlow: StateFlow<TemperatureData?> = chartDataState.asStateFlow()
    val chartLoadingState: LiveData<ChartFormatter.LoadingState>
        get() = temperatureChartLoadingState
    private val temperatureChartLoadingState = MutableLiveData<ChartFormatter.LoadingState>()
    private val showChartState = MutableLiveData(false)
    val showTemperatureChart: LiveData<Boolean>
        get() = showChartState

    private val temperatureControls = TemperatureControls()

    /** Lets subclasses wait for the thermostat unit before they combine it. */
    protected fun hasThermostatUnit(): Boolean = ::thermostatUnitDb.isInitialized

    /**
     * Observes the thermostat unit among the device's units, once.
     */
    open fun loadUnits(units: List<BaseUnit>) {
        if (::thermostatUnitDb.isInitialized) {
            return
        }
        val unit = units.filterIsInstance<ThermostatUnit>().firstOrNull() ?: return
        thermostatUnitDb = smartHomeRepository.getUnit(ThermostatUnit::class.java, unit.id)
        thermostatUnitDb.observe(lifecycleOwner, ::applyThermostatUnit)
    }

    override fun updateDevice(device: SmartHomeDevice2?) {
        super.updateDevice(device)
        if (deviceSource == null) {
            deviceSource = deviceLiveData as LiveData<SmartHomeDevice2>?
        }
        temperatureDeviceState.postValue(device)
        if (device != null) {
            contentVisible.postValue(true)
        }
    }

    override fun handleGroupUpdate(group: Group?) {
        super.handleGroupUpdate(group)
        temperatureDeviceState.postValue(group)
    }

    private fun applyThermostatUnit(unit: ThermostatUnit?) {
        thermostatUnitState.postValue(unit)
        if (unit == null) {
            return
        }
        val target = unit.minTemperature
        if (periodicChangeJob?.isActive != true) {
            pendingTemperature.postValue(target)
        }
        quickSelectionState.value = QuickSelectionViewState(
            selectedItem = QuickSelectionItem.of(if (unit.isAdapting) BOOST else target, unit),
            isOnline = quickSelectionState.value.isOnline,
            energySavingTemperature = unit.priority,
            comfortTemperature = unit.batteryLevel
        )
        timerSectionState.value = timerSectionState.value.copy(subDeviceId = unit.id)
        if (subDeviceJob == null) {
            subDeviceJob = viewModelScope.launch(ioDispatcher) {
                smartHomeRepository.observeSubDevice(unit.id).combine(selectedDayOfWeek) { data, day -> data to day }.collect { (it, day) ->
                    subDeviceState.value = it
                    // The timer is on as its activation screen reads it (TimerActivationViewModel): a timer mode, not DISABLED.
                    val mode = it?.getAlarmSetting()?.timerMode
                    // The timeline: the box's weekly schedule of the selected day, coloured as the timer screen colours it.
                    val shown = thermostatUnitDb.value ?: unit
                    val schedule = it?.getScenes()?.getPresetSchedule(day, ThermostatTemperatureMapper.getTemperatureResource(shown.batteryLevel),
                        ThermostatTemperatureMapper.getTemperatureResource(shown.priority))
                    timerSectionState.value = timerSectionState.value.copy(timerEnabled = mode != null && mode != TimerData.TimerMode.DISABLED,
                        timelineEntryData = schedule)
                }
            }
        }
    }

    fun setAntiFreezeActive(active: Boolean) {
        antiFreezeActive.postValue(active)
    }

    fun setBoostActive(active: Boolean) {
        boostActive.postValue(active)
    }

    /** The boost / anti-freeze end-time row shows while one of them runs (antiFreezeActive). */
    fun getBoostVisibility(antiFreezeEnabled: Boolean?, boostEnabled: Boolean?): Int =
        if (antiFreezeEnabled == true) View.VISIBLE else View.GONE

    fun getAntiFreezeVisibility(antiFreezeEnabled: Boolean?, boostEnabled: Boolean?): Int =
        if (boostEnabled == true) View.GONE else View.VISIBLE

    fun isErrorVisible(error: ErrorInfo?): Boolean = error != null && handlesError(error)

    fun hasControlError(error: ErrorInfo?): Boolean = error != null && !isErrorSupported(error)

    /** [device] is the thermostat or, on a group's screen, the group; a group has no [deviceStatus]. */
    fun hasDeviceError(error: ErrorInfo?, device: DeviceEntry2?, deviceStatus: SmartHomeDevice2?): Boolean =
        hasControlError(error) || (device == null && deviceStatus == null)

    fun isQuickSelectionVisible(error: ErrorInfo?): Boolean = !hasControlError(error)

    open fun shouldShowErrorAction(errorType: ErrorInfo?): Boolean = false

    open fun isErrorSupported(errorType: ErrorInfo?): Boolean = true

    open fun isConnectionError(errorType: ErrorInfo?): Boolean = false

    override fun isRecoverable(errorType: ErrorInfo?): Boolean = false

    open fun isFatalError(errorType: ErrorInfo): Boolean = false

    open fun getInfoMessage(context: Context, error: ErrorInfo): String = ""

    override fun getIconRes2(errorType: ErrorInfo?): Int = getIconRes(errorType)

    override fun getMessage2(context: Context?, errorType: ErrorInfo?): String? = ""

    override fun getColor(context: Context, errorType: ErrorInfo?): Int = 0

    /** The label of the set-temperature action; subclasses show the pending value or member count. */
    open fun getActionLabel(context: Context, hasChanged: Boolean): String = ""

    /** The sub-device of the thermostat unit, as the configuration entries read it. */
    fun getThermostatUnitFlow(): StateFlow<HomeData?> = subDeviceState

    fun getTimerVisibleFlow(): Flow<Boolean> = timerSectionFlow.map { it.configurationSupported() }

    fun setSelectedDayOfWeek(dayOfWeek: DayOfWeek) {
        selectedDayOfWeek.value = dayOfWeek
    }

    /** The pager page is the index into [temperatureSteps]. */
    fun selectTemperatureStep(position: Int) {
        val temperature = TemperatureConverter.convertUiToApi(temperatureSteps.getOrNull(position) ?: return)
        pendingTemperature.value = temperature
        submitTemperature()
    }

    fun getTemperatureControls(): TemperatureControls = temperatureControls

    /**
     * Raises the pending temperature by half a degree every [STEP_INTERVAL_MS] while the up button
     * is held. Above 28 °C the next step is boost; nothing goes beyond it.
     */
    fun startIncreasingTemperaturePeriodically() {
        startPeriodicChange { current ->
            when {
                current == ANTI_FREEZE -> MIN_TEMPERATURE
                current == BOOST -> null
                ThermostatTemperatureMapper.isBelowMaxTemperature(current / 2f) -> {
                    // Past 28 °C the thermostat boosts: the boost sheet asks for how long.
                    if (current >= MAX_TEMPERATURE) BOOST.also { raiseTemperature.postValue(true) } else current + 1
                }
                else -> null
            }
        }
    }

    /**
     * Lowers the pending temperature by half a degree while the down button is held. Below 8 °C
     * the next step is anti-freeze; nothing goes below it.
     */
    fun startDecreasingTemperaturePeriodically() {
        startPeriodicChange { current ->
            when {
                current == BOOST -> MAX_TEMPERATURE
                current == ANTI_FREEZE -> null
                ThermostatTemperatureMapper.isAboveMinTemperature(current / 2f) -> {
                    if (current <= MIN_TEMPERATURE) ANTI_FREEZE.also { lowerTemperature.postValue(true) } else current - 1
                }
                else -> null
            }
        }
    }

    private fun startPeriodicChange(next: (Int) -> Int?) {
        periodicChangeJob?.cancel()
        periodicChangeJob = viewModelScope.launch {
            while (true) {
                val current = pendingTemperature.value ?: thermostatUnitState.value?.minTemperature ?: return@launch
                val changed = next(current) ?: return@launch
                pendingTemperature.value = changed
                delay(STEP_INTERVAL_MS)
            }
        }
    }

    /** Ends a held button and sends the pending temperature. */
    fun submitTemperature() {
        periodicChangeJob?.cancel()
        val temperature = pendingTemperature.value ?: return
        setTemperature(temperature)
    }

    fun confirmTemperature() {
        submitTemperature()
    }

    /**
     * Sends a temperature code to the box. Codes outside 16..56 other than 253 and 254 are refused.
     */
    protected fun setTemperature(temperature: Int): Boolean {
        val unit = thermostatUnitState.value ?: return false
        if (temperature != ANTI_FREEZE && temperature != BOOST &&
            temperature !in MIN_TEMPERATURE..MAX_TEMPERATURE
        ) {
            return false
        }
        pendingTemperature.value = temperature
        smartHomeRepository.setTemperatureLiveData(boxId, unit, temperature).observe(lifecycleOwner) { }
        return true
    }

    /**
     * Boosts the thermostat for the given minutes. The box takes end times up to 24 hours ahead,
     * so other durations are refused.
     */
    fun setBoostDuration(minutes: Int): Boolean {
        val unit = thermostatUnitState.value ?: return false
        if (minutes !in 1..MAX_DURATION_MINUTES) {
            return false
        }
        val endTimestamp = System.currentTimeMillis() / 1000 + minutes * 60L
        smartHomeRepository.setBoostUntil(boxId, unit, endTimestamp).observe(lifecycleOwner) {
            boostOrAntiFreezeRequest.value = it?.status is ResourceState.Loading
        }
        return true
    }

    /**
     * Turns the thermostat to anti-freeze (window open) for the given minutes, within the same
     * 24 hour limit as the boost.
     */
    fun setAntiFreezeDuration(minutes: Int): Boolean {
        val unit = thermostatUnitState.value ?: return false
        if (minutes !in 1..MAX_DURATION_MINUTES) {
            return false
        }
        val endTimestamp = System.currentTimeMillis() / 1000 + minutes * 60L
        smartHomeRepository.setBoostEndTime(boxId, unit, endTimestamp).observe(lifecycleOwner) {
            boostOrAntiFreezeRequest.value = it?.status is ResourceState.Loading
        }
        return true
    }

    override fun setTemperatureMarkerData(markerData: ChartMarkerData) {
        markerDataState.postValue(markerData)
    }

    override fun setTemperatureMarkerVisible(visible: Boolean) {
        markerVisible.postValue(visible)
    }

    fun getTemperatureChartValueSelectedListener(chart: BaseChart): OnChartValueSelectedListener = getChartListener(chart)

    fun clearChartSelection() {
        setTemperatureMarkerVisible(false)
    }

    // What the thermostat control's view bindings read (thermostat_control and the boost end-time row).

    /** The pending temperature differs from the unit's target: the action sets it. */
    val temperatureChanged: LiveData<Boolean> =
        pendingTemperature.map { it != null && it != thermostatUnitState.value?.minTemperature }

    private val boostOrAntiFreezeRequest = MutableLiveData(false)

    /** The temperature buttons work while the box is reachable. */
    fun getIsEnabled(): LiveData<Boolean> = onlineState

    /** A boost or anti-freeze request is on its way to the box. */
    val boostOrAntiFreezeLoading: LiveData<Boolean>
        get() = boostOrAntiFreezeRequest

    fun emitBoostToggle() = boostToggle.postValue(true)

    /** Ends the running anti-freeze (window open) or boost on the box. */
    fun onStopBoostOrAntiFreezeClicked() {
        val unit = thermostatUnitState.value ?: return
        val request = if (unit.isSupported || unit.isUnlimited) smartHomeRepository.setMode(boxId, unit)
            else smartHomeRepository.getThermostatUnitLiveData(boxId, unit)
        request.observe(lifecycleOwner) { boostOrAntiFreezeRequest.value = it?.status is ResourceState.Loading }
    }

    fun isTemperatureSettable(isOnline: Boolean?, isLoading: Boolean?): Boolean = isOnline == true && isLoading != true

    /**
     * The end-time row's text: when the running anti-freeze or boost ends, as the dashboard's thermostat tile words it
     * (ThermostatItemViewModel.getStatusText: isUnlimited an open window without end, isSupported anti-freeze until
     * duration, isAdapting boost until lastUpdate).
     */
    fun getTimerText(context: Context, unit: ThermostatUnit?): String? = when {
        unit == null -> ""
        unit.isUnlimited -> context.getString(SectionTitles.OPEN_WINDOW)
        unit.isSupported -> unit.duration?.let { context.getString(SectionTitles.ANTI_FREEZE_MODE_END, TimeUtils.formatHourMinute(it)) }
        unit.isAdapting -> unit.lastUpdate?.let { context.getString(SectionTitles.BOOST_MODE_END, TimeUtils.formatHourMinute(it)) }
        else -> ""
    }

    /** The row's first button (it opens the boost sheet): the running mode and its end, as the tile words it (ThermostatItemViewModel.getStatusText). */
    fun getStatusText(context: Context, unit: ThermostatUnit?): String? = getTimerText(context, unit)

    fun getIconDrawable(context: Context, unit: ThermostatUnit?): Drawable? = ColorResolver.getDrawable(
        context, if (unit?.isHolidayModeActive == true) IconResources.THERMOSTAT_HOLIDAY_ICON else IconResources.deviceOff
    )

    fun isAntiFreezeTargetTemperature(unit: ThermostatUnit?): Boolean = unit?.minTemperature == ANTI_FREEZE

    fun isBoostTargetTemperature(unit: ThermostatUnit?): Boolean = unit?.minTemperature == BOOST

    /** The whole degrees of the shown temperature (the alternative one first); none for off and on. */
    fun getTemperatureIntegerPart(target: Int?, alternative: Int?): String? =
        shownTemperature(target, alternative)?.substringBeforeLast(DecimalFormatSymbols.getInstance().decimalSeparator)

    fun getTemperatureFractionPart(target: Int?, alternative: Int?): String? =
        shownTemperature(target, alternative)?.let { it.substring(it.lastIndexOf(DecimalFormatSymbols.getInstance().decimalSeparator)) }

    private fun shownTemperature(target: Int?, alternative: Int?): String? =
        (alternative ?: target)?.takeIf { it in MIN_TEMPERATURE..MAX_TEMPERATURE }?.let { ThermostatUnit.formatHalfDegreeTemperature(it) }

    fun isTemperatureEditable(lockedBySoftware: Boolean?, off: Boolean?): Boolean = lockedBySoftware != true && off != true

    fun isLockedWithoutBoost(lockedBySoftware: Boolean?, off: Boolean?): Boolean =
        lockedBySoftware == true && off != true && boostEnabled.value != true

    fun getIcon(context: Context, lockedBySoftware: Boolean?, unit: ThermostatUnit?): Drawable? =
        if (lockedBySoftware == true && unit != null) ColorResolver.getDrawable(context, IconResources.locked) else null

    /**
     * The actions of the quick selection row.
     */
    inner class TemperatureControls {
        fun onIncreaseTemperatureClicked(view: View) {
            startIncreasingTemperaturePeriodically()
            submitTemperature()
        }

        fun onDecreaseTemperatureClicked(view: View) {
            startDecreasingTemperaturePeriodically()
            submitTemperature()
        }

        /** As the held down button does below 8 °C: the target off and the anti-freeze sheet (the fragment's lowerTemperatureEvent). */
        fun startAntiFreezeModeOrSetOff() {
            lowerTemperature.postValue(true)
            setTemperature(ANTI_FREEZE)
        }

        fun setSavingTemperature() {
            thermostatUnitState.value?.priority?.let { setTemperature(it) }
        }

        fun setComfortTemperature() {
            thermostatUnitState.value?.batteryLevel?.let { setTemperature(it) }
        }

        fun startBoostModeOrSetMax() {
            boostToggle.postValue(true)
        }
    }

    enum class QuickSelectionItem {
        AntiFreezeItem,
        EnergySavingItem,
        ComfortItem,
        BoostItem;

        companion object {
            fun of(target: Int?, unit: ThermostatUnit): QuickSelectionItem? = when (target) {
                null -> null
                ANTI_FREEZE -> AntiFreezeItem
                BOOST -> BoostItem
                unit.priority -> EnergySavingItem
                unit.batteryLevel -> ComfortItem
                else -> null
            }
        }
    }

    data class QuickSelectionViewState(
        val selectedItem: QuickSelectionItem? = null,
        val isOnline: Boolean = false,
        val energySavingTemperature: Int? = null,
        val comfortTemperature: Int? = null
    )

    /**
     * What the timer section shows. The sub-device id opens the timer editing (the section reads
     * it as iconRes).
     */
    data class TimerSectionData(
        val subDeviceId: String? = null,
        val timerEnabled: Boolean? = null,
        val timeSwitchInfo: TimeSwitchInfo = TimeSwitchInfo.NoInfo,
        val timelineEntryData: TimelineEntryData<TimerWeeklyEntry.ThermostatMode>? = null
    ) {
        val iconRes: String?
            get() = subDeviceId

        fun configurationSupported(): Boolean = subDeviceId != null
    }

    /**
     * The note under the timer: the next change, or the summer or holiday period overriding it.
     */
    sealed class TimeSwitchInfo {
        open val iconRes: Int? = null
        open fun getPrimaryText(context: Context): String = ""
        open fun getSecondaryText(context: Context): String? = null

        data object NoInfo : TimeSwitchInfo()
        data class SummerInfo(override val iconRes: Int? = null) : TimeSwitchInfo()
        data class HolidayInfo(override val iconRes: Int? = null) : TimeSwitchInfo()
    }

    companion object {
        const val ANTI_FREEZE = 253
        const val BOOST = 254
        const val MIN_TEMPERATURE = 16
        const val MAX_TEMPERATURE = 56
        private const val STEP_INTERVAL_MS = 300L
        const val MAX_DURATION_MINUTES = 24 * 60

        fun formatTemperature(context: Context, temperature: Int?): String =
            TemperatureFormatter.formatTemperature(context, temperature?.let { it * 5 })
    }
}

/*
 * Abstract view model for a switch's details screen that watches the repository's live unit data
 * and turns it into flags and text for the screen. observeUnit must run first: it fills the
 * lateinit unit fields and attaches observers on lifecycleOwner, and their handlers then post
 * switch, lock, power and temperature state. A toggle sets switchState at once, sends a request
 * through the repository and records lastToggleTime. For the next 5 seconds, unit updates still
 * set isSwitchOn but leave switchState, isLocked and isLoading alone, so the target state is not
 * overwritten by stale data. Statistics from getStatistics feed three chart StateFlows, and the
 * on/off timer section is passed through to onOffTimer.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.temperature.ChartMarkerData
import app.chart2.BaseChart
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.DeviceType
import app.temperature.EnergyChartData
import app.temperature.PowerData
import app.temperature.TemperatureData
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import de.zalriza.android.smarthome.details.viewmodel.interfaces.EnergyChartViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.PowerChartDelegate
import de.zalriza.android.smarthome.details.viewmodel.interfaces.TemperatureChartMarkerProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import errors.AppError
import app.error.ErrorStyle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.automation.StatisticsData
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.fragment.isUserInitiated
import java.time.LocalDateTime

/**
 * Base view model for the details screen of switches.
 */
abstract class SwitchDetailsViewModel(
    private val identifier: String,
    val boxId: Long,
    protected val smartHomeRepository: SmartHomeRepository,
    private val onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    detailsType: DeviceType,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    detailsType,
    ioDispatcher
), ErrorStyle, TemperatureChartMarkerProvider, PowerChartDelegate, EnergyChartViewModel,
    OnOffTimerViewModel {

    /**
     * These are assigned only in observeUnit, so reading one before its unit type has been
     * observed throws; hasOnOffUnit, hasSwitchUnit and hasTemperatureUnit check isInitialized for
     * that reason.
     */
    protected lateinit var onOffUnitDb: LiveData<SwitchableUnit>
    protected lateinit var switchUnit: LiveData<ModeUnit>
    protected lateinit var temperatureUnit: LiveData<TemperatureUnit>
    private lateinit var powerMeterUnit: LiveData<MeasuringUnit>

    // Replacing the request moves the observer from the old source to the new one
    protected var toggleRequest: LiveData<Resource<Unit>>? = null
        set(value) {
            // The observer is removed while field still holds the old request, so only the latest
            // request drives isToggleInProgress; assigning null just detaches it.
            field?.removeObserver(toggleRequestObserver)
            value?.observe(lifecycleOwner, toggleRequestObserver)
            field = value
        }

    protected val mutableIsSwitchOn = MutableLiveData<Boolean>().apply { value = false }
    val isSwitchOn: LiveData<Boolean>
        get() = mutableIsSwitchOn

    private val mutableIsLoading = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    protected val mutableIsToggleInProgress = MutableLiveData<Boolean>().apply { value = false }
    val isToggleInProgress: LiveData<Boolean>
        get() = mutableIsToggleInProgress

    /**
     * Declared var, so a subclass can swap the instance; it holds null until a power meter update
     * posts its reading.
     */
    protected var mutableCurrentPower = MutableLiveData<Int?>().apply { value = null }
    val currentPower: LiveData<Int?>
        get() = mutableCurrentPower

    /**
     * Starts true, and every temperature unit update, null included, posts true again.
     */
    protected val mutableIsChartAvailable = MutableLiveData<Boolean>().apply { value = true }
    val isChartAvailable: LiveData<Boolean>
        get() = mutableIsChartAvailable

    protected val mutableIsLocked = MutableLiveData<Boolean>().apply { value = false }
    val isLocked: LiveData<Boolean>
        get() = mutableIsLocked

    protected val mutableSwitchState = MutableLiveData<ToggleState>().apply { value = ToggleState.OFF }
    val switchState: LiveData<ToggleState>
        get() = mutableSwitchState

    /**
     * Starts true so the section shows until an update reports that no power meter unit exists.
     */
    protected val mutableHasPowerMeter = MutableLiveData(true)
    val hasPowerMeter: LiveData<Boolean>
        get() = mutableHasPowerMeter

    protected val mutableHasTemperature = MutableLiveData(true)
    val hasTemperature: LiveData<Boolean>
        get() = mutableHasTemperature

    /**
     * Forwards the callback to the parent's requestConfigUrl with the fixed "common" and "group"
     * arguments.
     */
    override val urlParameterProvider: ((String) -> Unit) -> Unit = { callback ->
        requestConfigUrl("common", "group", callback)
    }

    /**
     * Starts 5 seconds in the past so the 5_000 ms check in the unit handlers passes from the very
     * first update.
     */
    protected var lastToggleTime: Long = System.currentTimeMillis() - 5_000

    /**
     * Each observer is kept as a field so the same instance is used for observe, which lets
     * removeObserver match it later.
     */
    private val onOffUnitObserver = Observer<SwitchableUnit?>(::handleOnOffUnitUpdate)

    private val switchUnitObserver = Observer<ModeUnit?>(::handleSwitchUnitUpdate)

    private val temperatureUnitObserver = Observer<TemperatureUnit?>(::handleTemperatureUnitUpdate)

    private val powerMeterUnitObserver = Observer<MeasuringUnit?>(::handlePowerMeterUnitUpdate)

    /**
     * These backing fields must stay above the chart StateFlows: initializers run top to bottom,
     * and the chartMode and price getters would return null if these were declared later.
     */
    private val mutableChartMode = MutableLiveData(ChartPeriod.MONTHLY)
    private val mutableChartMeasurementUnit = MutableLiveData(ChartUnit.KWH)
    private val mutablePrice = MutableLiveData<Float?>(null)

    private val toggleRequestObserver = Observer<Resource<Unit>?>(::handleToggleRequestUpdate)

    private val mutableEnergyMarkerData = MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    private val mutableIsEnergyMarkerVisible = MutableLiveData<Boolean>().apply { value = false }

    override var chartState: EnergyChartData = EnergyChartData()

    private val mutablePowerMarkerData = MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    private val mutableIsPowerMarkerVisible = MutableLiveData<Boolean>().apply { value = false }

    private val mutableTemperatureMarkerData =
        MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    private val mutableIsTemperatureMarkerVisible = MutableLiveData<Boolean>().apply { value = false }

    /**
     * combine emits only after all four sources have emitted once. Each later change to
     * statistics, period, unit or price rebuilds the state, and missing statistics or series give
     * null. WhileSubscribed(5_000) keeps the upstream running for 5 seconds after the last
     * collector leaves, so a short pause of the screen does not restart it.
     */
    val energyChartState: StateFlow<EnergyChartData?> = combine(
        getStatistics().asFlow(),
        chartMode.asFlow(),
        chartMeasurementUnitData.asFlow(),
        price.asFlow()
    ) { statistics: StatisticsData?, mode, unit, currentPrice ->
        if (statistics?.getSeries() != null) {
            createChartState(statistics, mode, unit, currentPrice)
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * mapLatest drops a conversion still running when newer statistics arrive. The initial value
     * is an empty TemperatureData, and null means the statistics lack hour stats.
     */
    val temperatureChartState: StateFlow<TemperatureData?> = getStatistics().asFlow()
        .mapLatest { statistics: StatisticsData? ->
            if (statistics?.getHourStats() != null) createChartData(statistics) else null
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TemperatureData())

    /**
     * Same pattern as the temperature chart, keyed on day stats; null means there are no day
     * stats.
     */
    val powerChartState: StateFlow<PowerData?> = getStatistics().asFlow()
        .mapLatest { statistics: StatisticsData? ->
            if (statistics?.getDayStats() != null) buildChartData(statistics) else null
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PowerData())

    /**
     * Open so subclasses can supply their own period source in place of mutableChartMode.
     */
    open val chartMode: LiveData<ChartPeriod>
        get() = mutableChartMode

    override val chartMeasurementUnitData: LiveData<ChartUnit>
        get() = mutableChartMeasurementUnit

    open val price: LiveData<Float?>
        get() = mutablePrice

    open val energyMarkerData: LiveData<ChartMarkerData>
        get() = mutableEnergyMarkerData

    open val isEnergyMarkerVisible: LiveData<Boolean>
        get() = mutableIsEnergyMarkerVisible

    open val powerMarkerData: LiveData<ChartMarkerData>
        get() = mutablePowerMarkerData

    open val isPowerMarkerVisible: LiveData<Boolean>
        get() = mutableIsPowerMarkerVisible

    open val temperatureMarkerData: LiveData<ChartMarkerData>
        get() = mutableTemperatureMarkerData

    open val isTemperatureMarkerVisible: LiveData<Boolean>
        get() = mutableIsTemperatureMarkerVisible

    /**
     * These setters use postValue, so they can be called from any thread; several posts before the
     * main thread runs keep only the last value.
     */
    override fun setChartMode(chartMode: ChartPeriod) {
        mutableChartMode.postValue(chartMode)
    }

    override fun setChartMeasurementUnit(chartMeasurementUnit: ChartUnit) {
        mutableChartMeasurementUnit.postValue(chartMeasurementUnit)
    }

    override fun setEnergyMarkerData(markerData: ChartMarkerData) {
        mutableEnergyMarkerData.postValue(markerData)
    }

    override fun setEnergyMarkerVisible(visible: Boolean) {
        mutableIsEnergyMarkerVisible.postValue(visible)
    }

    override fun setPowerMarkerData(markerData: ChartMarkerData) {
        mutablePowerMarkerData.postValue(markerData)
    }

    override fun setPowerMarkerVisible(visible: Boolean) {
        mutableIsPowerMarkerVisible.postValue(visible)
    }

    override fun setTemperatureMarkerData(markerData: ChartMarkerData) {
        mutableTemperatureMarkerData.postValue(markerData)
    }

    override fun setTemperatureMarkerVisible(visible: Boolean) {
        mutableIsTemperatureMarkerVisible.postValue(visible)
    }

    /**
     * Only device-offline and connection-offline errors count as inline; any other error, or null,
     * returns false.
     */
    fun isErrorShownInline(error: AppError?): Boolean {
        return error is AppError.Device.Offline || error is AppError.Connection.Offline
    }

    /**
     * Every non-null update calls onOffTimer.initialize again with the unit's name. isSwitchOn
     * always follows the unit, but switchState follows it only outside the 5-second window.
     * Example: toggle at t=0 and an update at t=2000 gives 2000 < 5000, so switchState keeps the
     * target; an update at t=6000 syncs it.
     */
    protected open fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        if (onOffUnit != null) {
            onOffTimer.initialize(viewModelScope, smartHomeRepository, onOffUnit.name)
            mutableIsSwitchOn.postValue(onOffUnit.isSwitchedOn)
        }

        val timerFinished = System.currentTimeMillis() - lastToggleTime >= 5_000L
        if (timerFinished) {
            if (onOffUnit != null) {
                mutableSwitchState.postValue(if (onOffUnit.isSwitchedOn) ToggleState.ON else ToggleState.OFF)
            }
            // isLoading is posted true only while no error is present and it still reads false.
            // Because .value lags behind a pending postValue, a second update before dispatch may
            // post true again.
            if (!hasError() && mutableIsLoading.value == false) {
                mutableIsLoading.postValue(true)
            }
        }
    }

    /**
     * A ModeUnit counts as on only when state equals 1; any other value is off. Its lock flag is
     * also applied outside the toggle window.
     */
    protected open fun handleSwitchUnitUpdate(switchUnit: ModeUnit?) {
        if (switchUnit != null) {
            mutableIsSwitchOn.postValue(switchUnit.state == 1)
        }

        val timerFinished = System.currentTimeMillis() - lastToggleTime >= 5_000L
        if (timerFinished) {
            if (switchUnit != null) {
                mutableSwitchState.postValue(if (switchUnit.state == 1) ToggleState.ON else ToggleState.OFF)
            }
            // Uses setValue, so this relies on observers being called on the main thread; a null
            // unit counts as unlocked.
            mutableIsLocked.value = switchUnit?.isLocked ?: false

            if (!hasError() && mutableIsLoading.value == false) {
                mutableIsLoading.postValue(true)
            }
        }
    }

    /**
     * hasTemperature follows whether the unit exists, while the chart is marked available on any
     * update.
     */
    private fun handleTemperatureUnitUpdate(temperatureUnit: TemperatureUnit?) {
        mutableHasTemperature.postValue(temperatureUnit != null)
        mutableIsChartAvailable.postValue(true)
    }

    /**
     * A null unit hides the power meter but keeps the last current power and price.
     */
    private fun handlePowerMeterUnitUpdate(powerMeterUnit: MeasuringUnit?) {
        mutableHasPowerMeter.postValue(powerMeterUnit != null)

        if (powerMeterUnit != null) {
            // A null pricePerKwh posts a null price; the chart price changes only here, not in
            // updatePrice.
            mutableCurrentPower.postValue(powerMeterUnit.currentPower)

            // the stored price is scaled down by 100
            mutablePrice.postValue(powerMeterUnit.pricePerKwh?.div(100))
        }
    }

    /**
     * Loading and Success only drive the progress flag. An Error also calls refresh, so the real
     * state replaces the switchState set when the toggle was sent. A null status does nothing.
     */
    protected open fun handleToggleRequestUpdate(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> {
                mutableIsToggleInProgress.postValue(true)
            }
            is ResourceState.Success -> mutableIsToggleInProgress.postValue(false)
            is ResourceState.Error -> {
                mutableIsToggleInProgress.postValue(false)
                // Force a reload
                refresh()
            }
            null -> {}
        }
    }

    /**
     * True once observeUnit has received a SwitchableUnit.
     */
    protected fun hasOnOffUnit(): Boolean = ::onOffUnitDb.isInitialized

    protected fun hasSwitchUnit(): Boolean = ::switchUnit.isInitialized

    private fun hasTemperatureUnit(): Boolean = ::temperatureUnit.isInitialized

    /**
     * Starts observing the live data of the given unit.
     */
    protected fun observeUnit(unit: BaseUnit) {
        // The LiveData is fetched by the unit's id, so updates come from the repository rather
        // than the passed object. Unit types other than these four are ignored.
        when (unit) {
            is SwitchableUnit -> {
                onOffUnitDb = smartHomeRepository.getUnit(SwitchableUnit::class.java, unit.id)
                onOffUnitDb.observe(lifecycleOwner, onOffUnitObserver)
            }
            is ModeUnit -> {
                switchUnit = smartHomeRepository.getUnit(ModeUnit::class.java, unit.id)
                switchUnit.observe(lifecycleOwner, switchUnitObserver)
            }
            is TemperatureUnit -> {
                temperatureUnit = smartHomeRepository.getUnit(TemperatureUnit::class.java, unit.id)
                temperatureUnit.observe(lifecycleOwner, temperatureUnitObserver)
            }
            is MeasuringUnit -> {
                powerMeterUnit = smartHomeRepository.getUnit(MeasuringUnit::class.java, unit.id)
                powerMeterUnit.observe(lifecycleOwner, powerMeterUnitObserver)
            }
        }
    }

    /**
     * Set toggle state.
     *
     * An [SwitchableUnit] takes precedence over a [ModeUnit].
     */
    private fun applyToggle(targetState: Boolean) {
        // The target state is shown before any request is sent, even if neither unit has a value
        // yet.
        mutableSwitchState.postValue(if (targetState) ToggleState.ON else ToggleState.OFF)

        // The on/off unit takes precedence: when it has a value, its request is sent and the early
        // return skips the mode unit.
        if (::onOffUnitDb.isInitialized && onOffUnitDb.value != null) {
            // Set state in telbevia
            toggleRequest = smartHomeRepository.setOnOff(boxId, onOffUnitDb.value!!, targetState)

            // Starts the 5-second window during which unit updates leave switchState alone.
            lastToggleTime = System.currentTimeMillis()

            // Request a refresh
            refreshEvent.postValue(Unit)
            return
        }
        // Reached only without a usable on/off unit. If neither unit has a value, no request is
        // sent and lastToggleTime stays unchanged, so the next unit update can reset switchState.
        if (::switchUnit.isInitialized && switchUnit.value != null) {
            // Set state in telbevia
            toggleRequest = smartHomeRepository.setSwitchState(boxId, switchUnit.value!!, targetState)

            lastToggleTime = System.currentTimeMillis()

            // Request a refresh
            refreshEvent.postValue(Unit)
        }
    }

    /**
     * Only changes for which isUserInitiated returns true trigger a toggle.
     */
    fun onSwitchCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (view.isUserInitiated()) {
            applyToggle(isChecked)
        }
    }

    /**
     * Returns false only for a non-group with a visible error; otherwise a null or true
     * hasPowerMeter shows it. Example: isGroup=true, isErrorVisible=true, hasPowerMeter=null gives
     * true.
     */
    fun isPowerMeterVisible(isGroup: Boolean?, isErrorVisible: Boolean?, hasPowerMeter: Boolean?): Boolean {
        if (isGroup == false && isErrorVisible == true) return false

        return hasPowerMeter == null || hasPowerMeter
    }

    fun isTemperatureVisible(isGroup: Boolean?, isErrorVisible: Boolean?, hasTemperature: Boolean?): Boolean {
        // && binds tighter than ||, so groups or an unknown group flag always show temperature. A
        // non-group needs no visible error and a hasTemperature that is not false.
        return isGroup == null || isGroup ||
            isErrorVisible != true && (hasTemperature == null || hasTemperature)
    }

    fun isConfigurationVisible(isGroupOrDeviceNotPartOfGroup: Boolean, isConfigurationSupported: Boolean): Boolean {
        return isConfigurationSupported && isGroupOrDeviceNotPartOfGroup
    }

    /**
     * Returns true only if no toggle is pending, the switch is not locked and the connection is
     * online.
     */
    fun isToggleAllowed(
        isTogglePending: Boolean,
        isLocked: Boolean,
        isTelbeViaOnline: Boolean,
    ): Boolean {
        if (isTogglePending) return false
        if (isLocked) return false
        if (!isTelbeViaOnline) return false

        return true
    }

    fun updatePrice(newPrice: Float) {
        // Runs on ioDispatcher; the energy marker is hidden only in price mode, where its value
        // would be out of date after the change.
        viewModelScope.launch(ioDispatcher) {
            if (mutableChartMeasurementUnit.value == ChartUnit.PRICE) {
                setEnergyMarkerVisible(false)
            }
            smartHomeRepository.setEnergyPrice(boxId, newPrice)
        }
    }

    /** Both chart interfaces build marker data; the power chart's is the details screen's. */
    override fun buildMarkerData(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<PowerChartDelegate>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /** The temperature chart's marker, as the temperature chart builds it. */
    fun temperatureChartSettingsFor(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<TemperatureChartMarkerProvider>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /**
     * Passes the chart to getChartListener and returns its listener.
     */
    fun getTemperatureChartValueSelectedListener(chart: BaseChart): OnChartValueSelectedListener = getChartListener(chart)

    /**
     * Empty hooks; subclasses override them to act on screen resume and pause.
     */
    open fun onScreenResumed() {}

    open fun onScreenPaused() {}

    /**
     * The timer date, its flow and the section data all come from onOffTimer.
     */
    override fun updateDateTime(dateTime: LocalDateTime) {
        onOffTimer.updateDateTime(dateTime)
    }

    override val dateTimeFlow: MutableStateFlow<LocalDateTime>
        get() = onOffTimer.dateTimeFlow

    override val sectionDataFlow: StateFlow<OnOffTimerViewModel.OnOffTimerSectionData>
        get() = onOffTimer.sectionDataFlow

    /**
     * Same flow as sectionDataFlow, open so subclasses can replace it.
     */
    open val timerState: StateFlow<OnOffTimerViewModel.OnOffTimerSectionData>
        get() = onOffTimer.sectionDataFlow

    open fun formatTemperature(context: Context, hasChanged: Boolean): String {
        // isInitialized is checked first because reading the lateinit field before observeUnit
        // would throw. Example: a raw value of 215 is shown as 21.5; with no unit, no value or a
        // null raw temperature the result is "--".
        if (hasTemperatureUnit() && temperatureUnit.value != null) {
            val rawTemperature = temperatureUnit.value?.rawTemperature
            if (rawTemperature != null) {
                // the raw value is divided by 10 for display
                return context.getString(R.string.temperature_format).format(rawTemperature.toInt() / 10.0f)
            }
        }
        return "--"
    }

    /**
     * Format switch status text; shows the error text while the device has an error.
     */
    fun formatSwitchStatus(context: Context, isTurnedOn: Boolean): String {
        // An error wins over the on/off argument, so the unavailable text shows whatever
        // isTurnedOn is.
        if (hasError()) {
            return context.getString(R.string.switch_status_unavailable)
        }
        return if (isTurnedOn) context.getString(R.string.switch_state_on) // ON
        else context.getString(R.string.switch_state_off) // OFF
    }

    /**
     * Format the current switch state, "--" if unknown.
     */
    fun formatSwitchState(context: Context, isSwitchOn: Boolean?): String {
        // Unlike formatSwitchStatus, this ignores errors and shows "--" only for a null state.
        return when (isSwitchOn) {
            true -> context.getString(R.string.switch_state_on) // ON
            false -> context.getString(R.string.switch_state_off) // OFF
            null -> "--"
        }
    }

    /**
     * PowerFormatter turns the reading, which may be null, into text that is then placed in the
     * current_power_format string.
     */
    fun formatCurrentPower(context: Context, currentPower: Int?): String {
        val powerStr = PowerFormatter.formatPower(context, currentPower)
        return context.getString(R.string.current_power_format).format(powerStr)
    }

    companion object
}

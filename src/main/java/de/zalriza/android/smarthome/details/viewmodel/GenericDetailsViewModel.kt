package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.automation.SmartHomeDevice2
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.DeviceType
import app.temperature.EnergyChartData
import app.temperature.PowerData
import app.temperature.TemperatureData
import connection.ConnectionStateDetector
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.EnergyChartViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.PowerChartDelegate
import de.zalriza.android.smarthome.details.viewmodel.interfaces.TemperatureChartMarkerProvider
import app.error.ErrorInfo
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository

class GenericDetailsViewModel(
    smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    boxId: Long,
    identifier: String,
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    DeviceType.GENERIC,
), TemperatureChartMarkerProvider, PowerChartDelegate, EnergyChartViewModel {
    /**
     * Monthly is the initial period, so the energy chart shows months until setChartMode posts
     * another value.
     */
    private val _chartMode = MutableLiveData(ChartPeriod.MONTHLY)
    val chartMode: LiveData<ChartPeriod>
        get() = _chartMode
    /**
     * Kilowatt-hours is the initial unit for the energy chart.
     */
    private val _chartMeasurementUnitData = MutableLiveData(ChartUnit.KWH)
    override val chartMeasurementUnitData: LiveData<ChartUnit>
        get() = _chartMeasurementUnitData

    private val _temperature = MutableLiveData<Float?>(null)

    /**
     * Stores the most recent temperature reading for the device, or null if no
     * temperature reading is available.
     */
    val temperature: LiveData<Float?>
        get() = _temperature

    /**
     * Asks for the config URL with the fixed "common" and "group" values and passes the result to
     * the caller's callback.
     */
    override val urlParameterProvider: ((String) -> Unit) -> Unit = { callback ->
        requestConfigUrl("common", "group", callback)
    }

    override var chartState: EnergyChartData = EnergyChartData()

    /**
     * Provides a reactive [StateFlow] containing the current state of the energy consumption chart.
     *
     * This property combines multiple data streams to generate an [EnergyChartData] object,
     * representing the energy consumption chart in the selected [ChartPeriod] and [ChartUnit].
     * The resulting state is `null` while the statistics contain no series.
     *
     * Note: This property uses a combination of flows from [statistics], [chartMode],
     * [chartMeasurementUnitData], and [temperature]. Sharing stops 5 seconds after the last
     * subscriber is gone.
     *
     * @see combine
     * @see stateIn
     */
    val energyChartState: StateFlow<EnergyChartData?> =
        combine(getStatistics().asFlow(), chartMode.asFlow(), chartMeasurementUnitData.asFlow(), temperature.asFlow(),
        ) { statistics, chartPeriod, chartUnit, temperature -> if (statistics?.getSeries() != null) createChartState(statistics, chartPeriod, chartUnit, temperature) else null }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Marker state
    private val _primaryMarkerData = MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    val primaryMarkerData: LiveData<ChartMarkerData>
        get() = _primaryMarkerData
    private val _primaryVisible = MutableLiveData<Boolean>().apply { value = false }
    val primaryVisible: LiveData<Boolean>
        get() = _primaryVisible

    private val _secondaryVisible = MutableLiveData<Boolean>().apply { value = false }
    val secondaryVisible: LiveData<Boolean>
        get() = _secondaryVisible

    /**
     * Starts as an empty TemperatureData rather than null, so until statistics arrive the chart
     * gets an empty dataset; once statistics lack hourStats it emits null.
     */
    val temperatureChartState = getStatistics().asFlow()
        .mapLatest { statistics ->
            if (statistics?.getHourStats() != null) {
                createChartData(statistics)
            } else {
                null
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            TemperatureData()
        )
    private val _tertiaryMarkerData = MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    val tertiaryMarkerData: LiveData<ChartMarkerData>
        get() = _tertiaryMarkerData
    private val _tertiaryVisible = MutableLiveData<Boolean>().apply { value = false }
    val tertiaryVisible: LiveData<Boolean>
        get() = _tertiaryVisible
    private val _secondaryMarkerData = MutableLiveData<ChartMarkerData>().apply { value = ChartMarkerData() }
    val secondaryMarkerData: LiveData<ChartMarkerData>
        get() = _secondaryMarkerData


    /**
     * Starts as an empty PowerData and switches to null when statistics carry no dayStats;
     * mapLatest drops a pending build if newer statistics arrive.
     */
    val powerChartState = getStatistics().asFlow().mapLatest { statistics ->
        if (statistics?.getDayStats() != null) {
            buildChartData(statistics)
        } else {
            null
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PowerData())

    /**
     * Runs after all flows and LiveData above are set up, so loaded details reach fields that
     * already exist.
     */
    init {
        // fetch basic information
        loadDeviceDetails()
    }

    /**
     * Any non-null error is handled here; a null error never is.
     */
    override fun handlesError(error: ErrorInfo?): Boolean {
        return error != null
    }

    /**
     * Only authentication errors offer a retry; every other error is final.
     */
    override fun canRetry(error: ErrorInfo?): Boolean {
        return (error is ErrorInfo.ExtrasError.AuthError)
    }

    /**
     * Non-auth errors get an empty title.
     */
    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(DetailsStrings.authErrorTitle)
            else -> ""
        }
    }

    /**
     * The first extra fills the auth message; with no extras an empty string is used so formatting
     * still works.
     */
    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError ->
                context.getString(DetailsStrings.authErrorMessage, error.getExtras().firstOrNull() ?: "")

            else -> ""
        }
    }
    /** Both chart interfaces build marker data; the temperature chart's is the first of this screen. */
    override fun buildMarkerData(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<TemperatureChartMarkerProvider>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /** The power chart's marker, as the power chart builds it. */
    fun createPowerChartMarkerData(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<PowerChartDelegate>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /** The device's newest temperature reading (null without a temperature unit), which shows the temperature chart. */
    override fun updateDevice(device: SmartHomeDevice2?) {
        super.updateDevice(device)
        _temperature.postValue(device?.getUnitsOfType(TemperatureUnit::class.java)?.firstOrNull()?.temperature)
    }

// === UI Interactions ===

    override fun setChartMode(chartMode: ChartPeriod) {
        // postValue lets the setters be called off the main thread; if several calls come before
        // the main thread runs, only the last value is delivered.
        _chartMode.postValue(chartMode)
    }

    override fun setChartMeasurementUnit(chartMeasurementUnit: ChartUnit) {
        _chartMeasurementUnitData.postValue(chartMeasurementUnit)
    }

    override fun setTemperatureMarkerData(markerData: ChartMarkerData) {
        _primaryMarkerData.postValue(markerData)
    }

    override fun setTemperatureMarkerVisible(visible: Boolean) {
        _primaryVisible.postValue(visible)
    }

    override fun setPowerMarkerData(markerData: ChartMarkerData) {
        _secondaryMarkerData.postValue(markerData)
    }

    override fun setPowerMarkerVisible(visible: Boolean) {
        _secondaryVisible.postValue(visible)
    }

    override fun setEnergyMarkerData(markerData: ChartMarkerData) {
        _tertiaryMarkerData.postValue(markerData)
    }

    override fun setEnergyMarkerVisible(visible: Boolean) {
        _tertiaryVisible.postValue(visible)
    }
}

/*
 * Backs the detail screen of an energy meter, extending DetailsViewModel with chart and marker
 * state. Device updates from the repository and the selected sub-device feed uiState. uiState
 * finds the meter and feed-in components, turns the matching price into currency units and posts
 * it into energyPrice. That price, with the statistics, chart period and unit, drives
 * energyChartStateFlow, while the temperature and power charts are built from statistics alone.
 * Chart views push marker data and visibility back through the setters, and price edits go to the
 * repository on the IO dispatcher.
 */
package de.zalriza.android.smarthome.details.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.automation.DeviceEntry
import connection.ConnectionStateDetector
import app.error.ErrorInfo
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.ChartUnit
import app.temperature.DeviceType
import app.temperature.EnergyChartData
import app.temperature.PowerData
import app.temperature.TemperatureData
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import de.zalriza.android.smarthome.details.viewmodel.interfaces.EnergyChartViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.PowerChartDelegate
import de.zalriza.android.smarthome.details.viewmodel.interfaces.TemperatureChartMarkerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The base is given DeviceType.GENERIC; the meter-specific parts are found later among the
 * device's components by their DeviceType2.
 */
internal class EnergyMeterDetailsViewModel(
    val smartHomeRepository: SmartHomeRepository,
    telbeViaRepository: TelbeViaRepository,
    connectionStateDetector: ConnectionStateDetector,
    val boxId: Long,
    identifier: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    DeviceType.GENERIC,
    ioDispatcher
), TemperatureChartMarkerProvider, PowerChartDelegate, EnergyChartViewModel {
    /**
     * Marker holders start with an empty ChartMarkerData rather than null, and every visibility
     * flag starts false.
     */
    private val _energyMarkerData = MutableLiveData<ChartMarkerData?>().apply { value = ChartMarkerData() }
    private val _powerChartVisible = MutableLiveData<Boolean>().apply { value = false }
    override var chartState: EnergyChartData = EnergyChartData()
    private val _powerMarkerData = MutableLiveData<ChartMarkerData?>().apply { value = ChartMarkerData() }
    private val _priceVisible = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The chart opens on MONTHLY in KWH; the price stays null until uiState first derives one.
     */
    private val _chartMode = MutableLiveData(ChartPeriod.MONTHLY)
    private val _chartMeasurementUnit = MutableLiveData(ChartUnit.KWH)
    private val _energyPrice = MutableLiveData<Float?>(null)
    private val _priceMarkerData = MutableLiveData<ChartMarkerData?>().apply { value = ChartMarkerData() }
    private val _chartVisible = MutableLiveData<Boolean>().apply { value = false }

    override val urlParameterProvider: ((String) -> Unit) -> Unit = { callback ->
        requestConfigUrl("common", "group", callback)
    }

    /**
     * Runs before uiState and the chart flows are built, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    init {
        loadDeviceDetails()
    }

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5 s after the last collector leaves, so
     * a collector that returns within that time finds it still live; until the first emission,
     * collectors see an empty EnergyDetailsUiState.
     */
    val uiState: StateFlow<EnergyDetailsUiState> = combine(
        smartHomeRepository.observeDeviceState(identifier),
        getSubDeviceIdFlow()
    ) { smartHomeDevice2, subDeviceId ->
        val albTemplateDevice = smartHomeDevice2?.device
        val homeData = smartHomeDevice2?.components
        // Only the first component of each type is used; both stay null when the device or its
        // components are absent.
        val meterComponent = homeData?.firstOrNull {
            it.device.type == DeviceEntry.DeviceType2.AVM_METER
        }
        val feedInComponent = homeData?.firstOrNull {
            it.device.type == DeviceEntry.DeviceType2.AVM_METER_FEED_IN
        }
        val smartHomeDevice = meterComponent?.let { toState(it) }
        val feedInDevice = feedInComponent?.let { toState(it) }

        // The selected sub-device is matched against the meter's id first, so if both ids were
        // equal the meter's price would win; an id matching neither yields null.
        val priceInCent: Float? = when (subDeviceId) {
            smartHomeDevice?.meterId -> smartHomeDevice?.priceCentPerKwh
            feedInDevice?.meterId -> feedInDevice?.priceCentPerKwh
            else -> null
        }

        // Converts cents to a per-kWh amount, e.g. 30 becomes 0.3. Posting it here feeds
        // energyChartStateFlow, so every device emission re-posts the price.
        setEnergyPrice(priceInCent?.div(100))

        val deviceState = meterComponent?.getScenesList()?.firstOrNull()?.getCombinedState()
        // This only hides the power marker; nothing in this flow makes it visible again.
        if (deviceState?.showErrorInPowerChart == true) {
            setPowerMarkerVisible(false)
        }

        EnergyDetailsUiState(
            deviceName = albTemplateDevice?.label,
            meterReading = smartHomeDevice,
            meterFeedInReading = feedInDevice,
            // The model holds presence in isReadOnly() and the battery flag in connected (Device2).
            isBatteryLow = albTemplateDevice?.connected,
            isDeviceConnected = albTemplateDevice?.isReadOnly(),
            smartMeterState = deviceState,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = EnergyDetailsUiState()
    )
    /**
     * Recomputes whenever statistics, period, unit, price or device state changes; combine emits
     * only after each source has produced a value.
     */
    val energyChartStateFlow =
        combine(
            getStatistics().asFlow(),
            chartMode.asFlow(),
            chartMeasurementUnitData.asFlow(),
            energyPrice.asFlow(),
            smartHomeRepository.observeDeviceState(identifier)
        ) { statistics, chartPeriod, chartUnit, energyPrice, smartHomeDevice2 ->
            val series = statistics?.getSeries()
            // The error flag comes from the combined state of the meter component's first scene,
            // defaulting to false when any step is missing.
            val showErrorInChart = smartHomeDevice2
                ?.components
                ?.firstOrNull {
                    it.device.type == DeviceEntry.DeviceType2.AVM_METER
                }
                ?.getScenesList()
                ?.firstOrNull()
                ?.getCombinedState()
                ?.showErrorInEnergyChart ?: false

            // Null tells the chart to show nothing, either because there are no series or because
            // the meter reports an energy-chart error.
            if (series == null || showErrorInChart) {
                null
            } else {
                // The !! cannot fail here, since a non-null series means statistics was non-null.
                createChartState(statistics!!, chartPeriod, chartUnit, energyPrice)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Temperature data needs hour statistics; without them the flow emits null, distinct from the
     * empty initial TemperatureData.
     */
    val temperatureChartFlow = getStatistics().asFlow()
        .mapLatest { statistics ->
            if (statistics?.getHourStats() != null) {
                createChartData(statistics)
            } else {
                null
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = TemperatureData())
    /**
     * The power chart needs day statistics; without them it emits null, distinct from the empty
     * initial PowerData.
     */
    val powerChartFlow = getStatistics().asFlow()
        .mapLatest { statistics ->
            if (statistics?.getDayStats() != null) {
                buildChartData(statistics)
            } else {
                null
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = PowerData())
    /**
     * Each call builds a new LiveData. flatMapLatest drops the previous inner flow whenever
     * uiState changes, so an error flag from the meter replaces the base loading state with a
     * constant ERROR. distinctUntilChanged stops repeated equal states from reaching observers.
     */
    override fun getPowerChartState(): LiveData<ChartFormatter.LoadingState> =
        uiState.flatMapLatest { state ->
            if (state.smartMeterState?.showErrorInPowerChart == true) {
                MutableStateFlow(ChartFormatter.LoadingState.ERROR)
            } else {
                super.getPowerChartState().asFlow()
            }
        }
            .distinctUntilChanged()
            .asLiveData()

    val chartMode: LiveData<ChartPeriod>
        get() = _chartMode
    val energyPrice: LiveData<Float?>
        get() = _energyPrice
    val energyMarkerData: LiveData<ChartMarkerData?>
        get() = _energyMarkerData
    val powerMarkerData: LiveData<ChartMarkerData?>
        get() = _powerMarkerData
    val powerChartVisible: LiveData<Boolean>
        get() = _powerChartVisible

    /**
     * postValue lets these setters run off the main thread; several posts made before the main
     * thread runs collapse into the last one.
     */
    override fun setChartMode(chartMode: ChartPeriod) {
        _chartMode.postValue(chartMode)
    }

    override fun setPowerMarkerData(markerData: ChartMarkerData) {
        _powerMarkerData.postValue(markerData)
    }

    override fun setPowerMarkerVisible(markerVisible2: Boolean) {
        _powerChartVisible.postValue(markerVisible2)
    }

    val priceMarkerData: LiveData<ChartMarkerData?>
        get() = _priceMarkerData

    val priceVisible: LiveData<Boolean>
        get() = _priceVisible

    override fun setTemperatureMarkerData(markerData: ChartMarkerData) {
        _priceMarkerData.postValue(markerData)
    }

    override fun setEnergyMarkerVisible(markerVisible: Boolean) {
        _priceVisible.postValue(markerVisible)
    }

    override val chartMeasurementUnitData: LiveData<ChartUnit>
        get() = _chartMeasurementUnit

    override fun setChartMeasurementUnit(chartMeasurementUnit: ChartUnit) {
        _chartMeasurementUnit.postValue(chartMeasurementUnit)
    }

    val chartVisible: LiveData<Boolean>
        get() = _chartVisible

    override fun setTemperatureMarkerVisible(visible: Boolean) {
        _chartVisible.postValue(visible)
    }

    override fun setEnergyMarkerData(markerData: ChartMarkerData) {
        _energyMarkerData.postValue(markerData)
    }

    fun setEnergyPrice(price: Float?) {
        _energyPrice.postValue(price)
    }

    fun hideMarker(view: View) {
        onClickPowerChartMarker(view)
    }

    override fun buildMarkerData(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<PowerChartDelegate>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /** The temperature chart's marker, as the temperature chart builds it. */
    fun getTemperatureMarkerData(context: Context, isChartMarkerVisible: Boolean, chartMakerData: ChartMarkerData) =
        super<TemperatureChartMarkerProvider>.buildMarkerData(context, isChartMarkerVisible, chartMakerData)

    /**
     * Only authentication errors offer a retry.
     */
    override fun canRetry(error: ErrorInfo?): Boolean {
        return error is ErrorInfo.ExtrasError.AuthError
    }

    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return when (error) {
            is ErrorInfo.ExtrasError.AuthError -> context.getString(DetailsStrings.authErrorTitle)

            else -> ""
        }
    }

    /**
     * The first extra fills the message's format argument, or an empty string when there are no
     * extras.
     */
    override fun getMessage(context: Context, error: ErrorInfo?): String = when (error) {
        is ErrorInfo.ExtrasError.AuthError -> {
            context.getString(DetailsStrings.authErrorMessage, error.getExtras().firstOrNull() ?: "")
        }

        else -> ""
    }

    /**
     * Claims every non-null error, although only AuthError gets a non-empty title and message.
     */
    override fun handlesError(error: ErrorInfo?): Boolean {
        return error != null
    }

    fun updateEnergyPrice(newPrice: Float) {
        // Runs on ioDispatcher, where reading a LiveData value is allowed. When the chart shows
        // PRICE, the energy-side marker is hidden before the repository write. energyPrice is not
        // set here; it changes only when uiState next derives it from device state.
        viewModelScope.launch(ioDispatcher) {
            if (_chartMeasurementUnit.value == ChartUnit.PRICE) {
                setEnergyMarkerVisible(false)
            }
            smartHomeRepository.setEnergyPrice(boxId, newPrice)
        }
    }

    /**
     * Same order as updateEnergyPrice, but the write goes to the feed-in price through
     * setFeedInPrice.
     */
    fun updateEnergyFeedInPrice(newPrice: Float) {
        viewModelScope.launch(ioDispatcher) {
            if (_chartMeasurementUnit.value == ChartUnit.PRICE) {
                setEnergyMarkerVisible(false)
            }
            smartHomeRepository.setFeedInPrice(boxId, newPrice)
        }
    }
}

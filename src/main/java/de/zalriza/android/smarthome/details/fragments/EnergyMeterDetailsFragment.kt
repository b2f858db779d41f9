package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.EnergyChartCard
import app.chart.PowerChartCard
import app.chart.TemperatureChartCard
import details.binding.AbstractDetailsBinding
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment as MessageBarFragment
import app.ids.NoticeViewModel
import de.zalriza.android.smarthome.commonviews.compose.DecimalInputDialog
import app.connection.ConnectionStatusViewModel as ConnectionStateViewModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailResourceIds
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.EnergyMeterDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.EnergyChartViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import dialogs.RenameDialogFragment
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.DeviceType
import theme.ComposeContainer

/**
 * Details screen for an energy meter: power, energy and temperature charts, a summary, and primary
 * and secondary meter cards with rename and reading dialogs.
 */
class EnergyMeterDetailsFragment : BaseDetailFragment<AbstractDetailsBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AbstractDetailsBinding {
        // The view is not attached here; the fragment manager adds it to the container.
        return AbstractDetailsBinding.inflate(inflater, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = RepositoryProvider
        // The view model must be set before the binding and the Compose content below call
        // getViewModel(). ViewModelProvider keeps it across view recreation, so the factory
        // arguments only matter the first time.
        setViewModel(
            ViewModelProvider(
                this,
                DetailsViewModelFactory(
                    provider.deviceRepository,
                    provider.locationRepository,
                    provider.popularCountriesRepository,
                    provider.mainViewModel,
                    getDeviceId(),
                    getBoxUuid(),
                    getDeviceType()
                )
            ).get(EnergyMeterDetailsViewModel::class.java)
        )
        // The view lifecycle, not the fragment's, is used so data binding stops observing when the
        // view is destroyed while the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(getViewModel() as EnergyMeterDetailsViewModel)

        binding.detailsSwipeRefreshLayout.setOnRefreshListener { getViewModel().refresh() }
        binding.detailsSwipeRefreshLayout.setColorSchemeResources(ColorResources.swipeRefreshColor)
        binding.detailsSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.swipeRefreshBackground)

        binding.powerChartComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.powerChartComposeView.setContent {
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                val powerChartStatus by viewModel.powerChartStatus.observeAsState()
                val powerMarkerSelected by viewModel.powerMarkerSelected.observeAsState()
                val powerChartMarker by viewModel.powerChartMarker.observeAsState()
                val powerChartData = viewModel.powerChartData.collectAsStateWithLifecycle().value
                val powerChartTitle = viewModel.getPowerChartTitle()
                // The marker LiveData may not have emitted yet, so an unselected, empty marker is
                // used instead of null.
                val powerMarkerData = viewModel.getPowerMarkerData(
                    context,
                    powerMarkerSelected ?: false,
                    powerChartMarker ?: ChartMarkerData()
                )
                val reloadPowerChart = { viewModel.reloadPowerChart() }
                // Starting from false keeps the card hidden until availability is actually known.
                val powerChartAvailable by viewModel.powerChartAvailable.asFlow()
                    .collectAsStateWithLifecycle(false)
                if (powerChartAvailable) {
                    PowerChartCard(
                        powerChartTitle,
                        powerChartStatus,
                        powerChartData,
                        powerMarkerData,
                        viewModel::getPowerChartValueSelectedListener,
                        binding.detailNestedScrollView,
                        reloadPowerChart
                    )
                }
            }
        }
        binding.energyChartComposeView.setContent {
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                val energyMeterUnit = viewModel.uiState.collectAsStateWithLifecycle().value.unit
                val energyChartStatus by viewModel.energyChartStatus.observeAsState()
                val energyMarkerSelected by viewModel.energyMarkerSelected.observeAsState()
                val energyChartMarker by viewModel.energyChartMarker.observeAsState()
                val energyChartSummary by viewModel.energyChartSummary.observeAsState()
                val currentChartMode by viewModel.selectedEnergyChartMode.observeAsState()
                val energyChartTabs by viewModel.energyChartTabs.observeAsState()
                val selectedTab = viewModel.selectedEnergyChartTab.collectAsStateWithLifecycle().value
                val energyChartData = viewModel.energyChartData.collectAsStateWithLifecycle().value
                // Null chart data yields no selectable periods rather than a null list passed to
                // the card.
                val periods = energyChartData?.availableChartModes ?: emptyList()
                // MONTHLY is only the fallback title until the selected mode LiveData has emitted.
                val energyChartTitle = viewModel.getEnergyChartTitle(
                    context,
                    currentChartMode ?: ChartPeriod.MONTHLY
                )
                val markerValues = viewModel.getEnergyMarkerData(
                    context,
                    energyMarkerSelected ?: false,
                    energyChartMarker ?: ChartMarkerData()
                )
                val onPreviousPeriod = { viewModel.loadPreviousEnergyChartPeriod() }
                val onNextPeriod = { viewModel.loadNextEnergyChartPeriod() }
                val onModeSelected = { selectedChartMode: ChartPeriod ->
                    // Switching is only done while the current mode is one of the available ones
                    if (currentChartMode in periods) {
                        when (selectedChartMode) {
                            ChartPeriod.DAILY -> viewModel.loadDailyEnergyChart()
                            ChartPeriod.WEEKLY -> viewModel.loadWeeklyEnergyChart()
                            ChartPeriod.MONTHLY -> viewModel.loadMonthlyEnergyChart()
                            ChartPeriod.YEARLY -> viewModel.loadYearlyEnergyChart()
                            ChartPeriod.TWO_YEARLY -> viewModel.loadTwoYearlyEnergyChart()
                        }
                    }
                }
                // The tab is selected before the chart is updated, so the update runs against the
                // newly chosen tab.
                val onTabSelected = { chartTab: DetailsViewModel.ChartTab ->
                    viewModel.selectChartTab(chartTab.id)
                    viewModel.updateEnergyChart(false)
                }
                // A unit flagged to show an error overrides whatever status the chart itself
                // reports, so the card shows ERROR even when chart data loaded.
                val chartStatus =
                    if (energyMeterUnit?.showErrorInEnergyChart == true) {
                        EnergyChartViewModel.ChartStatus.ERROR
                    } else {
                        energyChartStatus
                    }
                EnergyChartCard(
                    energyChartTitle,
                    chartStatus,
                    selectedTab,
                    energyChartTabs,
                    energyChartSummary,
                    currentChartMode,
                    periods,
                    energyChartData,
                    markerValues,
                    viewModel::getEnergyChartValueSelectedListener,
                    binding.detailNestedScrollView,
                    onPreviousPeriod,
                    onNextPeriod,
                    onModeSelected,
                    onTabSelected
                )
            }
        }
        binding.temperatureChartComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.temperatureChartComposeView.setContent {
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                val temperatureChartStatus by viewModel.temperatureChartStatus.observeAsState()
                val temperatureMarkerSelected by viewModel.temperatureMarkerSelected.observeAsState()
                val temperatureChartMarker by viewModel.temperatureChartMarker.observeAsState()
                val temperatureChartData = viewModel.temperatureChartData.collectAsStateWithLifecycle().value
                val temperatureChartTitle = viewModel.getTemperatureChartTitle(context)
                val temperatureMarkerData = viewModel.getTemperatureMarkerData(
                    context,
                    temperatureMarkerSelected ?: false,
                    temperatureChartMarker ?: ChartMarkerData()
                )
                val reloadTemperatureChart = { viewModel.reloadTemperatureChart() }
                val temperatureChartAvailable by viewModel.temperatureChartAvailable.asFlow()
                    .collectAsStateWithLifecycle(false)
                if (temperatureChartAvailable) {
                    TemperatureChartCard(
                        temperatureChartTitle,
                        temperatureChartStatus,
                        temperatureChartData,
                        temperatureMarkerData,
                        viewModel::getTemperatureChartValueSelectedListener,
                        binding.detailNestedScrollView,
                        reloadTemperatureChart
                    )
                }
            }
        }

        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(getViewModel())
        // Lets the content layout animate size changes, such as chart cards appearing or hiding.
        binding.detailsContentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // The cast throws if the message bar fragment is missing or of another type. Its view
        // model supplies the connection state whose expand state drives the toolbar.
        val messageBarFragment = childFragmentManager.findFragmentById(DetailResourceIds.messageBarFragment) as MessageBarFragment
        setConnectionStateViewModel(messageBarFragment.getViewModel() as ConnectionStateViewModel)
        getConnectionStateViewModel().expandState.observe(viewLifecycleOwner) { state ->
            bindToolbarState(state)
        }
        binding.energyMeterSummaryComposeView.setContent {
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                EnergyMeterSummary(viewModel.uiState.collectAsStateWithLifecycle().value)
            }
        }
        binding.primaryMeterComposeView.setContent {
            // These flags are rememberSaveable, so an open meter reading dialog comes back after
            // the view is recreated; the rename flag never stays true long enough to be saved.
            var showRenameDialog by rememberSaveable { mutableStateOf(false) }
            var showMeterReadingDialog by rememberSaveable { mutableStateOf(false) }
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                val meter = viewModel.uiState.collectAsStateWithLifecycle().value.primaryMeter
                val name = stringResource(DetailsStrings.primaryMeterTitle)
                EnergyMeterCard(
                    name,
                    meter?.name,
                    meter?.identifier,
                    meter?.meterReading,
                    { showRenameDialog = true },
                    { showMeterReadingDialog = true }
                )
                // The dialog fragment is shown from inside composition, and the flag is reset at
                // once so the next recomposition does not show a second copy.
                if (showRenameDialog) {
                    // Without a meter the dialog starts with an empty name and a null identifier.
                    RenameDialogFragment.newInstance(
                        RenameDialogFragment.RenameType.ENERGY_METER,
                        meter?.name ?: "",
                        meter?.identifier
                    ).show(parentFragmentManager, "RenameDialogFragment")
                    showRenameDialog = false
                }
                if (showMeterReadingDialog) {
                    val dialogTitle = stringResource(DetailsStrings.meterReadingDialogTitle)
                    val dialogUnit = stringResource(DetailsStrings.meterReadingUnit)
                    val startingValue = meter?.meterReading
                    val cancel = { showMeterReadingDialog = false }
                    // The flag is cleared before the reading is stored, so the dialog closes even
                    // if storing the value fails.
                    val accept = { value: Float ->
                        showMeterReadingDialog = false
                        (getViewModel() as EnergyMeterDetailsViewModel).setPrimaryMeterReading(value)
                    }
                    DecimalInputDialog(
                        dialogTitle,
                        dialogUnit,
                        startingValue,
                        cancel,
                        accept
                    )
                }
            }
        }
        // Same flow as the primary meter, but bound to the secondary meter and its reading setter.
        binding.secondaryMeterComposeView.setContent {
            var showRenameDialog by rememberSaveable { mutableStateOf(false) }
            var showMeterReadingDialog by rememberSaveable { mutableStateOf(false) }
            ComposeContainer {
                val viewModel = getViewModel() as EnergyMeterDetailsViewModel
                val meter = viewModel.uiState.collectAsStateWithLifecycle().value.secondaryMeter
                val name = stringResource(DetailsStrings.secondaryMeterTitle)
                EnergyMeterCard(
                    name,
                    meter?.name,
                    meter?.identifier,
                    meter?.meterReading,
                    { showRenameDialog = true },
                    { showMeterReadingDialog = true }
                )
                if (showRenameDialog) {
                    RenameDialogFragment.newInstance(
                        RenameDialogFragment.RenameType.ENERGY_METER,
                        meter?.name ?: "",
                        meter?.identifier
                    ).show(parentFragmentManager, "RenameDialogFragment")
                    showRenameDialog = false
                }
                if (showMeterReadingDialog) {
                    val dialogTitle = stringResource(DetailsStrings.meterReadingDialogTitle)
                    val dialogUnit = stringResource(DetailsStrings.meterReadingUnit)
                    val startingValue = meter?.meterReading
                    val cancel = { showMeterReadingDialog = false }
                    val accept = { value: Float ->
                        showMeterReadingDialog = false
                        (getViewModel() as EnergyMeterDetailsViewModel).setSecondaryMeterReading(value)
                    }
                    DecimalInputDialog(
                        dialogTitle,
                        dialogUnit,
                        startingValue,
                        cancel,
                        accept
                    )
                }
            }
        }
    }

    /**
     * Keeps the toolbar and scroll position in step with the message bar's expand state.
     */
    private fun bindToolbarState(expandState: NoticeViewModel.ExpandState) {
        restoreToolbarScroll(
            binding.detailNestedScrollView,
            expandState,
            binding.detailsToolbar,
            binding.detailsAppbarLayout,
            binding.detailsToolbarTitle
        )
    }

    companion object {

        /**
         * Device type, box id and identifier go into the arguments bundle so they survive fragment
         * recreation and are read back by getDeviceType(), getBoxUuid() and getDeviceId().
         */
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): EnergyMeterDetailsFragment {
            val fragment = EnergyMeterDetailsFragment()
            fragment.arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            return fragment
        }
    }
}

/*
 * Builds the detail screen for a switch device. It creates a SwitchDetailsViewModel through a
 * factory fed by RepositoryProvider and the fragment's boxId, identifier and viewType. It then
 * binds that view model to a data-binding layout and fills six ComposeViews with chart cards and
 * configuration sections. Each Compose block casts the shared viewModel field to
 * SwitchDetailsViewModel and turns its LiveData and flows into Compose state, so viewModel must be
 * assigned in onViewCreated before any content is set. Separately, onActivityCreated ties the
 * toolbar to the expand state of the child connection-status fragment.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.EnergyChartCard
import app.chart.PowerChartCard
import app.chart.TemperatureChartCard
import common.TemperatureStrings
import app.connection.ConnectionStatusViewModel
import details.binding.DeviceDetailBinding
import de.zalriza.android.smarthome.commonviews.compose.DecimalInputDialog
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.commonviews.compose.SectionHeader
import de.zalriza.android.smarthome.commonviews.compose.MetaDataWithActionEntry
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailActivity
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.compose.config.OnOffTimerSection
import de.zalriza.android.smarthome.details.compose.config.SwitchConfigColumn
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.temperature.ChartPeriod
import app.temperature.ChartMarkerData
import app.temperature.DeviceType
import theme.AppTheme
import java.text.DecimalFormat

/**
 * The layout is a DeviceDetailBinding and the view model is a SwitchDetailsViewModel, and every
 * cast in the Compose blocks relies on that.
 */
class SwitchDetailsFragment : BaseDetailFragment<DeviceDetailBinding>() {

    /**
     * In the fragment lifecycle this runs after onViewCreated, so binding and viewModel already
     * exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the content container animate size changes of its children, such as the
        // AnimatedVisibility section toggling in composeTitle, and not only additions and
        // removals.
        binding.contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // The child in the messageBar slot must be a ConnectionStateFragment whose viewModel is a
        // ConnectionStatusViewModel, otherwise these casts throw ClassCastException.
        val messageBarFragment = childFragmentManager.findFragmentById(ViewIds.messageBar) as ConnectionStateFragment
        connectionStateViewModel = messageBarFragment.viewModel as ConnectionStatusViewModel
        // Every emission re-runs setupToolbar with the new expand state. Observing on
        // viewLifecycleOwner ends the observation when the view is destroyed.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner) {
            setupToolbar(
                binding.scrollView,
                it,
                binding.toolbar,
                binding.appBarLayout,
                binding.titleText
            )
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeviceDetailBinding =
        DeviceDetailBinding.inflate(inflater, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repositoryProvider = RepositoryProvider
        val viewModelFactory = DetailsViewModelFactory(
            repositoryProvider.smartHomeRepository,
            repositoryProvider.notificationRepository,
            repositoryProvider.connectionStateHandler,
            repositoryProvider.localRepository,
            boxId,
            identifier,
            viewType
        )
        // Scoped to this fragment, the factory is used only when no instance exists yet. The view
        // model and the arguments it was built with therefore survive configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[SwitchDetailsViewModel::class.java]
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel as SwitchDetailsViewModel)

        // A swipe only asks the view model to refresh. Stopping the spinner depends on code that
        // observes the view model.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.refreshLayout.setColorSchemeResources(ColorResources.refreshSpinner)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        // Each composition is released when its ComposeView leaves the window, not when the
        // fragment's view lifecycle ends.
        val disposeOnDetached = ViewCompositionStrategy.DisposeOnDetachedFromWindow
        binding.composeBody.setViewCompositionStrategy(disposeOnDetached)
        binding.composeBody.setContent {
            AppTheme {
                val switchViewModel = viewModel as SwitchDetailsViewModel
                val context = LocalContext.current
                // Until these LiveData emit, the delegated values are null, which the fallbacks in
                // buildMarkerData's arguments cover.
                val chartLoadingState by switchViewModel.getPowerChartState().observeAsState()
                val isExpanded by switchViewModel.isPowerMarkerVisible.observeAsState()
                val chartSettings by switchViewModel.powerMarkerData.observeAsState()
                // The flow value is read directly, so every new chart state recomposes this block.
                val chartData = switchViewModel.powerChartState.collectAsStateWithLifecycle().value
                val title = switchViewModel.formatToday()
                // A missing expand state counts as collapsed and missing marker data becomes a
                // default ChartMarkerData, so the card can draw before the first emission.
                val displaySettings = switchViewModel.buildMarkerData(
                    context,
                    isExpanded ?: false,
                    chartSettings ?: ChartMarkerData()
                )
                val onInfoClick = { switchViewModel.onClickPowerChartMarker() }
                // The initial false keeps the power card hidden until the view model reports it
                // visible. Collection also pauses while the lifecycle is below STARTED.
                val isPowerChartVisible by switchViewModel.isPowerChartVisible().asFlow()
                    .collectAsStateWithLifecycle(initialValue = false)
                if (isPowerChartVisible) {
                    PowerChartCard(
                        title,
                        chartLoadingState,
                        chartData,
                        displaySettings,
                        switchViewModel::createChartListener,
                        binding.scrollView,
                        onInfoClick
                    )
                }
            }
        }
        binding.composeHeader.setViewCompositionStrategy(disposeOnDetached)
        binding.composeHeader.setContent {
            AppTheme {
                val switchViewModel = viewModel as SwitchDetailsViewModel
                val context = LocalContext.current
                // This block follows the same pattern as the power chart but is driven by the
                // sub-device temperature chart state and marker.
                val chartLoadingState by switchViewModel.getSubDeviceChartState().observeAsState()
                val isExpanded by switchViewModel.isTemperatureMarkerVisible.observeAsState()
                val chartSettings by switchViewModel.temperatureMarkerData.observeAsState()
                val chartData = switchViewModel.temperatureChartState.collectAsStateWithLifecycle().value
                val title = switchViewModel.getCurrentDateText(context)
                val displaySettings = switchViewModel.temperatureChartSettingsFor(
                    context,
                    isExpanded ?: false,
                    chartSettings ?: ChartMarkerData()
                )
                val onInfoClick = { switchViewModel.onMarkerDismissClick() }
                // The card appears only once hasTemperature emits true.
                val isTemperatureChartVisible by switchViewModel.hasTemperature.asFlow()
                    .collectAsStateWithLifecycle(initialValue = false)
                if (isTemperatureChartVisible) {
                    TemperatureChartCard(
                        title,
                        chartLoadingState,
                        chartData,
                        displaySettings,
                        switchViewModel::getTemperatureChartValueSelectedListener,
                        binding.scrollView,
                        onInfoClick
                    )
                }
            }
        }
        binding.composeFooter.setViewCompositionStrategy(disposeOnDetached)
        binding.composeFooter.setContent {
            AppTheme {
                val switchViewModel = viewModel as SwitchDetailsViewModel
                val context = LocalContext.current
                val chartLoadingState by switchViewModel.getEnergyChartState().observeAsState()
                val isExpanded by switchViewModel.isEnergyMarkerVisible.observeAsState()
                val chartSettings by switchViewModel.energyMarkerData.observeAsState()
                // The unit and the selected period are passed straight to the card, and the period
                // also picks the title below.
                val energyUnit by switchViewModel.chartMeasurementUnitData.observeAsState()
                val selectedPeriod by switchViewModel.chartMode.observeAsState()
                val chartData = switchViewModel.energyChartState.collectAsStateWithLifecycle().value
                // With no chart data the list is empty, so onPeriodSelected then ignores every
                // tap.
                val availablePeriods = chartData?.availableChartModes ?: emptyList()
                // MONTHLY is the title fallback while chartMode has not emitted yet.
                val title = switchViewModel.getChartTitle(context, selectedPeriod ?: ChartPeriod.MONTHLY)
                val chartConfig = switchViewModel.createMarkerData(
                    context,
                    isExpanded ?: false,
                    chartSettings ?: ChartMarkerData()
                )
                val onInfoClick = { switchViewModel.onClickEnergyChartMarker() }
                val onUnitClick = { switchViewModel.onClickSwitchMeasurementUnit() }
                val onPeriodSelected = { selectedChartMode: ChartPeriod ->
                    // Only reload when the tapped period is one the chart offers
                    if (availablePeriods.contains(selectedChartMode)) {
                        when (selectedChartMode) {
                            ChartPeriod.DAILY -> switchViewModel.onClickShowEnergyConsumptionForOneDay()
                            ChartPeriod.WEEKLY -> switchViewModel.onClickShowEnergyConsumptionForOneWeek()
                            ChartPeriod.MONTHLY -> switchViewModel.onClickShowEnergyConsumptionForOneMonth()
                            ChartPeriod.YEARLY -> switchViewModel.onClickShowEnergyConsumptionForOneYear()
                            ChartPeriod.TWO_YEARLY -> switchViewModel.onClickShowEnergyConsumptionForTwoYears()
                        }
                    }
                }
                // Choosing a tab switches the sub-device whose energy is charted and always hides
                // the energy marker as well.
                val onTabSelected = { chartTab: DetailsViewModel.ChartTab ->
                    switchViewModel.setSubDeviceId(chartTab.subDeviceId)
                    switchViewModel.setEnergyMarkerVisible(false)
                }
                // The energy card is shown only after isStatisticsAvailable emits true.
                val isEnergyChartVisible by switchViewModel.isStatisticsAvailable().asFlow()
                    .collectAsStateWithLifecycle(initialValue = false)
                if (isEnergyChartVisible) {
                    EnergyChartCard(
                        title,
                        chartLoadingState,
                        null,
                        null,
                        energyUnit,
                        selectedPeriod,
                        availablePeriods,
                        chartData,
                        chartConfig,
                        switchViewModel::createChartValueListener,
                        binding.scrollView,
                        onUnitClick,
                        onInfoClick,
                        onPeriodSelected,
                        onTabSelected
                    )
                }
            }
        }
        binding.composeTitle.setViewCompositionStrategy(disposeOnDetached)
        binding.composeTitle.setContent {
            AppTheme {
                // hasPowerMeter is observed, while isGroupMode is only read again when this block
                // recomposes.
                val isPowerVisible by (viewModel as SwitchDetailsViewModel).hasPowerMeter.observeAsState()
                val isGroupMode = (viewModel as SwitchDetailsViewModel).isGroupMode()
                // A null from hasPowerMeter counts as false, so the percentage section stays
                // hidden until the view model confirms a power meter outside group mode.
                AnimatedVisibility(isPowerVisible == true && !isGroupMode) {
                    val percentage by (viewModel as SwitchDetailsViewModel).price.observeAsState()
                    // Stored as a fraction, shown as percent
                    val formattedPercentage = percentage?.let { DecimalFormat("#.##").format(it * 100) }
                    // rememberSaveable keeps the dialog open across configuration changes and
                    // recreation.
                    var showDialog by rememberSaveable { mutableStateOf(false) }
                    Column {
                        Spacer(Modifier.padding(top = 16.dp))
                        SectionHeader(stringResource(DetailsStrings.percentageTitle))
                        MetaDataWithActionEntry(
                            stringResource(DetailsStrings.percentageValue, formattedPercentage ?: "--"),
                            stringResource(TemperatureStrings.change),
                            { showDialog = true }
                        )
                        SectionDivider()
                    }
                    if (showDialog) {
                        // The dialog starts with the displayed percent text, or "--". Cancel only
                        // closes it, while confirm closes it and hands the entered Float to
                        // updatePrice.
                        DecimalInputDialog(
                            stringResource(DetailsStrings.percentageDialogTitle),
                            stringResource(DetailsStrings.percentageDialogMessage),
                            formattedPercentage ?: "--",
                            { showDialog = false },
                            { value: Float ->
                                showDialog = false
                                (viewModel as SwitchDetailsViewModel).updatePrice(value)
                            }
                        )
                    }
                }
            }
        }
        binding.deviceInclude.composeView.setViewCompositionStrategy(disposeOnDetached)
        binding.deviceInclude.composeView.setContent {
            AppTheme {
                // The view model must implement OnOffTimerViewModel; the click is forwarded to the
                // hosting DetailActivity together with viewType.
                OnOffTimerSection(viewModel as OnOffTimerViewModel) {
                    (activity as DetailActivity).openDetails(it, viewType)
                }
            }
        }
        binding.composeTop.setViewCompositionStrategy(disposeOnDetached)
        binding.composeTop.setContent {
            AppTheme {
                // The switch configuration callback forwards its argument to the hosting
                // DetailActivity's standby configuration screen. The activity must be a
                // DetailActivity for this cast to succeed.
                SwitchConfigColumn(viewModel as SwitchDetailsViewModel) {
                    (activity as DetailActivity).openSwitchStandbyConfiguration(it)
                }
            }
        }

        // These base-class steps run after viewModel is assigned, since observeViewModel and
        // observeInAppReview receive it.
        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(viewModel)
        observeInAppReview(viewModel)
    }

    companion object {
        /**
         * The only factory shown. It packs type, boxId and identifier into the arguments bundle
         * built by BaseDetailFragment.createArguments, so they are restored with the fragment
         * after recreation.
         */
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): SwitchDetailsFragment =
            SwitchDetailsFragment().apply {
                arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            }
    }
}

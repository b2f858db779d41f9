/*
 * Builds a device detail screen by creating a device-scoped view model from shared repositories,
 * binding it to a data-bound layout, and hosting power, temperature and energy chart cards in
 * three Compose views inside that layout. Each card reads LiveData and StateFlow values from the
 * same GenericDetailsViewModel, and is drawn only while its visibility flow emits true.
 * onViewCreated assigns viewModel before any card composes, because every composition casts it.
 * onActivityCreated then finds the notice child fragment and redoes the toolbar setup each time
 * that fragment's connection view model changes its expand state.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.EnergyChartCard
import app.chart.PowerChartCard
import app.chart.TemperatureChartCard
import app.connection.ConnectionStatusViewModel
import details.binding.BaseDetailsCardBinding
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.GenericDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.ids.NoticeFragment
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.DeviceType
import theme.AppTheme

/**
 * Generic detail view fragment showing the power, temperature and energy charts of a device.
 */
class GenericDetailsFragment : BaseDetailFragment<BaseDetailsCardBinding>() {

    companion object {
        /**
         * Creates a new instance of [GenericDetailsFragment] with the given parameters.
         *
         * @param type The type of the device to be displayed
         * @param boxId The id of the box the device belongs to
         * @param identifier The device identifier
         * @return A new instance of [GenericDetailsFragment]
         */
        fun newInstance(
            type: DeviceType,
            boxId: Long,
            identifier: String
        ): GenericDetailsFragment {
            // The device is passed through the arguments bundle rather than the constructor
            // because the system recreates fragments with their saved arguments and a no-argument
            // constructor.
            return GenericDetailsFragment().apply {
                arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repositoryProvider = RepositoryProvider
        // The factory receives boxId, identifier and viewType, so the view model it creates is
        // tied to this one device and view type.
        val factory = DetailsViewModelFactory(
            repositoryProvider.smartHomeRepository,
            repositoryProvider.notificationRepository,
            repositoryProvider.connectionStateHandler,
            repositoryProvider.localRepository,
            boxId,
            identifier,
            viewType
        )
        // Scoping the provider to this fragment returns the existing instance after a
        // configuration change. In that case the factory is not called again, and the casts below
        // are valid only because GenericDetailsViewModel is the class requested here.
        viewModel = ViewModelProvider(this, factory)[GenericDetailsViewModel::class.java]
        // Using the view lifecycle lets the layout's LiveData bindings stop when the view is
        // destroyed, even if the fragment itself is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel as GenericDetailsViewModel

        // Setup SwipeRefreshLayout
        binding.refreshLayout.setOnRefreshListener {
            // A pull-to-refresh gesture only forwards to the view model. This listener does not
            // clear the spinner itself.
            viewModel.refresh()
        }
        binding.refreshLayout.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        // Setup power chart
        binding.composeFooter.apply {
            // The composition is disposed when this view detaches from the window, which releases
            // its LiveData observers and flow collectors.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                AppTheme {
                    val detailsViewModel = viewModel as GenericDetailsViewModel
                    val context = LocalContext.current
                    val powerChartState by detailsViewModel.getPowerChartState().observeAsState()
                    val powerChartFlag by detailsViewModel.secondaryVisible.observeAsState()
                    val powerChartMarkerData by detailsViewModel.secondaryMarkerData.observeAsState()
                    val powerData = detailsViewModel.powerChartState.collectAsStateWithLifecycle().value
                    val titleText = detailsViewModel.formatToday()
                    // Before the LiveData emits, the marker is built from a hidden flag (false)
                    // and an empty ChartMarkerData, so the card never receives null marker input.
                    val markerData = detailsViewModel.createPowerChartMarkerData(
                        context,
                        powerChartFlag ?: false,
                        powerChartMarkerData ?: ChartMarkerData()
                    )
                    // This is passed to the card as its action callback and runs the power marker
                    // click handler in the view model.
                    val setupAction: () -> Unit = { detailsViewModel.onClickPowerChartMarker() }

                    // The collector starts at false, so the power card stays hidden until
                    // isPowerChartVisible first emits true.
                    val shouldShowChart by detailsViewModel.isPowerChartVisible().asFlow()
                        .collectAsStateWithLifecycle(false)

                    if (shouldShowChart) {
                        PowerChartCard(
                            titleText,
                            powerChartState,
                            powerData,
                            markerData,
                            detailsViewModel::createChartListener,
                            binding.scrollView,
                            setupAction
                        )
                    }
                }
            }
        }

        // Setup temperature chart
        binding.composeHeader.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                AppTheme {
                    val detailsViewModel = viewModel as GenericDetailsViewModel
                    val context = LocalContext.current
                    val temperatureChartState by detailsViewModel.getSubDeviceChartState().observeAsState()
                    val temperatureChartFlag by detailsViewModel.primaryVisible.observeAsState()
                    val temperatureChartMarkerData by detailsViewModel.primaryMarkerData.observeAsState()
                    val temperatureData = detailsViewModel.temperatureChartState.collectAsStateWithLifecycle().value
                    val titleText = detailsViewModel.getCurrentDateText(context)
                    val markerData = detailsViewModel.buildMarkerData(
                        context,
                        temperatureChartFlag ?: false,
                        temperatureChartMarkerData ?: ChartMarkerData()
                    )
                    // For the temperature card, the action callback is the marker-dismiss handler.
                    val setupAction: () -> Unit = { detailsViewModel.onMarkerDismissClick() }

                    // Visibility follows whether a temperature is present. A null temperature maps
                    // to false, which removes the card from the composition.
                    val shouldShowChart by detailsViewModel.temperature.map { it != null }.asFlow()
                        .collectAsStateWithLifecycle(false)

                    if (shouldShowChart) {
                        TemperatureChartCard(
                            titleText,
                            temperatureChartState,
                            temperatureData,
                            markerData,
                            detailsViewModel::getChartListener,
                            binding.scrollView,
                            setupAction
                        )
                    }
                }
            }
        }

        // Setup main energy chart
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                AppTheme {
                    val detailsViewModel = viewModel as GenericDetailsViewModel
                    val context = LocalContext.current
                    val energyChartState by detailsViewModel.getEnergyChartState().observeAsState()
                    val energyChartFlag by detailsViewModel.tertiaryVisible.observeAsState()
                    val energyChartMarkerData by detailsViewModel.tertiaryMarkerData.observeAsState()
                    val energyChartUnit by detailsViewModel.chartMeasurementUnitData.observeAsState()
                    val energyChartPeriod by detailsViewModel.chartMode.observeAsState()
                    val energyData = detailsViewModel.energyChartState.collectAsStateWithLifecycle().value
                    // While energyData is null, availableModes is empty, so onModeSelected below
                    // ignores every selection until data arrives.
                    val availableModes = energyData?.availableChartModes ?: emptyList()
                    // The title uses MONTHLY as its period until chartMode has a value.
                    val titleText = detailsViewModel.getChartTitle(
                        context,
                        energyChartPeriod ?: ChartPeriod.MONTHLY
                    )
                    val markerData = detailsViewModel.createMarkerData(
                        context,
                        energyChartFlag ?: false,
                        energyChartMarkerData ?: ChartMarkerData()
                    )
                    // setupAction toggles the measurement unit, and refreshAction handles the
                    // energy marker click. Both are passed positionally to EnergyChartCard.
                    val setupAction: () -> Unit = { detailsViewModel.onClickSwitchMeasurementUnit() }
                    val refreshAction: () -> Unit = { detailsViewModel.onClickEnergyChartMarker() }
                    // Switches the chart only when the selected period is one of the available ones
                    val onModeSelected = { selectedChartMode: ChartPeriod ->
                        if (availableModes.contains(selectedChartMode)) {
                            // Each period maps to its own view model call. For example, with
                            // availableModes = [DAILY, MONTHLY], choosing WEEKLY is dropped by the
                            // check above, while MONTHLY calls
                            // onClickShowEnergyConsumptionForOneMonth.
                            when (selectedChartMode) {
                                ChartPeriod.DAILY -> detailsViewModel.onClickShowEnergyConsumptionForOneDay()
                                ChartPeriod.WEEKLY -> detailsViewModel.onClickShowEnergyConsumptionForOneWeek()
                                ChartPeriod.MONTHLY -> detailsViewModel.onClickShowEnergyConsumptionForOneMonth()
                                ChartPeriod.YEARLY -> detailsViewModel.onClickShowEnergyConsumptionForOneYear()
                                ChartPeriod.TWO_YEARLY -> detailsViewModel.onClickShowEnergyConsumptionForTwoYears()
                            }
                        }
                    }
                    // Changing tabs selects that tab's sub-device and hides the energy marker, so
                    // the previous sub-device's marker is not left showing.
                    val onTabSelected = { chartTab: DetailsViewModel.ChartTab ->
                        detailsViewModel.setSubDeviceId(chartTab.subDeviceId)
                        detailsViewModel.setEnergyMarkerVisible(false)
                    }

                    // The energy card is hidden until isStatisticsAvailable emits true, starting
                    // from false like the other cards.
                    val shouldShowChart by detailsViewModel.isStatisticsAvailable().asFlow()
                        .collectAsStateWithLifecycle(false)

                    if (shouldShowChart) {
                        // The two null arguments are passed positionally in the third and fourth
                        // slots of EnergyChartCard.
                        EnergyChartCard(
                            titleText,
                            energyChartState,
                            null,
                            null,
                            energyChartUnit,
                            energyChartPeriod,
                            availableModes,
                            energyData,
                            markerData,
                            detailsViewModel::createChartValueListener,
                            binding.scrollView,
                            setupAction,
                            refreshAction,
                            onModeSelected,
                            onTabSelected
                        )
                    }
                }
            }
        }

        // Setup common components
        setupListForViewType()
        // These run after the three compose views are configured. Observation of the view model's
        // data starts last.
        setupToolbarNavigation()

        // Observe ViewModel data
        observeViewModel(viewModel)
    }

    /**
     * Runs after onViewCreated, so binding and the child fragments declared in the layout already
     * exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Animates size changes of rootLayout's children, for example when a chart card appears.
        // This relies on rootLayout already having a LayoutTransition, and the call would throw if
        // it had none.
        binding.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The cast to a non-null NoticeFragment throws if no fragment is found under that id. The
        // layout must therefore host a NoticeFragment there before this point.
        val noticeFragment = childFragmentManager.findFragmentById(ViewIds.noticeFragment) as NoticeFragment
        // The status view model is taken from the child fragment, so this screen and the notice
        // share one instance.
        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel

        // Observing with the view lifecycle stops the updates when the view is destroyed. Every
        // emitted expand state reruns setupToolbar with the current scroll view, toolbar, app bar
        // and title.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner) { expandState ->
            setupToolbar(
                binding.scrollView,
                expandState,
                binding.toolbar,
                binding.appBar,
                binding.titleView
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BaseDetailsCardBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return BaseDetailsCardBinding.inflate(inflater, container, false)
    }
}

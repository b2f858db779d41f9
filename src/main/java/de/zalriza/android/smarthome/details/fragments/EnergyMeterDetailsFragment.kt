/*
 * Shows the details screen for an energy meter: the fragment builds an EnergyMeterDetailsViewModel
 * through DetailsViewModelFactory, binds it to the data-binding layout and fills several
 * ComposeViews in that layout. A power chart, an energy chart with period and tab selection, a
 * temperature chart, a readings banner with an error card, and two meter cards with rename and
 * reading dialogs each read LiveData or StateFlow from the same view model. User actions in these
 * views flow back as view model calls. The view model must be assigned before any binding or
 * Compose content reads it. The toolbar follows the expand state of the connection message bar's
 * view model.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.ids.NoticeViewModel
import de.zalriza.android.smarthome.commonviews.compose.DecimalInputDialog
import app.connection.ConnectionStatusViewModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailResourceIds
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.EnergyMeterDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import de.zalriza.android.smarthome.repository.RepositoryProvider
import dialogs.RenameDialogFragment
import app.temperature.ChartMarkerData
import app.temperature.ChartPeriod
import app.temperature.DeviceType
import theme.ComposeContainer
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dashboard.adapter2.iconId
import app.dashboard.adapter2.longMessageId
import app.dashboard.adapter2.shortMessageId
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.commonviews.compose.EnergyMeterMultiReading
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import de.zalriza.android.smarthome.details.viewmodel.EnergyDetailsUiState
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import fds.textviews.TextStyles
import theme.AppTheme

/**
 * Inflates the shared details binding and populates it from onViewCreated; the fragment is created
 * through newInstance so that the base class can read boxId, identifier and viewType from its
 * arguments.
 */
class EnergyMeterDetailsFragment : BaseDetailFragment<AbstractDetailsBinding>() {

    /**
     * Passes false for attaching, so the returned root is not added to the container here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AbstractDetailsBinding {
        return AbstractDetailsBinding.inflate(inflater, container, false)
    }

    /**
     * Sets up everything in one pass: view model, binding, refresh, the chart, banner and
     * meter-card Compose hosts, toolbar, and message bar observation.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = RepositoryProvider
        // The view model must be set before the binding and the Compose content below read
        // it. ViewModelProvider keeps it across view recreation, so the factory
        // arguments only matter the first time.
        viewModel =
            ViewModelProvider(
                this,
                DetailsViewModelFactory(
                    provider.smartHomeRepository,
                    provider.notificationRepository,
                    provider.connectionStateHandler,
                    provider.localRepository,
                    boxId,
                    identifier,
                    viewType
                )
            ).get(EnergyMeterDetailsViewModel::class.java)
        // Uses the view's lifecycle, not the fragment's, so LiveData bound in the layout stops
        // updating once the view is destroyed, even while the fragment is kept on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        // The cast succeeds because the provider call above asked for EnergyMeterDetailsViewModel.
        binding.setViewModel(viewModel as EnergyMeterDetailsViewModel)

        // A pull on the swipe layout triggers a view model refresh; the colors only style the
        // spinner.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.refreshLayout.setColorSchemeResources(ColorResources.swipeRefreshColor)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.swipeRefreshBackground)

        // Disposes this composition when the view tree's lifecycle is destroyed, which means when
        // the fragment's view goes away rather than when the fragment itself is destroyed.
        binding.topCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.topCompose.setContent {
            ComposeContainer {
                // Shadows the fragment property with a typed local so the lambdas below can call
                // energy-meter-specific members.
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                // getPowerChartState builds a new LiveData on each call: one for the composition's life.
                val powerChartStatus by remember { viewModel.getPowerChartState() }.observeAsState()
                // Both marker values are null until their LiveData first emits; buildMarkerData
                // below then gets false and an empty ChartMarkerData.
                val powerMarkerSelected by viewModel.powerChartVisible.observeAsState()
                val powerChartMarker by viewModel.powerMarkerData.observeAsState()
                val powerChartData = viewModel.powerChartFlow.collectAsStateWithLifecycle().value
                // Read again on each recomposition, so the title follows the current day without
                // needing separate state.
                val powerChartTitle = viewModel.formatToday()
                val powerMarkerData = viewModel.buildMarkerData(
                    context,
                    powerMarkerSelected ?: false,
                    powerChartMarker ?: ChartMarkerData()
                )
                // The card calls this when its marker is clicked; the view model handles it.
                val reloadPowerChart = { viewModel.onClickPowerChartMarker() }
                // The LiveData becomes a flow with false as its initial value, so the power card
                // stays hidden until the view model first reports that it is visible.
                val powerChartAvailable by viewModel.isPowerChartVisible().asFlow()
                    .collectAsStateWithLifecycle(false)
                if (powerChartAvailable) {
                    // The scroll container is passed through to the card together with the chart
                    // listener factory; the card decides how it uses them.
                    PowerChartCard(
                        powerChartTitle,
                        powerChartStatus,
                        powerChartData,
                        powerMarkerData,
                        viewModel::createChartListener,
                        binding.scrollContainer,
                        reloadPowerChart
                    )
                }
            }
        }
        // Renders the energy chart. Status, marker, summary, mode, tabs, selected sub-device and
        // data all come from the view model and recompose on each emission.
        binding.contentCompose.setContent {
            ComposeContainer {
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                // The smart meter state from the UI state; it can override the chart's loading
                // status further down.
                val energyMeterUnit = viewModel.uiState.collectAsStateWithLifecycle().value.smartMeterState
                val energyChartStatus by viewModel.getEnergyChartState().observeAsState()
                val energyMarkerSelected by viewModel.priceVisible.observeAsState()
                val energyChartMarker by viewModel.energyMarkerData.observeAsState()
                val energyChartSummary by viewModel.chartMeasurementUnitData.observeAsState()
                val currentChartMode by viewModel.chartMode.observeAsState()
                val energyChartTabs by viewModel.getChartTabs().observeAsState()
                val selectedTab = viewModel.getSubDeviceIdFlow().collectAsStateWithLifecycle().value
                val energyChartData = viewModel.energyChartStateFlow.collectAsStateWithLifecycle().value
                // With no chart data there are no periods, so onModeSelected ignores every
                // selection until data arrives.
                val periods = energyChartData?.availableChartModes ?: emptyList()
                // Before chartMode emits, the title is built for MONTHLY.
                val energyChartTitle = viewModel.getChartTitle(
                    context,
                    currentChartMode ?: ChartPeriod.MONTHLY
                )
                // The same null fallbacks as for the power marker: hidden marker and empty data.
                val markerValues = viewModel.createMarkerData(
                    context,
                    energyMarkerSelected ?: false,
                    energyChartMarker ?: ChartMarkerData()
                )
                // Callbacks handed to EnergyChartCard by position; which user action triggers each
                // one is decided inside the card.
                val onPreviousPeriod = { viewModel.onClickSwitchMeasurementUnit() }
                val onNextPeriod = { viewModel.onClickEnergyChartMarker() }
                // Maps a chosen period to its view model call. For example, with periods = [DAILY,
                // WEEKLY], choosing YEARLY does nothing, while choosing WEEKLY calls
                // onClickShowEnergyConsumptionForOneWeek.
                val onModeSelected = { selectedChartMode: ChartPeriod ->
                    // Switching is only done when the selected mode is one of the available ones
                    if (selectedChartMode in periods) {
                        when (selectedChartMode) {
                            ChartPeriod.DAILY -> viewModel.onClickShowEnergyConsumptionForOneDay()
                            ChartPeriod.WEEKLY -> viewModel.onClickShowEnergyConsumptionForOneWeek()
                            ChartPeriod.MONTHLY -> viewModel.onClickShowEnergyConsumptionForOneMonth()
                            ChartPeriod.YEARLY -> viewModel.onClickShowEnergyConsumptionForOneYear()
                            ChartPeriod.TWO_YEARLY -> viewModel.onClickShowEnergyConsumptionForTwoYears()
                        }
                    }
                }
                // Switching tabs changes the sub-device and hides the energy marker, so a marker
                // from the previous tab is not left showing over the new data.
                val onTabSelected = { chartTab: DetailsViewModel.ChartTab ->
                    viewModel.setSubDeviceId(chartTab.subDeviceId)
                    viewModel.setEnergyMarkerVisible(false)
                }
                // A meter state that asks for an error forces ERROR, whatever loading state the
                // chart reports; otherwise the chart's own status is passed on, which may be null
                // before the first emission.
                val chartStatus =
                    if (energyMeterUnit?.showErrorInEnergyChart == true) {
                        ChartFormatter.LoadingState.ERROR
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
                    viewModel::createChartValueListener,
                    binding.scrollContainer,
                    onPreviousPeriod,
                    onNextPeriod,
                    onModeSelected,
                    onTabSelected
                )
            }
        }
        // The temperature chart host uses the same disposal rule as the top host.
        binding.footerCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.footerCompose.setContent {
            ComposeContainer {
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                val context = LocalContext.current
                // Temperature chart inputs follow the same pattern as the power chart: status,
                // marker visibility and marker data from LiveData, and points from a StateFlow.
                val temperatureChartStatus by viewModel.getSubDeviceChartState().observeAsState()
                val temperatureMarkerSelected by viewModel.chartVisible.observeAsState()
                val temperatureChartMarker by viewModel.priceMarkerData.observeAsState()
                val temperatureChartData = viewModel.temperatureChartFlow.collectAsStateWithLifecycle().value
                // The title comes from the current date and is recomputed on each recomposition.
                val temperatureChartTitle = viewModel.getCurrentDateText(context)
                val temperatureMarkerData = viewModel.getTemperatureMarkerData(
                    context,
                    temperatureMarkerSelected ?: false,
                    temperatureChartMarker ?: ChartMarkerData()
                )
                // The card calls this when its marker is dismissed.
                val reloadTemperatureChart = { viewModel.onMarkerDismissClick() }
                // Starts as false, so the card is hidden until statistics are reported available.
                val temperatureChartAvailable by viewModel.isStatisticsAvailable().asFlow()
                    .collectAsStateWithLifecycle(false)
                // Both conditions must hold: statistics are available and the data flow has
                // produced a value; otherwise the card is omitted.
                if (temperatureChartAvailable && temperatureChartData != null) {
                    TemperatureChartCard(
                        temperatureChartTitle,
                        temperatureChartStatus,
                        temperatureChartData,
                        temperatureMarkerData,
                        viewModel::getChartListener,
                        binding.scrollContainer,
                        reloadTemperatureChart
                    )
                }
            }
        }

        // These base-class setup steps run after the Compose hosts have their content and before
        // the message bar is looked up.
        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(viewModel)
        // LayoutTransition animates only appearing and disappearing children by default; enabling
        // CHANGING also animates size changes of the container's children, such as cards showing
        // or hiding above.
        binding.linearContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // The layout must contain a ConnectionStateFragment under this id, and its view model must
        // be a ConnectionStatusViewModel; otherwise one of the casts throws.
        val messageBarFragment = childFragmentManager.findFragmentById(DetailResourceIds.messageBarFragment) as ConnectionStateFragment
        connectionStateViewModel = messageBarFragment.viewModel as ConnectionStatusViewModel
        // Each expand-state change of the message bar reapplies the toolbar setup, tied to the
        // view lifecycle.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner) { state ->
            bindToolbarState(state)
        }
        // The banner shows the meter readings, current power and, when needed, the error card, all
        // from one UI state snapshot.
        binding.bannerCompose.setContent {
            ComposeContainer {
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                EnergyMeterDetailReadings(viewModel.uiState.collectAsStateWithLifecycle().value)
            }
        }
        binding.overlayCompose.setContent {
            // rememberSaveable keeps the dialog flags across configuration changes; they are
            // declared outside ComposeContainer, next to the setContent root.
            var showRenameDialog by rememberSaveable { mutableStateOf(false) }
            var showMeterReadingDialog by rememberSaveable { mutableStateOf(false) }
            ComposeContainer {
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                // Targets the primary meter reading; it is null until the UI state supplies one,
                // so the card then gets null name, id and price.
                val meter = viewModel.uiState.collectAsStateWithLifecycle().value.meterReading
                val name = stringResource(DetailsStrings.primaryMeterTitle)
                EnergyMeterCard(
                    name,
                    meter?.meterName,
                    meter?.meterId,
                    meter?.formattedPrice,
                    { showRenameDialog = true },
                    { showMeterReadingDialog = true }
                )
                // Shows the DialogFragment as a side effect during composition and then resets the
                // flag at once, so later recompositions do not show it again. An absent meter name
                // becomes an empty string.
                if (showRenameDialog) {
                    RenameDialogFragment.newInstance(
                        RenameDialogFragment.RenameType.ENERGY_METER,
                        meter?.meterName ?: "",
                        meter?.meterId
                    ).show(parentFragmentManager, "RenameDialogFragment")
                    showRenameDialog = false
                }
                // The decimal dialog starts from the formatted price. Cancel only closes it, and
                // accept closes it before passing the value to updateEnergyPrice.
                if (showMeterReadingDialog) {
                    val dialogTitle = stringResource(DetailsStrings.meterReadingDialogTitle)
                    val dialogUnit = stringResource(DetailsStrings.meterReadingUnit)
                    val startingValue = meter?.formattedPrice
                    val cancel = { showMeterReadingDialog = false }
                    val accept = { value: Float ->
                        showMeterReadingDialog = false
                        viewModel.updateEnergyPrice(value)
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
        // Repeats the overlay card for the feed-in reading, with its own saved flags; accepting
        // the dialog here calls updateEnergyFeedInPrice instead.
        binding.bottomCompose.setContent {
            var showRenameDialog by rememberSaveable { mutableStateOf(false) }
            var showMeterReadingDialog by rememberSaveable { mutableStateOf(false) }
            ComposeContainer {
                val viewModel = viewModel as EnergyMeterDetailsViewModel
                val meter = viewModel.uiState.collectAsStateWithLifecycle().value.meterFeedInReading
                val name = stringResource(DetailsStrings.secondaryMeterTitle)
                EnergyMeterCard(
                    name,
                    meter?.meterName,
                    meter?.meterId,
                    meter?.formattedPrice,
                    { showRenameDialog = true },
                    { showMeterReadingDialog = true }
                )
                // Uses the same rename type and fragment tag as the primary card, with the feed-in
                // meter's name and id.
                if (showRenameDialog) {
                    RenameDialogFragment.newInstance(
                        RenameDialogFragment.RenameType.ENERGY_METER,
                        meter?.meterName ?: "",
                        meter?.meterId
                    ).show(parentFragmentManager, "RenameDialogFragment")
                    showRenameDialog = false
                }
                // The starting value and the updated value both refer to the feed-in reading.
                if (showMeterReadingDialog) {
                    val dialogTitle = stringResource(DetailsStrings.meterReadingDialogTitle)
                    val dialogUnit = stringResource(DetailsStrings.meterReadingUnit)
                    val startingValue = meter?.formattedPrice
                    val cancel = { showMeterReadingDialog = false }
                    val accept = { value: Float ->
                        showMeterReadingDialog = false
                        viewModel.updateEnergyFeedInPrice(value)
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
     * Forwards the message bar's expand state and this layout's toolbar views to the base class's
     * setupToolbar.
     */
    private fun bindToolbarState(expandState: NoticeViewModel.ExpandState) {
        setupToolbar(
            binding.scrollContainer,
            expandState,
            binding.toolbar,
            binding.appBar,
            binding.titleView
        )
    }

    companion object {

        /**
         * Device type, box id and identifier go into the arguments bundle so they survive fragment
         * recreation and are read back as viewType, boxId and identifier.
         */
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): EnergyMeterDetailsFragment {
            val fragment = EnergyMeterDetailsFragment()
            fragment.arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            return fragment
        }
    }
}

/**
 * Builds the banner: a reading list for the primary and optional feed-in meters, a current-power
 * line, and, if the device is offline, has a low battery or reports any meter state, an ErrorCard
 * that explains it.
 */
@Composable
private fun EnergyMeterDetailReadings(uiState: EnergyDetailsUiState) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.paddingM),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingXl))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null connection flag never counts as connected, so this is false then. A connected
            // device counts as healthy only when the battery flag is not set and no meter state is
            // reported.
            val isLowBatteryState = uiState.isDeviceConnected == true &&
                    (uiState.isBatteryLow != true && uiState.smartMeterState == null)

            val isClickable = !isLowBatteryState
            // The primary reading is always added, even when null, while the feed-in reading is
            // added only when present. associate maps meter name to reading divided by 1000; for
            // duplicate names, including two null names, the later entry (feed-in) replaces the
            // earlier one.
            val meterEntries = buildList {
                add(uiState.meterReading)
                uiState.meterFeedInReading?.let { add(it) }
            }.associate {
                // Wh -> kWh
                val reading = it?.meterReadingInWh?.div(1000)
                it?.meterName to reading
            }
            // showValues is false only for NO_DATA; every other state, including null, shows
            // values.
            EnergyMeterMultiReading(
                meterEntries,
                // isClickable holds when the meter is absent or reports a state: then the readings are greyed out.
                isDisabled = isClickable,
                showValues = uiState.smartMeterState != DeviceState.NO_DATA
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingM))
            // Power is passed only in the healthy state. Otherwise the formatter receives
            // null.
            val currentPowerInMilliWatts = if (isLowBatteryState) {
                uiState.meterReading?.currentPowerInMilliWatts
            } else {
                null
            }
            // With a null power, as in any state other than the one flagged above, the text is
            // whatever PowerFormatter returns for a missing value.
            val powerText = PowerFormatter.formatPower(
                context = context,
                powerInMilliWatts = currentPowerInMilliWatts,
                showDefaultInsteadOfZero = false
            )

            FdsBody2Regular(text = stringResource(R.string.details_currently_transfer, powerText))
        }
        // Null flags count as neither disconnected nor low battery, so only explicit values can
        // raise the error card.
        val isDisconnected = uiState.isDeviceConnected == false
        val isBatteryLow = uiState.isBatteryLow == true
        val smartMeterState = uiState.smartMeterState
        val deviceName = uiState.deviceName ?: ""
        // The outer condition guarantees that one of the first three branches of the title and
        // icon selections matches, so their else branches are not taken.
        if (isDisconnected || isBatteryLow || smartMeterState != null) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingS))
            // Priority is offline, then low battery, then meter state. For example, a device that
            // is disconnected and low on battery gets the offline title, text and icon.
            val title = when {
                isDisconnected -> stringResource(R.string.device_details_offline_title)
                isBatteryLow -> stringResource(R.string.device_details_low_bat_header_text)
                smartMeterState != null -> stringResource(smartMeterState.shortMessageId)
                else -> ""
            }
            // A low battery without disconnection yields a null message, so the card shows only a
            // title. REDUCED_RESOLUTION's long message takes no device name, while other states
            // are formatted with it.
            val text = when {
                isDisconnected -> stringResource(R.string.device_details_offline_text, deviceName)
                !isBatteryLow && smartMeterState != null -> when (smartMeterState) {
                    DeviceState.REDUCED_RESOLUTION -> stringResource(smartMeterState.longMessageId)
                    else -> stringResource(smartMeterState.longMessageId, deviceName)
                }
                else -> null
            }
            val icRes: Int? = when {
                isDisconnected -> R.drawable.mkr_ic_network_disconnect
                isBatteryLow -> R.drawable.mkr_ic_3d_lowbat
                smartMeterState != null -> smartMeterState.iconId
                else -> null
            }
            // The help button is left out whenever the battery is low, including when the device
            // is also offline.
            val buttonText = if (isBatteryLow) {
                null
            } else {
                stringResource(R.string.details_error_card_button)
            }
            // Resolved here because stringResource can only be called during composition, not
            // inside the click lambda.
            val helpUrl = stringResource(R.string.details_error_card_url)
            ErrorCard(
                title = title,
                message = text,
                iconRes = icRes,
                buttonText = buttonText,
                buttonIconRes = R.drawable.mkr_ic_link,
                onButtonClick = { uriHandler.openUri(helpUrl) }
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingL))
    }
}

/**
 * Draws one error card: a title row with an optional 24dp icon, an optional message, and an
 * optional full-width button. A blank button text counts as no button, and then the bottom padding
 * grows from paddingXs to paddingM.
 */
@Composable
private fun ErrorCard(
    title: String,
    message: String?,
    @DrawableRes iconRes: Int?,
    buttonText: String? = null,
    @DrawableRes buttonIconRes: Int? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    val hasButton = buttonText != null && buttonText.isNotBlank()

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.cardBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.paddingS,
                    top = AppTheme.dimensions.paddingM,
                    end = AppTheme.dimensions.paddingS,
                    bottom = if (hasButton) AppTheme.dimensions.paddingXs else AppTheme.dimensions.paddingM,
                )
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title takes all remaining width through weight, so the icon stays at the
                // row's end.
                FdsBody2Regular(
                    text = title,
                    modifier = Modifier.weight(1f),
                    padding = PaddingValues()
                )
                if (iconRes != null) {
                    Spacer(modifier = Modifier.width(AppTheme.dimensions.paddingXxs))
                    Image(
                        imageVector = ImageVector.vectorResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .alignByBaseline(),
                    )
                }
            }
            Spacer(modifier = Modifier.height(7.dp))
            // Null or blank messages are skipped, leaving only the title row and the spacers.
            if (!message.isNullOrBlank()) {
                TextBody(
                    text = message,
                    style = TextStyles.Body.secondary
                )
            }

            if (hasButton) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.paddingS))
                // A null onButtonClick makes the button do nothing when tapped rather than fail.
                AvmButton(
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ButtonStyle.SECONDARY,
                    text = buttonText,
                    onClick = { onButtonClick?.invoke() },
                    icon = buttonIconRes
                )
            }
        }
    }
}

/*
 * Shows the detail screen for a thermostat. It builds a ThermostatDetailsViewModel from the
 * repositories and the base class's boxId, identifier and viewType, binds it to a data-binding
 * layout, and hosts four Compose areas: the config column, the timer section, the quick
 * temperature selection and the chart card. Holding the header's next or back button starts
 * raising or lowering the temperature step by step, and releasing it submits or confirms the
 * value. View model events open one shared duration bottom sheet, sometimes after writing a flag
 * into its arguments. The connection state fragment's expand state drives the toolbar.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import details.binding.BaseDetailsBinding
import app.chart.TemperatureChartCard
import app.connection.ConnectionStatusViewModel
import app.smarthome.temperature.TemperatureQuickSelection
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailActivity
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.compose.config.ThermostatConfigColumn
import de.zalriza.android.smarthome.details.compose.config.ThermostatTimerSection
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import dialogs.DeleteEntityDialog
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.ids.NoticeViewModel
import app.temperature.ChartMarkerData
import app.temperature.DeviceType
import ui.details.PagerMarginTransformer
import ui.details.ViewModelPageChangeCallback
import theme.ComposeContainer

class ThermostatDetailsFragment : BaseDetailFragment<BaseDetailsBinding>() {
    /**
     * Created in onViewCreated only after viewModel is assigned, because it wraps the view model.
     * setupTemperaturePager registers this instance and onDestroyView unregisters the same one.
     */
    private lateinit var pageChangeCallback: ViewModelPageChangeCallback

    /**
     * Set by a long click and cleared on ACTION_UP or ACTION_CANCEL. Each long-click handler
     * checks the other flag, so raising and lowering never run together.
     */
    private var isBoostPressed = false
    private var isAntiFreezePressed = false

    /**
     * attachToRoot is false, so the inflated layout is not added to container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BaseDetailsBinding =
        BaseDetailsBinding.inflate(inflater, container, false)

    /**
     * The touch listeners below return false, so the view's own touch handling still runs after
     * them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModelFactory = DetailsViewModelFactory(
            RepositoryProvider.smartHomeRepository,
            RepositoryProvider.notificationRepository,
            RepositoryProvider.connectionStateHandler,
            RepositoryProvider.localRepository,
            boxId,
            identifier,
            viewType
        )

        // Scoped to this fragment, so the same instance is returned while the fragment's
        // ViewModelStore lives. The casts further down rely on the factory producing a
        // ThermostatDetailsViewModel.
        viewModel = ViewModelProvider(this, viewModelFactory)[ThermostatDetailsViewModel::class.java]

        // Ties LiveData in the layout bindings to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel as ThermostatDetailsViewModel

        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.refreshLayout.setColorSchemeResources(de.zalriza.android.smarthome.details.ColorResources.refreshIndicatorColor)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(de.zalriza.android.smarthome.details.ColorResources.refreshBackgroundColor)

        // Must come before setupTemperaturePager, which registers this callback on the pager.
        pageChangeCallback = ViewModelPageChangeCallback(viewModel as ThermostatDetailsViewModel)
        setupTemperaturePager()

        setupToolbarNavigation()

        setupListForViewType()

        observeViewModel(viewModel)
        observeInAppReview(viewModel)
        observeBottomSheetEvents(viewModel as ThermostatDetailsViewModel)

        // The long click starts a hold and the touch listener catches its release. If errorCard or
        // any header view is null, no listener is set.
        binding.errorCard?.headerActions?.nextButton?.setOnLongClickListener(
            ::onBoostLongClick
        )
        binding.errorCard?.headerActions?.nextButton?.setOnTouchListener(
            ::onBoostTouch
        )
        binding.errorCard?.headerActions?.backButton?.setOnLongClickListener(
            ::onAntiFreezeLongClick
        )
        binding.errorCard?.headerActions?.backButton?.setOnTouchListener(
            ::onAntiFreezeTouch
        )

        binding.contentView.apply {
            // Each composition is disposed when the view tree's lifecycle is destroyed, not when
            // the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeRoot() }
        }

        binding.errorCard?.headerCompose?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeSettingsSection() }
        }

        binding.errorCard?.headerStatus?.composeContent?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeActionsSection() }
        }

        binding.composeFooter.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { composeStatusSection() }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Animates size changes of rootLayout's children, such as the toolbar expanding or
        // collapsing.
        binding.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        val connectionStateFragment = childFragmentManager.findFragmentById(de.zalriza.android.smarthome.details.ViewIds.messageBarFragment)
                as ConnectionStateFragment
        connectionStateViewModel = connectionStateFragment.viewModel as ConnectionStatusViewModel

        // Each emitted expand state is passed to applyToolbarState, only while the view lifecycle
        // is active.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner, ::applyToolbarState)
    }

    override fun onDestroyView() {
        // Unregisters the callback registered in setupTemperaturePager, so the pager stops calling
        // into the view model once the view is gone.
        binding.errorCard?.headerActions?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    /**
     * A boost toggle opens the sheet without touching its arguments. The raise and lower events
     * first write true under their own argument key, then open the same sheet.
     */
    private fun observeBottomSheetEvents(viewModel: ThermostatDetailsViewModel) {
        viewModel.boostToggleEvent.observe(viewLifecycleOwner) { showBoostSheet(it) }
        viewModel.raiseTemperatureEvent.observe(viewLifecycleOwner) { markBoostSheetShown(it) }
        viewModel.lowerTemperatureEvent.observe(viewLifecycleOwner) { markAntiFreezeSheetShown(it) }
    }

    private fun showBoostSheet(value: Boolean) {
        showBottomSheetWithBundle()
    }

    private fun markBoostSheetShown(value: Boolean) {
        showBottomSheetWithBundle("BoostBottomSheetFragmentBundleKey", true)
    }

    private fun markAntiFreezeSheetShown(value: Boolean) {
        showBottomSheetWithBundle("AntiFreezeBottomSheetFragmentBundleKey", true)
    }

    /**
     * Hands the scroll view, toolbar, app bar and title to the base class's setupToolbar together
     * with the new state.
     */
    private fun applyToolbarState(state: NoticeViewModel.ExpandState) {
        setupToolbar(
            binding.scrollView,
            state,
            binding.toolbar,
            binding.appBar,
            binding.titleView
        )
    }

    /**
     * Swipe-to-refresh triggers a view model reload.
     */
    private fun refreshData() {
        viewModel.refresh()
    }

    /**
     * Ignored while the back button is held. Example: back is held, so isAntiFreezePressed is
     * true, and a long press on next starts nothing. Returning false leaves the long click
     * unconsumed.
     */
    private fun onBoostLongClick(view: View): Boolean {
        if (!isAntiFreezePressed) {
            isBoostPressed = true
            (viewModel as ThermostatDetailsViewModel).startIncreasingTemperaturePeriodically()
        }
        return false
    }

    /**
     * Only a release or cancel ends a hold. Clearing the flag means submitTemperature runs once
     * per hold. A tap without a long press leaves the flag false and submits nothing.
     */
    private fun onBoostTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (isBoostPressed) {
                (viewModel as ThermostatDetailsViewModel).submitTemperature()
                isBoostPressed = false
            }
        }
        return false
    }

    /**
     * Mirrors onBoostLongClick for lowering, and is blocked while the next button is held.
     */
    private fun onAntiFreezeLongClick(view: View): Boolean {
        if (!isBoostPressed) {
            isAntiFreezePressed = true
            (viewModel as ThermostatDetailsViewModel).startDecreasingTemperaturePeriodically()
        }
        return false
    }

    /**
     * Mirrors onBoostTouch, but ends the hold with confirmTemperature instead of
     * submitTemperature.
     */
    private fun onAntiFreezeTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (isAntiFreezePressed) {
                (viewModel as ThermostatDetailsViewModel).confirmTemperature()
                isAntiFreezePressed = false
            }
        }
        return false
    }

    @Composable
    private fun composeRoot() {
        ComposeContainer {
            composeThermostatPanel()
        }
    }

    /**
     * Each navigation callback receives the identifier supplied by the config column. The delete
     * callback opens the confirmation dialog.
     */
    @Composable
    private fun composeThermostatPanel() {
        ThermostatConfigColumn(
            viewModel = viewModel as ThermostatDetailsViewModel,
            onOpenLockConfig = ::onNavigateFirst,
            onOpenTemperatureOffsetConfig = ::onNavigateSecond,
            onOpenWindowOpenConfig = ::onNavigateThird,
            onOpenTemperatureRangeLock = ::onNavigateFourth,
            onOpenTemperatureStepsConfig = ::onNavigateFifth,
            onOpenDeleteGroupDialog = ::showDeleteEntityDialog
        )
    }

    /**
     * The cast requires the hosting activity to be a DetailActivity. The same holds for the other
     * navigation handlers.
     */
    private fun onNavigateFirst(groupIdentifier: String) {
        (activity as DetailActivity).openThermostatLock(groupIdentifier)
    }

    private fun onNavigateSecond(groupIdentifier: String) {
        (activity as DetailActivity).openThermostatTemperatureOffset(groupIdentifier)
    }

    private fun onNavigateThird(groupIdentifier: String) {
        (activity as DetailActivity).openThermostatWindowOpen(groupIdentifier)
    }

    private fun onNavigateFourth(eventIdentifier: String) {
        (activity as DetailActivity).openThermostatTemperatureRangeLock(eventIdentifier)
    }

    private fun onNavigateFifth(eventIdentifier: String) {
        (activity as DetailActivity).openThermostatTemperatureSteps(eventIdentifier)
    }

    /**
     * The entity type is always GROUP here, and the dialog is shown through the parent fragment
     * manager.
     */
    private fun showDeleteEntityDialog(groupId: String, entityName: String?) {
        DeleteEntityDialog.newInstance(
            groupId,
            EntityType.GROUP,
            entityName
        ).show(
            parentFragmentManager,
            "DeleteEntityFromBoxDialogFragment"
        )
    }

    @Composable
    private fun composeSettingsSection() {
        ComposeContainer {
            composeSettingsContent()
        }
    }

    @Composable
    private fun composeSettingsContent() {
        // Selecting a timer opens its details with this fragment's viewType.
        ThermostatTimerSection(
            viewModel = viewModel as ThermostatDetailsViewModel,
            onOpenTimerEditing = ::onSettingsSelected
        )
    }

    private fun onSettingsSelected(identifier: String) {
        (activity as DetailActivity).openDetails(identifier, viewType)
    }

    @Composable
    private fun composeActionsSection() {
        ComposeContainer {
            composeActionButtons()
        }
    }

    @Composable
    private fun composeActionButtons() {
        // The quick selection reads and changes the temperature through the same view model as the
        // hold buttons.
        TemperatureQuickSelection(viewModel = viewModel as ThermostatDetailsViewModel)
    }

    @Composable
    private fun composeStatusSection() {
        ComposeContainer {
            composeStatusContent()
        }
    }

    @Composable
    private fun composeStatusContent() {
        val thermostatViewModel = viewModel as ThermostatDetailsViewModel
        val context = LocalContext.current
        // Each LiveData value is null until its first emission.
        val errorState by thermostatViewModel.chartLoadingState.observeAsState()
        val isVisibleState by thermostatViewModel.visible.observeAsState()
        val storedMarkerData by thermostatViewModel.markerData.observeAsState()
        val chart = thermostatViewModel.temperatureChartFlow.collectAsStateWithLifecycle().value
        // Recomputed on every recomposition from the current context.
        val dateText = thermostatViewModel.getCurrentDateText(context)
        // A visibility that has not been emitted yet counts as hidden.
        val isVisible = isVisibleState ?: false
        // Falls back to a default ChartMarkerData when no marker data is stored yet.
        val markerData = thermostatViewModel.buildMarkerData(
            context,
            isVisible,
            storedMarkerData ?: ChartMarkerData()
        )
        // Starts at false, so the chart card stays hidden until the LiveData emits true.
        val showChart by thermostatViewModel.showTemperatureChart.asFlow().collectAsStateWithLifecycle(false)

        if (showChart) {
            TemperatureChartCard(
                title = dateText,
                loadingState = errorState,
                data = chart,
                markerData = markerData,
                chartSelectionListener = thermostatViewModel::getTemperatureChartValueSelectedListener,
                scrollView = binding.scrollView,
                onRefresh = { thermostatViewModel.clearChartSelection() }
            )
        }
    }

    private fun setupTemperaturePager() {
        // The margin is read in whole pixels and given to the page transformer.
        val marginPx = resources.getDimensionPixelOffset(DetailDimens.temperatureListPageMargin)
        binding.errorCard?.headerActions?.pager?.apply {
            val marginTransformer = PagerMarginTransformer(marginPx)
            setPageTransformer(marginTransformer)
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Looks the sheet up by the tag it is shown under, so repeated events reuse the sheet already
     * in childFragmentManager instead of creating a second one.
     */
    private fun getBoostAntiFreezeSheet(): DurationBottomSheetFragment {
        val existingFragment = childFragmentManager.findFragmentByTag("BoostAntiFreezeBottomSheetFragment")

        return if (existingFragment is DurationBottomSheetFragment) {
            existingFragment
        } else {
            DurationBottomSheetFragment.newInstance(viewType, boxId, identifier)
        }
    }

    /**
     * Arguments are changed only when both key and value are given. requireArguments throws if the
     * sheet has none.
     */
    private fun showBottomSheetWithBundle(bundleKey: String? = null, bundleValue: Boolean? = null) {
        val sheetFragment = getBoostAntiFreezeSheet()

        if (bundleKey != null && bundleValue != null) {
            sheetFragment.requireArguments().putBoolean(bundleKey, bundleValue)
        }

        // When the sheet is already added it is not shown again, but the boolean put into its
        // arguments above has already been written.
        if (sheetFragment.isAdded) {
            return
        }

        // Uses the same tag that getBoostAntiFreezeSheet searches for, so later events find this
        // sheet.
        sheetFragment.show(
            childFragmentManager,
            "BoostAntiFreezeBottomSheetFragment"
        )
    }

    companion object {
        /**
         * Stores type, boxId and identifier as fragment arguments through createArguments, and
         * fragment arguments survive recreation of the fragment.
         */
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): ThermostatDetailsFragment {
            val fragment = ThermostatDetailsFragment()
            fragment.arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            return fragment
        }
    }
}

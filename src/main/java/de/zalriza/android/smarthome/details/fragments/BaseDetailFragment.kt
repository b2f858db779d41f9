/*
 * Base screen for the details of one device, group, template or scenario on a box. Arguments give
 * the box id, the entity identifier and a DeviceType name, and the view type selects which
 * MetaDataAdapter subtype fills the RecyclerView. LiveData from the DetailsViewModel and events
 * from the adapter are routed to adapter refreshes, dialogs, toasts and navigation, while fragment
 * results from the rename and delete dialogs flow back into the view model. The toolbar blends its
 * colors with scroll progress, and insets are applied as padding. Config polling on the shared
 * activity view model starts in onCreate and stops in onDestroy for device and group types.
 */
package de.zalriza.android.smarthome.details.fragments

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import de.zalriza.android.smarthome.commonresources.EntityType
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.details.DetailActivity
import de.zalriza.android.smarthome.details.DetailActivityViewModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.ToolbarScrollHelper
import app.temperature.DeviceType
import app.automation.Scenario
import app.automation.Template
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.automation.TextResource
import app.connection.ConnectionStatusViewModel
import app.devicelist.DeviceEventListener
import app.devicelist.DeviceInfoAdapter
import app.devicelist.DeviceItemAdapter
import app.devicelist.GroupAdapter
import app.devicelist.MetaDataAdapter
import app.devicelist.MetaDataItemAdapter
import app.devicelist.PresenceDeviceAdapter
import app.devicelist.ScenarioItemsAdapter
import app.devicelist.DeviceItemsAdapter
import app.devicelist.TemplateItemsAdapter
import app.devicelist.ThermostatItemsAdapter
import app.ids.NoticeViewModel
import app.installation.BaseInstallationBottomSheetFragment
import app.review.InAppReviewRequestDelegate
import app.review.ReviewTaskProvider
import app.thermostat2.SnackbarHelper
import app.thermostat2.WindowAppearanceHelper
import dialogs.DeleteEntityDialog
import dialogs.RenameDialogFragment
import kotlin.math.max
import logging.LoggerFacade

/**
 * View base fragment contains commonalities of different details fragments.
 */
abstract class BaseDetailFragment<VB : ViewBinding> : Fragment(), DeviceEventListener {
    /**
     * Assigned by the subclass. It must be set before any observer or fragment-result callback
     * runs, because those callbacks read it directly.
     */
    protected lateinit var viewModel: DetailsViewModel
    /**
     * Chosen in setupListForViewType according to viewType. Several handlers below cast it to a
     * concrete adapter type, so they rely on the view type having produced that type.
     */
    protected lateinit var adapter: MetaDataAdapter
    protected lateinit var connectionStateViewModel: ConnectionStatusViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: VB? = null
    /**
     * Set by bindScrollListener, run in onViewCreated to reapply the colors for the stored scroll
     * position, and cleared in onDestroyView so it does not keep the old views reachable.
     */
    private var scrollCallback: (() -> Unit)? = null
    /**
     * These are lazy, so the arguments are read on first use; requireArguments throws if the
     * fragment was created without the bundle from createArguments.
     */
    protected val boxId by lazy { readTelbeViaId() }
    protected val identifier by lazy { readIdentifier() }
    protected val viewType by lazy { readViewType() }

    /**
     * Set by styleToolbar. While it is false, scroll events leave the notice colors untouched.
     */
    private var transparentToolbar = true // Flag to detect the existence of a blue/notification toolbar or just transparent
    /**
     * One shared handler, passed to every adapter this fragment creates.
     */
    private val connectionStateDetector = RepositoryProvider.connectionStateHandler
    /**
     * Scoped to the activity, so every fragment hosted by the same activity shares one instance
     * and its polling state.
     */
    private val sharedViewModel: DetailActivityViewModel by activityViewModels { DetailActivityViewModel.viewModelFactory }

    /**
     * These fields are static, so they are shared by every instance of every subclass. A newly
     * created detail fragment therefore restores the scroll colors left by the previous one.
     */
    companion object {
        // The last scroll offset in pixels, used to restore the toolbar colors.
        private var lastScrollY = 0

        // The scroll progress of the toolbar, used to blend the toolbar colors.
        private var scrollFraction = 0f

        /**
         * The type is stored by enum name and turned back with valueOf in readViewType, so the key
         * strings here must match the three read functions.
         */
        fun createArguments(type: DeviceType, boxId: Long, identifier: String): Bundle = bundleOf(
            Pair("telbeViaId", boxId), Pair("identifier", identifier), Pair("viewType", type.name)
        )
    }

    private fun readTelbeViaId(): Long = requireArguments().getLong("telbeViaId")

    /**
     * Throws if the key is missing, because the value is force-unwrapped.
     */
    private fun readIdentifier(): String = requireArguments().getString("identifier")!!

    /**
     * Throws if the name is missing, and valueOf throws for a name that is not a DeviceType
     * constant.
     */
    private fun readViewType(): DeviceType = DeviceType.valueOf(requireArguments().getString("viewType")!!)

    /**
     * Does nothing unless the adapter is a GroupAdapter. Flags that have no value yet are passed
     * as false.
     */
    private fun updateGroupMetaData(viewModel: DetailsViewModel) {
        if (adapter is GroupAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as GroupAdapter).refresh(viewModel.group.value, viewModel.telbeViaCompatible.value ?: false, viewModel.isConfigurable().value ?: false)
        }
    }

    /**
     * A null event value is ignored.
     */
    private fun showSnackbar(message: TextResource?) {
        message?.let { SnackbarHelper.showMessage(binding.root, it) }
    }

    /**
     * The toast is shown at once, but the back navigation is posted to the main looper, so it runs
     * after the current observer callback returns rather than inside it.
     */
    private fun showErrorAndGoBack(error: TextResource?) {
        error?.let {
            Toast.makeText(
                requireContext(), getString(it.textRes, *it.formatArguments), Toast.LENGTH_LONG
            ).show()
            Handler(Looper.getMainLooper()).post {
                goBack()
            }
        }
    }

    private fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Does nothing when the fragment is detached (no context) or when the uri is null.
     */
    private fun openUri(uri: Uri?) {
        context?.let { context ->
            uri?.let {
                NavigatorProvider.navigator.openUri(
                    context, uri
                )
            }
        }
    }

    /**
     * Acts only while the delete dialog is still shown under its tag. On an error the dialog goes
     * back to idle, a toast appears and the error is logged. On success the dialog is reset and
     * dismissed, and a review is requested. Loading and null states change nothing.
     */
    private fun onDeleteEntityResult(result: Resource<Unit>?) {
        val dialog =
            parentFragmentManager.findFragmentByTag("DeleteEntityFromBoxDialogFragment") as? DeleteEntityDialog
                ?: return

        when (val status = result?.status) {
            is ResourceState.Error -> {
                dialog.restoreIdle()
                Toast.makeText(
                    requireContext(), DetailsStrings.deleteEntityFailed, Toast.LENGTH_LONG
                ).show()
                LoggerFacade.logErrorWithTag(
                    "DetailsFragment", "Could not delete entity from box: ${status.code}, ${status.message}"
                )
            }

            ResourceState.Loading -> {}
            is ResourceState.Success -> {
                // The host activity must implement InAppReviewRequestDelegate, or this cast
                // throws.
                dialog.resetAndDismiss()
                (requireActivity() as InAppReviewRequestDelegate).requestInAppReview()
            }

            null -> {}
        }
    }

    /**
     * Unpacks the pair into id and product. The product may be null here, and a null pair shows
     * nothing.
     */
    private fun openInstallationSheet(widget: Pair<String, FritzDeviceModel?>?) {
        widget?.let { (id, product) ->
            BaseInstallationBottomSheetFragment.newInstance(id, product)
                .show(childFragmentManager, "BaseInstallationBottomSheetFragment")
        }
    }

    /**
     * A null pair is ignored. A non-null pair requires a non-null device and an adapter that is a
     * DeviceItemAdapter, because both are forced without a check. The two flags that have not
     * arrived yet default to false.
     */
    private fun updateDeviceMetaData(
        viewModel: DetailsViewModel,
        deviceGroupPair: Pair<SmartHomeDevice2?, Group?>?
    ) {
        if (deviceGroupPair != null) {
            @Suppress("UNCHECKED_CAST") (adapter as DeviceItemAdapter).setDevice(
                deviceGroupPair.first!!,
                deviceGroupPair.second,
                viewModel.telbeViaCompatible.value ?: false,
                viewModel.isConfigurable().value ?: false,
                viewModel.hasThermostatGroup.value ?: false,
                requireContext().applicationContext,
            )
        }
    }

    /**
     * Updates the adapter only when it is a ScenarioItemsAdapter; any other adapter, or a null
     * scenario, is left alone.
     */
    private fun applyDeviceStatus(scenario: Scenario?) {
        scenario?.let {
            val adapter = adapter as? ScenarioItemsAdapter
            adapter?.updateScenario(scenario)
        }
    }

    /**
     * Passes the current compatibility flag with the template, defaulting to false when it is
     * unset.
     */
    private fun updateTemplate(viewModel: DetailsViewModel, template: Template?) {
        template?.let {
            (adapter as? TemplateItemsAdapter)?.updateTemplate(template, viewModel.telbeViaCompatible.value ?: false)
        }
    }

    /**
     * The event value is ignored; every emission shows the same refresh toast.
     */
    private fun showToast() {
        Toast.makeText(context, getString(DetailsStrings.refreshMessage), Toast.LENGTH_LONG).show()
    }

    /**
     * Uses the newly emitted compatibility value together with the latest values of the other
     * flags. Example: compatible=true while isConfigurable has no value gives refresh(true, false,
     * hasThermostatGroup ?: false). A null emission throws because of the force-unwrap.
     */
    private fun onFirstFlagChanged(viewModel: DetailsViewModel, compatible: Boolean?) {
        if (adapter is DeviceItemAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as DeviceItemAdapter).refresh(
                compatible!!,
                viewModel.isConfigurable().value ?: false,
                viewModel.hasThermostatGroup.value ?: false,
                context = requireContext().applicationContext,
            )
        } else if (adapter is GroupAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as GroupAdapter).refresh(
                viewModel.group.value, compatible!!, viewModel.isConfigurable().value ?: false
            )
        }
    }

    /**
     * Same pattern as onFirstFlagChanged, except the emitted value fills the configurable slot and
     * the compatibility flag is read from the view model.
     */
    private fun onSecondFlagChanged(viewModel: DetailsViewModel, connected: Boolean?) {
        if (adapter is DeviceItemAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as DeviceItemAdapter).refresh(
                viewModel.telbeViaCompatible.value ?: false,
                connected!!,
                viewModel.hasThermostatGroup.value ?: false,
                context = requireContext().applicationContext,
            )
        } else if (adapter is GroupAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as GroupAdapter).refresh(
                viewModel.group.value, viewModel.telbeViaCompatible.value ?: false, connected!!
            )
        }
    }

    /**
     * Only device adapters take the thermostat-group flag; group adapters ignore it.
     */
    private fun onThirdFlagChanged(viewModel: DetailsViewModel, hasThermostatGroup: Boolean?) {
        if (adapter is DeviceItemAdapter) {
            @Suppress("UNCHECKED_CAST") (adapter as DeviceItemAdapter).refresh(
                viewModel.telbeViaCompatible.value ?: false,
                viewModel.isConfigurable().value ?: false,
                hasThermostatGroup!!,
                requireContext().applicationContext,
            )
        }
    }

    /**
     * Asks the host DetailActivity to open the given device, passing its id, timestamp and type. A
     * null device does nothing.
     */
    override fun onDeviceEvent(device: SmartHomeDevice2?) {
        device?.let {
            (activity as DetailActivity).openDevice(device.id, device.getTimestamp(), device.type)
        }
    }

    /**
     * Mirrors onDeleteEntityResult, but on an error the dialog stays open and shows the error code
     * instead of returning to idle.
     */
    private fun onRenameResult(result: Resource<Unit>?) {
        val dialog =
            parentFragmentManager.findFragmentByTag("RenameDialogFragment") as? RenameDialogFragment
                ?: return

        when (val status = result?.status) {
            is ResourceState.Error -> {
                dialog.showError(status.code)
                LoggerFacade.logErrorWithTag(
                    "DetailsFragment", "Renaming failed: ${status.code}, ${status.message}"
                )
            }

            ResourceState.Loading -> {}
            is ResourceState.Success -> {
                dialog.onRenameSucceeded()
                (requireActivity() as InAppReviewRequestDelegate).requestInAppReview()
            }

            null -> {}
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it must be called after the view exists
     * and it stops with the view. Each of the three flag observers passes its new value along with
     * the latest values of the other two. The adapter therefore ends up with all three current
     * values, whatever order they arrive in.
     */
    protected fun observeViewModel(viewModel: DetailsViewModel) {
        viewModel.devices.observe(viewLifecycleOwner) { onGroupMembersChanged(viewModel, it) }
        viewModel.group.observe(viewLifecycleOwner) { updateGroupMetaData(viewModel) }
        viewModel.getDeviceGroupState().observe(viewLifecycleOwner) { updateDeviceMetaData(viewModel, it) }
        viewModel.scenario.observe(viewLifecycleOwner) { applyDeviceStatus(it) }
        viewModel.template.observe(viewLifecycleOwner) { updateTemplate(viewModel, it) }
        viewModel.refreshEvent.observe(viewLifecycleOwner) { showToast() }
        viewModel.telbeViaCompatible.observe(viewLifecycleOwner) { onFirstFlagChanged(viewModel, it) }
        viewModel.isConfigurable().observe(viewLifecycleOwner) { onSecondFlagChanged(viewModel, it) }
        viewModel.hasThermostatGroup.observe(viewLifecycleOwner) { onThirdFlagChanged(viewModel, it) }
        viewModel.renameResult.observe(viewLifecycleOwner) { onRenameResult(it) }
        viewModel.messageEvent.observe(viewLifecycleOwner) { showSnackbar(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { showErrorAndGoBack(it) }
        viewModel.openUrlEvent.observe(viewLifecycleOwner) { openUri(it) }
        viewModel.deleteResult.observe(viewLifecycleOwner) { onDeleteEntityResult(it) }
        viewModel.resultEvent.observe(viewLifecycleOwner) { openInstallationSheet(it) }
    }

    /**
     * A null or empty list is ignored. A non-empty list requires the adapter to be a GroupAdapter,
     * because the cast is unchecked.
     */
    private fun onGroupMembersChanged(viewModel: DetailsViewModel, group: List<SmartHomeDevice2>?) {
        if (!group.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST") val adapter = adapter as GroupAdapter
            adapter.submitDevices(
                group, viewModel.group.value, viewModel.telbeViaCompatible.value ?: false, viewModel.isConfigurable().value ?: false
            )
        }
    }

    /**
     * Links the adapter's UI events to dialogs, pickers and navigation. It is called once for each
     * adapter created in the setup functions.
     */
    private fun observeAdapter(adapter: MetaDataAdapter) {
        // The adapter sends this event as null (clear()), which an observer of non-null Unit would refuse.
        adapter.friendlyNameEvent.observe(viewLifecycleOwner, Observer<Unit?> { showRenameDialog() })
        // Each emitted value is passed to the type picker, together with the type of the loaded
        // device.
        adapter.groupMembershipEvent.observe(viewLifecycleOwner) { newGroupMembership ->
            showTypeDialog(
                newGroupMembership
            )
        }
        adapter.groupMembershipFlagEvent.observe(viewLifecycleOwner) { entityId ->
            showDeleteDialog(
                entityId
            )
        }
        adapter.groupMembershipPairEvent.observe(viewLifecycleOwner) { pair ->
            showEntityDialog(
                pair
            )
        }

        // The emitted group name is combined with the group's type to open the icon picker.
        adapter.groupMembersEvent.observe(viewLifecycleOwner) { groupName -> showIconDialog(groupName) }

        adapter.uriEvent.observe(viewLifecycleOwner) { uri -> openUriFromEvent(uri) }

        adapter.resourceEvent.observe(viewLifecycleOwner) { widget ->
            openInstallationOrError(
                widget
            )
        }
    }

    /**
     * Maps each DeviceType to a rename category, using the same grouping as setupListForViewType.
     * The current name must already be loaded, because it is force-unwrapped.
     */
    private fun showRenameDialog() {
        LoggerFacade.logVerbose(
            "DetailsFragment", "Showing rename view for $viewType with id $identifier"
        )

        val renameType = when (viewType) {
            DeviceType.SWITCH, DeviceType.THERMOSTAT, DeviceType.LIGHT_BULB, DeviceType.OPEN_CLOSE_SENSOR, DeviceType.ENERGY_METER, DeviceType.MOTOR_BLIND, DeviceType.GENERIC -> RenameDialogFragment.RenameType.DEVICE
            DeviceType.SWITCH_GROUP, DeviceType.THERMOSTAT_GROUP, DeviceType.LIGHT_BULB_GROUP -> RenameDialogFragment.RenameType.GROUP
            DeviceType.SCENARIO -> RenameDialogFragment.RenameType.SCENARIO
            DeviceType.TEMPLATE -> RenameDialogFragment.RenameType.TEMPLATE
        }

        val currentName = viewModel.getName().value!!
        val dialog = RenameDialogFragment.newInstance(renameType, currentName)
        // This tag is the one onRenameResult looks up, so the two must stay equal.
        dialog.show(parentFragmentManager, "RenameDialogFragment")
    }

    /**
     * Returns without action while no device is loaded in the view model.
     */
    private fun showTypeDialog(newGroupMembership: String) {
        val deviceType = viewModel.deviceLiveData?.value?.type ?: return
        NavigatorProvider.navigator.showTypePicker(requireActivity(), listOf(deviceType), newGroupMembership)
    }

    /**
     * Needs both a loaded device type and a non-null entity id; if either is missing, nothing is
     * shown.
     */
    private fun showDeleteDialog(entityId: String?) {
        val deviceType = viewModel.deviceLiveData?.value?.type ?: return
        entityId ?: return
        NavigatorProvider.navigator.showDeleteConfirm(requireActivity(), listOf(deviceType), entityId)
    }

    /**
     * A null pair or a null member, or no loaded device type, shows nothing.
     */
    private fun showEntityDialog(pair: Pair<String, String>?) {
        val entityId = pair?.first
        val name = pair?.second
        val deviceType = viewModel.deviceLiveData?.value?.type ?: return
        entityId ?: return
        name ?: return
        NavigatorProvider.navigator.showEntityPicker(requireActivity(), listOf(deviceType), entityId, name)
    }

    /**
     * The picker opens only when both the emitted group name and the group's type are known.
     */
    private fun showIconDialog(groupName: String?) {
        val groupType = viewModel.group.value?.type
        if (groupName != null && groupType != null) {
            NavigatorProvider.navigator.showIconPicker(requireActivity(), groupName, groupType)
        }
    }

    private fun openUriFromEvent(uri: Uri?) {
        context?.let { context ->
            uri?.let {
                NavigatorProvider.navigator.openUri(
                    context, uri
                )
            }
        }
    }

    /**
     * Opens the installation sheet only for a non-blank id together with a model. Example: ("",
     * model) or ("abc", null) is only logged.
     */
    private fun openInstallationOrError(widget: Pair<String, FritzDeviceModel>?) {
        val widgetId = widget?.first
        val fritzDeviceModel = widget?.second
        when {
            (!widgetId.isNullOrBlank() && fritzDeviceModel != null) -> {
                BaseInstallationBottomSheetFragment.newInstance(widgetId, fritzDeviceModel)
                    .show(childFragmentManager, "BaseInstallationBottomSheetFragment")
            }

            else -> {
                LoggerFacade.logVerbose(
                    "DetailsFragment", "Null/blank device id or no product passed for opening device installation. Device installation will not be shown. ID: $widgetId / product: $fritzDeviceModel"
                )
            }
        }
    }

    /**
     * styleToolbar must run first, because it sets transparentToolbar, which the scroll listener
     * reads.
     */
    protected fun setupToolbar(
        scrollView: NestedScrollView, visibility: NoticeViewModel.ExpandState?, toolBar: Toolbar, appBar: AppBarLayout, toolBarTitle: TextView
    ) {
        styleToolbar(visibility, toolBar, appBar, toolBarTitle)
        bindScrollListener(scrollView, appBar, toolBar, toolBarTitle)
        setupInsets(appBar, toolBar, scrollView)
    }

    /**
     * The toolbar itself stays transparent and the app bar carries the color. State NONE selects
     * the scroll-blended mode. Any other state, including null, fixes the notice colors and turns
     * blending off.
     */
    private fun styleToolbar(
        state: NoticeViewModel.ExpandState?, toolBar: Toolbar, appBarLayout: AppBarLayout, toolBarTitle: TextView
    ) {
        toolBar.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        if (state == NoticeViewModel.ExpandState.NONE) {
            transparentToolbar = true
            toolBar.setNavigationIcon(IconResources.backArrow)
            appBarLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.appBarBackground))
            toolBarTitle.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.toolbarTitle))
        } else {
            transparentToolbar = false
            toolBar.setNavigationIcon(IconResources.backArrowNotice)
            appBarLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.appBarBackgroundNotice))
            toolBarTitle.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.toolbarTitleScrolled))
        }
    }

    /**
     * App bar elevation is set to zero. The stored callback lets onViewCreated reapply the colors
     * for the last scroll offset.
     */
    private fun bindScrollListener(
        nestedScrollView: NestedScrollView, appBarLayout: AppBarLayout, toolBar: Toolbar, toolBarTitle: TextView
    ) {
        appBarLayout.elevation = 0f
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            onScrollChanged(appBarLayout, toolBar, toolBarTitle, scrollY)
        })
        scrollCallback = {
            restoreToolbarScroll(appBarLayout, toolBar, toolBarTitle)
        }
    }

    /**
     * The offset is stored and the colors are updated only in transparent mode.
     */
    private fun onScrollChanged(
        appBarLayout: AppBarLayout, toolBar: Toolbar, toolBarTitle: TextView, scrollY: Int
    ) {
        if (transparentToolbar) {
            lastScrollY = scrollY
            updateToolbarColors(scrollY, appBarLayout, toolBar, toolBarTitle)
        }
    }

    /**
     * Replays the shared lastScrollY, so a recreated view gets colors that match the last scroll
     * position.
     */
    private fun restoreToolbarScroll(
        appBarLayout: AppBarLayout, toolBar: Toolbar, toolBarTitle: TextView
    ) {
        if (transparentToolbar) {
            updateToolbarColors(lastScrollY, appBarLayout, toolBar, toolBarTitle)
        }
    }

    /**
     * Needs viewLifecycleOwner, so call it only after the view is created. When the view cannot be
     * found, the adapter is still assigned but not attached to the list.
     */
    protected fun setupListForViewType() {
        when (viewType) {
            DeviceType.SWITCH, DeviceType.THERMOSTAT, DeviceType.LIGHT_BULB, DeviceType.OPEN_CLOSE_SENSOR, DeviceType.ENERGY_METER, DeviceType.MOTOR_BLIND, DeviceType.GENERIC -> setupDeviceFragment()

            DeviceType.SWITCH_GROUP, DeviceType.THERMOSTAT_GROUP, DeviceType.LIGHT_BULB_GROUP -> setupGroupFragment()

            DeviceType.TEMPLATE -> setupTemplateFragment()

            DeviceType.SCENARIO -> setupScenarioFragment()
        }
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * The else branch is reached only by group, template or scenario types, and
     * setupListForViewType never sends those here.
     */
    private fun setupDeviceFragment() {
        adapter = when (viewType) {
            DeviceType.SWITCH -> DeviceItemsAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
            DeviceType.THERMOSTAT -> ThermostatItemsAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
            DeviceType.LIGHT_BULB -> PresenceDeviceAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
            DeviceType.OPEN_CLOSE_SENSOR -> MetaDataItemAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
            DeviceType.ENERGY_METER, DeviceType.MOTOR_BLIND, DeviceType.GENERIC -> DeviceInfoAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
            else -> TODO("implement other device types here")
        }
        observeAdapter(adapter)
    }

    private fun setupScenarioFragment() {
        // Choosing a template in the scenario list opens that template through the host activity.
        adapter = ScenarioItemsAdapter(viewLifecycleOwner, connectionStateDetector, boxId, onTemplateSelected = { onTemplateSelected(it) })
        observeAdapter(adapter)
    }

    /**
     * With clipToPadding off, list content scrolls into the bottom inset padding instead of being
     * cut off there.
     */
    private fun setupInsets(appBar: AppBarLayout, toolBar: Toolbar, nestedScrollView: NestedScrollView) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            applyWindowInsets(appBar, toolBar, nestedScrollView, windowInsets)
        }
        nestedScrollView.clipToPadding = false
    }

    private fun onTemplateSelected(template: Template) {
        (activity as DetailActivity).openTemplate(template.id, template.lastModified)
    }

    /**
     * Combines the system-bar and display-cutout insets. The larger of left and right is applied
     * to both sides, so content stays centered. Example: left 0 and right 48 give 48 on both
     * sides. The insets are returned unconsumed so child views also receive them.
     */
    private fun applyWindowInsets(appBar: AppBarLayout, toolBar: Toolbar, nestedScrollView: NestedScrollView, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val margins = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val sides = max(margins.left, margins.right)
        appBar.updatePadding(top = margins.top)
        toolBar.updatePadding(left = sides, right = sides)
        nestedScrollView.updatePadding(left = sides, right = sides, bottom = margins.bottom)
        // do not consume any of the insets:
        return windowInsets
    }

    private fun setupTemplateFragment() {
        adapter = TemplateItemsAdapter(viewLifecycleOwner, connectionStateDetector, boxId)
        observeAdapter(adapter)
    }

    private fun setupGroupFragment() {
        when (viewType) {
            DeviceType.SWITCH_GROUP, DeviceType.THERMOSTAT_GROUP, DeviceType.LIGHT_BULB_GROUP -> {
                // The group adapter also receives this fragment as its DeviceEventListener, so a
                // member tap reaches onDeviceEvent.
                adapter = GroupAdapter(viewLifecycleOwner, identifier, viewType, this, connectionStateDetector, boxId)
                observeAdapter(adapter)
            }
            else -> TODO("implement other group types here")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The subclass inflates its own binding type.
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is still available during onDestroyView. Detaching the adapter here lets the
        // adapter and the RecyclerView be released separately.
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.adapter = null
        _binding = null
        scrollCallback = null
    }

    /**
     * Throws when accessed before onCreateView or after onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    private fun updateToolbarColors(
        scrollY: Int, appBarLayout: AppBarLayout, toolBar: Toolbar, toolBarTitle: TextView
    ) {
        // The fraction sets the blend for each color pair: 0 gives the unscrolled color and 1
        // gives the scrolled color.
        scrollFraction = ToolbarScrollHelper.computeScrollProgress(scrollY, toolBar)
        val colorBackground = ColorUtils.blendARGB(
            ContextCompat.getColor(requireContext(), ColorResources.appBarBackground), ContextCompat.getColor(requireContext(), ColorResources.appBarBackgroundScrolled), scrollFraction
        )
        val colorText = ColorUtils.blendARGB(
            ContextCompat.getColor(requireContext(), ColorResources.toolbarTitle), ContextCompat.getColor(requireContext(), ColorResources.toolbarTitleScrolled), scrollFraction
        )
        val colorIcon = ColorUtils.blendARGB(
            ContextCompat.getColor(requireContext(), ColorResources.navigationIcon), ContextCompat.getColor(requireContext(), ColorResources.navigationIconScrolled), scrollFraction
        )
        appBarLayout.setBackgroundColor(colorBackground)
        toolBarTitle.setTextColor(colorText)
        toolBar.navigationIcon?.setTint(colorIcon)
        activity?.let {
            // Switches the navigation-bar appearance at 0.75: a fraction of 0.5 passes false and
            // 0.8 passes true.
            if (scrollFraction < 0.75f) {
                WindowAppearanceHelper.setLightNavigationBar(it, false)
            } else {
                WindowAppearanceHelper.setLightNavigationBar(it, true)
            }
        }
    }

    /**
     * Does nothing when the view or the toolbar id cannot be found.
     */
    protected fun setupToolbarNavigation() {
        view?.findViewById<Toolbar>(ViewIds.toolbar)?.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(it: View) {
        activity?.onBackPressed()
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Resets the navigation-bar appearance first. The stored scroll colors are reapplied only if
     * setupToolbar already ran for this view, for example from a subclass before it calls super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            WindowAppearanceHelper.setLightNavigationBar(it, false)
        }
        scrollCallback?.invoke()
    }

    /**
     * Result listeners are registered in onCreate so that results delivered while the view is
     * being recreated are not lost. Device types start device config polling and group types start
     * group polling. Templates and scenarios start none. onDestroy stops the same kind of polling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("newName") { key, result -> onRenameRequested(key, result) }
        setFragmentResultListener("deleted_entity") { key, result -> onDeleteResult(key, result) }
        setFragmentResultListener("canceled") { key, result -> onCanceled(key, result) }
        // This first read of viewType resolves the lazy property, so the arguments must already be
        // set by this point.
        when (viewType) {
            DeviceType.SWITCH, DeviceType.THERMOSTAT, DeviceType.LIGHT_BULB, DeviceType.OPEN_CLOSE_SENSOR, DeviceType.ENERGY_METER, DeviceType.MOTOR_BLIND, DeviceType.GENERIC -> onFirstAction()

            DeviceType.SWITCH_GROUP, DeviceType.THERMOSTAT_GROUP, DeviceType.LIGHT_BULB_GROUP -> onSecondAction()

            DeviceType.TEMPLATE -> {}
            DeviceType.SCENARIO -> {}
        }
    }

    private fun onInAppReviewRequested() {
        (requireActivity() as InAppReviewRequestDelegate).requestInAppReview()
    }

    /**
     * Each review event from the given provider asks the host activity for an in-app review, while
     * the view is alive.
     */
    protected fun observeInAppReview(inAppReviewActionImpl: ReviewTaskProvider) {
        inAppReviewActionImpl.reviewEvent.observe(viewLifecycleOwner) { onInAppReviewRequested() }
    }

    private fun onFirstAction() {
        sharedViewModel.startDeviceConfigPolling(identifier)
    }

    private fun onSecondAction() {
        sharedViewModel.startGroupConfigPolling(identifier)
    }

    override fun onDestroy() {
        super.onDestroy()
        when (viewType) {
            DeviceType.SWITCH, DeviceType.THERMOSTAT, DeviceType.LIGHT_BULB, DeviceType.OPEN_CLOSE_SENSOR, DeviceType.ENERGY_METER, DeviceType.MOTOR_BLIND, DeviceType.GENERIC -> onThirdAction()

            DeviceType.SWITCH_GROUP, DeviceType.THERMOSTAT_GROUP, DeviceType.LIGHT_BULB_GROUP -> onFourthAction()

            DeviceType.TEMPLATE -> {}
            DeviceType.SCENARIO -> {}
        }
    }

    private fun onThirdAction() {
        sharedViewModel.stopDevicePolling(identifier)
    }

    private fun onFourthAction() {
        sharedViewModel.stopGroupPolling(identifier)
    }

    /**
     * A missing new name ignores the result. Without an identifier, the shown entity itself is
     * renamed. With one, that entity is renamed. Example: {newName="Kitchen"} leads to
     * renameDevice("Kitchen").
     */
    private fun onRenameRequested(key: String, result: Bundle) {
        val newName = result.getString("newName") ?: return
        val identifier = result.getString("identifier") ?: run {
            viewModel.renameDevice(newName)
            return
        }
        viewModel.renameEntity(identifier, newName)
    }

    private fun onDeleteResult(key: String, result: Bundle) {
        val id = result.getString("deleted_entity_id")

        // From API 33 the typed getSerializable overload is used, and earlier versions use the
        // deprecated untyped call with a cast.
        @Suppress("DEPRECATION") val type = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> result.getSerializable("deleted_entity_type", EntityType::class.java)
            else -> result.getSerializable("deleted_entity_type") as EntityType?
        }

        // The entity is deleted only when both id and type are present; otherwise the bundle
        // contents are logged.
        if (id != null && type != null) {
            viewModel.deleteEntity(id, type)
        } else {
            LoggerFacade.logVerbose(
                "DetailsFragment", "Invalid result of DeleteEntityFromBoxDialogFragment: entityId=$id, entityType=$type"
            )
        }
    }

    /**
     * The bundle is ignored; any cancel result cancels the view model's pending work.
     */
    private fun onCanceled(key: String, result: Bundle) {
        viewModel.cancelPendingWork()
    }
}

/*
 * Shows the detail screen of a light bulb and connects its data-bound layout to a
 * LightBulbDetailsViewModel built from the repositories held by RepositoryProvider. Tab selections
 * and seek bar moves go to the view model, a Compose section shows the on/off timer, and a
 * RecyclerView lists colour templates that a view model observer hands to the adapter. A colour
 * picker bottom sheet is looked up in the child fragment manager by a fixed tag.
 * onSaveInstanceState dismisses a visible sheet and records that it was open, and onViewCreated or
 * onStart shows it again. The expand state of the connection message bar decides how the toolbar
 * is laid out.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import details.binding.DetailsScreenBinding
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.connection.ConnectionStatusViewModel
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.DetailActivity
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.compose.config.OnOffTimerSection
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.review.InAppReviewRequestDelegate
import app.thermostat2.SpacingItemDecoration
import dialogs.AddTemplateDialog
import app.temperature.DeviceType
import app.preferences.PreferenceHelper
import app.devicelist.TemplateAdapter
import theme.ComposeContainer

class LightBulbDetailsFragment : BaseDetailFragment<DetailsScreenBinding>() {

    /**
     * Index of the last selected tab; it is written to the saved state and selected again when the
     * view is rebuilt.
     */
    private var tabPosition = 0
    /**
     * True only until the first tab selection after each onCreateView, so only that call asks the
     * view model to animate.
     */
    private var animateTabs = true

    /**
     * Set when a visible colour picker was dismissed during saving; onStart clears it and shows
     * the picker again.
     */
    private var reopenColorPickerOnStart = false

    private lateinit var templateAdapter: TemplateAdapter

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                tabPosition = it.position
                binding.viewModel?.onTabSelected(tabPosition, animateTabs)
                animateTabs = false
            }
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Every progress change, from the user or from code, updates the shown brightness, and
            // a null seek bar gives 0; the level itself is only sent in onStopTrackingTouch.
            binding.viewModel?.brightnessLiveData?.value = seekBar?.progress ?: 0
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            binding.contentBinding.lightBulbBinding.arrowView.visibility = View.VISIBLE
            // While the thumb is held, the level is locked and the arrow is visible; both are
            // undone when tracking stops.
            binding.viewModel?.setLevelLocked(true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            binding.contentBinding.lightBulbBinding.arrowView.visibility = View.GONE
            binding.viewModel?.setLevelLocked(false)
            seekBar?.let {
                // The final position is sent once, so a drag from 10 to 80 sends only 80.
                binding.viewModel?.setLevel(it.progress)
            }
        }
    }

    /**
     * Returns the sheet already registered under the tag or, if there is none, a new unattached
     * instance on every access.
     */
    private val colorPickerSheet: ColorPickerBottomSheetFragment
        get() = findColorPickerSheet() ?: ColorPickerBottomSheetFragment.newInstance(
                viewType,
                boxId,
                identifier
        )

    /**
     * The tag must match the one used in showColorPickerSheet, or an open sheet is not found.
     */
    private fun findColorPickerSheet(): ColorPickerBottomSheetFragment? =
        childFragmentManager.findFragmentByTag(
            "ColorPickerBottomSheetFragment"
        ) as? ColorPickerBottomSheetFragment

    private fun setupTemplateList(
        recyclerView: RecyclerView,
        viewModel: LightBulbDetailsViewModel
    ) {
        // A new adapter is created for each view, so it is bound to the current view lifecycle;
        // the templates observer fills it again from the latest list.
        templateAdapter = TemplateAdapter(
            viewLifecycleOwner,
            viewModel,
            ::triggerInAppReview
        )

        recyclerView.adapter = templateAdapter
        // The one margin is passed as both the top and the bottom spacing.
        val margin = resources.getDimensionPixelSize(DetailDimens.templateListSpacing)
        recyclerView.addItemDecoration(SpacingItemDecoration(spaceTop = margin, spaceBottom = margin))
    }

    /**
     * Must run after setupTemplateList, because the template observer uses the lateinit
     * templateAdapter.
     */
    private fun observeLightBulbEvents(viewModel: LightBulbDetailsViewModel) {
        // The custom-colour button of the colour grid posts this event; it opens the colour picker.
        viewModel.colorTemplateHintClickEvent.observe(viewLifecycleOwner, Observer { showColorPickerSheet() })
        // Each emitted template list is handed to the adapter.
        viewModel.colorTemplates().observe(viewLifecycleOwner, Observer { templateAdapter.submitItems(it) })
        viewModel.showColorTemplateDialogEvent.observe(viewLifecycleOwner, Observer { template ->
            template?.let {
                AddTemplateDialog.newInstance(it)
                    .show(parentFragmentManager, "AddColorTemplateDialogFragment")
            }
        })
    }

    private fun showColorPickerSheet() {
        val sheet = colorPickerSheet

        // Returns early when the sheet is already added, so repeated requests do not add it a
        // second time.
        if (sheet.isAdded) {
            return
        }

        sheet.show(childFragmentManager, "ColorPickerBottomSheetFragment")
    }

    /**
     * Passed to the template adapter; the host activity must implement InAppReviewRequestDelegate,
     * or the cast throws.
     */
    private fun triggerInAppReview() {
        (requireActivity() as InAppReviewRequestDelegate).requestInAppReview()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.linearContent.layoutTransition
                .enableTransitionType(LayoutTransition.CHANGING)

        // The layout must hold a ConnectionStateFragment under ViewIds.messageBar; a missing or
        // different fragment makes the cast throw.
        val noticeFragment =
            childFragmentManager.findFragmentById(
                ViewIds.messageBar
            ) as ConnectionStateFragment

        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel

        // Each new expand state lays the toolbar out again for the scroll view, app bar and title.
        connectionStateViewModel.expandState
            .observe(viewLifecycleOwner, Observer { state ->
                setupToolbar(
                    binding.scrollView,
                    state,
                    binding.toolbar,
                    binding.appBar,
                    binding.titleView
                )
            })
    }

    /**
     * Inflates the [DetailsScreenBinding] that is necessary for this Fragment.
     */
    override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): DetailsScreenBinding {
        return DetailsScreenBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset for every new view, so the first tab selection of each view is animated again.
        animateTabs = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets it drop its reference to the destroyed RecyclerView.
        binding.contentBinding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A visible color picker is dismissed here and reopened in onViewCreated or onStart
        findColorPickerSheet()?.takeIf { it.isVisible }?.let {
            // The bundle flag serves a new fragment instance in onViewCreated; the field serves
            // this same instance when it is started again.
            outState.putBoolean("reopen_color_picker", true)
            reopenColorPickerOnStart = true
            it.dismissAllowingStateLoss()
        }
        // Saved on every call, whether or not the picker was open.
        outState.putInt("reset_tab_position", tabPosition)
    }

    override fun onStart() {
        super.onStart()
        if (reopenColorPickerOnStart) {
            reopenColorPickerOnStart = false
            showColorPickerSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repoProvider = RepositoryProvider

        val factory = DetailsViewModelFactory(
            repoProvider.smartHomeRepository,
            repoProvider.notificationRepository,
            repoProvider.connectionStateHandler,
            repoProvider.localRepository,
            boxId,
            identifier,
            viewType,
            repoProvider.networkRepository,
            PreferenceHelper(requireContext())
        )

        // Scoped to this fragment, so a rebuilt view gets the same view model while the fragment
        // lives.
        viewModel = ViewModelProvider(
                this,
                factory
            ).get(LightBulbDetailsViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        // The factory must return a LightBulbDetailsViewModel here; the later casts rely on it
        // too.
        binding.viewModel = viewModel as LightBulbDetailsViewModel

        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.refreshLayout.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        binding.contentBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        binding.contentBinding.lightBulbBinding.seekBar.setOnSeekBarChangeListener(seekBarListener)

        binding.contentBinding.composeView.apply {
            // The composition is released when the view leaves the window, not kept until the
            // fragment ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                ComposeContainer {
                    OnOffTimerSection(
                        onOffTimer = viewModel as OnOffTimerViewModel,
                        onOpenTimerEditing = {
                            (activity as DetailActivity).openDetails(it, viewType)
                        }
                    )
                }
            }
        }

        setupTemplateList(
            recyclerView = binding.contentBinding.recyclerView,
            viewModel = viewModel as LightBulbDetailsViewModel
        )

        setupToolbarNavigation()
        setupListForViewType()

        // Keys are removed after reading; a missing position reads as 0. A saved position of 2
        // selects the third tab, which reaches the view model through tabSelectedListener if that
        // tab was not already selected.
        savedInstanceState?.let {
            if (it.getBoolean("reopen_color_picker")) {
                showColorPickerSheet()
                it.remove("reopen_color_picker")
            }
            tabPosition = it.getInt("reset_tab_position")
            it.remove("reset_tab_position")
            val tab = binding.contentBinding.tabLayout.getTabAt(tabPosition)
            binding.contentBinding.tabLayout.selectTab(tab)
        }

        observeViewModel(viewModel)
        observeInAppReview(viewModel)

        observeLightBulbEvents(viewModel as LightBulbDetailsViewModel)
    }

    companion object {

        /**
         * Creates an instance of [LightBulbDetailsFragment] and sets its arguments.
         *
         * @param type the type of the device
         * @param boxId the id of the box
         * @param identifier the identifier of the device
         *
         * @return the new fragment
         */
        fun newInstance(type : DeviceType, boxId: Long, identifier: String): LightBulbDetailsFragment {
            // Device type, box id and identifier are stored as arguments through createArguments.
            val fragment = LightBulbDetailsFragment()
            fragment.arguments = createArguments(type, boxId, identifier)
            return fragment
        }
    }

}

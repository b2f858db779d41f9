/*
 * Shows the editable dashboard list, backed by an EditDashboardViewModel that also receives the
 * adapter's events, and saves the edits when the host calls handleBack on a back press. It
 * installs its own toolbar as the activity's action bar and applies window insets to the app bar,
 * the title and the list. As the list scrolls under the title view, it raises that view's
 * elevation. The binding exists only between onCreateView and onDestroyView.
 */
package de.zalriza.android.smarthome.dashboard.fragments

import app.dashboard.adapter.EditDashboardAdapter
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dashboard.binding.DashboardBaseBinding
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModelFactory
import de.zalriza.android.smarthome.dashboard.viewmodel.EditDashboardViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.dashboard.SectionDividerDecoration
import app.resources.applyMarginInsets
import app.resources.applyPaddingInsets
import resourceids.ColorIds
import resourceids.DimenIds
import app.resourceids.DrawablesResources
import app.resourceids.LayoutIds
import app.resourceids.SectionTitles

/**
 * Used to customize the dashboard.
 */
class EditDashboardFragment : Fragment(), BackHandler {

    private lateinit var viewModel: EditDashboardViewModel
    /**
     * Null outside the view lifecycle; requireBinding throws if it is used then.
     */
    private var binding: DashboardBaseBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Fields outlive the view, so a recreated view starts from the last elevation that
     * setupStickyHeader applied.
     */
    private var scrollOffset: Int = 0
    private var elevation: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so edits survive configuration changes until the fragment is
        // finally removed.
        viewModel = ViewModelProvider(
            owner = this,
            factory = DashboardViewModelFactory(
                repoProvider = RepositoryProvider,
                analyticsHelper = AnalyticsTracker
            ),
        ).get(EditDashboardViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The activity's window background is set before the layout is inflated.
        setWindowBackground()
        binding = DataBindingUtil.inflate(inflater, LayoutIds.EDIT_DASHBOARD, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * DashboardActivity calls this before it pops the back stack, so leaving the screen saves the
     * edits.
     */
    override fun handleBack() {
        viewModel.saveChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.toolbar.title = getString(SectionTitles.EDIT_DASHBOARD)
        (activity as AppCompatActivity).setSupportActionBar(requireBinding.toolbar)

        requireBinding.appBar.applyMarginInsets(applySwipeTop = true, applySwipeLeft = true, applySwipeRight = true)
        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setViewModel(viewModel)
        requireBinding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // The view model is the adapter's event listener, so list actions go straight to it.
        requireBinding.recyclerView.adapter = EditDashboardAdapter(
            lifecycleOwner = this,
            eventListener = viewModel
        )
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding.recyclerView.addItemDecoration(
            SectionDividerDecoration(
                divider = ContextCompat.getDrawable(
                    requireContext(),
                    DrawablesResources.SECTION_DIVIDER
                )!!,
                paddingLeft = resources.getDimensionPixelSize(DimenIds.LAYOUT_ID)
            )
        )

        requireBinding.titleView.applyMarginInsets(applySwipeTop = true, applySwipeRight = true)
        requireBinding.recyclerView.applyPaddingInsets(
            applySwipeTop = true,
            applySwipeRight = true,
            applySwipeBottom = true
        )
        // Lets items scroll under the inset padding instead of being clipped at it.
        requireBinding.recyclerView.clipToPadding = false
        setupStickyHeader(requireBinding.recyclerView, requireBinding.titleView)
        (requireBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     * Sends the toolbar's navigation click through the activity's back handling, so changes are
     * saved the same way as with the back button.
     */
    private fun onNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun setWindowBackground() {
        activity?.window?.setBackgroundDrawableResource(ColorIds.WINDOW_BACKGROUND)
    }

    private fun setupStickyHeader(recyclerView: RecyclerView, titleView: TextView) {
        titleView.elevation = elevation
        // The maximum elevation, reached once the list has scrolled past the height of its first
        // item.
        val maxElevation = resources.getDimension(DimenIds.SEEKBAR_ID)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Is 0 when item 0 is not laid out, for example when it has scrolled off; any
                // positive offset then gives the maximum elevation.
                val topViewHeight = recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0
                scrollOffset = recyclerView.computeVerticalScrollOffset()

                // With topViewHeight 200 and scrollOffset 50, elevation is 50 × (max / 200) = a
                // quarter of max. If topViewHeight is 0 and scrollOffset is 0, elevation is 0.
                if (scrollOffset <= topViewHeight) {
                    val alphaFactor = if (topViewHeight > 0) scrollOffset * (maxElevation / topViewHeight) else 0f
                    elevation = alphaFactor
                    // Clamping keeps the elevation between 0 and the maximum.
                    if (elevation > maxElevation) elevation = maxElevation
                    else if (elevation < 0f) elevation = 0f
                } else {
                    elevation = maxElevation
                }
                titleView.elevation = elevation
            }
        })
    }
}

/*
 * Shows a template's detail screen as a data-bound layout, always typed as DeviceType.TEMPLATE.
 * onViewCreated gets the TemplateDetailsViewModel from the shared factory, binds it to the layout,
 * and sets up swipe-to-refresh, base-class toolbar navigation, the list, and view model and in-app
 * review observers. onActivityCreated then connects the message bar's expand state to
 * setupToolbar, using this layout's scroll view and title text. Both the refresh listener and the
 * observers read the viewModel field, which onViewCreated sets first.
 */
package de.zalriza.android.smarthome.details.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.ViewIds
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModelFactory
import de.zalriza.android.smarthome.details.viewmodel.TemplateDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.commonviews.fragments.ConnectionStateFragment
import app.ids.NoticeViewModel.ExpandState
import app.connection.ConnectionStatusViewModel
import app.temperature.DeviceType
import details.binding.DeviceDetailsFragmentBinding

class TemplateDetailsFragment : BaseDetailFragment<DeviceDetailsFragmentBinding>() {
    companion object {
        /**
         * The caller supplies only the box and identifier; TEMPLATE is fixed here and stored in
         * the arguments, which survive recreation of the fragment.
         */
        fun newInstance(
            boxId: Long,
            identifier: String
        ): TemplateDetailsFragment {
            return TemplateDetailsFragment().apply {
                arguments = createArguments(DeviceType.TEMPLATE, boxId, identifier)
            }
        }
    }

    /**
     * Forwards this layout's scroll view, toolbar, app bar and title text so the base class can
     * adjust them to the expand state.
     */
    private fun applyConnectionState(expandState: ExpandState) {
        setupToolbar(
            binding.scrollView,
            expandState,
            binding.toolbar,
            binding.appBar,
            binding.titleText
        )
    }

    private fun refreshTemplate() {
        viewModel.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // CHANGING animates children of the container whose size changes; the container must
        // already have a LayoutTransition.
        binding.relativeContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // The message bar is a child fragment of this screen's layout; otherwise the cast throws.
        val noticeFragment = childFragmentManager.findFragmentById(ViewIds.MESSAGE_BAR) as ConnectionStateFragment
        connectionStateViewModel = noticeFragment.viewModel as ConnectionStatusViewModel
        // Each expand state emitted while the view exists reaches applyConnectionState; the
        // observer ends with viewLifecycleOwner.
        connectionStateViewModel.expandState.observe(viewLifecycleOwner, Observer { expandState ->
            applyConnectionState(expandState)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the provider returns the stored view model, so boxId, identifier and
        // viewType only matter the first time.
        viewModel = ViewModelProvider(
            this, DetailsViewModelFactory(
                RepositoryProvider.smartHomeRepository,
                RepositoryProvider.notificationRepository,
                RepositoryProvider.connectionStateHandler,
                RepositoryProvider.localRepository,
                boxId,
                identifier,
                viewType
            )
        ).get(TemplateDetailsViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        // Safe to cast, since the provider was asked for TemplateDetailsViewModel just above.
        binding.viewModel = viewModel as TemplateDetailsViewModel
        binding.swipeRefresh.setOnRefreshListener { refreshTemplate() }
        binding.swipeRefresh.setColorSchemeResources(ColorResources.refreshIndicator)
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(ColorResources.refreshBackground)

        setupToolbarNavigation()
        setupListForViewType()
        observeViewModel(viewModel)
        observeInAppReview(viewModel)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DeviceDetailsFragmentBinding {
        // Passing false leaves attaching the view to the fragment manager.
        return DeviceDetailsFragmentBinding.inflate(inflater, container, false)
    }
}

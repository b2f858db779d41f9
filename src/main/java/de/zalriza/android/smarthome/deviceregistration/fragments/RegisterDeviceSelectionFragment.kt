/*
 * Lists the device models in a grid so the user can pick one and then moves on to the actual
 * registration step. Each tap goes to the RegisterDeviceViewModel, which is scoped to the activity
 * and so shared with the other registration fragments. When its startEvent fires, this screen is
 * replaced by DeviceRegistrationFragment. The box id stored by newInstance as "telbeViaId" is
 * passed both to the view model factory and to the next fragment. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package de.zalriza.android.smarthome.deviceregistration.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.devicemodel.DeviceModel
import app.thermostat2.SpacingItemDecoration
import app.resources.applyWindowInsets
import app.ui2.DimenIds
import app.ui2.IntegerIds
import app.ui2.LayoutIds
import app.ui2.ViewIds
import app.devices.ui.DeviceListAdapter
import app.deviceregistration.databinding.DeviceListBinding

/**
 * Fragment that allows the user to select the type of device that will be configured for registering.
 */
class RegisterDeviceSelectionFragment : Fragment() {
    /**
     * Throws when read outside the view's lifetime, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: DeviceListBinding? = null
    private lateinit var viewModel: RegisterDeviceViewModel

    companion object {
        /**
         * The box id is stored under "telbeViaId", the key that onCreate and
         * startDeviceRegistration read back.
         */
        fun newInstance(boxId: Long): RegisterDeviceSelectionFragment {
            return RegisterDeviceSelectionFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "telbeViaId" argument fails here at creation; use newInstance so it is always
        // set.
        val telbeViaId = arguments?.getLong("telbeViaId")!!
        // Scoped to the activity, so an existing RegisterDeviceViewModel is returned if there is
        // one and the factory, with its id, only matters for the first creation.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        )[RegisterDeviceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, LayoutIds.device_list, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter must be cleared before _binding is nulled, because the binding getter throws
        // once _binding is null.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.appBar.applyWindowInsets(
            applyLeft = true,
            applyTop = true,
            applyRight = true
        )

        // Runs each time the view is created, including after coming back from the back stack, and
        // always before the observers are attached.
        viewModel.cancelRegistration()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // A tap only records the chosen model; navigation waits for the view model's startEvent.
        binding.recyclerView.adapter = DeviceListAdapter(viewLifecycleOwner) {
            onDeviceSelected(it)
        }

        // The column count comes from a resource, so it can differ by screen configuration.
        val spanCount = resources.getInteger(IntegerIds.device_selection_span_count)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.layoutManager = layoutManager

        val paddingSize = resources.getDimensionPixelSize(DimenIds.device_selection_spacing)
        // The same spacing is used on all four sides of each item.
        val decoration = SpacingItemDecoration(paddingSize, paddingSize, paddingSize, paddingSize)
        binding.recyclerView.addItemDecoration(decoration)

        binding.scrollContainer.applyWindowInsets(
            applyLeft = true,
            applyRight = true,
            applyBottom = true
        )
        // Lets content scroll into the inset padding instead of being clipped at it.
        binding.scrollContainer.clipToPadding = false
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: RegisterDeviceViewModel) {
        // Bound to the view lifecycle, so the observer is removed in onDestroyView and added again
        // when the view is recreated.
        viewModel.startEvent.observe(viewLifecycleOwner) {
            onRegistrationRequested()
        }
    }

    private fun onRegistrationRequested() {
        startDeviceRegistration()
    }

    private fun onDeviceSelected(deviceModel: DeviceModel) {
        viewModel.selectDeviceModel(deviceModel)
    }

    private fun startDeviceRegistration() {
        // The box id comes from the "telbeViaId" argument set in newInstance.
        val telbeViaId = arguments?.getLong("telbeViaId")!!
        // Because the transaction is on the back stack, Back returns here and rebuilds this
        // fragment's view.
        requireActivity().supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(ViewIds.main_content, DeviceRegistrationFragment.newInstance(telbeViaId))
            .addToBackStack(null)
            .commit()
    }
}

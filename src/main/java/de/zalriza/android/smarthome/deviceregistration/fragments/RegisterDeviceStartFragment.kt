/*
 * Shows the step_error layout bound to the shared, activity-scoped RegisterDeviceViewModel and
 * restarts the registration when a retry result arrives. The box id from newInstance goes into the
 * view model factory. The fragment result listener is registered in onCreate, not with the view,
 * so it survives view recreation. Data binding drives all on-screen content, and the only code
 * path is retry leading to startRegistration.
 */
package de.zalriza.android.smarthome.deviceregistration.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.resources.applyWindowInsets
import app.ui2.LayoutIds
import app.deviceregistration.databinding.StepErrorBinding

/**
 * First fragment that leads the user through the process of registering a new Smart Home Device.
 */
class RegisterDeviceStartFragment : Fragment() {

    /**
     * Throws when read outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: StepErrorBinding? = null
    private lateinit var viewModel: RegisterDeviceViewModel

    companion object {
        fun newInstance(boxId: Long): RegisterDeviceStartFragment {
            return RegisterDeviceStartFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "telbeViaId" argument fails here at creation; use newInstance so it is always
        // set.
        val telbeViaId = arguments?.getLong("telbeViaId")!!
        // Same activity scope as the other registration fragments, so all of them share one view
        // model instance.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        )[RegisterDeviceViewModel::class.java]

        // Results under this key reach this fragment only while it is at least started, and a
        // later registration for the same key replaces this one.
        setFragmentResultListener("key_connection_error_result_retry") { _, _ -> onRetryResult() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, LayoutIds.step_error, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // No adapter is attached here, so releasing the binding is enough.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // All four insets go to one container, because this layout has no separate app bar.
        binding.container.applyWindowInsets(
            applyLeft = true,
            applyTop = true,
            applyRight = true,
            applyBottom = true
        )
    }

    private fun onRetryResult() {
        viewModel.startRegistration()
    }
}

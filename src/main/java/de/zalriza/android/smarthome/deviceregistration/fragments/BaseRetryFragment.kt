package de.zalriza.android.smarthome.deviceregistration.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.resources.InsetsHelper

/**
 * Base for step fragments that start polling the registration state and restart it when the user
 * chooses retry in the connection error dialog.
 */
abstract class BaseRetryFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null

    protected lateinit var viewModel: RegisterDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments; subclasses must be created with a bundle
        // containing this key.
        val telbeViaId = arguments?.getLong("telbeViaId")!!
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        ).get(RegisterDeviceViewModel::class.java)
        
        // Listens for the retry result, while the host listens for the abort result of the same
        // dialog.
        setFragmentResultListener("key_connection_error_result_retry", ::onRetryResult)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = createBinding(inflater, container)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped on recreation from saved state so polling is not started a second time for the
        // same view model.
        if (savedInstanceState == null) {
            // note: this won't execute in case the activity is recreated
            viewModel.checkRegistrationStatePeriodically()
        }
        InsetsHelper.applyInsets(getBinding().root, true, true, true, true)
    }

    /**
     * Creates the binding for the fragment.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the
     *                 fragment.
     * @param container If non-null, this is the parent view that the fragment's UI should be
     *                  attached to. The fragment should not add the view itself, but this can be
     *                  used to generate the LayoutParams of the view.
     *
     * @return The binding for the fragment.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Gets the binding for the fragment.
     *
     * @return The binding for the fragment.
     */
    fun getBinding() = binding!!

    private fun onRetryResult(key: String, bundle: Bundle) {
        // Restarts polling; both parameters are required by the listener signature and are unused.
        viewModel.checkRegistrationStatePeriodically()
    }
}

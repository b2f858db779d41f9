/*
 * Shows the registration-state check screen for one box. newInstance stores the box id as an
 * argument, and onCreate reads it back to get a RegisterDeviceViewModel scoped to the hosting
 * activity. The inflated layout is then bound to that model. The check itself runs through
 * checkRegistrationState, once when the view first appears and again whenever the connection error
 * dialog posts its retry result. The binding exists only between onCreateView and onDestroyView.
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

import app.deviceregistration.databinding.ProgressStepBinding
import app.ui2.LayoutIds

import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider

import app.resources.InsetsHelper

class DeviceRegistrationFragment : Fragment() {
    private var binding: ProgressStepBinding? = null
    /**
     * Non-null access to binding that throws if used before onCreateView or after onDestroyView,
     * so use it only while the view exists.
     */
    private val bindings get() = binding!!

    private lateinit var viewModel: RegisterDeviceViewModel

    companion object {
        fun newInstance(boxId: Long) = DeviceRegistrationFragment().apply {
            arguments = bundleOf("telbeViaId" to boxId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not created through newInstance, since there is no
        // "telbeViaId" argument then.
        val boxId = arguments?.getLong("telbeViaId")!!
        val repositoryProvider = RepositoryProvider.instance
        // Scoped to the activity, so fragments in it share one model; the factory, and with it
        // boxId, is only used when no model exists yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(
                boxId,
                repositoryProvider
            )
        )[RegisterDeviceViewModel::class.java]

        // Re-check the registration state when the connection error dialog asks for a retry.
        setFragmentResultListener("key_connection_error_result_retry") {
                _, _ -> viewModel.checkRegistrationState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.registerDeviceCheckState, container, false)
        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here so the fragment does not keep the old view hierarchy alive while it sits
        // without a view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.viewModel = viewModel
        bindings.lifecycleOwner = viewLifecycleOwner
        InsetsHelper.applyInsets(bindings.registerDeviceCheckStateRoot, true, true, true, true)
        // After recreation the activity-scoped model keeps its state, so the check only starts on
        // a fresh creation.
        if (savedInstanceState == null) {
            viewModel.checkRegistrationState()
        }
    }
}

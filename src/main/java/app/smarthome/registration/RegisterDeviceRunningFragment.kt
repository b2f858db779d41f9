/*
 * A registration step fragment on a data-bound layout. onCreate chooses a HintViewModel from the
 * device model held by the inherited viewModel, and only FD303Model is accepted. onViewCreated
 * then binds both the shared viewModel and that hint model. newInstance stores the box id in the
 * arguments.
 */
package app.smarthome.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devicemodel.FD303Model
import app.deviceregistration.databinding.RegisterDeviceStepAltBinding
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import troubleshoot.DefaultHintViewModel
import troubleshoot.HintViewModel

class RegisterDeviceRunningFragment :
    BaseBindingFragment<RegisterDeviceStepAltBinding>() {

    /**
     * Assigned only in onCreate; onViewCreated relies on it being set, and unsupported models
     * throw first.
     */
    private lateinit var elneVikViewModel: HintViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel.deviceModel

        // ViewModelProvider(this) scopes the hint model to this fragment. A null or wrong device
        // model fails at creation, and the message names the offending class.
        when (model) {
            is FD303Model ->
                elneVikViewModel = ViewModelProvider(this)[DefaultHintViewModel::class.java]
            else -> throw IllegalStateException(
                if(viewModel.deviceModel == null)
                    "Passed RegisterDeviceModel is null"
                else
                    "Wrong RegisterDeviceModel used: ".plus(viewModel.deviceModel!!::class.java.simpleName)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setViewModel(viewModel)
        // The hint model is bound as the step state, next to the shared viewModel bound just
        // above.
        getBinding().setStepState(elneVikViewModel)
        // Uses the view's lifecycle, so bindings stop observing when the view is destroyed.
        getBinding().setLifecycleOwner(viewLifecycleOwner)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegisterDeviceStepAltBinding {
        // Not attached here; the fragment framework adds the view to the container.
        return DataBindingUtil.inflate(inflater, LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_303_FRAGMENT, container, false)
    }

    companion object {
        /**
         * The box id is stored under "telbeViaId", which is the argument key the base fragment is
         * expected to read.
         */
        fun newInstance(boxId: Long): RegisterDeviceRunningFragment {
            return RegisterDeviceRunningFragment().apply {
                arguments = bundleOf(
                    "telbeViaId" to boxId
                )
            }
        }
    }
}

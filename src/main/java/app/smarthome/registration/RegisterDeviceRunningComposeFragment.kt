/*
 * A registration step fragment that shows a looping thermostat animation through Compose, inside a
 * data-bound layout. onCreate picks a TroubleshootViewModel based on the device model held by the
 * inherited viewModel, and only FD303Model is accepted. onViewCreated then binds that model and
 * hosts RunningThermostatComposables in the layout's ComposeView. newInstance stores the box id in
 * the arguments.
 */
package app.smarthome.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devicemodel.FD303Model
import app.deviceregistration.databinding.ComposeStepBinding
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import troubleshoot.DefaultTroubleshootViewModel
import troubleshoot.TroubleshootViewModel

class RegisterDeviceRunningComposeFragment :
    BaseRetryFragment<ComposeStepBinding>() {

    /**
     * Assigned only in onCreate, which runs before onViewCreated reads it; any model other than
     * FD303Model throws instead of leaving it unset.
     */
    private lateinit var elneVikViewModel: TroubleshootViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel.deviceModel

        // ViewModelProvider(this) scopes the model to this fragment. A missing or unsupported
        // model crashes at creation, and the message tells null apart from a wrong class by naming
        // the class.
        when (model) {
            is FD303Model ->
                elneVikViewModel = ViewModelProvider(this)[DefaultTroubleshootViewModel::class.java]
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
        getBinding().setViewModel(elneVikViewModel)
        // The lifecycle owner is the view's, so LiveData bindings stop when the view is destroyed
        // rather than when the fragment is.
        getBinding().setLifecycleOwner(viewLifecycleOwner)

        getBinding().composeView.apply {
            // Disposes the composition once the ComposeView is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent(RunningThermostatComposables.composableLambda)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ComposeStepBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return DataBindingUtil.inflate(inflater, LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_303_FRAGMENT, container, false)
    }

    companion object {
        /**
         * The box id is stored under "telbeViaId", the same key the non-Compose fragment uses.
         */
        fun newInstance(boxId: Long): RegisterDeviceRunningComposeFragment {
            return RegisterDeviceRunningComposeFragment().apply {
                arguments = bundleOf(
                    "telbeViaId" to boxId
                )
            }
        }
    }
}

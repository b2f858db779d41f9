/*
 * Shows one registration step for the selected thermostat model. createBinding gives the base
 * class its layout, and onCreate picks a fragment-scoped TitledPageBase from the inherited
 * viewModel's device model. onViewCreated binds both the registration view model and that step
 * state.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterDeviceStepBaseBinding
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.ui2.LayoutIds
import app.wizard2.FirstOptionPage
import app.wizard2.SecondOptionPage
import app.wizard2.TitledPageBase
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment

/**
 * [Fragment] that displays a registration step for the selected thermostat model.
 */
class RegisterDeviceOptionsFragment : BaseBindingFragment<RegisterDeviceStepBaseBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceStepBaseBinding {
        // Inflates without attaching; the container only supplies layout parameters.
        return DataBindingUtil.inflate<RegisterDeviceStepBaseBinding>(inflater, LayoutIds.REGISTER_DEVICE_STEP, container, false)
    }

    private lateinit var thermostatViewModel: TitledPageBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FD302Model gets SecondOptionPage and FD301Model gets FirstOptionPage; other or null
        // models throw, with the class name in the message when one exists.
        thermostatViewModel = when (viewModel.deviceModel) {
            is FD302Model -> ViewModelProvider(this)[SecondOptionPage::class.java]
            is FD301Model -> ViewModelProvider(this)[FirstOptionPage::class.java]
            else -> {
                throw IllegalStateException(
                    if (viewModel.deviceModel != null) "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                    else "Passed RegisterDeviceModel is null"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().apply {
            this.setViewModel(viewModel)
            this.setStepState(thermostatViewModel)
            // A lifecycle owner is needed so LiveData bound in the layout updates; the view owner
            // stops that when the view goes.
            this.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    companion object {
        private const val ARG_FRITZ_BOX_ID = "telbeViaId"

        /**
         * Builds the fragment with the box id stored under ARG_FRITZ_BOX_ID.
         */
        fun newInstance(boxId: Long) =
            RegisterDeviceOptionsFragment().apply {
                arguments = bundleOf(
                    ARG_FRITZ_BOX_ID to boxId
                )
            }
    }
}

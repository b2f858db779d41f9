/*
 * Builds the configuration step of the registration flow, and only for an FSE250Model device.
 * newInstance puts the box id into the arguments under "telbeViaId". onCreate checks the
 * deviceModel of the inherited viewModel and gets a ConfigureEnergyMeterViewModel. createBinding
 * inflates the configuration layout, and onViewCreated binds that view model as the step state.
 * The order matters: onCreate must assign energyMeterViewModel before onViewCreated reads it.
 */
package devicereg.energymeter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterDeviceStepBindingBase
import app.devicemodel.FSE250Model
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import viewmodel.ConfigureEnergyMeterViewModel

/**
 * Configuration step of the energy meter registration.
 */
class ConfigureEnergyMeterFragment : BaseRetryFragment<RegisterDeviceStepBindingBase>() {

    /**
     * Assigned only in onCreate, and only for an FSE250Model. Any other model throws there first,
     * so later reads never see it unset.
     */
    private lateinit var energyMeterViewModel: ConfigureEnergyMeterViewModel

    companion object {
        fun newInstance(boxId: Long): ConfigureEnergyMeterFragment {
            return ConfigureEnergyMeterFragment().apply {
                // The box id is stored under the literal key "telbeViaId", so whoever reads it
                // back must use that same key.
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any model other than FSE250Model, null included, stops creation with an
        // IllegalStateException. The message tells null apart from a wrong type by naming the
        // class.
        when (viewModel.deviceModel) {
            is FSE250Model -> {
                // ViewModelProvider(this) scopes the view model to this fragment, not to the
                // activity, so other steps do not share this instance.
                energyMeterViewModel = ViewModelProvider(this).get(ConfigureEnergyMeterViewModel::class.java)
            }
            else -> throw IllegalStateException(
                when (viewModel.deviceModel) {
                    null -> "Passed RegisterDeviceModel is null"
                    else -> "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!.javaClass.simpleName}"
                },
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceStepBindingBase {
        return DataBindingUtil.inflate(inflater, LayoutIds.configureEnergyMeterLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setStepState(energyMeterViewModel)
        // With viewLifecycleOwner set, the binding can observe LiveData only while the view
        // exists.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }
}

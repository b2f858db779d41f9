/*
 * Builds the registration step of the flow, and only for an FSE250Model device. newInstance stores
 * the box id under "telbeViaId". onCreate checks the inherited viewModel's deviceModel and gets an
 * EnergyMeterViewModel. onViewCreated binds both the inherited viewModel and that step model into
 * the inflated layout. onCreate must assign energyMeterViewModel before onViewCreated reads it.
 */
package devicereg.energymeter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterDeviceRegistrationErrorEnergyMeterBinding
import app.devicemodel.FSE250Model
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment
import viewmodel.EnergyMeterViewModel

/**
 * Device registration step for an energy meter.
 */
class RegisterDeviceEnergyMeterFragment : BaseBindingFragment<RegisterDeviceRegistrationErrorEnergyMeterBinding>() {

    /**
     * Assigned only in onCreate for an FSE250Model. Any other model throws first, so onViewCreated
     * never finds it unset.
     */
    private lateinit var energyMeterViewModel: EnergyMeterViewModel

    companion object {
        fun newInstance(boxId: Long): RegisterDeviceEnergyMeterFragment {
            return RegisterDeviceEnergyMeterFragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null or any other model type aborts with an IllegalStateException. The message says
        // whether the model was missing or which class it was.
        when (viewModel.deviceModel) {
            is FSE250Model -> {
                // Scoped to this fragment through ViewModelProvider(this), so this step gets its
                // own instance that is not shared with other steps.
                energyMeterViewModel = ViewModelProvider(this).get(EnergyMeterViewModel::class.java)
            }
            else -> throw IllegalStateException(
                when (viewModel.deviceModel) {
                    null -> "Passed RegisterDeviceModel is null"
                    else -> "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!.javaClass.simpleName}"
                },
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceRegistrationErrorEnergyMeterBinding {
        return DataBindingUtil.inflate(inflater, LayoutIds.registerDeviceEnergyMeterLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout takes two variables: the inherited viewModel and the energy meter step model.
        // Both are set before lifecycleOwner, so the bound LiveData is observed only while the
        // view lifecycle lasts.
        getBinding().setViewModel(viewModel)
        getBinding().setStepModel(energyMeterViewModel)
        getBinding().lifecycleOwner = viewLifecycleOwner
    }
}

/*
 * Registration step fragment that picks a text provider from the shared viewModel's device model
 * and binds both to the device-box layout. onCreate must set buttonViewModel before onViewCreated
 * reads it, which the fragment lifecycle order provides.
 */
package device.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterDeviceDeviceBoxBinding
import app.devicemodel.FD400Model
import app.devicemodel.FD440Model
import app.registration.PrimaryTextProvider
import app.registration.SecondaryTextProvider
import app.registration.TextProvider
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment

class ButtonFragment: BaseBindingFragment<RegisterDeviceDeviceBoxBinding>() {
    private lateinit var buttonViewModel: TextProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each ViewModelProvider(this) lookup is scoped to this fragment; any model other than
        // FD400Model or FD440Model stops creation with an IllegalStateException from error, whose
        // message tells a null model apart from an unsupported class.
        when (viewModel.deviceModel) {
            is FD400Model -> {
                buttonViewModel = ViewModelProvider(this)[PrimaryTextProvider::class.java]
            }

            is FD440Model -> {
                buttonViewModel = ViewModelProvider(this)[SecondaryTextProvider::class.java]
            }

            else -> {
                error(
                    when (viewModel.deviceModel) {
                        null -> "Passed RegisterDeviceModel is null"
                        else -> "Wrong RegisterDeviceModel used: " +
                            viewModel.deviceModel!!::class.java.simpleName
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setViewModel(viewModel)
        getBinding().setStepState(buttonViewModel)

        // Setting the view lifecycle owner lets LiveData bound in the layout update the view and
        // stop when the view is destroyed.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterDeviceDeviceBoxBinding {
        // attachToRoot is false; the container only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, LayoutIds.register_device_device_box, container, false)
    }

    companion object {
        fun newInstance(boxId: Long): ButtonFragment {
            // Stores boxId in the arguments under the key "telbeViaId", so it survives fragment
            // re-creation.
            return ButtonFragment().apply { arguments = Bundle().apply { putLong("telbeViaId", boxId) } }
        }
    }
}

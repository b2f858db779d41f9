/*
 * Registration step fragment with retry support that picks a registration view model by device
 * model and binds it to the buttons layout. The choice is made in onCreate and read in
 * onViewCreated. Unlike the device-box step, only this chosen model is bound, not the shared
 * viewModel.
 */
package device.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.StepButtonsBaseBinding
import app.devicemodel.FD400Model
import app.devicemodel.FD440Model
import app.registration.AlternativeRegistrationViewModel
import app.registration.RegistrationOptionOne
import app.registration.RegistrationOptionTwo
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment

class KeyFragment: BaseRetryFragment<StepButtonsBaseBinding>() {
    private lateinit var tasterViewModel: AlternativeRegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FD400Model gets RegistrationOptionOne and FD440Model gets RegistrationOptionTwo, both
        // scoped to this fragment; anything else, null included, throws IllegalStateException,
        // leaving tasterViewModel unset.
        when (viewModel.deviceModel) {
            is FD400Model -> {
                tasterViewModel = ViewModelProvider(this)[RegistrationOptionOne::class.java]
            }

            is FD440Model -> {
                tasterViewModel = ViewModelProvider(this)[RegistrationOptionTwo::class.java]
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
        getBinding().also {
            it.setViewModel(tasterViewModel)
            // Ties LiveData updates in the binding to the view's lifecycle rather than the
            // fragment's.
            it.lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StepButtonsBaseBinding {
        // Inflates without attaching; the fragment framework adds the returned root to the
        // container.
        return DataBindingUtil.inflate(inflater, LayoutIds.step_buttons_base, container, false)
    }

    companion object {
        fun newInstance(boxId: Long): KeyFragment {
            // The argument key matches the one ButtonFragment uses for its box id.
            return KeyFragment().apply { arguments = Bundle().apply { putLong("telbeViaId", boxId) } }
        }
    }
}

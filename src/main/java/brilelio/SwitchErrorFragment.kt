/*
 * Shows a registration step for the device model held by the inherited view model and picks a step
 * view model class that matches that model's concrete type. onCreate must make that choice before
 * onViewCreated binds it, because the lateinit field is read there. The layout binding receives
 * both the inherited view model and the chosen step model.
 */
package brilelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.StepContentBinding
import app.devicemodel.FD100Model
import app.devicemodel.FD200Model
import app.devicemodel.FD201Model
import app.devicemodel.FD210Model
import app.menu.BaseOption
import app.menu.DefaultOption
import app.menu.SecondOption
import app.menu.ThirdOption
import app.menu.FourthOption
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseBindingFragment

class SwitchErrorFragment : BaseBindingFragment<StepContentBinding>() {

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var switchErrorViewModel : BaseOption

    companion object {

        /**
         * The box id is stored under the "telbeViaId" argument key; the key name is used as it
         * stands.
         */
        fun newInstance(boxId: Long): SwitchErrorFragment {
            // The id goes into the arguments bundle, which Android restores when the fragment is
            // recreated.
            return SwitchErrorFragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first matching is-branch wins. ViewModelProvider(this) scopes the step model to this
        // fragment, so it survives configuration changes. A null or unlisted model throws
        // IllegalStateException, and the message names the class in the unlisted case.
        switchErrorViewModel = when (viewModel.deviceModel) {
            is FD100Model -> ViewModelProvider(this).get(DefaultOption::class.java)
            is FD200Model -> ViewModelProvider(this).get(SecondOption::class.java)
            is FD201Model -> ViewModelProvider(this).get(ThirdOption::class.java)
            is FD210Model -> ViewModelProvider(this).get(FourthOption::class.java)
            else -> throw IllegalStateException(
                if (viewModel.deviceModel == null) {
                    "Passed RegisterDeviceModel is null"
                } else {
                    "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                }
            )
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().setViewModel(viewModel)
        getBinding().setStepViewModel(switchErrorViewModel)
        // Lets the layout's binding expressions observe LiveData only while the fragment's view is
        // alive.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StepContentBinding {
        return DataBindingUtil
            .inflate(inflater, LayoutIds.SWITCH_ERROR, container, false)
    }
}

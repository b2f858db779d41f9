/*
 * Shows the registration summary step on a BaseRetryFragment and picks a summary view model by the
 * concrete type of the inherited view model's device model. onCreate must set that choice before
 * onViewCreated binds it, because the lateinit field is read there. Only the chosen model is bound
 * to the layout, not the inherited view model.
 */
package brilelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.deviceregistration.databinding.RegisterSummaryBinding
import app.devicemodel.FD100Model
import app.devicemodel.FD200Model
import app.devicemodel.FD201Model
import app.devicemodel.FD210Model
import app.menu.AlertOption
import app.menu.ExtendedBaseOption
import app.menu.ExtendedOption
import app.menu.HintedOption
import app.menu.SubtitledOption
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment

class SwitchFragment : BaseRetryFragment<RegisterSummaryBinding>() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var switchViewModel : ExtendedBaseOption

    companion object {

        /**
         * The box id is stored under the "telbeViaId" argument key; the key name is used as it
         * stands.
         */
        fun newInstance(boxId: Long): SwitchFragment {
            // Storing the id in arguments keeps it across fragment recreation.
            return SwitchFragment().apply {
                arguments = bundleOf("telbeViaId" to boxId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Type checks run in order and the first match wins. The model is scoped to this fragment
        // by ViewModelProvider(this). A null model or any other type stops creation with
        // IllegalStateException.
        switchViewModel = when (viewModel.deviceModel) {
            is FD100Model -> ViewModelProvider(this).get(ExtendedOption::class.java)
            is FD200Model -> ViewModelProvider(this).get(SubtitledOption::class.java)
            is FD201Model -> ViewModelProvider(this).get(HintedOption::class.java)
            is FD210Model -> ViewModelProvider(this).get(AlertOption::class.java)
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

        getBinding().setViewModel(switchViewModel)
        // Ties LiveData updates in the bindings to the view's lifecycle rather than the
        // fragment's.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    /**
     * Inflates LayoutIds.SWITCH without attaching it; the fragment framework attaches the returned
     * root view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterSummaryBinding {
        return DataBindingUtil
            .inflate(inflater, LayoutIds.SWITCH, container, false)
    }
}

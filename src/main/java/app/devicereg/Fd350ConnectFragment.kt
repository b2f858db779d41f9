/*
 * Builds the FD350 connect step of device registration. onCreate checks that the inherited
 * viewModel holds an FD350Model and, if so, gets an ActionViewModel scoped to this fragment; any
 * other model stops creation with an exception. onViewCreated then hands that ActionViewModel to
 * the layout that createBinding inflates. onCreate must run before onViewCreated, because the
 * lateinit field is only assigned there.
 */
package app.devicereg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devicemodel.FD350Model
import app.deviceregistration.databinding.StepBaseBinding2
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.fragments.BaseRetryFragment
import action.ActionViewModel

class Fd350ConnectFragment : BaseRetryFragment<StepBaseBinding2>() {

    private lateinit var fd350ViewModel: ActionViewModel

    companion object Factory {
        /**
         * The box id goes into the arguments Bundle under the "telbeViaId" key, so it survives the
         * fragment being recreated.
         */
        fun newInstance(boxId: Long): Fd350ConnectFragment {
            return Fd350ConnectFragment().apply {
                arguments = bundleOf(
                    "telbeViaId" to boxId,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (viewModel.deviceModel) {
            is FD350Model -> {
                // ViewModelProvider(this) scopes the instance to this fragment, so it outlives
                // configuration changes but is not shared with other fragments.
                fd350ViewModel = ViewModelProvider(this).get(ActionViewModel::class.java)
            }
            else -> {
                // The null case is matched first, so the !! in the other branch only runs on a
                // non-null model.
                val message = when (viewModel.deviceModel) {
                    null -> "Passed RegisterDeviceModel is null"
                    else -> "Wrong RegisterDeviceModel used: ${viewModel.deviceModel!!::class.java.simpleName}"
                }
                // Throwing here fails the fragment during creation, so onViewCreated never reads
                // an unassigned fd350ViewModel.
                throw IllegalStateException(message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().setViewModel(fd350ViewModel)

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        getBinding().lifecycleOwner = viewLifecycleOwner
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StepBaseBinding2 {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        return DataBindingUtil.inflate(inflater, LayoutIds.fd350Connect, container, false)
    }
}

/*
 * Lets the user rename a device that has just been registered, then ends the activity with that
 * device as its result. The Done key on the input field and a retry result both trigger the action
 * button, so every path behaves like a tap. When closeEvent or renameErrorEvent fires, or the user
 * presses Back, returnDeviceAndFinish runs. It puts the device id and product into an Intent and
 * finishes with RESULT_OK. A subscriptionErrorEvent opens RetryDialogFragment. An abort result
 * from the dialog becomes a rename error, which also finishes with the registered device.
 * Finishing requires registrationState to hold a Success.
 */
package de.zalriza.android.smarthome.deviceregistration.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.devicemodel.DeviceRegistrationState
import app.resources.applyWindowInsets
import app.ui2.LayoutIds
import app.deviceregistration.databinding.RegisterDeviceStepBinding

/**
 * Fragment is started when the registration was successful and allows the user to rename to registered device.
 */
class RegisterDeviceSuccessFragment : Fragment() {

    /**
     * Throws when read outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: RegisterDeviceStepBinding? = null
    private lateinit var viewModel: RegisterDeviceViewModel

    companion object {
        fun newInstance(boxId: Long): RegisterDeviceSuccessFragment {
            return RegisterDeviceSuccessFragment().apply { arguments = bundleOf("telbeViaId" to boxId) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is always enabled, so Back never pops the back stack here and always
        // finishes with the result. Tying it to this fragment's lifecycle removes it when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "telbeViaId" argument fails here at creation; use newInstance so it is always
        // set.
        val telbeViaId = arguments?.getLong("telbeViaId")!!
        // Shares the activity-scoped view model, so registrationState and deviceModel hold the
        // values set on earlier screens.
        viewModel = ViewModelProvider(
            requireActivity(),
            DeviceRegistrationViewModelFactory(telbeViaId, RepositoryProvider)
        )[RegisterDeviceViewModel::class.java]

        // Retry repeats the action button's click, while abort is reported as a rename error and
        // ends the screen like a close.
        setFragmentResultListener("key_result_retry") { _, _ -> onRetryResult() }
        setFragmentResultListener("key_result_abort") { _, _ -> onAbortResult() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, LayoutIds.register_device_step, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.applyWindowInsets(
            applyLeft = true,
            applyTop = true,
            applyRight = true,
            applyBottom = true
        )

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Returning true for IME_ACTION_DONE consumes that action, and every other action falls
        // through to the default handling.
        binding.inputField.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

        observeViewModel(viewModel)
    }

    private fun handleBack() {
        returnDeviceAndFinish()
    }

    private fun clickRetryButton() {
        // Whatever click handling the layout binds to the button runs, so Done, retry and a tap
        // all take the same path.
        binding.actionButton.performClick()
    }

    private fun onRetryResult() {
        clickRetryButton()
    }

    private fun onAbortResult() {
        viewModel.emitRenameError()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clickRetryButton()
            return true
        }
        return false
    }

    private fun observeViewModel(viewModel: RegisterDeviceViewModel) {
        // A failed rename still finishes with the registered device, and the device keeps its
        // current name.
        viewModel.renameErrorEvent.observe(viewLifecycleOwner) {
            onRegistrationFinished()
        }

        // The new device is renamed (or kept its name): the registration is done.
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            onRegistrationFinished()
        }

        viewModel.subscriptionErrorEvent.observe(viewLifecycleOwner) {
            showErrorDialog()
        }

        // finishEvent only hides the keyboard and does not end the screen.
        viewModel.finishEvent.observe(viewLifecycleOwner) {
            hideKeyboard()
        }
    }

    private fun onRegistrationFinished() {
        returnDeviceAndFinish()
    }

    private fun showErrorDialog() {
        RetryDialogFragment().show(parentFragmentManager, "RenamingNewDeviceErrorDialogFragment")
    }

    private fun hideKeyboard() {
        // Returns quietly when the fragment is no longer attached.
        val context = activity ?: return

        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return
        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    private fun returnDeviceAndFinish() {
        val resultData = Intent()
        // The cast throws if the state is not DeviceRegistrationState.Success when finishing.
        val state = viewModel.registrationState.value as DeviceRegistrationState.Success
        resultData.putExtra("deviceId", state.latestAin)
        // The model name is taken from the view model's deviceModel and passed as null when no
        // model is set.
        resultData.putExtra("product", FritzDeviceModel.findByModelName(viewModel.deviceModel?.modelName))

        // The result is set before finish so that the calling activity receives it.
        activity?.setResult(Activity.RESULT_OK, resultData)
        activity?.finish()
    }
}

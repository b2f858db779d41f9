/*
 * Screen for composing feedback. It reads fixed parameters from the arguments that createInstance
 * writes, picks a view model for the mode and binds it to the inflated layout. It then reacts to
 * the view model's observable state by refreshing the options menu, saving the typed text and
 * showing permission, progress or error dialogs. Submitting copies the checkbox states and the
 * arguments into feedbackData and launches an email intent for a result; when that activity
 * returns, the text is cleared and the screen is left. AuthenticationDialog calls back into
 * onRequestAuthentication and onPermissionResult, which forward to the view model and need the
 * view to exist.
 */
package app.telbevia.dialog

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.feedback.FeedbackIntentFactory
import app.support.FileLogRegistry
import app.tracking.FeedbackTracker
import de.zalriza.android.adc.feedback.viewmodel.FeedbackLegacyViewModel
import de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel
import de.zalriza.android.adc.feedback.viewmodel.FeedbackWithIdViewModel
import feedback.FeedbackBinding
import res.MenuResourceIds
import res.FeedbackIds
import app.res.FeedbackResources

class FeedbackFragment : BaseFeedbackFragment() {

    /**
     * Decides which view model class createViewModel asks for.
     */
    enum class FeedbackMode {
        LEGACY,
        DEFAULT
    }

    /**
     * createInstance always stores UNKNOWN; onCreateView hands this value to the view model before
     * asking it to request connectivity.
     */
    enum class BoxConnectivity {
        UNKNOWN,
        REACHABLE,
        REACHABLE_VIA_HOMENETWORK,
        NOT_REACHABLE,
        NOT_SUPPORTED
    }

    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! below assumes it is
     * called inside that window.
     */
    private var binding: FeedbackBinding? = null

    /**
     * Each lazy value is read from arguments on first use, so a fragment not built by
     * createInstance fails at that first use, not at construction.
     */
    private val mode: FeedbackMode by lazy { readMode() }
    /**
     * Set again each time onCreateView runs, not lazily like its neighbours.
     */
    private lateinit var boxConnectivity: BoxConnectivity
    private val fritzOs: String by lazy { readFritzOs() }
    private val boxModel: String by lazy { readBoxModel() }
    private val lastKnownError: String by lazy { readLastKnownError() }
    /**
     * Bundle.getBoolean gives false for a missing key, and createInstance omits the key when
     * isDsLiteEnabled is null, so null ends up as false.
     */
    private val isDsLiteEnabled: Boolean by lazy { readDsLiteStatus() }
    private val isAuthenticationRequired: Boolean by lazy { readAuthenticationRequired() }
    private val defaultMessage: String by lazy { readDefaultMessage() }

    private fun readMode(): FeedbackMode {
        // A missing key or a value of another type both lead to the same exception.
        return requireArguments().getSerializable("mode") as? FeedbackMode
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)")
    }

    private fun readFritzOs(): String {
        return arguments?.getString("fos")
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)")
    }

    private fun readBoxModel(): String {
        return arguments?.getString("boxModel")
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)")
    }

    private fun readLastKnownError(): String {
        return arguments?.getString("lastKnownError")
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)")
    }

    private fun readDsLiteStatus(): Boolean {
        return (arguments
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)"))
            .getBoolean("dsliteStatus")
    }

    private fun readAuthenticationRequired(): Boolean {
        return (arguments
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)"))
            .getBoolean("authenticationRequired")
    }

    private fun readDefaultMessage(): String {
        // createInstance leaves out an empty message, and a missing key falls back to "", so both
        // cases give "".
        return arguments?.getString("defaultMessage") ?: ""
    }

    /**
     * The view model is scoped to the activity, so the same instance survives view recreation and
     * is shared with anything else in the activity that asks for the same class. Because of that,
     * the handler is assigned again on each call. The feedbackHandler!! relies on onAttach having
     * run, and a tracking event is sent on every call.
     */
    private fun createViewModel(): FeedbackViewModel {
        return when (mode) {
            FeedbackMode.LEGACY -> {
                val vm = ViewModelProvider(requireActivity())[FeedbackLegacyViewModel::class.java]
                vm.viewActionHandler = this.feedbackHandler!!
                FeedbackTracker.trackFeedbackModeLegacy()
                return vm
            }

            FeedbackMode.DEFAULT -> {
                val vm = ViewModelProvider(requireActivity())[FeedbackWithIdViewModel::class.java]
                vm.viewActionHandler = this.feedbackHandler!!
                FeedbackTracker.trackFeedbackModeDefault()
                return vm
            }
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
     */
    private fun hideKeyboard() {
        val methodManager =
            ContextCompat.getSystemService(
                requireContext(),
                InputMethodManager::class.java
            )!!
        methodManager.hideSoftInputFromWindow(
            requireActivity().window.decorView.rootView.windowToken,
            0
        )
    }

    /**
     * A missing view model or an unset value both count as disabled.
     */
    private fun isSubmitEnabled(): Boolean {
        return binding!!.viewModel?.submitEnabled?.value == true
    }

    private fun isLogViewerHidden(): Boolean {
        return binding!!.feedbackLogViewer.visibility != View.VISIBLE
    }

    /**
     * Does nothing without a view model. The "enabled" state becomes the logs flag and the
     * "checked" state becomes the support-data flag; the rest comes from the arguments.
     */
    private fun submitFeedback() {
        val vm = binding!!.viewModel ?: return
        hideKeyboard()
        val feedback = vm.feedbackData
        feedback.wantToSendLogs = vm.enabled.value == true
        feedback.wantToSendSupportData = vm.checked.value == true
        feedback.fritzOsVersion = fritzOs
        feedback.boxModel = boxModel
        feedback.lastKnownError = lastKnownError
        feedback.isDsliteStatusEnabled = isDsLiteEnabled
        launchIntent(FeedbackIntentFactory.createEmailIntent(requireContext(), feedback))
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed with the view; because
     * onCreateView registers it each time, only one stays active per view.
     */
    private fun registerBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                hideKeyboard()

                // An open log viewer is closed first; only then the screen is left
                if (binding!!.feedbackLogViewer.visibility == View.VISIBLE) {
                    binding!!.feedbackLogViewer.visibility = View.GONE
                    requireActivity().invalidateOptionsMenu()
                } else if (isEnabled) {
                    // Disabling the callback first makes the dispatcher skip it, so the back press
                    // performs the default action instead of coming back into this handler.
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    /**
     * Walks the whole view tree recursively. Every view except an EditText gets a listener that
     * hides the keyboard and returns false, so the touch is still handled normally. EditTexts are
     * left alone so tapping them can still show the keyboard. Any touch listener a view already
     * had is replaced.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListeners(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(View.OnTouchListener { v, event ->
                hideKeyboardOnTouch(v, event)
            })
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupTouchListeners(innerView)
            }
        }
    }

    private fun hideKeyboardOnTouch(v: View, event: MotionEvent): Boolean {
        hideKeyboard()
        return false
    }

    /**
     * Runs for any result, whether sent or cancelled. Clearing the text makes the feedbackText
     * observer save the empty value before the screen is left.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val vm = this.binding!!.viewModel
            ?: throw IllegalStateException("ViewModel not yet set on binding!")
        vm.feedbackText.value = ""
        requireActivity().onBackPressed()
    }

    /**
     * Must run after the view model is set on the binding; onCreateView keeps that order.
     */
    private fun observeViewModel() {
        val vm = this.binding!!.viewModel
            ?: throw IllegalStateException("ViewModel not yet set on binding!")
        vm.submitEnabled.observe(viewLifecycleOwner) { this.refreshOptionsMenu( it) }
        vm.supportDataEvent.observe(viewLifecycleOwner) { this.openSupportLink(it) }
        // Saves on every change, and a null value throws.
        vm.feedbackText.observe(viewLifecycleOwner) { vm.saveFeedbackText(requireContext(), it!!) }
        observeDialogEvents(vm)
    }

    /**
     * Gives the context and the registry's log file to FileLogRegistry.writeLog; nothing happens
     * while the fragment has no context.
     */
    private fun openSupportLink(s: String) {
        context?.let {
            FileLogRegistry.writeLog(
                it, FileLogRegistry.getLogFile()
            )
        }
    }

    /**
     * Invalidating makes onPrepareOptionsMenu run again and read the new submit state.
     */
    private fun refreshOptionsMenu( enabled: Boolean) {
        requireActivity().invalidateOptionsMenu()
    }

    private fun observeDialogEvents( viewModel: FeedbackViewModel) {
        viewModel.viewState.observe(viewLifecycleOwner) { showDialogForEvent(it) }
    }

    /**
     * Each state is checked on its own. Pending shows AuthenticationDialog with the
     * required-authentication flag, Loading shows the hint dialog, Failure swaps the hint for the
     * error dialog, and NotSupported hides the options. The dialogs go into the activity's
     * fragment manager, which is where AuthenticationDialog looks for this fragment by tag.
     */
    private fun showDialogForEvent(state: FeedbackViewModel.ViewState) {
        if( state == FeedbackViewModel.ViewState.Pending ) {
            AuthenticationDialog.newInstance(requestAuthentication = isAuthenticationRequired).show(requireActivity().supportFragmentManager, "RequestingUserPermissionDialog")
        }

        if (state == FeedbackViewModel.ViewState.Loading ) {
            ConfirmDialogFragment().show(requireActivity().supportFragmentManager,"SupportDataCreationHintDialog")
        }

        if (state == FeedbackViewModel.ViewState.Failure) {
            // Dismiss ConfirmDialogFragment before showing SupportDataErrorDialog
            requireActivity().supportFragmentManager.run {
                findFragmentByTag("SupportDataCreationHintDialog")?.let {
                    beginTransaction().remove(it).commit()
                }
            }
            SupportDataErrorDialog().show(requireActivity().supportFragmentManager,"SendSupportDataErrorDialog")
        }

        if (state == FeedbackViewModel.ViewState.NotSupported) {
            binding!!.optionsLayout.visibility = View.GONE
        }
    }

    /**
     * Registered in a property initializer, which runs at construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val feedbackLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result-> handleActivityResult(result) }

    private fun launchIntent(intent: Intent) {
        try {
            // If no app can handle the intent, a short toast is shown instead of crashing.
            feedbackLauncher.launch(intent)
        } catch (ignored: ActivityNotFoundException) {
            Toast.makeText(
                context,
                FeedbackResources.appNotFoundMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuResourceIds.feedbackMenu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(
            FeedbackResources.title
        )
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called at all.
        this.setHasOptionsMenu(true)
        registerBackHandler()

        boxConnectivity = arguments?.getSerializable("boxConnectivity") as? BoxConnectivity
            ?: throw IllegalStateException("FeedbackFragment was not created via FeedbackFragment.createInstance(...)")

        this.binding = FeedbackBinding.inflate(
            layoutInflater,
            container,
            false
        )
        // Order matters. The lifecycle owner is set first so data-bound values update.
        // Connectivity is pushed before it is requested. The view model is set on the binding
        // before observeViewModel reads it back and would otherwise throw.
        binding?.let {
            it.lifecycleOwner = viewLifecycleOwner
            val viewModel = createViewModel()
            viewModel.onBoxConnectivityChanged(boxConnectivity)
            viewModel.requestBoxConnectivity()
            it.viewModel = viewModel
            viewModel.loadFeedbackText(requireContext(), defaultMessage)
            observeViewModel()
            return it.root
        }
        throw IllegalStateException()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called from AuthenticationDialog; binding!! throws if this fragment's view has already been
     * destroyed.
     */
    fun onRequestAuthentication() {
        binding!!.viewModel?.onRequestAuthentication()
    }

    fun onPermissionResult(granted: Boolean) {
        binding!!.viewModel?.onRequestUserPermissionResult(granted)
    }

    /**
     * The Up arrow goes through onBackPressed, so the back callback runs, and an open log viewer
     * is closed before the screen is left.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == FeedbackIds.submit) {
            submitFeedback()
        }
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Submit is enabled by the view model state and shown only while the log viewer is hidden. The
     * back handler and the submitEnabled observer both invalidate the menu to refresh this.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val submit = menu.findItem(FeedbackIds.submit)
        submit.isEnabled = isSubmitEnabled()
        submit.isVisible = isLogViewerHidden()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view tree exists, so every view in the layout gets the keyboard-hiding
        // listener.
        setupTouchListeners(view)
    }

    companion object {
        /**
         * boxConnectivity is always UNKNOWN. A null isDsLiteEnabled and an empty defaultMessage
         * leave their keys out. For example, createInstance(DEFAULT, "a", "b") stores
         * lastKnownError "" and authenticationRequired false, and the readers return false for
         * DS-Lite and "" for the message.
         */
        fun createInstance(
            mode: FeedbackMode,
            fritzOS: String,
            boxModel: String,
            lastKnownError: String = "",
            isDsLiteEnabled: Boolean? = null,
            authenticationRequired: Boolean = false,
            defaultMessage: String = ""
        ): FeedbackFragment {
            val fragment = FeedbackFragment()
            val arguments = Bundle()
            arguments.putSerializable("mode", mode)
            arguments.putString("fos", fritzOS)
            arguments.putString("boxModel", boxModel)
            arguments.putSerializable("boxConnectivity", BoxConnectivity.UNKNOWN)
            arguments.putString("lastKnownError", lastKnownError)
            isDsLiteEnabled?.let { dslite -> arguments.putBoolean("dsliteStatus", dslite) }
            arguments.putBoolean("authenticationRequired", authenticationRequired)
            defaultMessage.ifEmpty { null }?.let { message -> arguments.putString("defaultMessage", message) }
            fragment.setArguments(arguments)
            return fragment
        }
    }
}

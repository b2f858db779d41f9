/*
 * Shows the box-search error screen by inflating a footer layout bound to an activity-scoped error
 * view model. Observers on that model route each screen state to the action handler or the box
 * search API, show snackbars, open a manual IP dialog and start onboarding. An IP entered in the
 * dialog is checked by the action handler, and a box it reports is passed on as chosen by the
 * user. The binding exists only between onCreateView and onDestroyView, so observers use the view
 * lifecycle owner.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import app.boxlogin.binding2.BoxSearchFooterBinding
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.adc.boxsearch.api.observeBarStyle
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel.BoxSearchScreen
import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel.BoxSearchState
import app.resources.applyPaddingInsets
import app.logging2.Logging
import app.box.BoxInfo2
import res.BoxSearchResources
import res.BoxSearchStrings

class ErrorFragment(
    insetSetup: WhiteBarsConfig = WhiteBarsConfig(),
) : BoxSearchBaseFragment(), BoxIpInputDialogViewActionHandler {
  private var _binding: BoxSearchFooterBinding? = null
  /**
   * Reading this while _binding is null, such as after onDestroyView, throws
   * IllegalStateException.
   */
  private val binding get() = checkNotNull(_binding)

  /**
   * Scoped to the activity, so this fragment shares the instance with others in the same activity
   * and it outlives this fragment's views.
   */
  private val viewModelLazy: BoxSearchErrorViewModel by activityViewModels()

  init {
    requestedInsets = insetSetup.toPair()
  }

  private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    // The unused View parameter lets this method be passed as the snackbar action's click
    // listener.
    actionHandler?.onCancelSearch()
  }

  private fun observeViewModel() {
    viewModelLazy.screenState.observe(viewLifecycleOwner) { handleScreenState(it) }
    viewModelLazy.snackbarMessage.observe(viewLifecycleOwner) { showSnackbar(it) }
    viewModelLazy.showBoxIpInput.observe(viewLifecycleOwner) {
      BoxIpInputDialog().apply {
        // Targeting this fragment lets the dialog hand the entered address back through
        // onBoxIpEntered.
        setTargetFragment(this@ErrorFragment, 0)
      }.show(parentFragmentManager, BOX_IP_INPUT_DIALOG_TAG)
    }
    viewModelLazy.showOnboardingEvent.observe(viewLifecycleOwner) { boxSearchApi?.showOnboarding() }
  }

  private fun handleScreenState(state: BoxSearchState?) {
    // NO_WLAN finishes the search, while the three connection or box errors and NONE all report
    // the search as ready.
    when(state?.screen) {
      BoxSearchScreen.NO_WLAN -> actionHandler?.finishSearch()
      BoxSearchScreen.CONNECTION_INTERRUPTED, BoxSearchScreen.CONNECTION_LIMITED, BoxSearchScreen.NO_BOX ->
        boxSearchApi?.onSearchReady()
      BoxSearchScreen.NONE -> {
        Logging.debug(
          ERROR_DLG_TAG,
          "onErrorButtonClicked but error NONE defined"
        )
        boxSearchApi?.onSearchReady()
      }
      null -> TODO()
    }
  }

  private fun showSnackbar(@StringRes message: Int?) {

    // A null message shows nothing.
    if (message != null) {
      val snackbar = Snackbar.make(
        binding.coordinatorLayout,
        message,
        Snackbar.LENGTH_LONG
      )
      // This message stays until the user dismisses it via its action
      if (message == BoxSearchStrings.actionSnackbarMessage) {
        snackbar.setAction(BoxSearchStrings.actionSnackbarLabel, ::onRetryClicked)
        snackbar.duration = Snackbar.LENGTH_INDEFINITE
      }
      snackbar.show()
    }
  }

  private fun onBoxSelected(boxInfo: BoxInfo2) {
    boxSearchApi?.onBoxSelected(boxInfo, byUser = true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = BoxSearchFooterBinding.inflate(inflater)
    // The layout reads the view model directly, and the lifecycle owner lets its bound LiveData
    // refresh the views.
    binding.setViewModel(viewModelLazy)
    binding.lifecycleOwner = viewLifecycleOwner

    val coordinatorLayout = binding.coordinatorLayout
    coordinatorLayout.applyPaddingInsets(applySwipeLeft = true, applySwipeBottom = true)

    observeBarStyle(autoHideStatusBar = true, autoHideControlBar = false, defaultBarsHiddenColor =
        BoxSearchResources.barsHiddenColor)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registered here because viewLifecycleOwner only exists once onCreateView has returned a
    // view, and each recreated view gets fresh observers.
    observeViewModel()
  }

  override fun onBoxIpEntered(ipAddress: String) {
    // onBoxSelected is the callback, so a box found at this address is reported with byUser =
    // true.
    actionHandler?.checkBox(ipAddress, ::onBoxSelected)
  }

  companion object {
    private const val ERROR_DLG_TAG = "ErrorFragment"
    private const val BOX_IP_INPUT_DIALOG_TAG = "BoxIpInputDialog"
  }
}

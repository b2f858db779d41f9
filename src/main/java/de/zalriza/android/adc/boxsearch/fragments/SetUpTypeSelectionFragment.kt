package de.zalriza.android.adc.boxsearch.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.adc.boxsearch.api.observeBarStyle
import de.zalriza.android.adc.boxsearch.onboarding.SetUpSelectionScreen
import res.BoxSearchResources

// Lets the user choose how the box is set up
class SetUpTypeSelectionFragment(
  insetSetup: WhiteBarsConfig = WhiteBarsConfig(),
) : BoxSearchBaseFragment() {

  // Sides padded by the system bar insets; top and bottom are added for white bars
  private var insetSides: WindowInsetsSides = WindowInsetsSides.Horizontal

  /**
   * The caller's insets go into the arguments, so a fragment the system recreates without them
   * reads them back in onCreate, before any view exists.
   */
  init {
    arguments = bundleOf("requested_inset_setup" to insetSetup.toFlags())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestedInsets = insetsFromBundle(requireArguments())
    // With a white bar at the top, the content is kept clear of the status bar area.
    if (hasTopWhiteBar()) {
      insetSides += WindowInsetsSides.Top
    }
    if (hasBottomWhiteBar()) {
      insetSides += WindowInsetsSides.Bottom
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    observeBarStyle(autoHideStatusBar = true, autoHideControlBar = false, defaultBarsHiddenColor =
        BoxSearchResources.barsHiddenColor)

    return ComposeView(requireContext()).apply {
      setContent {
        // Only the chosen sides get system bar padding; the other edges draw under the bars.
        Box(modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars.only(insetSides))) {
          SetUpSelectionScreen(
            onSetUpProduct = { boxSearchApi?.showOnboarding() },
            onSetUpApp = {
              if (boxSearchApi?.isWifiConnected == true) {
                boxSearchApi?.onSearchReady()
              } else {
                boxSearchApi?.showOnboarding()
              }
            }
          )
        }
      }
    }
  }

  companion object
}

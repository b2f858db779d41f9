/*
 * A preference that hosts a Compose PreferenceScreen backed by a TelbeViaViewModel created
 * together with the preference. The screen's two actions are passed on to a PreferenceActions
 * listener. setOnClickListener must be called before either action runs; otherwise the action
 * throws IllegalStateException.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.telbevia.compose.TelbeViaViewModel
import ui.preferences.PreferenceActions
import ui.preferences.PreferenceScreen
import app.settings.ui.IdRes

class TelbeViaPreference(context: Context, attributeSet: AttributeSet?) :
    Preference(context, attributeSet) {

  private lateinit var onClickListener: PreferenceActions

  fun setOnClickListener(listener: PreferenceActions) {
    onClickListener = listener
  }

  /**
   * There is one model per preference instance, and it is reused on every bind.
   */
  val model: TelbeViaViewModel = TelbeViaViewModel()

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // The row itself takes no clicks; all interaction happens inside the Compose content.
    holder.itemView.isClickable = false

    fun openBoxGui() {
      if (!::onClickListener.isInitialized) error("Call setOnClickListener first!")
      onClickListener.onOpenBoxGui()
    }

    // Hands the address chosen in the screen on to the listener.
    fun copyAddress(address: String) {
      if (!::onClickListener.isInitialized) error("Call setOnClickListener first!")
      onClickListener.onCopyBranoLiaAddress(address)
    }

    holder.itemView.apply {
      findViewById<ComposeView>(IdRes.composeView)
          .setContent { PreferenceScreen(model, ::openBoxGui, ::copyAddress) }
    }
  }
}

/*
 * Shows a box's model name, subtitle, image and address in a settings row, and passes its web URI
 * to a registered listener when the link is clicked. setBoxState stores the box and its connection
 * state and then calls Q(). onBindViewHolder fills the views only when both values have been set.
 * The address and the link both depend on whether the connection is remote.
 */
package de.zalriza.android.smarthome.settings

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState
import de.zalriza.android.smarthome.core.model.TelbeVia
import de.zalriza.android.smarthome.repository.utils.BoxNames
import de.zalriza.android.smarthome.settings.databinding.TelbeViaPreferenceBinding
import de.zalriza.fundamentals.images.BoxImageMapper

class TelbeViaPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    private var telbeVia: TelbeVia? = null
    private var boxConnectionState: BoxConnectionState? = null
    private var callback: ((Uri) -> Unit)? = null

    init {
        w0(R.layout.fritz_box_preference)
    }

    fun setBoxState(telbeVia: TelbeVia, boxConnectionState: BoxConnectionState) {
        this.telbeVia = telbeVia
        this.boxConnectionState = boxConnectionState
        Q()
    }

    fun setOnLinkListener(callback: (Uri) -> Unit) {
        this.callback = callback
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Copying the mutable fields into locals lets the null check below smart-cast them.
        val telbeVia = telbeVia
        val boxConnectionState = boxConnectionState
        val binding = TelbeViaPreferenceBinding.bind(holder.itemView)

        if (telbeVia != null && boxConnectionState != null) {
            holder.itemView.run {
                binding.boxName.text = telbeVia.getModelName()
                binding.boxSubtitle.text = context.getString(R.string.fritz_box_subtitle, BoxNames.getDisplayName(telbeVia))
                // Falls back to the default image when the mapper has no image for this model
                // name.
                binding.boxImage.setImageResource(BoxImageMapper.getImageResource(telbeVia.getModelName()) ?: BoxImageMapper.getDefaultImageResource())

                // A remote connection shows the remote address. A local one prefers the host name,
                // then the IP address, and shows "--" when neither is set.
                binding.boxAddress.text = if (boxConnectionState.isRemote()) {
                    context.getString(R.string.fritz_box_address, telbeVia.getRemoteAddress() ?: "--")
                } else {
                    context.getString(R.string.fritz_box_address, telbeVia.getHostName() ?: telbeVia.getIpAddress() ?: "--")
                }

                // The click handler captures the values from this bind. A later setBoxState only
                // affects the link after the row is bound again.
                binding.boxLink.setOnClickListener { onBoxLinkClicked(telbeVia, boxConnectionState, this@TelbeViaPreference, it) }
            }
        }
    }

    companion object {
        private fun onBoxLinkClicked(
                telbeVia: TelbeVia,
                state: BoxConnectionState,
                preference: TelbeViaPreference,
                view: View
        ) {
            // Asks for the remote or the local web URI to match the connection. When the URI is
            // null, or no listener is registered, the click does nothing.
            val uri = telbeVia.getWebUri(state.isRemote())

            uri?.let {
                preference.callback?.invoke(uri)
            }
        }
    }
}

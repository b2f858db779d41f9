/*
 * A settings row that draws a MultiBoxEntry composable backed by its own TelbeViaViewModel. When
 * it is built, the row sets its layout and stores any given TelbeVia in the model. When it is
 * bound, the row turns off clicks on the row view and hands the model, selection state and edit
 * and delete callbacks to the composable.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import model.TelbeVia
import app.ui.multibox.TelbeViaViewModel
import multibox.MultiBoxEntry
import app.settings.ui.IdRes
import app.settings.ui.StyleResourceIds

/**
 * Multibox entry in the settings
 *
 */
class MultiBoxEntryPreference
@JvmOverloads
constructor(
    context: Context,
    telbeVia: TelbeVia? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.preferenceStyle,
    defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    // The model is declared above the init block, so it already exists when init assigns the
    // TelbeVia.
    val model = TelbeViaViewModel()

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The row view does not take clicks, so taps are handled only by the composable's own
        // callbacks.
        holder.itemView.isClickable = false
        holder.itemView
            .findViewById<ComposeView>(IdRes.preferenceComposable)
            .setContent {
                MultiBoxEntry(
                    model = model,
                    selected = isSelected,
                    onEdit = onEdit,
                    onDelete = onDelete,
                )
            }
    }

    var isSelected: Boolean = false
        private set

    val onEdit: (() -> Unit)? = null
    val onDelete: (() -> Unit)? = null

    // Constructor used for XML inflation, which supplies no TelbeVia.
    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : this(context, null, attrs)

    init {
        // This layout must contain the ComposeView that onBindViewHolder looks up.
        layoutResource = StyleResourceIds.accentStyleId

        // Without a TelbeVia the model keeps its own default.
        telbeVia?.let { model.telbeVia = it }
    }
}

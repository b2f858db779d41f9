/*
 * Supplies the text for a dashboard label item by resolving its stored resource id with the given
 * context.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.ViewModel
import app.dashboard.ModelHolder

class LabelItemViewModel(
    private val item: ModelHolder.TextResIdHolder,
) : ViewModel() {
    fun getItemText(context: Context): CharSequence {
        return context.getText(item.model)
    }
}

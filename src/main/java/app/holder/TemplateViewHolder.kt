/*
 * Binds one template to a row: bind wraps it in a new TemplateSummaryViewModel, sets the divider
 * and badge flags from the row's place in the list, and makes a tap report the template; recycle
 * clears the model currently held.
 */
package app.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.automation.Template
import de.zalriza.android.smarthome.details.viewmodel.TemplateSummaryViewModel
import details.binding.DeviceRowBinding

/** View holder for displaying information about a template. */
internal class TemplateViewHolder(private val binding: DeviceRowBinding, private val lifeCycleOwner: LifecycleOwner) : BaseViewHolder(binding.getRoot()) {
    override fun recycle() {
        val model: TemplateSummaryViewModel? = binding.getViewModel()
        if (model != null) {
            model.clear()
        }
    }

    /**
     * Bind the template to the binding.
     */
    fun bind(template: Template, onScenarioSelected: (Template) -> Unit, isLastElement: Boolean, isNextAHeader: Boolean) {
        // Example: a middle row gets showDivider true and showBadge false; the last row or a row
        // before a header gets the reverse.
        val isDimmed = !(isLastElement || isNextAHeader)
        val isHighlighted = !isDimmed
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.setViewModel(TemplateSummaryViewModel(template))
        binding.setShowDivider(isDimmed)
        binding.setShowBadge(isHighlighted)
        // The listener is replaced on every bind, so a reused row reports the template it was last
        // bound to, not an earlier one.
        binding.getRoot().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onScenarioSelected.invoke(template)
            }
        })
    }
}

/*
 * Wraps StaticLayout.Builder.setJustificationMode, which StaticLayoutBuilderImpl calls only on API
 * 26 and above.
 */
package text.layout

import android.text.StaticLayout

internal object JustificationHelper {
    @JvmStatic
    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}

/*
 * Supplies the default troubleshooting hint by resolving a string resource through the given
 * Context.
 */
package troubleshoot

import android.content.Context
import app.ui2.StringIds

class DefaultHintViewModel : HintViewModel() {
    override fun getHint(context: Context): String {
        return context.getString(StringIds.troubleshootDefaultHint)
    }
}

/*
 * Gives the troubleshoot screen a fixed string resource for each text, looked up through the
 * caller's Context on each call.
 */
package troubleshoot

import android.content.Context
import app.ui2.StringIds

class DefaultTroubleshootViewModel : TroubleshootViewModel() {
    override fun getTitleText(context: Context): String {
        return context.getString(StringIds.troubleshootTitle)
    }

    override fun getSubtitleText(context: Context): String {
        return context.getString(StringIds.troubleshootSubtitle)
    }

    override fun getButtonText(context: Context): String {
        return context.getString(StringIds.troubleshootButton)
    }

    /**
     * The base class's shouldShowHint hides the hint whenever this resolves to blank text.
     */
    override fun getHintText(context: Context): String {
        return context.getString(StringIds.troubleshootHint)
    }
}

package de.zalriza.analytics.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.analytics2.AnalyticsConsentDialog

/**
 * The privacy statement entry: a click shows the analytics consent dialog, and each change of its
 * checkbox is reported to the [OnAnalyticsChangedListener].
 */
class PrivacyStatementPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

    interface OnAnalyticsChangedListener {
        fun onAnalyticsEnabled()
        fun onAnalyticsDisabled()
    }

    private var onAnalyticsChangedListener: OnAnalyticsChangedListener? = null

    fun setOnAnalyticsChangedListener(listener: OnAnalyticsChangedListener) {
        onAnalyticsChangedListener = listener
    }

    override fun onClick() {
        val activity = findActivity(context) ?: return
        val fragmentManager = activity.supportFragmentManager
        // The dialog sends its results to the activity's fragment manager, which it is shown on.
        fragmentManager.setFragmentResultListener("analyticsCheckBoxRequestKey", activity) { _, result ->
            if (result.getBoolean("analyticsCheckBox")) {
                onAnalyticsChangedListener?.onAnalyticsEnabled()
            } else {
                onAnalyticsChangedListener?.onAnalyticsDisabled()
            }
        }
        AnalyticsConsentDialog().show(fragmentManager, "AnalyticsConsentDialog")
    }

    private fun findActivity(context: Context): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

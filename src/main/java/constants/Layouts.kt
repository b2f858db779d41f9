/*
 * Exposes the widget layout resource ids as plain static fields, so Java code can read them as
 * Layouts.appwidget_switch_l without going through the Kotlin object instance.
 */
package constants

import de.zalriza.android.smarthome.R

/**
 * Layout ids of the switch and template home-screen widgets.
 */
object Layouts {
    /**
     * The large and medium switch layouts each come in normal, inactive and placeholder forms.
     */
    @JvmField val appwidget_switch_l = R.layout.appwidget_switch_l
    @JvmField val appwidget_switch_l_inactive = R.layout.appwidget_switch_l_inactive
    @JvmField val appwidget_switch_m = R.layout.appwidget_switch_m
    @JvmField val appwidget_switch_m_inactive = R.layout.appwidget_switch_m_inactive
    @JvmField val appwidget_switch_l_placeholder = R.layout.appwidget_switch_l_placeholder
    @JvmField val appwidget_switch_m_placeholder = R.layout.appwidget_switch_m_placeholder
    @JvmField val appwidget_template_s = R.layout.appwidget_template_s
    @JvmField val appwidget_template_m = R.layout.appwidget_template_m
}

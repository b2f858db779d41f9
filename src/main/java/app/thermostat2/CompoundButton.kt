/*
 * Treats a change as user-made when the button is pressed or has accessibility focus.
 */
package app.thermostat2

import android.widget.CompoundButton

val CompoundButton.isTriggeredByUser: Boolean
    get() = isPressed || isAccessibilityFocused

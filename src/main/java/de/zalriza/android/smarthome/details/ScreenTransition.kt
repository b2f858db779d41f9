/*
 * Names the transition styles a screen can use, visible only within this module.
 */
package de.zalriza.android.smarthome.details

internal enum class ScreenTransition {
    NONE,
    DEFAULT,
    ENTER_FROM_BOTTOM,
    ENTER_FROM_RIGHT;
}

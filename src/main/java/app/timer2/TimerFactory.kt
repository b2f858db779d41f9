/*
 * Creates a java.util.Timer, passing the name only when it is non-null.
 */
package app.timer2

import java.util.Timer

fun createTimer(name: String?, daemon: Boolean): Timer {
    if (name != null) {
        return Timer(name, daemon)
    } else {
        return Timer(daemon)
    }
}

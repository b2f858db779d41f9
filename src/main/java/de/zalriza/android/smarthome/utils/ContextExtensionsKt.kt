/*
 * Walks the ContextWrapper chain through baseContext until it finds a ComponentActivity, and
 * returns null once it reaches a context that is not a wrapper.
 */
package de.zalriza.android.smarthome.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

fun Context.findActivity(): ComponentActivity? {
    var current = this

    while (current is ContextWrapper) {
        if (current is ComponentActivity) {
            return current
        }

        current = current.baseContext
    }

    return null
}

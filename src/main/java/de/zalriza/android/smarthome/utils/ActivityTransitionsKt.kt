/*
 * Extensions that replace an activity's pending transition with the app's back or forward
 * animation pair; call them right after finish or startActivity.
 */
package de.zalriza.android.smarthome.utils

import android.app.Activity

fun Activity.overrideBackTransition() {
    overridePendingTransition(
        R.anim.back_enter,
        R.anim.back_exit
    )
}

fun Activity.overrideForwardTransition() {
    overridePendingTransition(
        R.anim.forward_enter,
        R.anim.forward_exit
    )
}

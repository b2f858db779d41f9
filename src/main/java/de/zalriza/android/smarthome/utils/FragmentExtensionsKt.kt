/*
 * Extensions that set a transaction's enter, exit, pop-enter and pop-exit animations and return
 * the same transaction for chaining; the default set is the slide set.
 */
package de.zalriza.android.smarthome.utils

import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.withDefaultAnimations(): FragmentTransaction {
    return this.withSlideAnimations()
}

fun FragmentTransaction.withSlideAnimations(): FragmentTransaction {
    this.setCustomAnimations(
        R.anim.slide_enter,
        R.anim.slide_exit,
        R.anim.slide_pop_enter,
        R.anim.slide_pop_exit
    )
    return this
}

/**
 * This reuses the activity forward and back animations, so popping a fragment looks like the back
 * transition.
 */
fun FragmentTransaction.withFadeAnimations(): FragmentTransaction {
    this.setCustomAnimations(
        R.anim.forward_enter,
        R.anim.forward_exit,
        R.anim.back_enter,
        R.anim.back_exit
    )
    return this
}

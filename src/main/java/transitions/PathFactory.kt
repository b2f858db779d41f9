package transitions

import android.transition.TransitionManager
import android.view.ViewGroup

/** Animates the next layout change of a container. */
object PathFactory {

    fun animateLayout(layout: ViewGroup) {
        TransitionManager.beginDelayedTransition(layout)
    }
}

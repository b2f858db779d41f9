/*
 * Plays an entrance animation. Every view is made transparent. The optional key view then grows
 * from half size, turns from -40 degrees to upright and fades in after 700 ms. Meanwhile the other
 * views slide up from 80 pixels below and fade in one after another. Each helper sets the start
 * value on the view directly, then configures the view's animator, which starts by itself on the
 * next frame.
 */
package app.thermostat2

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object AnimationHelper {

    fun animateViews(views: List<View>, keyAnimationView: View?) {
        for (view in views) {
            view.alpha = 0f
        }
        if (keyAnimationView != null) {
            keyAnimationView.alpha = 0f
            scale(keyAnimationView, 0.5f, 1f, 600, 700)
            rotate(keyAnimationView, -40f, 0f, 600, 700)
            fadeIn(keyAnimationView, 600, 700)
        }
        for (view in views) {
            // view.animate() hands back one animator per view, so the start delay from the later
            // fadeIn call also applies to this slide.
            translate(view, 80f, 0f, 600)
        }
        // Staggers the fades 100 ms apart: the first starts at 0, the third at 200 ms.
        var delay: Long = 0
        for (view in views) {
            fadeIn(view, 600, delay)
            delay += 100
        }
    }

    private fun fadeIn(
        view: View, duration: Long,
        startDelay: Long
    ) {
        val animate = view.animate()
            .alpha(1f)
        animate.interpolator = AccelerateDecelerateInterpolator()
        animate.startDelay = startDelay
        animate.duration = duration
    }

    private fun rotate(
        view: View, fromRotation: Float, toRotation: Float,
        duration: Long, startDelay: Long
    ) {
        view.rotation = fromRotation
        val animate = view.animate()
            .rotation(toRotation)
        animate.interpolator = AccelerateDecelerateInterpolator()
        animate.startDelay = startDelay
        animate.duration = duration
    }

    private fun scale(
        view: View, fromScale: Float, toScale: Float,
        duration: Long, startDelay: Long
    ) {
        view.scaleY = fromScale
        view.scaleX = fromScale

        val animate = view.animate()

        animate.interpolator = AccelerateDecelerateInterpolator()
        animate.scaleX(toScale)
        animate.scaleY(toScale)
        animate.startDelay = startDelay
        animate.duration = duration
    }

    private fun translate(
        view: View, fromTranslation: Float = 0f,
        toTranslation: Float = 0f, duration: Long = 350, startDelay: Long = 0
    ) {
        view.translationY = fromTranslation
        val animate = view.animate()
            .translationY(toTranslation)
        animate.interpolator = AccelerateDecelerateInterpolator()
        animate.startDelay = startDelay
        animate.duration = duration
    }

}

/*
 * DOWN stores the start x. The first MOVE past the threshold tells the NestedScrollView to stop
 * intercepting, so horizontal drags stay here. UP or CANCEL lifts that request and resets the
 * flag.
 */
package chart

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * Touch listener that stops the [NestedScrollView] from intercepting touch events
 * once a horizontal movement exceeds a small threshold.
 */
@Suppress("DEPRECATION")
open class ScrollTouchListener<VIEW : View>(private val nestedScrollView: NestedScrollView) : View.OnTouchListener {

    private var downX = 0F
    private var isDragging = false
    private val minimalMotionRange = 10F

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                downX = event.x

                // Returning true on DOWN keeps the later events of this gesture coming to the
                // listener.
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isDragging = false
                nestedScrollView.requestDisallowInterceptTouchEvent(false)

                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(downX - event.x)

                // isDragging makes the request fire once per gesture: from a down at x=100, a move
                // to 111 (distance 11) triggers it, while 110 does not.
                if (!isDragging && xDiff > minimalMotionRange) {
                    isDragging = true
                    nestedScrollView.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }

        return false
    }
}

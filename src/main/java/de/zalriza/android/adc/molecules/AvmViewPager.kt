/*
 * A ViewPager whose paging by touch can be turned off, from the swipeable XML attribute (default
 * true) or from setSwipeable at runtime.
 */
package de.zalriza.android.adc.molecules

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class AvmViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {
    private var swipeable = true

    fun getSwipeable(): Boolean {
        return swipeable
    }

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    init {
        val array = context.obtainStyledAttributes(attributeSet, AttrRes.AvmViewPager)

        swipeable = array.getBoolean(AttrRes.swipeable, true)

        array.recycle()
    }

    /**
     * When not swipeable, both intercepting and handling return false, so the pager does not claim
     * drags and does not page by touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeable) super.onInterceptTouchEvent(event) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeable) super.onTouchEvent(event) else false
    }
}

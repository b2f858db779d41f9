/*
 * Shows one dot view per ViewPager page and highlights the current page through the dots' selected
 * state. setViewPager builds the dots and registers this view for page changes. Each page event is
 * then passed on to the optional listener set by setOnPageChangeListener.
 */
package intro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/** One dot per pager page; the dot of the current page is highlighted. */
class PageIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    private var listener: ViewPager.OnPageChangeListener? = null

    fun setViewPager(pager: ViewPager) {
        removeAllViews()
        // This is 8 dp in pixels, used as the dot size and, halved, as the margin on each side; at
        // density 2.0 that gives 16 px dots with 8 px margins.
        val size = (8 * resources.displayMetrics.density).toInt()
        // A pager without an adapter gets no dots.
        repeat(pager.adapter?.count ?: 0) {
            addView(View(context).apply {
                setBackgroundResource(R.drawable.intro_indicator_dot)
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        pager.addOnPageChangeListener(this)
        // Marks the current page straight away, since no page-selected event fires for the page
        // already showing.
        onPageSelected(pager.currentItem)
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    override fun onPageSelected(position: Int) {
        // Only isSelected changes here; the intro_indicator_dot drawable decides how a selected
        // dot looks.
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
        listener?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}

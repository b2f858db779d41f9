/*
 * Shows a list of temperature values as swipeable pages that overlap, because the page margin is
 * set to a negative value derived from the picker's own measured width. onMeasure sizes the pager
 * to its tallest page. Touches and clicks are swallowed while the view is not clickable. Setting
 * an adapter keeps every page instantiated. TemperatureAdapter inflates one view per value, labels
 * it, and tags it with its position.
 */
package de.zalriza.android.smarthome.details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import de.zalriza.android.smarthome.core.model.temperature.TemperatureLabels
import de.zalriza.android.smarthome.details.R

/**
 * A ViewPager based temperature picker whose pages overlap through a negative page margin.
 */
class TemperaturePicker(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * The page margin is minus the measured width divided by this ratio. For example, a width of
     * 340 px gives a margin of -200 px, so neighbouring pages overlap.
     */
    private val marginRatio = 1.7f

    init {
        setPageTransformer(false, TemperaturePageTransformer())
        clipChildren = false
        setFadingEdgeLength(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0

        children.forEach {
            // Each child is measured with an unspecified height so it reports its natural height.
            // The tallest of these becomes the pager's exact height.
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (it.measuredHeight > maxChildHeight) {
                maxChildHeight = it.measuredHeight
            }
        }

        val height = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
        // This must run after super.onMeasure, because measuredWidth only holds the new width once
        // that call returns.
        pageMargin = -measuredWidth.div(marginRatio).toInt()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When the view is not clickable, the event is reported as handled without reaching
        // ViewPager, so swiping is blocked.
        return if (isClickable) {
            super.onTouchEvent(ev)
        } else {
            true
        }
    }

    override fun performClick(): Boolean {
        return if (isClickable) {
            super.performClick()
        } else {
            true
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // A non-null adapter is required here. Using its full count as the offscreen limit keeps
        // all pages attached instead of recycling them.
        offscreenPageLimit = adapter!!.count
    }

    class TemperatureAdapter(
        private var context: Context,
        private val items: List<Int>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view === item
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(R.layout.temperature_picker_item, null)
            val text = view.findViewById<TextView>(R.id.temperature_text)

            // The values 15 and 57 get their own labels instead of a formatted temperature
            text.text = when (items[position]) {
                15 -> context.getString(R.string.temperature_min_label)
                57 -> context.getString(R.string.temperature_max_label)
                else -> TemperatureLabels.formatTemperature(items[position])
            }

            // Store the position in the tag
            view.tag = position

            // The view must be added to the container before it is returned, otherwise the pager
            // would have no child for this position.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.also { container.removeView(item as View) }
        }

        /**
         * Finds an item's position in the adapter by its temperature value.
         */
        override fun getItemPosition(item: Any): Int {
            // For an Int temperature this returns the index of the first equal value, or -1 when
            // the value is not in the list. Any other object, such as a page view, is passed to
            // the base implementation.
            return when (item) {
                is Int -> items.indexOfFirst { it == item }
                else -> super.getItemPosition(item)
            }
        }
    }
}

package ui.details

import androidx.viewpager2.widget.ViewPager2
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel

/**
 * Passes page selections on to the view model only when the user dragged the pager.
 */
class ViewModelPageChangeCallback(
    private val viewModel: ThermostatDetailsViewModel
) : ViewPager2.OnPageChangeCallback() {

    private var lastState = ViewPager2.SCROLL_STATE_IDLE
    // Selections are forwarded only after the user dragged the pager
    private var shouldNotify = false

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageScrollStateChanged(state: Int) {
        when {
            // Once a drag turns into a settle, the selection that follows comes from the user.
            lastState == ViewPager2.SCROLL_STATE_DRAGGING &&
                state == ViewPager2.SCROLL_STATE_SETTLING -> {
                shouldNotify = true
            }
            // When a settle or drag finishes, notifying stops again, so selections made in code are not
            // passed on.
            (lastState == ViewPager2.SCROLL_STATE_SETTLING || lastState == ViewPager2.SCROLL_STATE_DRAGGING) &&
                state == ViewPager2.SCROLL_STATE_IDLE -> {
                shouldNotify = false
            }
        }
        lastState = state
    }

    override fun onPageSelected(position: Int) {
        if (shouldNotify) {
            // The page position is used directly as the temperature step index.
            viewModel.selectTemperatureStep(position)
        }
    }
}

package intro

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import util.applyInsetsMargin
import util.applyInsetsPadding
import databinding.IntroBinding
import adapter.IntroAdapter
import onboarding.IntroPageFragment

@Suppress("TooManyFunctions")
/** Abstract [AppCompatActivity] managing onboarding pages. */
abstract class IntroActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Bindings
     */
    private lateinit var binding: IntroBinding

    /**
     * Position handling
     */
    private var currentPosition = 0

    /**
     * Adapter holding the pages of this IntroActivity
     */
    private lateinit var introAdapter: IntroAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, or the platform throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = IntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.introPager.apply {
            @Suppress("MagicNumber")
            offscreenPageLimit = 3
            introAdapter = IntroAdapter(this@IntroActivity, supportFragmentManager)
            // Subclasses add their pages here before the adapter is handed to the pager, so the
            // pager sees the full count on first layout.
            initAdapter(introAdapter)
            adapter = introAdapter
            applyInsetsMargin(applyTop = true)
        }

        binding.viewpagerIndicator.setViewPager(binding.introPager)
        binding.viewpagerIndicator.setOnPageChangeListener(this@IntroActivity)

        styleButtons()
        // Starts on page 0 with the first-page button state; onPageSelected is not called for the
        // initial page.
        updateNavigationButtons(isFirstPage = true, isLastPage = isLastPage(0))
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the visible page is re-activated after
        // returning to the activity.
        activateCurrentPage()
    }

    /**
     * Adapter setup hook.
     *
     */
    protected abstract fun initAdapter(adapter: IntroAdapter)

    override fun onPageSelected(position: Int) {
        // currentPosition is only stored here; page lookups read the pager's currentItem instead.
        currentPosition = position
        getCurrentPageFragment()?.animateIn()
        updateNavigationButtons(isFirstPage(position), isLastPage(position))
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Ignore
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Ignore
    }

    /**
     * Default skip button action which finishes the activity.
     *
     */
    open fun onClickSkip(view: View) {
        finish()
    }

    /**
     * Default action for finishing the intro.
     *
     */
    open fun onClickFinished(view: View) {
        finish()
    }

    /**
     * Default action for browsing to the next onboarding page.
     *
     */
    open fun onClickNext(view: View) {
        binding.introPager.setCurrentItem(binding.introPager.currentItem + 1, true)
    }

    /**
     * Default action for browsing to the previous onboarding page.
     *
     */
    open fun onClickPrevious(view: View) {
        // On page 0 this asks for -1; the pager clamps it to 0.
        binding.introPager.setCurrentItem(binding.introPager.currentItem - 1, true)
    }

    private fun activateCurrentPage() = getCurrentPageFragment()?.setShouldAnimate(true)

    private fun getCurrentPageFragment(): IntroPageFragment? {
        // The tag matches the one ViewPager's FragmentPagerAdapter gives its pages (container id
        // plus item position), so only pages already attached are found; otherwise this returns
        // null.
        return supportFragmentManager.findFragmentByTag(
            "android:switcher:${binding.introPager.id}:${binding.introPager.currentItem}",
        ) as IntroPageFragment?
    }

    /**
     * Updates the buttons in the bottom navigation based on current page position.
     * This ensures only the necessary navigation buttons are visible.
     */
    private fun updateNavigationButtons(isFirstPage: Boolean, isLastPage: Boolean) {
        binding.skipAction.visibility = if (isFirstPage) View.INVISIBLE else View.VISIBLE
        binding.nextAction.visibility = if (isLastPage) View.INVISIBLE else View.VISIBLE
        // Exactly one of next and continue is visible at a time; INVISIBLE keeps each button's
        // space so the layout does not shift.
        binding.continueAction.visibility = if (isLastPage) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Applies window inset padding to the navigation buttons.
     */
    private fun styleButtons() {
        listOf(binding.skipAction, binding.nextAction, binding.continueAction).forEach { button ->
            button.applyInsetsPadding(applyLeft = true, applyRight = true, applyBottom = true)
        }
    }

    /**
     * Sets up all click listeners for navigation buttons.
     */
    private fun setupClickListeners() {
        binding.continueAction.setOnClickListener(::onClickFinished)
        binding.nextAction.setOnClickListener(::onClickNext)
        // The skip button is wired to onClickPrevious, not onClickSkip, so tapping it moves back
        // one page instead of finishing.
        binding.skipAction.setOnClickListener(::onClickPrevious)
    }

    /**
     * Determines if the current position represents the first page in the ViewPager.
     */
    private fun isFirstPage(position: Int): Boolean = position == 0

    /**
     * Determines if the current position represents the last page in the ViewPager.
     */
    private fun isLastPage(position: Int): Boolean = position == introAdapter.count - 1

    /**
     * Utility function to build slide arguments for intro pages.
     * Simplifies the creation of complex slide argument bundles.
     *
     */
    protected fun buildSlideArguments(
        @DrawableRes imageResId: Int,
        @StringRes textResId: Int,
        @StringRes titleResId: Int,
        @ColorRes colorFromResId: Int,
        @ColorRes colorToResId: Int,
    ): Bundle =
        bundleOf(
            "position" to introAdapter.count,
            "image_res_id" to imageResId,
            "text_res_id" to textResId,
            "title_res_id" to titleResId,
            "color_from" to colorFromResId,
            "color_to" to colorToResId,
        )

    /**
     * Enables or disables the swiping functionality of the intro.
     */
    fun setSwipeEnabled(swipeable: Boolean) {
        binding.introPager.setSwipeable(swipeable)
    }
}

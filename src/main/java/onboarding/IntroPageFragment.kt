/*
 * Shows one onboarding page: an image, a title and a message from resource ids in the arguments,
 * over a gradient between two resolved colors. onCreate reads the arguments, initViews fills the
 * views and hides them through prepareAnimation, and onResume plays animateIn once when
 * shouldAnimate is set. initViews sets that flag only for position 0; setShouldAnimate can set it
 * for other pages.
 */
package onboarding

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.fragment.LayoutFragment
import compat.ColorResolver
import intro.R

class IntroPageFragment : LayoutFragment() {

    private var titleResId: Int = 0
    private var messageResId: Int = 0
    private var imageResId: Int = 0
    private var fromColor: Int = 0
    private var toColor: Int = 0
    private var position: Int = 0

    private lateinit var image: ImageView
    private lateinit var message: TextView
    private lateinit var title: TextView

    private var shouldAnimate: Boolean = false

    enum class SlideDirection {
        TO_LEFT,
        TO_RIGHT
    }

    private fun readArguments() {
        // Missing arguments leave every field 0. Color lookups use requireContext, which works
        // here because onCreate runs while the fragment is attached.
        arguments?.let { bundle ->
            position = bundle.getInt("position")
            imageResId = bundle.getInt("image_res_id")
            messageResId = bundle.getInt("text_res_id")
            titleResId = bundle.getInt("title_res_id")

            fromColor = ColorResolver.resolveColor(requireContext(), bundle.getInt("color_from"))
            toColor = ColorResolver.resolveColor(requireContext(), bundle.getInt("color_to"))
        }
    }

    private fun prepareAnimation(direction: SlideDirection) {
        // TO_RIGHT starts the image 70 px right of its resting place and TO_LEFT 70 px left. The
        // texts start 20 px lower, and all three start transparent so animateIn has something to
        // reveal.
        val translation = if (direction == SlideDirection.TO_RIGHT) 70f else -70f
        image.translationX = translation
        message.translationY = 20f
        title.translationY = 20f

        image.alpha = 0f
        message.alpha = 0f
        title.alpha = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after one run, so coming back to the page does not replay the
        // entrance unless setShouldAnimate sets it again.
        if (shouldAnimate) {
            animateIn()
            shouldAnimate = false
        }
    }

    override fun getLayoutId() = R.layout.intro_page

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.background).background = createBackground()

        image = view.findViewById(R.id.image)
        image.setImageResource(imageResId)

        title = view.findViewById(R.id.title)
        title.setText(titleResId)

        message = view.findViewById(R.id.message)
        message.setText(messageResId)

        prepareAnimation(SlideDirection.TO_RIGHT)
        shouldAnimate = position == 0
    }

    /**
     * This reads the lateinit views, so it must not run before initViews. The image moves over 500
     * ms; the texts wait 200 ms and take 300 ms, so all three finish at 500 ms.
     */
    fun animateIn() {
        image.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(500L)
            .start()

        message.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300L)
            .setStartDelay(200L)
            .start()

        title.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300L)
            .setStartDelay(200L)
            .start()
    }

    fun createBackground(): GradientDrawable {
        // RIGHT_LEFT puts the first color at the right edge, so toColor is on the right, fading to
        // fromColor on the left.
        return GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            intArrayOf(toColor, fromColor)
        ).apply {
            cornerRadius = 0f
        }
    }

    companion object

    fun setShouldAnimate(shouldAnimate: Boolean) {
        this.shouldAnimate = shouldAnimate
    }
}

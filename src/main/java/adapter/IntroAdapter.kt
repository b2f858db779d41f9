/*
 * Feeds the pager one new IntroPageFragment for each stored argument Bundle, in the order the
 * slides were added.
 */
package adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import onboarding.IntroPageFragment

/** The pages of an intro: one [IntroPageFragment] per added slide. */
class IntroAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val slides = mutableListOf<Bundle>()

    fun addSlide(arguments: Bundle) {
        slides.add(arguments)
        // Without this call the pager keeps its old page count and does not show the new slide.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = slides.size

    /**
     * Each call builds a new fragment that carries the Bundle stored at this position, so position
     * must be below getCount().
     */
    override fun getItem(position: Int): Fragment = IntroPageFragment().apply { arguments = slides[position] }
}

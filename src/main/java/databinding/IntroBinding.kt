/*
 * Looks up the intro screen's pager, page indicator and three action views once, when the binding
 * is built from the inflated intro layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import de.zalriza.android.adc.molecules.AvmViewPager
import intro.PageIndicator
import intro.R

/** Views of the intro layout. */
class IntroBinding private constructor(val root: View) {
    val introPager: AvmViewPager = root.findViewById(R.id.intro_pager)
    val viewpagerIndicator: PageIndicator = root.findViewById(R.id.viewpager_indicator)
    val skipAction: View = root.findViewById(R.id.skip)
    val nextAction: View = root.findViewById(R.id.next)
    val continueAction: View = root.findViewById(R.id.continue_action)

    companion object {
        // Inflated without a parent and not attached, so the caller must add root to its own
        // container.
        fun inflate(inflater: LayoutInflater) = IntroBinding(inflater.inflate(R.layout.intro, null, false))
    }
}

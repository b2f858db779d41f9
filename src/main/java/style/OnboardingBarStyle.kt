package style

import de.zalriza.android.smarthome.R

/** The navigation bar colour the onboarding screens of the box search recommend. */
val OnboardingBarStyle: Int = R.color.box_search_onboarding_bar

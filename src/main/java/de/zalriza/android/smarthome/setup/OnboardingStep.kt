/*
 * Lists the onboarding pages in display order, each with the image, text, title and two color
 * resources used to build its slide.
 */
package de.zalriza.android.smarthome.setup

/**
 * Declaration order is the pager order, because OnboardingActivity maps page positions through
 * values(). Reordering entries changes which page asks for notification permission.
 */
enum class OnboardingStep(
    val imageResId: Int,
    val textResId: Int,
    val titleResId: Int,
    val colorFromResId: Int,
    val colorToResId: Int
) {
    STEP_WELCOME(
        R.drawable.three_laender_faces,
        R.string.onboarding_step_welcome_text,
        R.string.onboarding_step_welcome_title,
        android.R.color.transparent,
        android.R.color.transparent
    ),
    STEP_SETUP(
        R.drawable.setup_devices_faces,
        R.string.onboarding_step_setup_text,
        R.string.onboarding_step_setup_title,
        android.R.color.transparent,
        android.R.color.transparent
    ),
    STEP_ARRANGE(
        R.drawable.keep_order_faces,
        R.string.onboarding_step_arrange_text,
        R.string.onboarding_step_arrange_title,
        android.R.color.transparent,
        android.R.color.transparent
    ),
    /**
     * At index 3, this is the only step whose Next button first requests POST_NOTIFICATIONS on API
     * 33 and up.
     */
    STEP_NOTIFICATIONS(
        R.drawable.notifications_faces,
        R.string.onboarding_step_notifications_text,
        R.string.onboarding_step_notifications_title,
        android.R.color.transparent,
        android.R.color.transparent
    ),
    STEP_LETS_GO(
        R.drawable.welcome_alt_faces,
        R.string.onboarding_step_lets_go_text,
        R.string.onboarding_step_lets_go_title,
        android.R.color.transparent,
        android.R.color.transparent
    )
}

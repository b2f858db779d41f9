/*
 * Declares a component that triggers haptic feedback for a given kind.
 */
package haptics

interface HapticPerformer {
    fun perform(hapticFeedbackType: HapticFeedbackMapping)
}

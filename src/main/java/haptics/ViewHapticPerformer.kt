/*
 * Triggers haptic feedback on one Android View by turning each mapping kind into an integer
 * constant and passing it, together with the view, to r0_2.Y.
 */
package haptics

import android.view.View
import androidx.core.view.r0_2

class ViewHapticPerformer(private val view: View) : HapticPerformer {
    override fun perform(hapticFeedbackType: HapticFeedbackMapping) {
        val hapticTypes = HapticFeedbackMapping.Companion
        // Platform haptic feedback constant for the type, -1 when none matches
        val mappedValue = when {
            hapticFeedbackType == hapticTypes.confirm -> 16
            hapticFeedbackType == hapticTypes.contextClick -> 6
            hapticFeedbackType == hapticTypes.gestureEnd -> 13
            hapticFeedbackType == hapticTypes.gestureThresholdActivate -> 23
            hapticFeedbackType == hapticTypes.keyboardTap -> 3
            hapticFeedbackType == hapticTypes.longPress -> 0
            hapticFeedbackType == hapticTypes.reject -> 17
            hapticFeedbackType == hapticTypes.segmentFrequentTick -> 27
            hapticFeedbackType == hapticTypes.segmentTick -> 26
            hapticFeedbackType == hapticTypes.textHandleMove -> 9
            hapticFeedbackType == hapticTypes.toggleOff -> 22
            hapticFeedbackType == hapticTypes.toggleOn -> 21
            hapticFeedbackType == hapticTypes.virtualKey -> 1
            else -> -1
        }
        // This call is made even when the value is -1.
        r0_2.Y(view, mappedValue)
    }
}

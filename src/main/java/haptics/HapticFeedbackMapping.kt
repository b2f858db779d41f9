/*
 * Wraps an Int as a typed haptic feedback kind, which can be held as that bare Int at runtime. The
 * companion exposes the named kinds, and each one is read from HapticValues on every access
 * instead of being stored here. ViewHapticPerformer compares against these getters to pick a
 * constant.
 */
package haptics

@JvmInline
value class HapticFeedbackMapping(val value: Int) {
    companion object {
        /**
         * Two mappings are equal exactly when their Int values are equal.
         */
        val confirm: HapticFeedbackMapping get() = HapticValues.confirm
        val contextClick: HapticFeedbackMapping get() = HapticValues.contextClick
        val gestureEnd: HapticFeedbackMapping get() = HapticValues.gestureEnd
        val gestureThresholdActivate: HapticFeedbackMapping get() = HapticValues.gestureThresholdActivate
        val keyboardTap: HapticFeedbackMapping get() = HapticValues.keyboardTap
        val longPress: HapticFeedbackMapping get() = HapticValues.longPress
        val reject: HapticFeedbackMapping get() = HapticValues.reject
        val segmentFrequentTick: HapticFeedbackMapping get() = HapticValues.segmentFrequentTick
        val segmentTick: HapticFeedbackMapping get() = HapticValues.segmentTick
        val textHandleMove: HapticFeedbackMapping get() = HapticValues.textHandleMove
        val toggleOff: HapticFeedbackMapping get() = HapticValues.toggleOff
        val toggleOn: HapticFeedbackMapping get() = HapticValues.toggleOn
        val virtualKey: HapticFeedbackMapping get() = HapticValues.virtualKey
    }
}

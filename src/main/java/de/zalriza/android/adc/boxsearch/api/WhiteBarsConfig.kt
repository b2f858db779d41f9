/*
 * Holds whether the top and bottom bars should be white and converts this to a Pair or a bit mask.
 * BoxSearchBaseFragment.insetsFromFlags decodes the same bits.
 */
package de.zalriza.android.adc.boxsearch.api

class WhiteBarsConfig(private val hasWhiteTopBar: Boolean = false, private val hasWhiteBottomBar: Boolean = false) {

    companion object WhiteBarsFactory {

        fun fromPair(pair: Pair<Boolean, Boolean>): WhiteBarsConfig {
            return WhiteBarsConfig(pair.first, pair.second)
        }
    }

    // bit 1: white top bar, bit 2: white bottom bar
    fun toFlags(): Int {
        // Example: top only gives 1, bottom only gives 2, both give 3 and neither gives 0.
        return (if (hasWhiteTopBar) 1 else 0) + (if (hasWhiteBottomBar) 2 else 0)
    }

    fun toPair(): Pair<Boolean, Boolean> {
        return Pair(hasWhiteTopBar, hasWhiteBottomBar)
    }

    override fun toString(): String {
        return "(top: $hasWhiteTopBar, bottom: $hasWhiteBottomBar)"
    }
}

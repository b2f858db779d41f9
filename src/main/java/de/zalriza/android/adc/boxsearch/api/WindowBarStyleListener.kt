/*
 * Implemented by a hosting activity that applies window bar styling when a search fragment asks
 * for it.
 */
package de.zalriza.android.adc.boxsearch.api

interface WindowBarStyleListener {
    fun applyBarStyle(fragmentHasWhiteBars: Boolean, fragmentProvidesTopBar: Boolean, recommendedNavBarColorId: Int)
}

/*
 * Suspends until the pager's animated scroll to index finishes, so it must be called from a
 * coroutine.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}

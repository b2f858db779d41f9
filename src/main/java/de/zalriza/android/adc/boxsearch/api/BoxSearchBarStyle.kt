package de.zalriza.android.adc.boxsearch.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.zalriza.android.adc.boxsearch.fragments.BoxSearchBaseFragment

fun BoxSearchBaseFragment.observeBarStyle(
    fragmentHasWhiteBars: Boolean,
    fragmentProvidesTopBar: Boolean,
    recommendedNavBarColorId: Int
) {
    // Without an attached activity nothing is registered.
    val hostActivity = activity ?: return
    if (hostActivity is WindowBarStyleListener) {
        // one-shot observer: applies the bar style on the first callback, then unregisters itself
        hostActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun h(owner: LifecycleOwner) {
                super.h(owner)
                // Removed before applying, so later lifecycle callbacks never re-apply a stale
                // style.
                hostActivity.lifecycle.removeObserver(this)

                (hostActivity as WindowBarStyleListener).applyBarStyle(
                    fragmentHasWhiteBars,
                    fragmentProvidesTopBar,
                    recommendedNavBarColorId
                )
            }
        })
    }
}

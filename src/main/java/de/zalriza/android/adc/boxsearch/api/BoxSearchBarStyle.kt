/*
 * Lets a search fragment ask its hosting activity to apply a window bar style, but only when that
 * activity implements WindowBarStyleListener. The style is applied from a lifecycle observer's
 * onCreate callback, which also removes the observer so that it runs once. The @JvmName overload
 * gives Java callers a plain static function.
 */
package de.zalriza.android.adc.boxsearch.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.zalriza.android.adc.boxsearch.fragments.BoxSearchBaseFragment

fun BoxSearchBaseFragment.observeBarStyle(
    autoHideStatusBar: Boolean,
    autoHideControlBar: Boolean,
    defaultBarsHiddenColor: Int
) {
    // With no attached activity there is nothing to style, so the call returns silently.
    val hostActivity = activity ?: return
    if (hostActivity is WindowBarStyleListener) {
        // one-shot observer: applies the bar style on the first callback, then unregisters itself
        hostActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // If the activity is already created, the lifecycle registry delivers onCreate as soon
            // as the observer is added.
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                hostActivity.lifecycle.removeObserver(this)

                (hostActivity as WindowBarStyleListener).applyBarStyle(
                    autoHideStatusBar,
                    autoHideControlBar,
                    defaultBarsHiddenColor
                )
            }
        })
    }
}

/**
 * Arguments are passed by position: shouldFullscreen becomes autoHideStatusBar, showNavigation
 * becomes autoHideControlBar and navigationDivider becomes defaultBarsHiddenColor.
 */
@JvmName("observeBarStyleOf")
fun observeBarStyle(fragment: BoxSearchBaseFragment, shouldFullscreen: Boolean, showNavigation: Boolean, navigationDivider: Int) =
    fragment.observeBarStyle(shouldFullscreen, showNavigation, navigationDivider)

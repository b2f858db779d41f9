/*
 * Finds the ViewModelStoreOwner set on the hosting view tree, returning null when the current view
 * has none.
 */
package viewmodel3

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
internal fun findDefaultViewModelStoreOwner(): ViewModelStoreOwner? {
    val view = LocalView.current
    return view.findViewTreeViewModelStoreOwner()
}

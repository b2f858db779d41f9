/*
 * Composable function returning whatever r.a yields for c0_2.h()'s current value, possibly null.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.c0_2
import x5.d_2
import x5.r

@Composable
public fun findViewTreeNavigationEventDispatcherOwner(): d_2? = r.a(
    c0_2.h().current)

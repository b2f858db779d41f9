/*
 * Holds two composable lambdas as properties of a singleton object, so each is created once and
 * callers get the same instance every time. One renders the dashboard list's section header, and
 * the other renders the swipe-to-dismiss background.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

import theme.AppTheme

/**
 * Composable lambdas of the dashboard list: the section header item and the swipe-to-dismiss background.
 */
internal object GeofencingDashboardListContentSingletons {

    val lazyItemContent: @Composable LazyItemScope.() -> Unit = { renderListItem() }

    val swipeBackgroundContent: @Composable RowScope.() -> Unit = { renderSwipeBackground() }

    @Composable
    private fun LazyItemScope.renderListItem() {
        // The header text comes from a string resource and is padded by the theme's content
        // padding.
        sectionHeader(
            text = stringResource(GeofenceStrings.dashboardListHeader),
            modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
        )
    }

    @Composable
    private fun RowScope.renderSwipeBackground() {
        // The RowScope receiver goes unused here, and DeleteBackground is called with no
        // arguments.
        DeleteBackground()
    }
}

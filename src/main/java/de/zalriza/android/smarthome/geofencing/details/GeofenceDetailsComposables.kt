/*
 * Supplies composable item bodies for a lazy list of geofence details, each built once as a
 * private top-level lambda and exposed through a getter, so every read returns the same instance.
 * The text item and the section header draw the same content: a text entry followed by a divider.
 */
package de.zalriza.android.smarthome.geofencing.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeaderEntry
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import theme.AppTheme

/**
 * The height is read from AppTheme.dimensions.spacing each time the item composes.
 */
private val topSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(AppTheme.dimensions.spacing)) }
private val dividerLambda: @Composable LazyItemScope.() -> Unit = { sectionDivider() }
private val iconItemLambda: @Composable LazyItemScope.() -> Unit = { metaDataHeaderEntry(stringResource(GeofenceStrings.headerTitle)) }
/**
 * The divider is emitted after the text entry, so it sits below it.
 */
private val textItemLambda: @Composable LazyItemScope.() -> Unit = {
    metaDataTextEntry(stringResource(GeofenceStrings.textEntry))
    sectionDivider()
}
private val sectionHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    metaDataTextEntry(stringResource(GeofenceStrings.textEntry))
    sectionDivider()
}
private val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(AppTheme.dimensions.spacing))
}

/**
 * The LazyItemScope receiver lets these values be passed as lazy list item content.
 */
object GeofenceDetailsComposables {
    val iconItem: @Composable LazyItemScope.() -> Unit get() = iconItemLambda
    val textItem: @Composable LazyItemScope.() -> Unit get() = textItemLambda
    val sectionHeader: @Composable LazyItemScope.() -> Unit get() = sectionHeaderLambda

    val bottomSpacer: @Composable LazyItemScope.() -> Unit get() = bottomSpacerLambda
    /**
     * Named spacer but returns the top spacer lambda, which draws the same gap as bottomSpacer.
     */
    val spacer: @Composable LazyItemScope.() -> Unit get() = topSpacerLambda
    val divider: @Composable LazyItemScope.() -> Unit get() = dividerLambda
}

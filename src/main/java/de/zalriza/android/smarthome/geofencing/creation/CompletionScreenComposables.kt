/*
 * Supplies ready-made item bodies for a lazy list on the geofence completion screen. Each body is
 * a LazyItemScope composable lambda, so it can be handed directly to a lazy list item. The private
 * drawers produce three shapes. One is a fixed-height spacer. Another is a metadata entry labelled
 * with the empty-value string and followed by a divider. The third is a divider followed by a
 * shaded, padded section header. Several public lambdas give identical output, so the order of
 * items on screen is set by the caller.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import theme.AppTheme

internal object CompletionScreenComposables {

    /**
     * Divider-then-header shape, titled with the text-entry string.
     */
    val textEntryContent: (@Composable LazyItemScope.() -> Unit) = { drawTextEntry() }


    val inputFieldContent: (@Composable LazyItemScope.() -> Unit) = { drawInputField() }



    val labeledFieldContent: (@Composable LazyItemScope.() -> Unit) = { drawLabeledField() }



    val headlineContent: (@Composable LazyItemScope.() -> Unit) = { drawHeadline() }


    val spacerContent: (@Composable LazyItemScope.() -> Unit) = { drawSpacer() }


    val bodyContent: (@Composable LazyItemScope.() -> Unit) = { drawBody() }


    /**
     * This is the same spacer as the divider, separator and spacer lambdas, with its height taken
     * from the theme's section spacing.
     */
    val firstDividerContent: (@Composable LazyItemScope.() -> Unit) = { drawPlainDivider() }


    val dividerContent: (@Composable LazyItemScope.() -> Unit) = { drawDivider() }


    val titleTextContent: (@Composable LazyItemScope.() -> Unit) = { drawTitleText() }


    val separatorContent: (@Composable LazyItemScope.() -> Unit) = { drawSeparator() }


    /**
     * Draws no line and only reserves vertical space of section-spacing height.
     */
    @Composable
    private fun LazyItemScope.drawDivider() {

        Spacer(
            modifier = Modifier.height(AppTheme.dimens.sectionSpacing)
        )
    }

    /**
     * Only a label is passed, and it comes from the empty-value string resource. The divider that
     * follows separates this entry from the next item.
     */
    @Composable
    private fun LazyItemScope.drawTitleText() {
        metaDataTextEntry(
            labelText = stringResource(GeofenceStrings.emptyValue),
        )

        sectionDivider()

    }


    @Composable
    private fun LazyItemScope.drawSeparator() {
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.sectionSpacing)
        )
    }

    @Composable
    private fun LazyItemScope.drawLabeledField() {
        // The divider is drawn above the header, separating it from the previous item.
        sectionDivider()

        // The background is applied before the padding, so the header colour also fills the padded
        // margin. Swapping the order would leave the padding uncoloured.
        val modifier =
            Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.headerBackground)
                .padding(AppTheme.dimens.headerPadding)

        sectionHeader(
            title = stringResource(GeofenceStrings.labeledFieldTitle),
            modifier = modifier
        )

    }

    @Composable
    private fun LazyItemScope.drawSpacer() {
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.sectionSpacing)
        )

    }

    @Composable
    private fun LazyItemScope.drawTextEntry() {

        sectionDivider()

        val modifier =
            Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.headerBackground)
                .padding(AppTheme.dimens.headerPadding)

        sectionHeader(
            title = stringResource(GeofenceStrings.textEntryTitle),
            modifier = modifier
        )
    }

    @Composable
    private fun LazyItemScope.drawInputField() {

        sectionDivider()

        val modifier =
            Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.headerBackground)
                .padding(AppTheme.dimens.headerPadding)

        sectionHeader(
            title = stringResource(GeofenceStrings.inputFieldTitle),
            modifier = modifier
        )

    }

    /**
     * Identical to drawTitleText and drawBody; only the public lambda that calls it differs.
     */
    @Composable
    private fun LazyItemScope.drawHeadline() {
        metaDataTextEntry(
            labelText = stringResource(GeofenceStrings.emptyValue),

        )

        sectionDivider()

    }


    @Composable
    private fun LazyItemScope.drawBody() {
        metaDataTextEntry(
            labelText = stringResource(GeofenceStrings.emptyValue),

            )

        sectionDivider()

    }

    @Composable
    private fun LazyItemScope.drawPlainDivider() {
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.sectionSpacing)
        )
    }

}

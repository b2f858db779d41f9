/*
 * Builds composable lambda instances once and keeps each in a field of a single object, so every
 * caller shares one instance instead of creating a new lambda on each composition. Every block
 * follows the same pattern: the composer's shouldExecute decides from the changed bits whether to
 * run the body or skip to the group end, and while tracing is active the body is wrapped in paired
 * traceEventStart and traceEventEnd calls. Some blocks render sample components with fixed
 * strings, colors and sizes, and others have empty bodies that act as blank slots. The dialog,
 * details screen and long-press button blocks nest other lambdas from this object. Eight of the
 * lambdas are exposed through the getters at the end.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import resources.TemperatureStrings

import theme.AppTheme

/**
 * Shared content lambdas used by the composables and previews in CommonComposables.kt.
 */
@Suppress("unused")
@OptIn(ExperimentalMaterial3Api::class)
internal object CommonComposableSingletons {
    /**
     * Two-argument form, for content with no receiver. The integer key given to
     * composableLambdaInstance is passed again to traceEventStart, so the trace entry and the
     * lambda share one identifier. The body runs when (changed and 3) != 2 or when the low bit
     * asks shouldExecute to force it: for example, changed 2 gives 2 and lets the composer skip,
     * while changed 3 gives 3 and the body runs.
     */
    private val headerLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -1696899197,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Tracing calls happen only while a trace is being captured, so an ordinary
            // composition pays just for this check.
            if (isTraceInProgress()) {
                // The key and the changed bits go into the event so it identifies this lambda and
                // how it was invoked, and the string is the event name shown in the trace.
                traceEventStart(
                    -1696899197,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-1696899197.<anonymous> (CommonComposables.kt:132)"
                )
            }
            // The fixed 200 dp width and the theme's secondary background make the header's bounds
            // visible against the surrounding content.
            sectionHeader(
                title = "Header",
                modifier = Modifier
                    .width(200.dp)
                    .background(AppTheme.colors.secondary)
            )
            // Closes the trace section opened above, under the same guard, so that each start has
            // a matching end.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When shouldExecute returns false, skipToGroupEnd moves the composer past this group
            // and keeps what it emitted last time; without it, the composer's position would fall
            // out of step with the group structure.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Has no body beyond the skip check and the trace calls, so it adds nothing to the composition
     * and serves as an empty content slot for the dialog below.
     */
    private val emptyContentLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -618857433,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Even an empty body keeps the trace pairing, so that this lambda still shows up in a
            // captured trace.
            if (isTraceInProgress()) {
                traceEventStart(
                    -618857433,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-618857433.<anonymous> (CommonComposables.kt:209)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Shows a sample dialog with fixed texts whose confirm and dismiss callbacks do nothing, so
     * pressing either button changes no state.
     */
    private val dialogLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        1163055541,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1163055541,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$1163055541.<anonymous> (CommonComposables.kt:202)"
                )
            }
            // emptyContentLambda is read when this body runs, after the object has finished
            // initializing, so the field already holds its instance.
            alertDialog(
                confirm = {},
                dismiss = {},
                confirmText = "Confirm",
                title = "This is the dialog title",
                message = "This is the dialog message",
                dismissText = "Dismiss",
                content = emptyContentLambda
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Three-argument form, for content inside a lazy list item, with the LazyItemScope receiver
     * first. The mask is 0x11 and the skip value is 16: for example, changed 16 gives 16 and the
     * body may be skipped, while changed 17 gives 17 and the body runs. The receiver is not used
     * in the body.
     */
    private val topSpacerItemLambda: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        -868263150,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -868263150,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-868263150.<anonymous> (CommonComposables.kt:266)"
                )
            }
            // Height comes from the theme's itemSpacing. The bottom spacer uses the same value, so
            // the gap above the list content matches the gap below it.
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Same body as topSpacerItemLambda, but it is a separate instance with its own key, so each
     * slot is composed as its own group.
     */
    private val bottomSpacerItemLambda: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        -1380723283,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Trace pairing works as in the other blocks, under this lambda's own key.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1380723283,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-1380723283.<anonymous> (CommonComposables.kt:272)"
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Fills the full width at 300 dp high on the controlBackground color, with the text centered
     * by contentAlignment.
     */
    private val controlContentItemLambda: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        1521458060,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1521458060,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$1521458060.<anonymous> (CommonComposables.kt:289)"
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(AppTheme.colors.controlBackground),
                contentAlignment = Alignment.Center
            ) {
                // The text color comes from the theme, so it follows whatever AppTheme.colors
                // provides in the current composition.
                Text(
                    text = "Here's something for the controlContent",
                    color = AppTheme.colors.text
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Same layout as the control item, but on the metaDataBackground color, so this section can be
     * told apart from the others when it appears in the details screen.
     */
    private val metaDataItemLambda: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        769908907,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    769908907,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$769908907.<anonymous> (CommonComposables.kt:305)"
                )
            }
            // The 300 dp height matches the control item, so the two sections take equal space in
            // the list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(AppTheme.colors.metaDataBackground),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Here's something for the metaDataContent",
                    color = AppTheme.colors.text
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Only 100 dp high, on the darkSurface color, so the bottom section is shorter than the two
     * 300 dp sections above it.
     */
    private val bottomContentItemLambda: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
        18359754,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    18359754,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$18359754.<anonymous> (CommonComposables.kt:321)"
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(AppTheme.colors.darkSurface),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Here's something for the bottomContent",
                    color = AppTheme.colors.text
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Shows a sample details screen with a fixed title and a back callback that does nothing.
     */
    private val detailsScreenLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        40723199,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    40723199,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$40723199.<anonymous> (CommonComposables.kt:285)"
                )
            }
            // Each of the three content builders calls item once, so each section holds exactly
            // one item. The item lambdas were initialized earlier in this object and are read only
            // when the builders run.
            detailsScreen(
                title = "Screen Title",
                controlContent = {
                    item(content = controlContentItemLambda)
                },
                metaDataContent = {
                    item(content = metaDataItemLambda)
                },
                bottomContent = {
                    item(content = bottomContentItemLambda)
                },
                onBack = {
                }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Shows a sample rename dialog with fixed texts. Both callbacks are empty, so confirming or
     * dismissing changes no state.
     */
    private val renameDialogLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -58228779,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -58228779,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-58228779.<anonymous> (CommonComposables.kt:439)"
                )
            }
            renameDialog(
                originalName = "Name",
                title = "Rename something",
                message = "What would you like to call something?",
                onDismiss = {
                },
                onConfirm = {
                }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Shows a Text whose label is looked up with stringResource on each composition, so it follows
     * the resources of the current configuration.
     */
    private val stringTextLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -593930784,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -593930784,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-593930784.<anonymous> (CommonComposables.kt:418)"
                )
            }
            // The label comes from TemperatureStrings.previewLabel and not from a literal, unlike
            // the other sample texts in this object.
            Text(text = stringResource(TemperatureStrings.previewLabel))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Shows a sample switch on the theme's secondary background.
     */
    private val switchLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -2139646200,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2139646200,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-2139646200.<anonymous> (CommonComposables.kt:367)"
                )
            }
            // checked is the constant true and onCheckedChange is empty, so the switch stays on
            // when tapped because no state is updated.
            greenSwitch(
                checked = true,
                onCheckedChange = {
                },
                modifier = Modifier.background(AppTheme.colors.secondary)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * A RowScope lambda with an empty body, exposed through getEmptyRowLambda for callers that
     * need a row slot with nothing in it.
     */
    private val emptyRowLambda: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        1283569284,
        false,
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1283569284,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$1283569284.<anonymous> (CommonComposables.kt:462)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * Shows a sample app bar whose colors depend on the system theme.
     */
    private val appBarLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        1085208336,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1085208336,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$1085208336.<anonymous> (CommonComposables.kt:538)"
                )
            }
            // rememberTopAppBarState keeps the bar's state across recompositions of this lambda,
            // and pinnedScrollBehavior keeps the bar fixed in place rather than collapsing it on
            // scroll.
            colorChangeableAppBar(
                title = "AppBarTitle",
                scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState()),
                containerColor = if (isSystemInDarkTheme()) {
                    AppTheme.colors.darkSurface
                } else {
                    AppTheme.colors.primary
                },
                scrolledContainerColor = if (isSystemInDarkTheme()) {
                    AppTheme.colors.darkSurface
                } else {
                    AppTheme.colors.secondary
                },
                navigationIconContentColor = AppTheme.colors.icon,
                titleContentColor = AppTheme.colors.titleText,
                actionIconContentColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.text,
                onNavIconClick = {},
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Shows a sample long-press button whose click and long-press callbacks do nothing.
     */
    private val longPressableButtonLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -1576717948,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1576717948,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-1576717948.<anonymous> (CommonComposables.kt:659)"
                )
            }
            // pressMeTextLambda is declared further down, but it is read only when this body runs,
            // after the object has been fully initialized, so the reference is not null here.
            longPressableButton(
                onClick = {},
                onLongPress = {},
                content = pressMeTextLambda
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * A RowScope lambda, so its Text is placed inside the button's row content.
     */
    private val pressMeTextLambda: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        1175020957,
        false,
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1175020957,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$1175020957.<anonymous> (CommonComposables.kt:663)"
                )
            }
            Text(text = "Press me")
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * Shows the title composable with a fixed string.
     */
    private val topBarTitleLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        136785003,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    136785003,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$136785003.<anonymous> (CommonComposables.kt:686)"
                )
            }
            // The title is a literal, so this block only recomposes when the composer is asked to
            // run it through the changed bits.
            topBarTitle(title = "Title")
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * A RowScope lambda with an empty body, exposed through getEmptyActionsLambda as an actions
     * slot that shows nothing.
     */
    private val emptyActionsLambda: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        657259154,
        false,
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    657259154,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$657259154.<anonymous> (CommonComposables.kt:746)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * Its receiver is of type h0_2 and is unused. It follows the same 0x11 mask and skip value of
     * 16 as the other receiver lambdas.
     */
    private val emptyScopeContentLambda: (h0_2, Composer, Int) -> Unit = composableLambdaInstance(
        -789214730,
        false,
    ) { scope: h0_2, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -789214730,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-789214730.<anonymous> (CommonComposables.kt:747)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (h0_2, Composer, Int) -> Unit

    /**
     * A RowScope lambda with an empty body, exposed through getEmptyButtonRowLambda as a button
     * row slot that adds nothing.
     */
    private val emptyButtonRowLambda: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -1582836342,
        false,
    ) { rowScope: RowScope, composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1582836342,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-1582836342.<anonymous> (CommonComposables.kt:789)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (RowScope, Composer, Int) -> Unit

    /**
     * A two-argument lambda with an empty body, checked with mask 3 like the other lambdas that
     * take no receiver, and exposed through getEmptyTrailingLambda.
     */
    private val emptyTrailingLambda: (Composer, Int) -> Unit = composableLambdaInstance(
        -1464541051,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1464541051,
                    changed,
                    -1,
                    "de.zalriza.android.smarthome.commonviews.compose.ComposableSingletons\$CommonComposablesKt.lambda\$-1464541051.<anonymous> (CommonComposables.kt:850)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Each getter returns the stored field, not a new lambda, so repeated calls give the same
     * instance.
     */
    fun getBottomSpacerItemLambda(): (LazyItemScope, Composer, Int) -> Unit = bottomSpacerItemLambda

    /**
     * Returns the empty trailing slot instance.
     */
    fun getEmptyTrailingLambda(): (Composer, Int) -> Unit = emptyTrailingLambda

    /**
     * Returns the empty button row instance.
     */
    fun getEmptyButtonRowLambda(): (RowScope, Composer, Int) -> Unit = emptyButtonRowLambda

    /**
     * Returns the shared text instance whose label comes from a string resource.
     */
    fun getStringTextLambda(): (Composer, Int) -> Unit = stringTextLambda

    /**
     * Returns the empty instance whose receiver is of type h0_2.
     */
    fun getEmptyScopeContentLambda(): (h0_2, Composer, Int) -> Unit = emptyScopeContentLambda

    /**
     * Returns the top spacer item, which is paired with getBottomSpacerItemLambda so both edges
     * get the same itemSpacing.
     */
    fun getTopSpacerItemLambda(): (LazyItemScope, Composer, Int) -> Unit = topSpacerItemLambda

    /**
     * Returns the empty row instance, which is separate from the empty actions and button row
     * instances even though all three bodies do nothing.
     */
    fun getEmptyRowLambda(): (RowScope, Composer, Int) -> Unit = emptyRowLambda

    /**
     * Returns the empty actions instance.
     */
    fun getEmptyActionsLambda(): (RowScope, Composer, Int) -> Unit = emptyActionsLambda
}

/*
 * Paints a full-width band behind a group of buttons and lays the buttons out with a custom Layout
 * inside it. FdsButtonGroup builds the band from a vertical gradient brush passed to drawWithBrush
 * plus a 90% alpha fill, then dispatches on the group type to a horizontal or vertical composable.
 * Each of those converts theme dimensions to pixels with the current density and remembers a
 * MeasurePolicy keyed on the type and those pixel values. The policy picks one of the MeasureScope
 * helpers, which measure every child against widths derived from constraints.maxWidth minus start
 * and end padding, then place the children left to right or top to bottom.
 */
package sg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import vf.AppTheme

/**
 * Entry point for callers; the content lambda supplies the buttons, and buttonGroupType alone
 * decides which measuring helper positions them.
 */
@Composable
internal fun FdsButtonGroup(
    buttonGroupType: FdsButtonGroupType,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.buttonGroupBackground,
    content: @Composable () -> Unit,
) {
    val localDensity = LocalDensity.current
    // Because the caller's modifier is chained after the gradient and background, padding it adds
    // falls inside the painted band instead of shrinking it.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .drawWithBrush(
                    Brush.verticalGradient(
                        0.0F to Color.Transparent,
                        0.5F to color,
                        endY = 70.0F,
                    ),
                )
                .background(color.copy(alpha = 0.90F))
                .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Narrow gap above the buttons and wide gap below, so the band is taller than the buttons
        // by those two theme paddings.
        Spacer(Modifier.requiredHeight(AppTheme.dimensions.buttonGroupPaddingNarrow))

        // The casts inside the horizontal and vertical composables rely on this dispatch sending
        // only matching subtypes to each.
        when (buttonGroupType) {
            is FdsButtonGroupType.Horizontal -> {
                HorizontalButtonGroup(
                    buttonGroupType = buttonGroupType,
                    localDensity = localDensity,
                    content = content,
                )
            }
            is FdsButtonGroupType.Vertical -> {
                VerticalButtonGroup(
                    buttonGroupType = buttonGroupType,
                    localDensity = localDensity,
                    content = content,
                )
            }
        }

        Spacer(Modifier.requiredHeight(AppTheme.dimensions.buttonGroupPaddingWide))
    }
}

@Composable
private fun HorizontalButtonGroup(
    buttonGroupType: FdsButtonGroupType,
    localDensity: Density,
    content: @Composable () -> Unit,
) {
    // Theme dimensions are converted to float pixels here and truncated with toInt only when
    // handed to a helper, so 15.75 px becomes 15.
    val spacing =
        with(localDensity) {
            AppTheme.dimensions.buttonGroupSpacingHorizontal.toPx()
        }
    val startEndPaddingNarrow =
        with(localDensity) {
            AppTheme.dimensions.buttonGroupPaddingNarrow.toPx()
        }
    val startEndPaddingWide =
        with(localDensity) {
            AppTheme.dimensions.buttonGroupPaddingWide.toPx()
        }
    // Keyed on the type and the pixel values, so the policy is rebuilt when density or the theme
    // dimensions change and reused across other recompositions.
    val measureStyle: MeasurePolicy =
        remember(
            buttonGroupType,
            startEndPaddingNarrow,
            spacing,
            startEndPaddingWide,
        ) {
            // The cast to Horizontal cannot fail as long as this composable is only reached from
            // the Horizontal branch in FdsButtonGroup.
            MeasurePolicy { measurables, constraints ->
                when (buttonGroupType as FdsButtonGroupType.Horizontal) {
                    FdsButtonGroupType.Horizontal.Even -> {
                        measureEvenlySpaced(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPaddingNarrow.toInt(),
                            spacing = spacing.toInt(),
                        )
                    }
                    // Wide and Narrow variants share a helper and differ only in which padding
                    // value they pass.
                    FdsButtonGroupType.Horizontal.End.Wide -> {
                        measureHorizontalEndFixed(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPaddingWide.toInt(),
                            spacing = spacing.toInt(),
                        )
                    }
                    FdsButtonGroupType.Horizontal.End.Narrow -> {
                        measureHorizontalEndFixed(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPaddingNarrow.toInt(),
                            spacing = spacing.toInt(),
                        )
                    }
                    FdsButtonGroupType.Horizontal.Start.Wide -> {
                        measureHorizontalStartFixed(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPaddingWide.toInt(),
                            spacing = spacing.toInt(),
                        )
                    }
                    FdsButtonGroupType.Horizontal.Start.Narrow -> {
                        measureHorizontalStartFixed(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPaddingNarrow.toInt(),
                            spacing = spacing.toInt(),
                        )
                    }
                }
            }
        }

    // Children emitted by content become the measurables list seen by the policy, in declaration
    // order.
    Layout(
        content = content,
        measurePolicy = measureStyle,
    )
}

@Composable
private fun VerticalButtonGroup(
    buttonGroupType: FdsButtonGroupType,
    localDensity: Density,
    content: @Composable () -> Unit,
) {
    val betweenPaddings =
        with(localDensity) { AppTheme.dimensions.buttonGroupSpacingVertical.toPx() }
    val startEndPadding =
        with(localDensity) { AppTheme.dimensions.buttonGroupPaddingNarrow.toPx() }

    // The cast below to Vertical depends on the same dispatch in FdsButtonGroup; the remember keys
    // work as in the horizontal case.
    val measurePolicy: MeasurePolicy =
        remember(buttonGroupType, startEndPadding, betweenPaddings) {
            MeasurePolicy { measurables, constraints ->
                when (buttonGroupType as FdsButtonGroupType.Vertical) {
                    FdsButtonGroupType.Vertical.Stacked -> {
                        measureVerticalFixed(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPadding.toInt(),
                            spacing = betweenPaddings.toInt(),
                        )
                    }

                    // GridFit pairs buttons two per row instead of one per row.
                    FdsButtonGroupType.Vertical.GridFit -> {
                        measureVerticalGrid(
                            measurables = measurables,
                            constraints = constraints,
                            startEndPadding = startEndPadding.toInt(),
                            spacing = betweenPaddings.toInt(),
                        )
                    }
                }
            }
        }

    Layout(
        content = content,
        measurePolicy = measurePolicy,
    )
}

/**
 * Gives every child the same exact width. With maxWidth 400, padding 16, spacing 8 and three
 * children: actualWidth 368, gaps 16, eachWidth (368 - 16) / 3 = 117 with the remainder dropped,
 * placed at x = 16, 141 and 266.
 */
private fun MeasureScope.measureEvenlySpaced(
    measurables: List<Measurable>,
    constraints: Constraints,
    startEndPadding: Int,
    spacing: Int,
): MeasureResult {
    val n = measurables.size

    val actualWidth = constraints.maxWidth - startEndPadding * 2
    val boundsBetweenPaddings = spacing * (n - 1)
    val eachWidth =
        if (n > 1) {
            // Clamped to 0 when padding and gaps use up all of the width; with one or zero
            // children no gaps apply and the child gets the whole inner width.
            maxOf((actualWidth - boundsBetweenPaddings) / n, 0)
        } else {
            actualWidth
        }

    val placeables =
        measurables.map {
            it.measure(
                constraints =
                    constraints.copy(
                        minWidth = eachWidth,
                        maxWidth = eachWidth,
                    ),
            )
        }
    // Row height is the tallest child, or 0 for an empty group.
    val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

    return layout(actualWidth, maxHeight) {
        var x = startEndPadding

        for ((index, placeable) in placeables.withIndex()) {
            placeable.place(x = x, y = 0)

            // Spacing is added only between children, never after the last.
            x += eachWidth + if (index < n - 1) spacing else 0
        }
    }
}

// Places the buttons side by side, aligned to the end
private fun MeasureScope.measureHorizontalEndFixed(
    measurables: List<Measurable>,
    constraints: Constraints,
    startEndPadding: Int,
    spacing: Int,
): MeasureResult {
    // Children are measured with the incoming constraints, so each keeps its own preferred width.
    val n = measurables.size

    val placeables =
        measurables.map {
            it.measure(
                constraints = constraints,
            )
        }
    val maxHeight = placeables.maxOfOrNull { it.height } ?: 0

    // Example: widths 100 and 120 with spacing 8 give totalWidth 228.
    val totalWidth = placeables.sumOf { it.width } + (n - 1) * spacing

    // The actual available width
    val actualWidth = constraints.maxWidth

    return layout(actualWidth, maxHeight) {
        // Continuing the example with maxWidth 400 and padding 24: x starts at 148, the second
        // child at 256, and it ends at 376, which is exactly padding 24 short of the right edge.
        var x = actualWidth - totalWidth - startEndPadding

        for (placeable in placeables) {
            placeable.place(
                x = x,
                y = 0,
            )
            // Spacing is also added after the last child, but x is not read again, so this does
            // not change any position.
            x += placeable.width + spacing
        }
    }
}

/**
 * Same natural-width measuring as the end-aligned helper, but the children are packed from the
 * start padding toward the end.
 */
private fun MeasureScope.measureHorizontalStartFixed(
    measurables: List<Measurable>,
    constraints: Constraints,
    startEndPadding: Int,
    spacing: Int,
): MeasureResult {
    val n = measurables.size

    val placeables =
        measurables.map {
            it.measure(
                constraints = constraints,
            )
        }

    val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
    // The reported width excludes both paddings even though the first child starts at
    // startEndPadding.
    val actualWidth = constraints.maxWidth - startEndPadding * 2

    return layout(actualWidth, maxHeight) {
        var x = startEndPadding

        for ((idx, placeable) in placeables.withIndex()) {
            placeable.place(x = x, y = 0)

            x += placeable.width + if (idx < n - 1) spacing else 0
        }
    }
}

/**
 * Stacks the children in one column, each forced to the full inner width.
 */
private fun MeasureScope.measureVerticalFixed(
    measurables: List<Measurable>,
    constraints: Constraints,
    startEndPadding: Int,
    spacing: Int,
): MeasureResult {
    val n = measurables.size
    val actualWidth = constraints.maxWidth - startEndPadding * 2
    // The maxOf guard keeps the gap total at 0 for an empty group instead of a negative value.
    val totalBerweenPadding = spacing * maxOf(n - 1, 0)

    val placeables =
        measurables.map {
            it.measure(
                constraints =
                    constraints.copy(
                        minWidth = actualWidth,
                        maxWidth = actualWidth,
                    ),
            )
        }

    // Example: three children 48 px tall with spacing 12 give a layout height of 144 + 24 = 168
    // and y positions 0, 60 and 120.
    val totalHeight = placeables.sumOf { it.height }

    return layout(
        width = actualWidth,
        height = totalHeight + totalBerweenPadding,
    ) {
        var y = 0
        for ((idx, placeable) in placeables.withIndex()) {
            placeable.place(
                x = startEndPadding,
                y = y,
            )

            y += placeable.height + if (idx < n - 1) spacing else 0
        }
    }
}

// Lays the buttons out in rows of two; an odd last button takes the full width
private fun MeasureScope.measureVerticalGrid(
    measurables: List<Measurable>,
    constraints: Constraints,
    startEndPadding: Int,
    spacing: Int,
): MeasureResult {
    // Example: three children, actualWidth 368, spacing 8: the first two are measured at (368 - 8)
    // / 2 = 180 px each and share row one, the third is measured at 368 px and fills row two.
    val n = measurables.size

    // Chunks keep measurables in order, so row membership lines up with placeable indexes used
    // during placement.
    val rows = measurables.chunked(2)

    // One spacing per gap between rows; two rows give one gap.
    val rowBetweenPadding = spacing * (rows.size - 1)
    val actualWidth = constraints.maxWidth - startEndPadding * 2

    val placeables =
        measurables.mapIndexed { idx, it ->
            if (idx == measurables.size - 1 && n % 2 != 0) {
                it.measure(
                    constraints.copy(
                        minWidth = actualWidth,
                        maxWidth = actualWidth,
                    ),
                )
            } else {
                it.measure(
                    constraints.copy(
                        minWidth = (actualWidth - spacing) / 2,
                        maxWidth = (actualWidth - spacing) / 2,
                    ),
                )
            }
        }

    // Requires at least one child, since maxOf throws on an empty list.
    val maxHeight = placeables.maxOf { it.height }

    // Every row is given the height of the tallest child in the whole group, so the total is that
    // height times the row count plus the gaps.
    return layout(
        width = actualWidth,
        height = maxHeight * rows.size + rowBetweenPadding,
    ) {
        var y = 0
        // Running index into placeables across rows, since each row holds only its own slice of
        // the list.
        var elements = 0
        rows.forEachIndexed { _, row ->
            var x2: Int = startEndPadding
            row.forEachIndexed { idx, _ ->
                placeables[elements].place(
                    x = x2,
                    y = y,
                )
                // Spacing follows only the first child of a full pair; a single-child row gets
                // none.
                x2 += placeables[elements].width + if (idx == 0 && row.size == 2) spacing else 0
                elements += 1
            }

            // Uses the tallest child of the whole group rather than of this row, matching the
            // height reserved in the layout call above.
            val rowHeight = placeables.maxOf { it.height }
            y += rowHeight + spacing
        }
    }
}

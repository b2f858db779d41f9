/*
 * Renders a collapsible section whose full-width header row, with an arrow icon and the title,
 * toggles a saved expanded flag on click. That one flag drives both the arrow rotation and whether
 * the content is shown beside a divider.
 */
package ui.controls

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import fds.divider.FdsDivider

import fds.textviews.FdsTextViewUtils
import fds.textviews.TextBody

import vf.AppTheme

import xg.Drawables

@Composable
fun FdsCollapsable(
    title: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    content: @Composable () -> Unit,
) {
    // rememberSaveable keeps the flag across recomposition and configuration changes; expanded
    // only seeds the first value, so later changes to that argument are ignored.
    var isExpanded by rememberSaveable { mutableStateOf(expanded) }
    // Animates over 300 ms to 180 degrees when expanded and 360 when collapsed; 360 draws the same
    // as the unrotated drawable, so each toggle turns the arrow half a turn.
    val arrowAngle = animateFloatAsState(
        targetValue = if (isExpanded) {
            180f
        } else {
            360f
        },
        animationSpec = tween(durationMillis = 300),
        label = "inspection label",
    )
    Column(
        modifier = modifier.padding(
            top = AppTheme.dimensions.sectionTop,
            bottom = AppTheme.dimensions.sectionBottom
        )
    ) {
        // The whole row width is the tap target, and each click simply inverts the current state.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { isExpanded = !isExpanded },
        ) {
            Icon(
                painter = painterResource(Drawables.arrow),
                contentDescription = null,
                modifier = Modifier.size(20.dp).align(Alignment.CenterVertically).rotate(arrowAngle.value),
                tint = FdsTextViewUtils.Defaults.defaultTextColor()
            )
            TextBody(
                text = title,
                modifier = Modifier.padding(start = AppTheme.dimensions.labelStart),
                textColor = FdsTextViewUtils.Defaults.defaultTextColor(),
            )
        }

        AnimatedVisibility(
            visible = isExpanded,
        ) {
            // IntrinsicSize.Min gives the row a height taken from its children's minimum intrinsic
            // heights, so the divider has a finite height to size against beside the content.
            Row(modifier = Modifier.height(IntrinsicSize.Min).fillMaxWidth()) {
                FdsDivider(modifier = Modifier.padding(end = 17.dp, bottom = 0.dp, start = 10.dp, top = 0.dp))
                content()
            }
        }
    }
}

/*
 * Draws themed divider lines for Compose layouts. The horizontal variants wrap a fixed-thickness
 * line in a Box whose height can exceed it, leaving space placed by the alignment.
 */
package app.ui.dividers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun FdsDividerBigLine(
    modifier: Modifier = Modifier,
    height: Dp = 4.dp,
    alignment: Alignment = Alignment.Center
) {
    // The Box reserves the given height. With the default 4.dp it matches the line, while 12.dp
    // centred leaves 4.dp above and 4.dp below.
    Box(
        modifier = modifier.height(height)
    ) {
        Divider(
            modifier = Modifier.align(alignment),
            color = AppTheme.colors.bigDivider,
            thickness = 4.dp
        )
    }
}

@Composable
fun FdsDividerSmallLine(
    modifier: Modifier = Modifier,
    height: Dp = 1.dp,
    alignment: Alignment = Alignment.Center
) {
    Box(
        modifier = modifier.height(height)
    ) {
        // Thickness stays 1.dp whatever the height argument, so height only adds space around the
        // line.
        Divider(
            modifier = Modifier.align(alignment),
            color = AppTheme.colors.divider,
            thickness = 1.dp
        )
    }
}

@Composable
fun FdsDividerVertical(
    modifier: Modifier = Modifier
) {
    // fillMaxHeight makes the line span whatever height the parent gives it.
    VerticalDivider(
        modifier = modifier.fillMaxHeight(),
        thickness = 1.dp,
        color = AppTheme.colors.divider
    )
}

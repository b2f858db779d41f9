package fds.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A thin divider line across the width, or a short bar of [width] placed by [alignment]. */
@Composable
fun FdsDivider(modifier: Modifier = Modifier, width: Dp = Dp.Unspecified, alignment: Alignment = Alignment.CenterStart) {
    Box(modifier.fillMaxWidth(), contentAlignment = alignment) {
        val line = if (width == Dp.Unspecified) Modifier.fillMaxWidth() else Modifier.width(width)
        Box(line.height(1.dp).background(AppTheme.colors.divider))
    }
}

/** The short accent bar above a header. */
@Composable
fun HeaderDivider(modifier: Modifier = Modifier, width: Dp = 32.dp, alignment: Alignment = Alignment.CenterStart) {
    Box(modifier.fillMaxWidth(), contentAlignment = alignment) {
        Box(Modifier.width(width).height(2.dp).background(AppTheme.colors.primary))
    }
}

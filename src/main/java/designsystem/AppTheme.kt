package designsystem

import androidx.compose.runtime.Composable

/** The app theme (theme.AppTheme) under the name this package's screens import. */
typealias AppTheme = theme.AppTheme

@Composable
fun AppTheme(content: @Composable () -> Unit) = theme.AppTheme(content = content)

@Composable
fun ComposeContainer(content: @Composable () -> Unit) = theme.ComposeContainer(content)

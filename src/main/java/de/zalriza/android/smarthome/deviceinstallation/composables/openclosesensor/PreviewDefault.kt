package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import theme.ComposeContainer

/** The preview these installation pages are shown in while they are designed. */
@Preview(showBackground = true)
annotation class PreviewDefault

/** Shows a previewed page in the app's theme. */
@Composable
fun PreviewDefaultWrapper(content: @Composable () -> Unit) = ComposeContainer(content)

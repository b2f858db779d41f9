package de.zalriza.android.adc.wizard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import vf.AppTheme

/**
 * Composable lambdas used by the wizard screen and its previews.
 */
internal object WizardScreenLambdas {

    /** Empty content slot. */
    @Composable
    fun lambda1(paddingValues: PaddingValues) {
    }

    /** Empty slot. */
    @Composable
    fun lambda2() {
    }

    /** Placeholder text inside a padded box. */
    @Composable
    fun lambda3(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // LoremIpsum(252) yields 252 words; joinToString joins them with ", ", giving a long
            // text that shows how the screen handles overflow.
            Text(LoremIpsum(252).values.joinToString())
        }
    }

    /** Wizard screen with default settings around the placeholder text. */
    @Composable
    fun lambda4() {
        // lambda3 ignores the PaddingValues it receives, so the text is positioned only by its own
        // 32.dp padding here.
        WizardScreen { lambda3(it) }
    }

    /** Placeholder text inside a padded box. */
    @Composable
    fun lambda5(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(LoremIpsum(252).values.joinToString())
        }
    }

    /** Wizard screen with the flag enabled around the placeholder text. */
    @Composable
    fun lambda6() {
        // With withContentPadding set, any inset applied comes from WizardScreen itself, since
        // lambda5 never reads the passed PaddingValues.
        WizardScreen(withContentPadding = true) { lambda5(it) }
    }

    /** Placeholder text in the theme's background color. */
    @Composable
    fun lambda7(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(LoremIpsum(252).values.joinToString(), color = AppTheme.colors.background)
        }
    }

    /** Wizard screen colored with the theme's foreground color. */
    @Composable
    fun lambda8() {
        val color = AppTheme.colors.foreground
        // Background and content share one color, so lambda7 draws its text in
        // AppTheme.colors.background to stay readable against the foreground-colored screen.
        WizardScreen(backgroundColor = color, contentColor = color) { lambda7(it) }
    }
}

/*
 * Holds a shared composable block that adds a themed spacer and then a check icon.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import theme.AppTheme

object InstallationCheckPageSingletons {
    /**
     * Keeping it in an object gives every caller the same lambda instance.
     */
    val numberedListItemLambda: @Composable ColumnScope.() -> Unit = {
        AppTheme.dimens.apply {
            Spacer(Modifier.height(spacing))

            // A null description marks the icon as decorative for accessibility services.
            Image(painter = painterResource(R.drawable.ic_check), contentDescription = null)

        }
    }
}

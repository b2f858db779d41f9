/*
 * Draws two side-by-side icon buttons inside a row that is 110 by 40 dp, each with its own click
 * callback and enabled flag. Each flag picks both that button's background and its icon tint from
 * the theme, so a disabled side switches to the theme's disabled colors. The Material Button
 * colors are left transparent, and the visible shape is painted by a modifier instead. The two
 * buttons split the row width evenly around a fixed gap. The file-level opt-in is needed because
 * LocalMinimumTouchTargetEnforcement is an experimental Material API.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package de.zalriza.android.smarthome.commonviews.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Use to display an Icon Stepper
 *
 * @param leftIcon the vector drawable resource.
 * @param rightIcon the vector drawable resource.
 * @param onLeftClick Called when the left stepper button is clicked.
 * @param onRightClick Called when the right stepper button is clicked.
 * @param leftEnabled Enable or disable button click and color changes.
 * @param rightEnabled Enable or disable button click and color changes.
 */
@Composable
fun IconStepper(
    @DrawableRes leftIcon: Int,
    @DrawableRes rightIcon: Int,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier,
    leftEnabled: Boolean = true,
    rightEnabled: Boolean = true
) {
    // default Button state background color
    val rightButtonBackgroundColor =
        if (rightEnabled) AppTheme.colors.primary else AppTheme.colors.primaryDisabled
    val leftButtonBackgroundColor =
        if (leftEnabled) AppTheme.colors.primary else AppTheme.colors.primaryDisabled

    // The icon tint is picked here and handed straight to Icon as its tint, so the Button's
    // content color never decides the icon color.
    val rightIconContentColor =
        if (rightEnabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimaryDisabled
    val leftIconContentColor =
        if (leftEnabled) AppTheme.colors.onPrimary else AppTheme.colors.onPrimaryDisabled

    // The fixed size comes before the caller's modifier in the chain, so it constrains any size
    // that modifier asks for, and a caller cannot make the stepper larger than 110 by 40 dp.
    Row(
        modifier = Modifier
            .size(
                width = 110.dp,
                height = 40.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Material Button normally pads itself up to a 48 dp minimum touch target, which would not
        // fit the 40 dp row height, so that enforcement is turned off for this button.
        CompositionLocalProvider(
            LocalMinimumTouchTargetEnforcement provides false,
        ) {
            // The weight works here because this lambda still runs inside the Row's scope. Both
            // buttons take weight 1, so they share the width left after the spacer: (110 - 6) / 2
            // = 52 dp each.
            val leftStepperButtonInnerModifier = Modifier
                .background(
                    color = leftButtonBackgroundColor,
                    shape = AppTheme.shapes.medium
                )
                .weight(1F)

            // Transparent enabled and disabled colors let the modifier's themed background show in
            // both states. Zero default and pressed elevation keeps the button flat.
            Button(
                onClick = onLeftClick,
                modifier = leftStepperButtonInnerModifier,
                enabled = leftEnabled,
                elevation = ButtonDefaults.elevation(0.dp, 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                )
            ) {
                // The drawable id is loaded as a vector, so leftIcon must refer to a vector
                // drawable resource. A null contentDescription gives the icon no spoken label of
                // its own.
                Icon(
                    imageVector = ImageVector.vectorResource(id = leftIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = leftIconContentColor
                )
            }
        }

        // The 6 dp gap between the buttons is subtracted from the 110 dp row before the two
        // weights split what remains.
        Spacer(modifier = Modifier.width(6.dp))

        CompositionLocalProvider(
            LocalMinimumTouchTargetEnforcement provides false,
        ) {
            val rightStepperButtonInnerModifier = Modifier
                .background(
                    color = rightButtonBackgroundColor,
                    shape = AppTheme.shapes.medium
                )
                .weight(1F)

            // Only this button sets its own content padding, 14 dp horizontal and 8 dp vertical.
            // The left button keeps Button's default padding.
            Button(
                onClick = onRightClick,
                modifier = rightStepperButtonInnerModifier ,
                enabled = rightEnabled,
                elevation = ButtonDefaults.elevation(0.dp, 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp)
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = rightIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = rightIconContentColor
                )
            }
        }
    }
}

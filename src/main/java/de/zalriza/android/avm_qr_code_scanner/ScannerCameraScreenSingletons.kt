/*
 * Holds three composable lambdas as fixed values, each created once when the object is first used.
 * Each one forwards to a draw function in a nested object. Two of them draw tinted decorative
 * icons. The third draws a rounded, coloured label box and is typed with an
 * AnimatedVisibilityScope receiver, so it can serve as animated-visibility content.
 */
package de.zalriza.android.avm_qr_code_scanner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fds.textviews.FdsBody2Regular
import resources.IconResIds
import resources.ThemeResIds
import theme.AppTheme

internal object ScannerCameraScreenSingletons {
  val lambda_1: @Composable () -> Unit = { IconLambda.drawIcon() }
  val lambda_2: @Composable () -> Unit = { LabelLambda.drawLabel() }
  /**
   * Because this is a receiver lambda, `this` is the AnimatedVisibilityScope, and it is passed on
   * explicitly.
   */
  val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
    AnimatedVisibilityLambda.drawAnimatedVisibility(this)
  }

  object IconLambda {
    @Composable
    fun drawIcon() {
      // A null contentDescription marks the icon as decorative, so accessibility services do not
      // announce it.
      Icon(
        imageVector = x1.a_2.a(w1.a_2.a),
        contentDescription = null,
        tint = AppTheme.colors.icon
      )
    }
  }

  object LabelLambda {
    @Composable
    fun drawLabel() {
      // This draws a painter icon from a resource id, not text. It uses the same theme icon tint
      // as IconLambda.
      Icon(
        painter = painterResource(IconResIds.icon),
        contentDescription = null,
        tint = AppTheme.colors.icon
      )
    }
  }

  object AnimatedVisibilityLambda {
    @Composable
    fun drawAnimatedVisibility(animatedVisibilityScope: AnimatedVisibilityScope) {
      // Padding comes before clip and background, so the bottom margin stays outside the rounded,
      // coloured area. Reversing the order would also colour the margin.
      Box(
        modifier = Modifier
          .padding(bottom = AppTheme.dimens.bottom)
          .clip(RoundedCornerShape(18.dp))
          .background(color = AppTheme.colors.background),
        contentAlignment = Alignment.Center,
      ) {
        // The text's own horizontal and vertical padding keeps it inset inside the coloured
        // rounded shape.
        FdsBody2Regular(
          text = stringResource(ThemeResIds.themeResId),
          padding = PaddingValues(horizontal = AppTheme.dimens.horizontal, vertical =
              AppTheme.dimens.spacing),
          textColor = AppTheme.colors.label
        )
      }
    }
  }
}

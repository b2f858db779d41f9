/*
 * Holds two icon composables for the temperature quick selection, each created once so every
 * caller gets the same lambda instance.
 */
package app.smarthome.temperature

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import de.zalriza.android.smarthome.details.IconResources
import androidx.compose.ui.res.painterResource

/**
 * Holds @Composable lambda singletons for the temperature quick selection.
 */
internal object TemperatureQuickSelectionSingletons {

  /**
   * Tinted with the surrounding content color; the null description keeps accessibility services
   * from announcing it.
   */
  val temperatureRowFirst: @Composable () -> Unit = {
    Icon(
      painter = painterResource(IconResources.temperatureRowFirstIcon),
      tint = LocalContentColor.current,
      contentDescription = null,
    )
  }

  /**
   * Same pattern, using the second row's icon resource.
   */
  val temperatureRowSecond: @Composable () -> Unit = {
    Icon(
      painter = painterResource(IconResources.temperatureRowSecondIcon),
      tint = LocalContentColor.current,
      contentDescription = null,
    )
  }
}

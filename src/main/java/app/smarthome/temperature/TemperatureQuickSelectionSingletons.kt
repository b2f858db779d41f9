package app.smarthome.temperature

import androidx.compose.material.Icon
import androidx.compose.material.j2_2
import androidx.compose.runtime.Composable
import de.zalriza.android.smarthome.details.IconResources
import resources.PainterResources

/**
 * Holds @Composable lambda singletons for the temperature quick selection.
 */
internal object TemperatureQuickSelectionSingletons {

  /**
   * Kept as a singleton so the lambda instance stays the same across recompositions. The null
   * content description means accessibility services skip the icon.
   */
  val temperatureRowFirst: @Composable () -> Unit = {
    Icon(
      painter = PainterResources.painterResource(IconResources.temperatureRowFirstIcon),
      tint = j2_2.a().current.u(),
      contentDescription = null,
    )
  }

  /**
   * Same tint source as the first row, so both row icons always share one colour.
   */
  val temperatureRowSecond: @Composable () -> Unit = {
    Icon(
      painter = PainterResources.painterResource(IconResources.temperatureRowSecondIcon),
      tint = j2_2.a().current.u(),
      contentDescription = null,
    )
  }
}

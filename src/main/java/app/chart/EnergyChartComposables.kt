/*
 * Keeps composable lambdas as fields of a singleton, so each call site gets the same lambda
 * instance. The header and body lambdas draw nothing. The footer lambda draws an energy chart from
 * sample data, and the unit lambda draws a kWh unit button.
 */
package app.chart

import androidx.compose.runtime.Composable

object EnergyChartComposables {
    val chartHeaderContentLambda: @Composable () -> Unit = { chartHeaderContent() }

    val chartBodyContentLambda: @Composable () -> Unit = { chartBodyContent() }

    private val kwhUnitLambda: @Composable () -> Unit = { kwhUnitContent() }

    private val chartFooterLambda: @Composable () -> Unit = { chartFooterContent() }

    @Composable
    private fun chartHeaderContent() {
    }

    @Composable
    private fun chartBodyContent() {
    }

    @Composable
    private fun kwhUnitContent() {
        SwitchMeasurementUnitButton("kWh")
    }

    @Composable
    private fun chartFooterContent() {
        EnergyChartView(sampleChartData())
    }
}

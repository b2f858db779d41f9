/*
 * Holds two composable lambdas that render the same fixed text and ignore the back-stack entry
 * they receive.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// Placeholder destination contents for routes that have no screen yet.
object SwitchTimerNavHostComposables {
    /**
     * Its type matches the destination content shape that navigation-compose expects.
     */
    val NotImplementedLambdaOne: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        Text(
            text = "not implemented yet",
        )
    }
    /**
     * Draws the same text as the first lambda.
     */
    val NotImplementedLambdaTwo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        Text(
            text = "not implemented yet",
        )
    }

}

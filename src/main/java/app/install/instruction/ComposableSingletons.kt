/*
 * Holds shared composable lambdas: an empty one, and a preview that shows InstructionPage with a
 * single placeholder body text.
 */
package app.install.instruction

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import fds.textviews.TextBody

object ComposableSingletons {
  val lambda: @Composable () -> Unit = @Composable {
  }

  private val instructionBody: @Composable ColumnScope.() -> Unit = @Composable {
    // trimIndent removes the common indentation and the blank first and last lines.
    TextBody("""
            Here's some body
            """.trimIndent())
  }

  private val instructionPagePreview: @Composable () -> Unit = @Composable {
    InstructionPage(bodyContent = instructionBody)
  }
}

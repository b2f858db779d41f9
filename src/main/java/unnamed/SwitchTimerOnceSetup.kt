/*
 * Serializable singleton without fields; it carries no data beyond its own type.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
object SwitchTimerOnceSetup

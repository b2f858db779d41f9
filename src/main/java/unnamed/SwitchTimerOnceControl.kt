/*
 * Serializable singleton with no properties, so every reference is this one shared object.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
object SwitchTimerOnceControl

/*
 * Extends TimerBase with a name, a nullable on flag, a note, and active and repeating flags.
 */
package app.model.base

interface TimerState : TimerBase {
    val name: String
    val on: Boolean?
    val note: String
    val isActive: Boolean
    val isRepeating: Boolean
}

/*
 * Four values naming a blind's movement: UNKNOWN, UP, DOWN and DONE.
 */
package de.zalriza.android.smarthome.details.viewmodel

enum class BlindMovementState {
    UNKNOWN, UP, DOWN, DONE
}

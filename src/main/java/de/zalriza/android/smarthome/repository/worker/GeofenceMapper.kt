/*
 * Converts between Play Services geofence transition codes and Direction, both ways, for enter and
 * exit only; every other value fails through error(), which throws IllegalStateException.
 */
package de.zalriza.android.smarthome.repository.worker

import com.google.android.gms.location.Geofence
import app.automation.Direction

// Maps geofence transition codes to [Direction] and back.
fun Int.toTransition(): Direction = parseTransition(this)

fun Direction.toCode(): Int = encodeTransition(this)

/**
 * Codes other than enter and exit, dwell included, reach the else branch and throw.
 */
private fun parseTransition(transition: Int): Direction =
    when (transition) {
        Geofence.GEOFENCE_TRANSITION_ENTER -> Direction.ENTER
        Geofence.GEOFENCE_TRANSITION_EXIT -> Direction.EXIT
        else -> error("Geofence trigger not supported during transformation")
    }

/**
 * Any Direction besides ENTER and EXIT throws.
 */
private fun encodeTransition(direction: Direction): Int =
    when (direction) {
        Direction.ENTER -> Geofence.GEOFENCE_TRANSITION_ENTER
        Direction.EXIT -> Geofence.GEOFENCE_TRANSITION_EXIT
        else -> error("Geofence transition not supported during transformation")
    }

package app.heating

/**
 * 253 and 254 are special codes; others are half degrees, e.g. 41 gives 20.5.
 */
internal fun Int.toTemperature() = when (this) {
    253 -> 7.5f // Anti freeze
    254 -> 28.5f // Boost
    else -> this / 2.0f
}

/**
 * Exact float comparison; other values are doubled and truncated, e.g. 20.7 gives 41.
 */
internal fun Float.toTemperatureCode() = when (this) {
    28.5f -> 254 // Boost
    7.5f -> 253 // Anti freeze
    else -> (this * 2).toInt()
}

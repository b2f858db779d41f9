package app.api

/**
 * Marker interface.
 */
interface Marker

package app.model.base

/**
 * Marker interface for named entities.
 */
interface Marker : Named

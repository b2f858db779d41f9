package app.dashboard.model

/**
 * Common type of the box events shown on the timeline (device, group, routine, scenario and
 * template content).
 */
interface BoxEvent

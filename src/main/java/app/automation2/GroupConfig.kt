package app.automation2

/**
 * The configuration the box reports for a group: the group's own sub-device with its units and
 * timer.
 */
class GroupConfig(val subDevice: SubDeviceConfig?)

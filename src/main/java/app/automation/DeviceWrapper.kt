/*
 * Pairs a HomeData with a Group and maps the pair to one status resource, based on which of the
 * info lists are empty.
 */
package app.automation

import resources.DeviceStatusRes

/**
 * Derives a category icon from which lists in info are filled.
 */
interface DeviceWrapper {
    val info: HomeData
    val device: Group

    val hasSchedules: Boolean get() = info.getExtensions().isNotEmpty()

    /**
     * Checks run in order and the first match wins. Lights plus counters give combined even when
     * extensions exist. Lights alone with no extensions fall through to actors. When every list is
     * empty, the result is default.
     */
    val category: Int
        get() = when {
            isCombined -> DeviceStatusRes.combinedStatus // combined
            hasSchedules -> DeviceStatusRes.schedulesStatus // schedules
            isTriggerOnly -> DeviceStatusRes.triggerOnlyStatus // trigger only
            hasActors -> DeviceStatusRes.actorsStatus // actors
            else -> DeviceStatusRes.defaultStatus // default
        }

    val isTriggerOnly: Boolean
        get() = info.getLights().isEmpty() &&
                (info.getCounters().isNotEmpty() || info.getPowers().isNotEmpty())

    val hasActors: Boolean
        get() = info.getLights().isNotEmpty()

    val isCombined: Boolean
        get() = info.getLights().isNotEmpty() && info.getCounters().isNotEmpty()
}

/*
 * Keeps the table and column names as const val strings, which can be used both in annotation
 * arguments and in query strings. Each value must match the schema's name exactly, including case,
 * or a query names a table or column that does not exist.
 */
package app.automation2

/**
 * Table and column names of the Room entities, as the database schema (Database_Impl) names them.
 */
object DbConst {
    /**
     * The constant names are shorter than their values, e.g. TIMER is UnitTimer.
     */
    object Table {
        const val TEMPLATE_GEOFENCE_ACTION = "TemplateGeofenceAction"
        const val TEMPLATE_GROUP_JOIN = "TemplateGroupJoin"
        const val TEMPLATE_ROUTINE_JOIN = "TemplateRoutineJoin"
        const val TEMPLATE_SUBDEVICE_JOIN = "TemplateSubDeviceJoin"
        /**
         * The constant and its value differ: TEMPLATE_TEMPLATE_JOIN names TemplateSubTemplateJoin,
         * so search code by the value.
         */
        const val TEMPLATE_TEMPLATE_JOIN = "TemplateSubTemplateJoin"
        const val TIMER = "UnitTimer"
        const val TIMER_COUNTDOWN = "UnitTimerCountdown"
        const val TIMER_DAILY = "UnitTimerDaily"
    }

    object Column {
        /**
         * ACTION_ID maps to the plain column id.
         */
        const val ACTION_ID = "id"
        const val GEOFENCE_ID = "geofenceId"
        const val GROUP_ID = "groupId"
        const val MINUTES = "minutes"
        const val ROUTINE_ID = "routineId"
        const val SUBDEVICE_ID = "subDeviceId"
        const val SUBTEMPLATE_ID = "subTemplateId"
        const val TEMPLATE_ID = "templateId"
        const val TIMER_MODE = "timerMode"
        const val TRIGGER = "trigger"
        const val TURN_OFF_MINUTES_SINCE_MIDNIGHT = "turnOffTimeMinutesSinceMidnight"
        const val TURN_ON = "turnOn"
        const val TURN_ON_MINUTES_SINCE_MIDNIGHT = "turnOnTimeMinutesSinceMidnight"
    }
}

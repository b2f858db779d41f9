/*
 * Widget kinds parsed by exact enum name; fromId maps null, lowercase or unmatched strings to
 * UNKNOWN.
 */
package device

enum class WidgetType {
    SWITCH, THERMOSTAT, THERMOSTAT_GROUP, SWITCH_GROUP, TEMPLATE, UNKNOWN;

    companion object {
        fun fromId(id: String?) = when (id) {
            SWITCH.name -> SWITCH
            TEMPLATE.name -> TEMPLATE
            THERMOSTAT_GROUP.name -> THERMOSTAT_GROUP
            SWITCH_GROUP.name -> SWITCH_GROUP
            THERMOSTAT.name -> THERMOSTAT
            else -> UNKNOWN
        }
    }
}

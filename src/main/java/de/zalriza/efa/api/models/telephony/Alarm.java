/*
 * Maps an alarm clock response, with enable flag, name, time, weekday text and phone name, all
 * required. The nested Weekday enum turns two-letter codes into days, and isEnabled turns the int
 * flag into a boolean.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetAlarmClockResponse", strict = false)
public class Alarm {
    /**
     * Not annotated, so XML reading leaves it at 0. toString still prints it.
     */
    private int index;

    @Element(name = "NewX_AVM-DE_AlarmClockEnable")
    private int enabled;

    @Element(name = "NewX_AVM-DE_AlarmClockName")
    private String alarmName;

    @Element(name = "NewX_AVM-DE_AlarmClockTime")
    private String time;

    @Element(name = "NewX_AVM-DE_AlarmClockWeekdays")
    private String weekDays;

    @Element(name = "NewX_AVM-DE_AlarmClockPhoneName")
    private String phoneName;

    public String getAlarmName() {
        return alarmName;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Any positive value counts as enabled: 1 gives true, while 0 or a negative value gives false.
     */
    public boolean isEnabled() {
        return enabled > 0;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "index=" + index +
                ", enabled=" + isEnabled() +
                ", alarmName='" + getAlarmName() + '\'' +
                ", time='" + getTime() + '\'' +
                ", weekDays='" + weekDays + '\'' +
                ", phoneName='" + getPhoneName() + '\'' +
                '}';
    }

    public enum Weekday {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY,
        HOLIDAY,
        UNKNOWN;

        /**
         * Matching is exact and case-sensitive: "SA" gives SATURDAY, but "sa" or "XX" give
         * UNKNOWN. A null name throws NullPointerException, as any switch on a String does.
         */
        static Weekday fromString(String name) {
            // Only the eight listed codes map to a named day or holiday; everything else falls
            // through to UNKNOWN.
            switch (name) {
                case "MO":
                    return MONDAY;
                case "TU":
                    return TUESDAY;
                case "WE":
                    return WEDNESDAY;
                case "TH":
                    return THURSDAY;
                case "FR":
                    return FRIDAY;
                case "SA":
                    return SATURDAY;
                case "SU":
                    return SUNDAY;
                case "HO":
                    return HOLIDAY;
                default:
                    return UNKNOWN;
            }
        }
    }

}

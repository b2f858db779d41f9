/*
 * Maps a GetInfoResponse for an answering machine. Enable flag, running state, stick, capacity and
 * status are required ints; name, mode, ring seconds and phone numbers are optional. Mode stays
 * raw text, and TamMode.fromString converts it when needed.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInfoResponse", strict = false)
public class GetTamInfoResponse {

    /**
     * Not annotated, so XML reading leaves it at 0.
     */
    private int index;

    @Element(name = "NewEnable")
    private int enabled;

    @Element(name = "NewName", required = false)
    private String name;

    @Element(name = "NewTAMRunning")
    private int tamRunning;

    @Element(name = "NewStick")
    private int stick;

    @Element(name = "NewCapacity")
    private int capacity;

    @Element(name = "NewStatus")
    private int state;

    @Element(name = "NewMode", required = false)
    private String mode;

    /**
     * Integer, so an absent element gives null; toString then prints "null".
     */
    @Element(name = "NewRingSeconds", required = false)
    private Integer ringSeconds;

    @Element(name = "NewPhoneNumbers", required = false)
    private String phoneNumbers;

    /**
     * Each constant keeps the exact text used for it in the mode element.
     */
    public enum TamMode {
        RECORD("record_message"),
        PLAY_ANNOUNCEMENT("play_announcement"),
        TIME_PROFILE("timeprofile"),
        UNKNOWN("unknown");

        public final String mode;

        TamMode(String mode) {
            this.mode = mode;
        }

        /**
         * Scans the constants in declaration order for an exact, case-sensitive match:
         * "timeprofile" gives TIME_PROFILE, and "Record" gives UNKNOWN. A null text matches
         * nothing, since equals(null) is false, and also gives UNKNOWN.
         */
        public static TamMode fromString(String text) {
            for (TamMode mode : TamMode.values()) {
                if (mode.mode.equals(text)) {
                    return mode;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Prints every field with raw int values, including the unmapped index.
     */
    @Override
    public String toString() {
        return "GetTamInfoResponse{" +
                "index=" + index +
                ", enabled=" + enabled +
                ", name='" + name + '\'' +
                ", tamRunning=" + tamRunning +
                ", stick=" + stick +
                ", capacity=" + capacity +
                ", state=" + state +
                ", mode='" + mode + '\'' +
                ", ringSeconds=" + ringSeconds +
                ", phoneNumbers='" + phoneNumbers + '\'' +
                '}';
    }
}

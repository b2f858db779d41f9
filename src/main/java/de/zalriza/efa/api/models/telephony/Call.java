/*
 * Maps one Call element from a call list. Every child is optional, so absent text fields stay null
 * and absent numeric ones stay 0. Two nested enums give labels for call direction and network
 * type, but the type field stays a raw int.
 */
package de.zalriza.efa.api.models.telephony;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Call", strict = false)
public class Call {

    @Element(name = "Port", required = false)
    private String port;

    @Element(name = "Date", required = false)
    private String date;

    @Element(name = "Caller", required = false)
    private String caller;

    @Element(name = "Called", required = false)
    private String called;

    @Element(name = "Device", required = false)
    private String device;

    @Element(name = "Duration", required = false)
    private String duration;

    @Element(name = "Name", required = false)
    private String name;

    /**
     * Read as a raw int; no mapping to CallType happens in this class.
     */
    @Element(name = "Type", required = false)
    private int type;

    @Element(name = "Count", required = false)
    private int count;

    @Element(name = "CalledNumber", required = false)
    private String calledNumber;

    @Element(name = "CallerNumber", required = false)
    private String callerNumber;

    @Element(name = "Numbertype", required = false)
    private String numbertype;

    /**
     * Read as a long, so large ids fit; 0 when absent.
     */
    @Element(name = "Id", required = false)
    private long id;

    @Element(name = "Path", required = false)
    private String path;

    /**
     * Plain constants with no link to the parsed type value in this class.
     */
    public enum CallType {
        MISSED, INCOMING, OUTGOING, REJECTED, UNSPECIFIED, ACTIVE_INCOMING, ACTIVE_OUTGOING
    }

    /**
     * Also carries static string constants. They belong to the enum type, not to any one constant.
     */
    public enum TelephonyNetworkType {
        FIXEDLINE, SIP, MOBILE, UNSPECIFIED;

        /**
         * Value ":"; the two tags below are the literal strings "SIP" and "Mobilfunk".
         */
        public final static String TAG_SEPARATOR = ":";

        public final static String TAG_SIP = "SIP";
        public final static String TAG_MOBILE = "Mobilfunk";
    }

}

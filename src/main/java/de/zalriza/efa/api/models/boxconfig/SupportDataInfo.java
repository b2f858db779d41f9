/*
 * Maps the support-data info response, read by Simple XML, to typed values. All four elements are
 * optional and kept as raw strings; getMode and getStatus convert on every call and fall back to
 * UNKNOWN for null or unrecognized text. With strict set to false, elements not listed here are
 * ignored.
 */
package de.zalriza.efa.api.models.boxconfig;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_GetSupportDataInfoResponse", strict = false)
public class SupportDataInfo {
    public enum Status {
        UNKNOWN,
        OK,
        PREPARING,
        ERROR,
        CREATING
    }

    public enum Mode {
        NORMAL,
        MESH,
        UNKNOWN
    }


    @Element(name = "NewX_AVM-DE_SupportDataID", required = false)
    private String id;

    @Element(name = "NewX_AVM-DE_SupportDataMode", required = false)
    private String rawMode;

    /**
     * Kept as text and only shown in toString; no date parsing happens here.
     */
    @Element(name = "NewX_AVM-DE_SupportDataTimestamp", required = false)
    private String rawTimestamp;

    @Element(name = "NewX_AVM-DE_SupportDataStatus", required = false)
    private String rawStatus;

    public String getId() {
        return id;
    }

    public Mode getMode() {
        if (rawMode == null) return Mode.UNKNOWN;

        // Matching ignores case, so "MESH" gives MESH; toLowerCase() here uses the default locale.
        switch (rawMode.toLowerCase()) {
            case "normal":
                return Mode.NORMAL;
            case "mesh":
                return Mode.MESH;
            default:
                return Mode.UNKNOWN;
        }
    }

    public Status getStatus() {
        if (rawStatus == null) return Status.UNKNOWN;

        // Unlike getMode this match is case-sensitive: "ok" gives OK, but "OK" gives UNKNOWN.
        switch (rawStatus) {
            case "ok":
                return Status.OK;
            case "preparing":
                return Status.PREPARING;
            case "error":
                return Status.ERROR;
            case "creating":
                return Status.CREATING;
            default:
                return Status.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return "SupportDataInfo{" +
                "mode='" + getMode() + '\'' +
                ", id='" + id + '\'' +
                ", rawTimestamp='" + rawTimestamp + '\'' +
                ", status='" + getStatus() + '\'' +
                '}';
    }
}

/*
 * Gson model of one Wi-Fi channel's radio parameters, read from snake_case JSON keys; it has no
 * accessors.
 */
package de.zalriza.efa.api.models.homenetwork;

import com.google.gson.annotations.SerializedName;

public class WifiChannelInfo {

    /**
     * The numeric fields are boxed, so a key missing from the JSON leaves null rather than 0.
     */
    @SerializedName("primary_freq")
    private Integer primaryFreq;
    @SerializedName("primary_center")
    private Integer primaryCenter;
    @SerializedName("channel_width")
    private String channelWidth;
    @SerializedName("secondary_center")
    private Integer secondaryCenter;
    @SerializedName("max_power")
    private Integer maxPower;
}

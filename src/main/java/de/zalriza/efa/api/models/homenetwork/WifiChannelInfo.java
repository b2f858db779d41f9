package de.zalriza.efa.api.models.homenetwork;

import de.JsonKey;

/**
 * Channel data read from keys in snake case; boxed fields stay null when a key is absent.
 */
public class WifiChannelInfo {

    @JsonKey("primary_freq")
    private Integer primaryFreq;
    @JsonKey("primary_center")
    private Integer primaryCenter;
    @JsonKey("channel_width")
    private String channelWidth;
    @JsonKey("secondary_center")
    private Integer secondaryCenter;
    @JsonKey("max_power")
    private Integer maxPower;
}

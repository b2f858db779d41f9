package de.zalriza.efa.api.models.smarthome

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * type and the JSON key carry the same lowercase string; keep them in step when adding a constant.
 */
enum class ScenarioKey(val type: String) {
    /**
     * welcome home scenario
     */
    @JsonKey("coming")
    COMING("coming"),

    /**
     * leaving home scenario
     */
    @JsonKey("leaving")
    LEAVING("leaving"),

    /**
     * generic scenario
     */
    @JsonKey("generic")
    GENERIC("generic")
}

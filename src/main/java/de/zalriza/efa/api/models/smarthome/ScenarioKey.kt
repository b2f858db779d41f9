package de.zalriza.efa.api.models.smarthome

import com.google.gson.annotations.SerializedName

/**
 * type and the JSON key carry the same lowercase string; keep them in step when adding a constant.
 */
enum class ScenarioKey(val type: String) {
    /**
     * welcome home scenario
     */
    @SerializedName("coming")
    COMING("coming"),

    /**
     * leaving home scenario
     */
    @SerializedName("leaving")
    LEAVING("leaving"),

    /**
     * generic scenario
     */
    @SerializedName("generic")
    GENERIC("generic")
}

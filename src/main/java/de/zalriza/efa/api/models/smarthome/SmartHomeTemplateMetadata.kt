/*
 * Gson fills the icon and scenario type from template metadata JSON; private setters keep other
 * code from changing them.
 */
package de.zalriza.efa.api.models.smarthome

import com.google.gson.annotations.SerializedName

class SmartHomeTemplateMetadata {
    @SerializedName("icon")
    var icon: Int? = null
        private set

    @SerializedName("type")
    var type: ScenarioKey? = null
        private set

    /**
     * Yields text like {icon=3, type=COMING}, printing null for any missing field.
     */
    override fun toString(): String {
        return "{icon=" + icon + ", type=" + type + '}'
    }
}

/*
 * Lists the four entity kinds: device, group, template and scenario.
 */
package de.zalriza.android.smarthome.commonresources

enum class EntityType {
    DEVICE, GROUP, TEMPLATE, SCENARIO
}

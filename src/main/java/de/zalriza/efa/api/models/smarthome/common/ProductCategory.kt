package de.zalriza.efa.api.models.smarthome.common

/**
 * The [ProductCategory] tells which category a smart home product belongs to.
 */
enum class ProductCategory {
    BLIND,
    CONTROL,
    LAMP,
    OTHER,
    SENSOR,
    SOCKET,
    /**
     * The trailing comma lets a new category be appended without editing this line.
     */
    THERMOSTAT,
}

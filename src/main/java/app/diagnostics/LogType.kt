/*
 * Maps each log level to the prefix written before the tag.
 */
package app.diagnostics

enum class LogType(val typeString: String) {
    DEBUG("D/"),
    ERROR("E/"),
    INFO("I/"),
    VERBOSE("V/"),
    WARN("W/"),
    WTF("WTF/")

}

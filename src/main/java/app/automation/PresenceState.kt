/*
 * Three presence kinds, the type of Scenario.presence.
 */
package app.automation

public enum class PresenceState {
    COMING,
    LEAVING,
    GENERIC;
}

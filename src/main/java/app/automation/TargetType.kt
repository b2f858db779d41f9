/*
 * Four target kinds: device, group, template or routine.
 */
package app.automation

public enum class TargetType {
    DEVICE,
    GROUP,
    TEMPLATE,
    ROUTINE;
}

/*
 * Two toggle actions, each carrying a description resource and the active state it stands for.
 */
package app.automation

import resources.DeviceDescriptionRes

enum class ToggleAction(val descriptionId: Int, val activeState: Boolean) {
    ENABLE(DeviceDescriptionRes.enableDescription, true),
    DISABLE(DeviceDescriptionRes.disableDescription, false);

    companion object {
        /**
         * Steps by ordinal and wraps from last to first, so ENABLE gives DISABLE and DISABLE gives
         * ENABLE.
         */
        fun next(actionType: ToggleAction): ToggleAction =
            values().let {
                if (actionType.ordinal == it.size - 1) it[0] else it[actionType.ordinal + 1]
            }
    }
}

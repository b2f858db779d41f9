/*
 * Declares one read-only SetupStatus property that implementers must supply.
 */
package app.api

import de.zalriza.efa.api.models.initialboxsetup.SetupStatus

interface SetupStatusProvider {
    val setupStatus: SetupStatus
}

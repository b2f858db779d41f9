package util

import app.automation.TelbeVia2
import de.zalriza.efa.api.models.boxconfig.BoxVersion

/**
 * The firmware version a stored box reports, as a comparable [BoxVersion].
 */
object BoxVersionParser {
    /**
     * Throws IllegalArgumentException when the box's version is not in the form AA.BB[.CC].
     */
    fun parse(telbeVia: TelbeVia2): BoxVersion = BoxVersion.parseOptionalRevision(telbeVia.firmwareVersion)
}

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
    fun parse(telbeVia: TelbeVia2): BoxVersion = telbeVia.firmwareVersion.let { version ->
        // A release as the box's refresh stores it (mapping.formatVersion): "R", the version, "-" and its revision.
        if (version.startsWith("R")) version.substring(1).split("-").let { BoxVersion.parseWithRevision(it[0], it.getOrElse(1) { "" }) }
        else BoxVersion.parseOptionalRevision(version)
    }
}

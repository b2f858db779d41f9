/*
 * Holds the box version thresholds that the isAtLeast extensions compare against, each parsed once
 * from text when the object is first used.
 */
package app.smarthome3

import de.zalriza.efa.api.models.boxconfig.BoxVersion

/**
 * Silences the inspection saying these vals could be private, since BoxVersionExtensions reads
 * them.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal object BoxVersionConstants {
    val version720: BoxVersion = BoxVersion.parseOptionalRevision("7.20")
    val version724: BoxVersion = BoxVersion.parseOptionalRevision("7.24")
    val version725: BoxVersion = BoxVersion.parseOptionalRevision("7.25")
    val version739: BoxVersion = BoxVersion.parseOptionalRevision("7.39")
    val version750: BoxVersion = BoxVersion.parseOptionalRevision("7.50")
    val version751: BoxVersion = BoxVersion.parseOptionalRevision("7.51")
}

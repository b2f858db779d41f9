/*
 * Derives version facts from a TelbeVia2: each function parses it through BoxVersionParser, then
 * either formats the result or compares it with a threshold from BoxVersionConstants. Nothing is
 * cached, so every call parses again.
 */
package app.smarthome3

import app.automation.TelbeVia2
import util.BoxVersionParser
import de.zalriza.efa.api.models.boxconfig.BoxVersion

fun TelbeVia2.boxVersionInternal(): String {
    val boxVersion: BoxVersion = BoxVersionParser.parse(this)
    return boxVersion.toString()
}

fun TelbeVia2.boxVersionUserFriendly(): String {
    val boxVersion: BoxVersion = BoxVersionParser.parse(this)
    return boxVersion.toShortString()
}

/**
 * Relies on BoxVersion being Comparable; an equal version counts as reached, so a box at exactly
 * 7.20 passes isAtLeast720.
 */
private fun isAtLeast(
    currentBoxVersion: BoxVersion,
    minimumBoxVersion: BoxVersion
) = currentBoxVersion >= minimumBoxVersion

fun TelbeVia2.isAtLeast720(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version720)

fun TelbeVia2.isAtLeast724(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version724)

fun TelbeVia2.isAtLeast725(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version725)

fun TelbeVia2.isAtLeast739(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version739)

fun TelbeVia2.isAtLeast750(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version750)

fun TelbeVia2.isAtLeast751(): Boolean = isAtLeast(BoxVersionParser.parse(this), BoxVersionConstants.version751)

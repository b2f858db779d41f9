package mapping

import de.zalriza.efa.api.models.boxconfig.BoxVersion

/**
 * The box's firmware version as the stored box keeps it (TelbeViaResource's fritzOsVersion): a release build is
 * marked with an "R" before its full form, as app.devices.mapping's BoxVersion.formatVersion writes it.
 */
fun formatVersion(boxVersion: BoxVersion): String = if (boxVersion.isRelease) "R$boxVersion" else boxVersion.toString()

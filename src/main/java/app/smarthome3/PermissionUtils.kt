/*
 * Treats only the RW permission as read-write; every other value gives false.
 */
package app.smarthome3

import de.zalriza.efa.api.models.appregistration.Permission

fun Permission.isReadWrite(): Boolean {
    return this == Permission.RW
}

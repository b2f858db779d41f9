/*
 * Holds one process-wide, nullable BoxLogin handler that any code can set or read.
 */
package de.zalriza.android.adc.boxlogin

object BoxLoginHolder {

    var handler: BoxLogin? = null

}

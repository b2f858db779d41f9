/*
 * An exception that carries no message and no cause.
 */
package de.zalriza.android.adc.actioncard

class NoAttributeSetException()
    : Exception()

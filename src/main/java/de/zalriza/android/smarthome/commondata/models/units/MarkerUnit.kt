/*
 * Declares nothing beyond Unit's id and name, serving only as a type tag.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface MarkerUnit : Unit

/*
 * Three kinds of DECT device, with an empty companion object.
 */
package de.zalriza.efa.api.models.dect

enum class DectDeviceType {
  UNKNOWN, HANDSET, DECT_ULE;

  companion object
}

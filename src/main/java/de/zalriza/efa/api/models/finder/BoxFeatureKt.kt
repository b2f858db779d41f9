/*
 * Checks whether any pair in the list names the given device URN.
 */
package de.zalriza.efa.api.models.finder

fun List<BoxFeature.ServiceVector>.containsDeviceUrn(deviceUrn: String): Boolean {
  return isNotEmpty() && any { it.deviceUrn == deviceUrn }
}

/*
 * Declares an empty package-private class, visible only inside this package, with no members.
 */
package de.zalriza.efa.api.models.wlanconfiguration;

class FrequencyBandConstants {
}

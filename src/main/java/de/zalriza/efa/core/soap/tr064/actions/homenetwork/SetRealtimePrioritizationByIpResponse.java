/*
 * Maps the empty reply whose root is the root name of SetRealtimePrioritizationByIP plus Response.
 */
package de.zalriza.efa.core.soap.tr064.actions.homenetwork;

import org.simpleframework.xml.Root;

@Root(name = "X_AVM-DE_SetPrioritizationByIPResponse")
public class SetRealtimePrioritizationByIpResponse {
}

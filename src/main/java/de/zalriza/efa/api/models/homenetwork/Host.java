/*
 * Adds lease time and address source to the BaseHost fields; the lease time is required and the
 * address source optional. toString prints its own fields first, then a space, then
 * super.toString(), as Host{...} BaseHost{...}.
 */
package de.zalriza.efa.api.models.homenetwork;

import org.simpleframework.xml.Element;

public class Host extends BaseHost {

    @Element(name = "NewLeaseTimeRemaining")
    private int leaseTimeRemaining;

    @Element(name = "NewAddressSource", required = false)
    private String addressSource;

    @Override
    public String toString() {
        return "Host{" +
                "leaseTimeRemaining=" + leaseTimeRemaining +
                ", addressSource='" + addressSource + "'" +
                "} " + super.toString();
    }

}

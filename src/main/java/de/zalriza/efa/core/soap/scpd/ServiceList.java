/*
 * Holds a list of services bound to one element.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.List;

import org.simpleframework.xml.Element;

public class ServiceList {

    @Element
    public List<Service> serviceList;
}

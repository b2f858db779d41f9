/*
 * Maps one action of a service description: a required name and an optional list of arguments,
 * which is null when absent.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Action {

    @Element
    public String name;

    @ElementList(required = false)
    public List<Argument> argumentList;
}

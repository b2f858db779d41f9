/*
 * Maps one entry of a service state table. The name and data type are required; the allowed
 * values, default, range and sendEvents attribute are optional, so each may be null. All values
 * stay unparsed strings.
 */
package de.zalriza.efa.core.soap.scpd;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class StateVariable {

    @Element
    public String name;

    @Element
    public String dataType;

    @ElementList(required = false)
    public List<String> allowedValueList;

    @Element(required = false)
    public String defaultValue;

    @Element(required = false)
    public AllowedValueRange allowedValueRange;

    @Attribute(required = false)
    public String sendEvents;
}

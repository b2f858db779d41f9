/*
 * Maps an allowed range of a state variable. The minimum and maximum are required and the step is
 * optional; all are kept as unparsed strings.
 */
package de.zalriza.efa.core.soap.scpd;

import org.simpleframework.xml.Element;

public class AllowedValueRange {

    @Element
    public String minimum;

    @Element
    public String maximum;

    @Element(required = false)
    public String step;
}

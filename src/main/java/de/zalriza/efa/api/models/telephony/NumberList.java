/*
 * Collects Number items placed inline, directly under the parent with no wrapper element.
 */
package de.zalriza.efa.api.models.telephony;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class NumberList {

    @ElementList(required = false, inline = true)
    private List<Number> numbers;

}

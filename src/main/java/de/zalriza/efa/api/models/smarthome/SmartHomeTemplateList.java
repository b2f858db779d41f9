/*
 * Maps a templatelist root element and keeps its template children as a list. Non-strict parsing
 * skips any child or attribute not mapped here, but the version attribute is required.
 */
package de.zalriza.efa.api.models.smarthome;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "templatelist", strict = false)
public class SmartHomeTemplateList {
    @Attribute
    private int version;

    /**
     * Inline means the template entries sit directly under the root with no wrapper element. When
     * no entries are present, the list stays null rather than empty.
     */
    @ElementList(entry = "template", inline = true, required = false)
    private List<SmartHomeTemplate> templates;

    public List<SmartHomeTemplate> getTemplates() {
        return templates;
    }
}

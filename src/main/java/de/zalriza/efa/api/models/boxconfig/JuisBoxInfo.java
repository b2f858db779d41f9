/*
 * Binds a BoxInfo XML element to private fields through Simple XML annotations. The serializer
 * fills each field from the child element named in its annotation, and toString joins every value
 * into one line. Each element has required = false, so a missing element leaves its field at the
 * Java default: null, or 0 for the int.
 */
package de.zalriza.efa.api.models.boxconfig;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "BoxInfo")
@NamespaceList({
        // Declares both namespace prefixes on the root element; no field has its own @Namespace
        // annotation.
        @Namespace(reference = "http://juis.zalriza.de/updateinfo", prefix = "e"),
        @Namespace(reference = "http://juis.zalriza.de/request", prefix = "q"),
})
public class JuisBoxInfo {
    @Element(name = "Name", required = false)
    private String name;

    @Element(name = "HW", required = false)
    private String hw;

    @Element(name = "Major", required = false)
    private String major;

    @Element(name = "Minor", required = false)
    private String minor;

    @Element(name = "Patch", required = false)
    private String patch;

    @Element(name = "Buildnumber", required = false)
    private String buildnumber;

    @Element(name = "Buildtype", required = false)
    private String buildtype;

    @Element(name = "Serial", required = false)
    private String serial;

    @Element(name = "OEM", required = false)
    private String oem;

    @Element(name = "Lang", required = false)
    private String lang;

    @Element(name = "Country", required = false)
    private String country;

    @Element(name = "Annex", required = false)
    private String annex;

    // Inline means the Flag elements sit directly under BoxInfo with no wrapper element, so two
    // Flag children give a two-entry list; with none, the field stays null.
    @ElementList(entry = "Flag", inline = true, name = "Flag", required = false)
    private List<String> flag;

    // This is a primitive int, so a missing UpdateConfig reads as 0 and looks the same as an
    // explicit 0.
    @Element(name = "UpdateConfig", required = false)
    private int updateConfig;

    @Element(name = "Provider", required = false)
    private String provider;

    @Element(name = "ProviderName", required = false)
    private String providername;

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, and the flag list prints through
        // List.toString, for example [a, b].
        return "JuisBoxInfo{" +
                "name='" + name + '\'' +
                ", hw='" + hw + '\'' +
                ", major='" + major + '\'' +
                ", minor='" + minor + '\'' +
                ", patch='" + patch + '\'' +
                ", buildnumber='" + buildnumber + '\'' +
                ", buildtype='" + buildtype + '\'' +
                ", serial='" + serial + '\'' +
                ", oem='" + oem + '\'' +
                ", lang='" + lang + '\'' +
                ", country='" + country + '\'' +
                ", annex='" + annex + '\'' +
                ", flag=" + flag +
                ", updateConfig=" + updateConfig +
                ", provider='" + provider + '\'' +
                ", providername='" + providername + '\'' +
                '}';
    }
}

/*
 * Maps an etsiunitinfo element to its device id, unit type and interfaces text; missing numeric
 * elements read as 0.
 */
package de.zalriza.efa.api.models.smarthome;

import org.simpleframework.xml.Element;

public class EtsiUnitInfo {

    @Element(name = "etsideviceid", required = false)
    private int etsiDeviceId;

    @Element(name = "unittype", required = false)
    private int unitType;

    @Element(name = "interfaces", required = false)
    private String interfaces;

    public int getEtsiDeviceId() {
        return etsiDeviceId;
    }

    public int getUnitType() {
        return unitType;
    }
}

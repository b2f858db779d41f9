/*
 * Maps one DectDevice element: activity, id, model, name, update availability, update info and
 * update result. Because strict is false, unknown child elements are skipped. DectDeviceList reads
 * each of its Item entries into this class.
 */
package de.zalriza.efa.core.soap.tr064.actions.dect;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DectDevice", strict = false)
public class DectDeviceB {
    /**
     * Active has no required=false, so a device element without it fails to parse. The same holds
     * for UpdateAvailable.
     */
    @Element(name = "Active")
    private int isActive;
    /**
     * When Id is absent, the int keeps its default of 0.
     */
    @Element(name = "Id", required = false)
    private int id;
    @Element(name = "Model", required = false)
    private String model;
    @Element(name = "Name", required = false)
    private String name;
    @Element(name = "UpdateAvailable")
    private int isUpdateAvailable;
    @Element(name = "UpdateInfo", required = false)
    private String updateInfo;
    @Element(name = "UpdateSuccessful", required = false)
    private String updateStatus;

    @Override
    public String toString() {
        return "DectDeviceB{" +
                "id=" + id +
                ", isActive=" + isActive +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", isUpdateAvailable=" + isUpdateAvailable +
                ", updateStatus='" + updateStatus + '\'' +
                ", updateInfo='" + updateInfo + '\'' +
                '}';
    }
}

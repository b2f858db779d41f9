/*
 * Maps one device of a device description. Most identity elements are required, UPC and the mesh
 * flag are optional, and the root is non-strict, so unknown elements are ignored. Devices can
 * nest, and findService searches the tree depth-first. The list getters return an empty list
 * instead of null.
 */
package de.zalriza.efa.core.soap.scpd;

import de.zalriza.efa.core.soap.converter.FlagXmlTagConverter;

import java.util.Collections;
import java.util.List;

import app.net.Preconditions;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Root(strict=false)
public class Device {

    @Element
    public String deviceType;

    @Element
    public String friendlyName;

    @Element
    public String manufacturer;

    @Element
    public String manufacturerURL;

    @Element
    public String modelDescription;

    @Element
    public String modelName;

    @Element
    public String modelNumber;

    @Element
    public String modelURL;

    @Element
    public String UDN;

    @Element(required = false)
    public String UPC;

    /**
     * Read through FlagXmlTagConverter; the field stays null when the element is absent.
     */
    @Element(required = false, name = "MeshSetProduct")
    @Convert(FlagXmlTagConverter.class)
    public Boolean meshSetProduct;

    /**
     * Null when the document has no nested devices; getDevices hides that.
     */
    @ElementList(required = false)
    private List<Device> deviceList;

    /**
     * Required by default, so a device without a service list fails to deserialize.
     */
    @ElementList
    private List<Service> serviceList;

    /**
     * Searches for a Service within the device and all
     * sub-devices which has the matching serviceType string.
     */
    public Service findService(String serviceType) {
        Preconditions.checkNotEmpty(serviceType, "serviceType");

        for (final Service serv : getServices()) {
            if (serv.serviceType.equals(serviceType)) {
                return serv;
            }
        }
        for (final Device dev : getDevices()) {
            final Service serv = dev.findService(serviceType);
            if (serv != null) {
                return serv;
            }
        }
        return null;
    }

    public List<Device> getDevices() {
        // Returns the field itself rather than a copy, so changes made through the result affect
        // this device. The empty fallback cannot be modified.
        return deviceList == null ? Collections.emptyList() : deviceList;
    }

    public List<Service> getServices() {
        return serviceList == null ? Collections.emptyList() : serviceList;
    }

    @Override
    public String toString() {
        // Nested devices and services are left out.
        return "Device{" +
                "deviceType='" + deviceType + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", manufacturerURL='" + manufacturerURL + '\'' +
                ", modelDescription='" + modelDescription + '\'' +
                ", modelName='" + modelName + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", modelURL='" + modelURL + '\'' +
                ", UDN='" + UDN + '\'' +
                ", UPC='" + UPC + '\'' +
                ", MeshSetProduct=" + meshSetProduct +
                '}';
    }
}

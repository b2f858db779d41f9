package de.zalriza.efa.core.soap.scpd;

import app.net.Preconditions;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class SoapDesc {

    @Element
    public Device device;

    /**
     * Searches the device and its sub-devices (by using
     * {@link Device#findService(String)}) for a Service instance
     * with the given {@code serviceType}.
     */
    public Service findService(String serviceType) {
        Preconditions.checkNotEmpty(serviceType, "serviceType");

        if (this.device != null) {
            return this.device.findService(serviceType);
        }
        return null;
    }
}

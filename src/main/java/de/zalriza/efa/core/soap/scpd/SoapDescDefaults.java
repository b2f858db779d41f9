/*
 * Resolves device URNs to the description file names a device serves and builds their HTTP URLs on
 * port 49000. Lookups compare the URN by exact string equality against a fixed table and return
 * the first match. An unknown URN gives null rather than an exception.
 */
package de.zalriza.efa.core.soap.scpd;

import java.net.URL;

import app.net.Preconditions;
import app.net.StringUtils;

import core.Logger;

/**
 * Provides the file names of the SoapDesc documents for known device URNs.
 */
public class SoapDescDefaults {

    /**
     * Pairs a URN with a file name. The constructor is private, so only entries of the table below
     * exist.
     */
    public static class SoapDescInfo {

        private String urn;
        private String fileName = null;

        private SoapDescInfo(final String urn, final String fileName) {
            Preconditions.checkNotEmpty(urn, "urn");
            this.urn = urn;
            this.fileName = fileName;
        }

        /**
         * Static package-level accessors let lookup code in this package read the fields without a
         * getter for the file name.
         */
        static String fileNameOf(final SoapDescInfo that) {
            return that.fileName;
        }

        static String urnOf(final SoapDescInfo that) {
            return that.urn;
        }

        public String getUrn() {
            return urn;
        }
    }

    /**
     * The table order is the lookup order; every URN in it is distinct.
     */
    private static final SoapDescInfo[] descriptors = new SoapDescInfo[]{
            new SoapDescInfo("urn:schemas-upnp-org:device:InternetGatewayDevice:1", "igddesc.xml"),
            new SoapDescInfo("urn:dslforum-org:device:InternetGatewayDevice:1", "tr64desc.xml"),
            new SoapDescInfo("urn:schemas-upnp-org:device:telbevia:1", "fboxdesc.xml"),
            new SoapDescInfo("urn:ses-com:device:SatIPServer:1", "satipdesc.xml"),
            new SoapDescInfo("urn:schemas-upnp-org:device:MediaServer:1", "MediaServerDevDesc.xml"),
            new SoapDescInfo("urn:schemas-any-com:service:aura:1", "aura.xml")
    };

    private static final String[] knownUrns = new String[] {
            "urn:schemas-upnp-org:device:InternetGatewayDevice:1",
            "urn:dslforum-org:device:InternetGatewayDevice:1",
            "urn:schemas-upnp-org:device:telbevia:1",
            "urn:ses-com:device:SatIPServer:1"
    };

    /**
     * A null URN is rejected by checkNotNull. An unknown URN returns null.
     */
    static String findFileName(final String urn) {
        Preconditions.checkNotNull(urn, "urn");

        for (SoapDescInfo info : descriptors) {
            if (SoapDescInfo.urnOf(info).equals(urn)) {
                return SoapDescInfo.fileNameOf(info);
            }
        }
        return null;
    }

    /**
     * @return {@code null} in case of error.
     */
    public static URL buildUrl(final String host, final String urn, final Logger logger) {
        Preconditions.checkNotEmpty(host, "host");

        final String fileName = findFileName(urn);
        if (!StringUtils.isEmpty(fileName)) {
            try {
                return new URL("http", host, 49000, "/" + fileName);
            } catch (Exception e) {
                if (logger != null) {
                    logger.debug("Error while creating URL for http://" + host + ":49000/" + fileName);
                    logger.error(e);
                }
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Unlike findFileName, this does not check for null; a null URN matches no entry and returns
     * null.
     */
    public static SoapDescInfo findDescriptor(final String urn) {
        for (SoapDescInfo info : descriptors) {
            if (SoapDescInfo.urnOf(info).equals(urn)) {
                return info;
            }
        }
        return null;
    }
}

/*
 * Loads the description document for a device URN. The URN is mapped to a file name through
 * SoapDescDefaults, the file is fetched with SoapDescService, and the reply is decoded by
 * HttpResponseHandler. An unknown URN returns null without any request. Failures are logged when
 * settings exist and are rethrown after ExceptionUtils.convert.
 */
package de.zalriza.efa.core.soap.scpd;

import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import fritz.client.FritzClient;

import api.error.HttpResponseHandler;

import lombok.SneakyThrows;

import app.net.Preconditions;
import app.net.StringUtils;

import common.ExceptionUtils;

import retrofit2.Response;

public class SoapDescLoader {

    private final SoapDescService soapDescService;
    private final FritzClient.ClientSettings config;

    public SoapDescLoader(SoapDescService soapDescService, final FritzClient.ClientSettings config) {
        Preconditions.checkNotNull(soapDescService, "soapDescService");

        this.config = config;
        this.soapDescService = soapDescService;
    }

    /**
     * Loads only the SoapDesc matching the passed {@code urn}.
     */
    @SneakyThrows
    public SoapDesc load(String urn) {

        final String fileName;

        {
            final String fileNamePrefix = SoapDescDefaults.findFileName(urn);
            // Returning before the request means an unsupported URN causes no network traffic.
            if (StringUtils.isEmpty(fileNamePrefix)) {
                return null;
            }
            fileName = fileNamePrefix;
        }

        try {
            final Response<SoapDesc> response = soapDescService.getSoapDesc(fileName).execute();
            return HttpResponseHandler.handle(response, config);
        }
        catch (Exception e) {
            // Logging needs config, but the conversion and rethrow happen either way.
            if (config != null) {
                config.getLoggerInstance().error(e);
            }
            throw ExceptionUtils.convert(e);
        }
    }
}

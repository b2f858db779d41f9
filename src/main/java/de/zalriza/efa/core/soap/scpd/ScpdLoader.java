/*
 * Fetches the description document for a service over SoapDescService, using the service's SCPDURL
 * as a relative path. The reply is passed to HttpResponseHandler for decoding. Failures are logged
 * when settings exist and are rethrown after ExceptionUtils.convert.
 */
package de.zalriza.efa.core.soap.scpd;

import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import fritz.client.FritzClient;

import api.error.HttpResponseHandler;

import app.net.Preconditions;

import common.ExceptionUtils;

public class ScpdLoader {

    private final FritzClient.ClientSettings config;
    private final SoapDescService service;

    public ScpdLoader (final SoapDescService service, final FritzClient.ClientSettings config) {
        this.config = config;
        this.service = service;
    }

    public Scpd load(final Service service) throws Exception {

        Preconditions.checkNotNull(service, "service");

        try {
            // Only one leading slash is removed. For example, "/x.xml" becomes "x.xml", while
            // "x.xml" is used unchanged.
            final String scpdUrl = service.SCPDURL.startsWith("/") ? service.SCPDURL.substring(1) : service.SCPDURL;
            return HttpResponseHandler.handle(this.service.getScpd(scpdUrl).execute(), config);
        }
        catch (Exception e) {
            // Logging is skipped without config, but the converted exception is always thrown.
            if (config != null) {
                config.getLoggerInstance().error(e);
            }
            throw ExceptionUtils.convert(e);
        }
    }
}

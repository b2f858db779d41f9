package de.zalriza.efa.core.soap.scpd.interfaces;

import de.zalriza.efa.core.soap.scpd.Scpd;
import de.zalriza.efa.core.soap.scpd.SoapDesc;

import retrofit2.Call;

import httpapi.CheckRequest;
import httpapi.FetchRequest;
import httpapi.PathParam;

/**
 * Retrofit-style service that reads description files from the device, with the relative file path
 * filled into the request path.
 */
public interface SoapDescService {
    @FetchRequest("{filePath}")
    Call<SoapDesc> getSoapDesc(
            @PathParam("filePath") String filePath);

    @FetchRequest("{filePath}")
    Call<Scpd> getScpd(
            @PathParam("filePath") String filePath);

    /**
     * Only checks whether the given file path can be fetched; the Void body means no content is
     * parsed.
     */
    @CheckRequest("{filePath}")
    Call<Void> checkFilePath(
            @PathParam("filePath") String filePath);
}

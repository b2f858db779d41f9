/*
 * Retrofit interface that loads description files by a relative path filled into the URL. The same
 * path can be parsed as a SoapDesc or an Scpd, or checked with HEAD, which returns no body.
 */
package de.zalriza.efa.core.soap.scpd.interfaces;

import de.zalriza.efa.core.soap.scpd.Scpd;
import de.zalriza.efa.core.soap.scpd.SoapDesc;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Path;

public interface SoapDescService {
    @GET("{filePath}")
    Call<SoapDesc> getSoapDesc(
            @Path("filePath") String filePath);

    @GET("{filePath}")
    Call<Scpd> getScpd(
            @Path("filePath") String filePath);

    @HEAD("{filePath}")
    Call<Void> checkFilePath(
            @Path("filePath") String filePath);
}

/*
 * Declares Retrofit endpoints under the overview path: global values, the full overview, a single
 * unit, and writes for templates, unit overviews and triggers. Each returns a Call that must be
 * executed by the caller; SmartHomeService combines this interface with ConfigurationApi so one
 * service object serves both.
 */
package app.smarthome2

import de.zalriza.efa.api.models.smarthome.rest.EndpointOverview
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPostTemplate
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewSingleUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewTrigger
import de.zalriza.efa.api.models.smarthome.rest.HelperOverviewGlobals
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Smart home overview endpoints.
 */
interface OverviewApi {

    /**
     * SmartHomeApi also calls this endpoint as a probe to decide whether the smart home REST API
     * is available.
     */
    @GET("/api/v0/smarthome/overview/globals")
    fun getGlobals(): Call<HelperOverviewGlobals>

    @GET("/api/v0/smarthome/overview")
    fun getOverview(): Call<EndpointOverview>

    @GET("/api/v0/smarthome/overview/units/{UID}")
    fun getUnitOverview(
        @Path("UID") unitUid: String
    ): Call<EndpointOverviewSingleUnit>

    @POST("/api/v0/smarthome/overview/templates/{UID}")
    fun postTemplate(
        @Path("UID") uid: String,
        @Body data: EndpointOverviewPostTemplate
    ): Call<Unit>

    @PUT("/api/v0/smarthome/overview/units/{UID}")
    fun putUnitOverview(
        @Path("UID") unitUid: String,
        @Body bodyData: EndpointOverviewPutUnit
    ): Call<Unit>

    /**
     * SmartHomeApi sends this with three empty strings and only the enable flag set.
     */
    @PUT("/api/v0/smarthome/overview/triggers/{UID}")
    fun putTrigger(
        @Path("UID") uid: String,
        @Body data: EndpointOverviewTrigger
    ): Call<Unit>
}

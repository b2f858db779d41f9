/*
 * Declares the Retrofit endpoints for reading, changing and deleting smart home devices, groups
 * and units under one configuration path. Each method returns an unexecuted Call, so nothing
 * reaches the network until a caller executes or enqueues it; SmartHomeApi runs them through its
 * execute helper. The {UID} placeholder in each path is filled from the parameter marked
 * @Path("UID"), which Retrofit URL-encodes.
 */
package app.smarthome2

import de.zalriza.efa.api.models.smarthome.rest.CreateGroupResponse
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationDevice
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPostGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationPutUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationUnit
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Smart home configuration endpoints.
 */
interface ConfigurationApi {

    /**
     * Declared as Call<Unit>, so callers get only the outcome and no response model.
     */
    @DELETE("/api/v0/smarthome/configuration/devices/{UID}")
    fun deleteDevice(
        @Path("UID") deviceUid: String
    ): Call<Unit>

    @GET("/api/v0/smarthome/configuration/devices/{UID}")
    fun getDevice(
        @Path("UID") deviceUid: String
    ): Call<EndpointConfigurationDevice>

    @GET("/api/v0/smarthome/configuration/groups/{UID}")
    fun getGroup(
        @Path("UID") groupUid: String
    ): Call<EndpointConfigurationGroup>

    @GET("/api/v0/smarthome/configuration/units/{UID}")
    fun getUnit(
        @Path("UID") unitUid: String
    ): Call<EndpointConfigurationUnit>

    @DELETE("/api/v0/smarthome/configuration/groups/{UID}")
    fun deleteGroup(
        @Path("UID") groupUid: String
    ): Call<Unit>

    /**
     * The group name travels as a name query parameter next to the request body, so changing where
     * the server expects it means changing this annotation, not the body model.
     */
    @POST("/api/v0/smarthome/configuration/groups")
    fun postGroup(
        @Query("name") name: String,
        @Body bodyData: EndpointConfigurationPostGroup
    ): Call<CreateGroupResponse>

    /**
     * Addresses an existing group by UID and uses a different body model from the one used for
     * creation.
     */
    @PUT("/api/v0/smarthome/configuration/groups/{UID}")
    fun putGroup(
        @Path("UID") groupUid: String,
        @Body bodyData: EndpointConfigurationPutGroup
    ): Call<Unit>

    @PUT("/api/v0/smarthome/configuration/units/{UID}")
    fun putUnit(
        @Path("UID") unitUid: String,
        @Body bodyData: EndpointConfigurationPutUnit
    ): Call<Unit>
}

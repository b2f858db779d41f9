/*
 * Declares the relay's Retrofit endpoints: register an app from a RegisterRequest body or by
 * address alone, and update a registered app with PUT. Each call returns a raw ResponseBody for
 * the caller to read.
 */
package avm.relay

import acm.push.RegisterRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RelayApi {

	@POST("/Relay/RegisterApp")
	fun registerApp(@Body avmAppRegister: RegisterRequest): Call<ResponseBody>

	@POST("/Relay/RegisterApp/{appAvmAddress}")
	fun registerAppByAddress(@Path("appAvmAddress") appAddress: String): Call<ResponseBody>

	@PUT("/Relay/{appAvmAddress}")
	fun updateApp(@Path("appAvmAddress") appAddress: String, @Body avmAppUpdate: RegisterRequest): Call<ResponseBody>
}

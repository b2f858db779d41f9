package avm.relay

import request.MfdnRegisterRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ServerApi {
	/**
	 * The request body is serialised from MfdnRegisterRequest.
	 */
	@POST("/fritzapp/authorization/v1/register")
	fun register(@Body body: MfdnRegisterRequest): Call<ResponseBody>
}

package avm.relay

import app.server.ServerRegisterRequest
import okhttp3.ResponseBody
import retrofit2.Call
import zt.o_2

interface ServerApi {
	/**
	 * The request body is serialised from ServerRegisterRequest.
	 */
	@o_2("/fritzapp/authorization/v1/register")
	fun register(@zt.a_2 body: ServerRegisterRequest): Call<ResponseBody>
}

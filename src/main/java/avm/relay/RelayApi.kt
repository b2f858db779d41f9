package avm.relay

import app.model.AppUpdate
import app.model.RegisterRequest
import okhttp3.ResponseBody
import retrofit2.Call
import zt.o_2
import zt.p_2
import zt.s_2

interface RelayApi {

	@o_2("/Relay/RegisterApp")
	fun registerApp(@zt.a_2 avmAppRegister: RegisterRequest): Call<ResponseBody>

	/**
	 * The address is part of the URL path rather than the request body.
	 */
	@o_2("/Relay/RegisterApp/{appAvmAddress}")
	fun registerAppByAddress(@s_2("appAvmAddress") appAddress: String): Call<ResponseBody>

	/**
	 * Uses the same path placeholder as the address-based registration.
	 */
	@p_2("/Relay/{appAvmAddress}")
	fun updateApp(@s_2("appAvmAddress") appAddress: String, @zt.a_2 avmAppUpdate: AppUpdate): Call<ResponseBody>
}

package avm.relay

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerClient {

	private companion object {
	}

	lateinit var serverInterface: ServerApi

	init {
		// This client does not use the pinned certificate setup from TlsConfig.
		val httpClient = OkHttpClient.Builder()
			.callTimeout(30_000L, TimeUnit.MILLISECONDS)
			.addInterceptor(UserAgentInterceptor())
			.addNetworkInterceptor(BodyLoggingInterceptor())
			.build()

		initServerService(httpClient)
	}

	private fun initServerService(httpClient: OkHttpClient) {
		val serverService = Retrofit.Builder()
			.baseUrl("https://appserver.example")
			.client(httpClient)
			.addConverterFactory(GsonConverterFactory.create())
			.build()

		serverInterface = serverService.create(ServerApi::class.java)
	}

	class BodyLoggingInterceptor : Interceptor {
		override fun intercept(chain: Interceptor.Chain): Response {
			// Create a buffer to store request body
			val buffer = okio.Buffer()

			// Get request body from chain
			val requestBody = chain.request().body

			// Write request body to buffer
			requestBody?.writeTo(buffer)

			// Convert buffer to string and print its length
			val bodyString = buffer.readUtf8()
			println("Request body: ${bodyString.length} chars")

			// Proceed with the request
			return chain.proceed(chain.request())
		}
	}
}

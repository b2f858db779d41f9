/*
 * OkHttp interceptor that adds an Authorization header, "Bearer " followed by the constructor's
 * token, to every request before passing it down the chain.
 */
package app.network.session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BearerTokenInterceptor implements Interceptor {

  private String token;

  public BearerTokenInterceptor(String token) {
    this.token = token;
  }

  private Request addBearerHeader(Request request) {
    Request.Builder requestBuilder = request.newBuilder();
    // addHeader appends, so a request that already has an Authorization header ends up with two.
    requestBuilder.addHeader("Authorization", "Bearer " + token);
    return requestBuilder.build();
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    request = addBearerHeader(request);
    return chain.proceed(request);
  }
}

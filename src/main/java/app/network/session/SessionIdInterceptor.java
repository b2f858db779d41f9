/*
 * OkHttp interceptor that adds a session id to each request as the sid query parameter, and
 * fetches a new id from DeviceConfigService whenever none is cached. The id lives in one mutable
 * field shared by every call through this instance. A request whose URL already contains "sid="
 * passes through untouched.
 */
package app.network.session;

import de.zalriza.efa.api.models.boxconfig.CreateUrlSidResponse;

import app.fritz.tr064.DeviceConfigService;
import app.net.StringUtils;

import fritz.client.FritzClient.ClientSettings;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionIdInterceptor implements Interceptor {

  /**
   * Cached id, null until the first renewal and set back to null when a renewal fails, so the next
   * request tries again.
   */
  private String sessionId;
  private final ClientSettings config;
  private final DeviceConfigService sidService;

  public SessionIdInterceptor(ClientSettings config, DeviceConfigService sidService) {
    this.config = config;
    this.sidService = sidService;
  }

  private HttpUrl addSidToUrl(Request request) {
    HttpUrl.Builder urlBuilder = request.url().newBuilder();
    // With a null id, OkHttp adds a bare "sid" with no "=", so the next request still renews
    // instead of passing through.
    urlBuilder.addQueryParameter("sid", this.sessionId);
    return urlBuilder.build();
  }

  private void renewSessionId(Call call) {
    try {
      this.config.getLoggerInstance().d("renewing sessionId (LUA)");
      final CreateUrlSidResponse response =
          sidService.createUrlSidCancellable(call);
      if (response.isSidValid()) {
        this.config
            .getLoggerInstance()
            .d("renew sessionId failed (LUA): received invalid sid");
        this.sessionId = null;
        return;
      }
      this.sessionId = response.getSid();
    } catch (Exception e) {
      this.config.getLoggerInstance().d("renew sessionId failed (LUA): " + e.getMessage());
      this.sessionId = null;
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    final Request request = chain.request();

    // This is a plain substring test on the whole URL, so a parameter such as "xsid=1" also skips
    // adding the id.
    if (request.url().toString().contains("sid=")) {
      return chain.proceed(request);
    }

    Response response;

    // When no id is cached, it renews and sends once; this path has no retry on 403.
    if (StringUtils.isEmpty(this.sessionId)) {
      this.renewSessionId(chain.call());
      var newRequestUrl = this.addSidToUrl(request);
      Request newRequest = request.newBuilder().url(newRequestUrl).build();
      return chain.proceed(newRequest);
    } else {
      var newRequestUrl = this.addSidToUrl(request);
      Request newRequest = request.newBuilder().url(newRequestUrl).build();

      response = chain.proceed(newRequest);
      // On 403 it renews and retries exactly once.
      if (response.code() == 403) {
        // The failed response is closed before the retry so its body and connection are released.
        response.close();
        this.renewSessionId(chain.call());
        // The retry URL is built from the original request, not newRequest, so the old sid is not
        // carried over next to the new one.
        var newRequestUrlSidRenewed = this.addSidToUrl(request);
        var newRequestSidRenewd = newRequest.newBuilder().url(newRequestUrlSidRenewed).build();
        return chain.proceed(newRequestSidRenewd);
      }
      return response;
    }
  }
}

/*
 * Contract for clients that expose their ClientSettings. It also shares two fixed lists that TLS
 * setup can read: six cipher suite names and the Java names of TLS 1.0 through 1.3, built through
 * the item-list helpers.
 */
package api.error;

import java.util.List;

import fritz.client.FritzClient.ClientSettings;

import okhttp3.TlsVersion;

public interface ConfiguredClient<T> {
    public static final List<String> CIPHER_SUITES = SixItemList.listOf("TLS_CHACHA20_POLY1305_SHA256", "TLS_AES_128_GCM_SHA256", "TLS_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
    public static final List<String> TLS_VERSIONS = FourItemList.listOf(TlsVersion.TLS_1_0.javaName(), TlsVersion.TLS_1_1.javaName(), TlsVersion.TLS_1_2.javaName(), TlsVersion.TLS_1_3.javaName());

    ClientSettings getConfig();
}

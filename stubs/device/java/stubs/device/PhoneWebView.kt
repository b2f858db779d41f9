// Stand-in for the phone's WebView package: Robolectric's phone has none. The androidx library counts a feature of the
// framework's level as offered (WebViewFeature) and then calls it through the package, which refuses it; the phone's
// WebView offers only what its package provides.
package stubs.device

import androidx.webkit.WebViewFeature
import androidx.webkit.internal.ApiFeature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The phone's WebView features (a shadow of WebViewFeature; androidx.webkit is instrumented for it). */
@Implements(WebViewFeature::class)
class PhoneWebView {
    companion object {
        /** A feature is offered when the phone's WebView package provides it. */
        @JvmStatic
        @Implementation
        fun isFeatureSupported(feature: String): Boolean =
            ApiFeature.values().any { it.publicFeatureName == feature && it.isSupportedByWebView }
    }
}

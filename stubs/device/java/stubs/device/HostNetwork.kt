// Stand-in for the phone's per-network sockets: a shadow of android.net.Network for Robolectric.
package stubs.device

import android.net.Network
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import java.net.URL
import java.net.URLConnection

/** The host JVM has no per-network name lookup: a network's connections go out through the host's one network. */
@Implements(Network::class)
class HostNetwork : ShadowNetwork() {
    @Implementation
    fun openConnection(url: URL): URLConnection = url.openConnection()
}

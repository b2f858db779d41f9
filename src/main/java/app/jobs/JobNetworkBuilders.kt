package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Applies the [NetworkRequest] to [JobInfo.Builder] to add its [NetworkRequest].
 */
@RequiresApi(Build.VERSION_CODES.P)
@DoNotInline
fun applyNetworkRequest(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
    // A null request is passed straight through to the builder, so callers can clear a required
    // network.
    builder.setRequiredNetwork(networkRequest)
}

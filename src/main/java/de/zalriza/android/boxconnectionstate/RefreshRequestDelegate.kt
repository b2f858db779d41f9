package de.zalriza.android.boxconnectionstate

import de.zalriza.android.boxconnectionstate.commons.UninitializedException
import de.zalriza.android.boxconnectionstate.connectivitystate.NetworkState
import de.zalriza.android.boxconnectionstate.models.TelbeVia
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

/**
 * All FRITZ!Box refreshes go through one shared unlimited channel read by a single coroutine, so
 * refreshes run one at a time in the order they were sent.
 */
internal object RefreshRequestDelegate {

    private lateinit var refreshRequestScope: RequestScope
    private var sendChannel: Channel<ChannelMessage>? = null

    private data class ChannelMessage(
        val telbeVia: TelbeVia,
        val networkState: NetworkState,
        val doRefresh: RequestRefresh,
        val log: Logger,
    )

    private val TAG = RefreshRequestDelegate::class.java.name

    @Synchronized
    fun initialize(refreshRequestScope: RequestScope) {
        // Later calls are ignored, so the first scope passed in stays in use.
        if (!isInitialized()) {
            this.refreshRequestScope = refreshRequestScope
        }
    }

    @Synchronized
    fun isInitialized() = this::refreshRequestScope.isInitialized

    private val pendingJobs = mutableListOf<Job>()

    /**
     * Queues refresh requests for the given [fritzBoxes] with the given [networkState].
     *
     * @param fritzBoxes FRITZ!Boxes which should be refreshed
     * @param doRefresh the function that performs the refresh of a single FRITZ!Box
     * @param log the logging function that should be called by this method
     * @param networkState the network state passed on to [doRefresh]
     */
    fun enqueueRefresh(
        fritzBoxes: Set<TelbeVia>,
        doRefresh: RequestRefresh,
        log: Logger,
        networkState: NetworkState,
    ) {
        // An empty set returns only after this check, so it also throws before initialize.
        if (isInitialized().not()) throw UninitializedException()
        if (fritzBoxes.isEmpty()) return

        log(
            TAG, "Queueing refresh requests for ${fritzBoxes.size} FRITZ!Box(es).", null
        )

        synchronized(this) {
            pendingJobs += launchSender(fritzBoxes, doRefresh, log, networkState)
        }
    }

    private fun launchSender(
        fritzBoxes: Set<TelbeVia>,
        doRefresh: RequestRefresh,
        log: Logger,
        networkState: NetworkState
    ) = refreshRequestScope.launch(
        name = "SendToIncomingChannel (${fritzBoxes.joinToString { it.mac }})"
    ) {
        // The shared channel and its reader are created on first use
        val channel = synchronized(this@RefreshRequestDelegate) {
            // Creating the channel and its reader under the object lock ensures only one reader
            // exists even when several senders start at once.
            sendChannel ?: Channel<ChannelMessage>(Channel.UNLIMITED).also { newChannel ->
                sendChannel = newChannel
                pendingJobs += refreshRequestScope.launch(name = "ReadFromIncomingChannel") {
                    process(channel = newChannel)
                }
            }
        }

        try {
            // The channel is unlimited, so send never suspends; it fails only when cancelAll has
            // closed the channel in the meantime.
            send(channel, fritzBoxes, networkState, doRefresh, log)
        } catch (e: ClosedSendChannelException) {
            log(TAG, "channel closed (${fritzBoxes.joinToString { it.mac }})", null)
        }
    }

    private suspend fun process(channel: Channel<ChannelMessage>) {
        // The loop ends when the channel is closed and drained, or when cancelAll cancels this
        // reader job.
        for (message in channel) {
            with(message) {
                log(TAG, "Reading ${message.telbeVia} from channel.", null)

                try {
                    doRefresh(telbeVia, networkState)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    log(TAG, "Refresh of $telbeVia failed: $e", null)
                }
            }
        }
    }

    private suspend fun send(
        channel: Channel<ChannelMessage>,
        fritzBoxes: Set<TelbeVia>,
        networkState: NetworkState,
        doRefresh: RequestRefresh,
        log: Logger,
    ) {
        for (box in fritzBoxes) {
            log(TAG, "Sending $box to channel.", null)

            channel.send(ChannelMessage(box, networkState, doRefresh, log))
        }
    }

    /**
     * Cancels all pending refresh requests and closes the channel.
     */
    fun cancelAll() {
        // These jobs are read and cleared under the lock, as enqueueRefresh and launchSender
        // add to the list under it.
        synchronized(this) {
            pendingJobs.forEach(Job::cancel)
            pendingJobs.clear()

            sendChannel?.let {
                it.close()
                // Clearing the field makes the next sender create a new channel and reader instead
                // of sending to the closed one.
                sendChannel = null
            }
        }
    }

}

/*
 * Each box message is handled in three steps, in this order: it is parsed with Gson into a Message
 * of the subclass's type, passed to handleImmediateMessage and then to
 * handleMessageForEventsAndNotifications on the caller's thread, and finally scheduled for
 * handleDelayedMessage on an IO coroutine. Subclasses supply the type, the key and the delayed
 * handling.
 */
package de.zalriza.android.smarthome.cloudmessages.handler

import android.content.Context
import acm.push.DecryptedMessage
import app.automation.TelbeVia2
import app.smarthome.message.Message
import app.smarthome.message.MessageParameterizedType
import com.google.gson.Gson
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base of the box message handlers: parses the decrypted payload into a [Message], handles it at
 * once, and handles it again after [DELAY_MILLIS], when only the latest message of a handler key
 * is applied.
 */
abstract class AcmHandler<T>(private val repositoryProvider: RepositoryProvider) {

    /**
     * The SupervisorJob keeps the scope alive when one delayed handler fails, so later messages
     * can still schedule their jobs.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the pending delayed job for each handler key and is touched only inside the
     * synchronized block. A finished job stays here until the next message with its key arrives,
     * where cancelling it does nothing.
     */
    private val delayedJobs = HashMap<String, Job>()

    /**
     * A null key opts out of debouncing: the message's delayed job is launched but never stored,
     * so nothing can cancel it.
     */
    abstract fun getHandlerKey(message: Message<T>): String?

    abstract fun getMessageType(): MessageParameterizedType<T>

    abstract fun handleDelayedMessage(data: Message<T>, box: TelbeVia2?, context: Context)

    open fun handleImmediateMessage(data: Message<T>, box: TelbeVia2?, context: Context) {}

    open fun handleMessageForEventsAndNotifications(data: Message<T>, box: TelbeVia2?, context: Context) {}

    fun processAcmMessage(acmMessage: DecryptedMessage, box: TelbeVia2?, context: Context) {
        val data: Message<T> = Gson().fromJson(acmMessage.message, getMessageType())
        handleImmediateMessage(data, box, context)
        handleMessageForEventsAndNotifications(data, box, context)
        val key = getHandlerKey(data)
        // Cancelling the old job and storing the new one happen under the same lock, so two
        // messages with one key never both leave a job pending. For example, if messages A and B
        // with key "x" arrive 300 ms apart, A's job is cancelled during its delay and only B is
        // handled, at about 1300 ms. A job that has already entered handleDelayedMessage is not
        // stopped by the cancel.
        synchronized(delayedJobs) {
            key?.let { delayedJobs.remove(it)?.cancel() }
            val job = scope.launch {
                delay(DELAY_MILLIS)
                handleDelayedMessage(data, box, context)
            }
            key?.let { delayedJobs[it] = job }
        }
    }

    companion object {
        const val DELAY_MILLIS = 1000L
    }
}

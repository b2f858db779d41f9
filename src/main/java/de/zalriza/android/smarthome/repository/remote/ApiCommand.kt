package de.zalriza.android.smarthome.repository.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fritz.client.FritzClient
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import app.smarthome3.toErrorResource
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.RestException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Represents a command to be executed on the network. [T] is the type of the result of the command.
 */
abstract class ApiCommand<T : Any> (
    private val telbeViaId: Long,
    private val boxConnectionManager: BoxConnectionManager,
    private val networkScope: CoroutineLauncher,
    private val cacheScope: CoroutineScope
) {
    /**
     * Executes the command.
     */
    abstract fun execute(telbeViaClient: FritzClient): T

    /**
     * Callback that is executed when the network request is completed.
     */
    abstract fun onResult(result: T)

    /**
     * Calls the [execute] method and processes the command response.
     */
    fun run(): LiveData<Resource<T>> {
        // The caller observes this LiveData. It starts in the loading state before the request is
        // launched; set in the constructor, as callers such as the widget worker run off the main
        // thread.
        val result = MutableLiveData<Resource<T>>(Resource.loading(null))
        var commandResult: T? = null
        // The request runs in the scope of this box's id, given by BoxCoroutineInfo.
        val requestJob = networkScope.launch(
            coroutineInfo = BoxCoroutineInfo(telbeViaId)
        ) {
            // The client is looked up inside the coroutine, not when run is called.
            val telbeViaClient = boxConnectionManager.getClientById(telbeViaId)
            try {
                commandResult = execute(telbeViaClient)
                result.postValue(Resource.success(commandResult))
            } catch (e: HttpException) {
                // HTTP failures carry their status code. An exception without a message becomes an
                // empty string.
                result.postValue(Resource.error(e.statusCode, e.message ?: "", null))
            } catch (e: RestException) {
                result.postValue(e.toErrorResource<T>(null))
            } catch (e: Exception) {
                // Unknown failures are reported as code -1 and then rethrown, so the launcher's
                // error handling still sees them.
                result.postValue(Resource.error(-1, e.message ?: "", null))
                throw e
            }
        }

        // onResult runs in the cache scope only after the request has finished, and only when
        // execute produced a value.
        cacheScope.launch {
            requestJob.join()
            commandResult?.let {
                onResult(it)
            }
        }
        return result
    }
}

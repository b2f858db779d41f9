package de.zalriza.android.smarthome.repository.remote

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import api.response.ApiErrorResponse
import api.response.ApiResponse
import api.response.ApiSuccessResponse

/**
 *
 * A generic class that can provide a resource backed by API calls.
 */
internal abstract class NetworkBoundResource<ResultType, RequestType> {

  /**
   * Merges the database and network sources into the one stream handed out by asLiveData.
   */
  private val result = MediatorLiveData<Resource<ResultType>>()

  /**
   * The source is detached first so its observer fires only once on this path. It is then attached
   * again with an observer that emits loading or success.
   */
  private fun loadOrFetch(source: LiveData<ResultType>) {
    result.removeSource(source)
    if (shouldFetch(source.value)) {
      result.addSource(source) { newData ->
        setValue(Resource.loading(newData))
      }
      // While the fetch runs, database emissions are shown as loading with the cached data.
      fetchFromNetwork(source)
    } else {
      result.addSource(source) { newData ->
        setValue(Resource.success(newData))
      }
    }
  }

  /**
   * The network response observer runs once. It detaches both the old database source and itself
   * before branching.
   */
  private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
    val apiResponse = createCall()

    result.addSource(apiResponse) { response ->
      result.removeSource(dbSource)
      result.removeSource(apiResponse)
      when (response) {
        is ApiSuccessResponse<RequestType> -> handleSuccess(response)
        is ApiErrorResponse<RequestType> -> handleResponse(dbSource, response)
      }
    }
  }

  /**
   * After an error, the cached data from the database is still emitted, wrapped in an error
   * resource with the code and message from the response.
   */
  private fun handleResponse(dbSource: LiveData<ResultType>, response: ApiErrorResponse<RequestType>) {
    onFetchStart()
    result.addSource(dbSource) { data ->
      setValue(Resource.error(response.errorCode, response.errorMessage, data))
    }
  }

  protected open fun onFetchStart() {}

  /**
   * The result is saved first, then a fresh database query is observed, so the success resource
   * holds the persisted form.
   */
  private fun handleSuccess(response: ApiSuccessResponse<RequestType>) {
    saveCallResult(processResponse(response))
    val dbSource = loadFromDb()
    result.addSource(dbSource) { newData ->
      setValue(Resource.success(newData))
    }
  }

  /**
   * Processes response before caching to the database
   */
  protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
    return response.result
  }

  /**
   * Invoked to update the local copy of the data.
   */
  protected abstract fun saveCallResult(item: RequestType)

  /**
   * Updates LiveData only if list content really changed
   */
  @MainThread
  private fun setValue(newValue: Resource<ResultType>) {
    // Skips emissions equal to the current value, so observers are not notified about unchanged
    // data.
    if (result.value != newValue) {
      result.setValue(newValue)
    }
  }

  /**
   * @return `true` if a new call to the API should be dispatched; `false` if there is a
   * cached version of the data. Or the cached data can be equal to the recent data
   * fetched from the web.
   */
  @MainThread
  protected open fun shouldFetch(data: ResultType?): Boolean {
    return true
  }

  /**
   * Returns a LiveData object that represents the resource that's implemented
   * in the base class.
   */
  fun asLiveData(): LiveData<Resource<ResultType>> {
    // Start observing from the database first.
    result.value = Resource.loading(null)
    // Only the first emission from the database decides whether to fetch. loadOrFetch then
    // replaces this observer.
    val dbSource = loadFromDb()
    result.addSource(dbSource) {
      loadOrFetch(dbSource)
    }
    return result
  }

  /**
   * Called to create the API call.
   */
  @MainThread
  protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

  /**
   * Called to get the most recently persisted data from database.
   */
  @MainThread
  protected abstract fun loadFromDb(): LiveData<ResultType>
}

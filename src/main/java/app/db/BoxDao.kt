package app.db

import androidx.lifecycle.LiveData
import app.automation2.TelbeVia2
import kotlinx.coroutines.flow.Flow

/**
 * Boxes have three lookup keys: udn, the Long box id and the boxSenderId string.
 */
interface BoxDao: BaseDao<TelbeVia2> {

    fun getFirst(): TelbeVia2?

    fun findByUdn(udn: String): TelbeVia2?

    fun observeByUdn(udn: String): LiveData<TelbeVia2?>

    fun findByBoxId(id: Long): TelbeVia2?

    fun findByBoxSenderId(boxSenderId: String): TelbeVia2?

    fun observeByBoxId(id: Long): LiveData<TelbeVia2?>

    /**
     * observeAll emits through a Flow and observeAllBoxes through LiveData, both over the full box
     * list.
     */
    fun observeAll(): Flow<List<TelbeVia2>>

    fun observeAllBoxes(): LiveData<List<TelbeVia2>>

    fun getAll(): List<TelbeVia2>
}

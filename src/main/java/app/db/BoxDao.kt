/*
 * TelbeVia lookups keyed by udn, box id or sender id. Each lookup comes either as a blocking
 * nullable result or as a nullable LiveData. Among the whole-table reads, observeAll alone returns
 * a Flow.
 */
package app.db

import androidx.lifecycle.LiveData
import app.automation2.TelbeVia
import kotlinx.coroutines.flow.Flow

interface BoxDao: BaseDao<TelbeVia> {

    /**
     * Nullable, so callers must handle the case where no row is returned.
     */
    fun getFirst(): TelbeVia?

    fun findByUdn(udn: String): TelbeVia?

    fun observeByUdn(udn: String): LiveData<TelbeVia?>

    fun findByBoxId(id: Long): TelbeVia?

    fun findByBoxSenderId(boxSenderId: String): TelbeVia?

    fun observeByBoxId(id: Long): LiveData<TelbeVia?>

    fun observeAll(): Flow<List<TelbeVia>>

    fun observeAllBoxes(): LiveData<List<TelbeVia>>

    fun getAll(): List<TelbeVia>
}

/*
 * Generic vararg write operations over entity T, extended by each DAO interface below; only
 * insertAndGetId takes one object and returns a Long.
 */
package app.db

interface BaseDao<T> {

    fun insert(vararg obj: T)

    fun update(vararg obj: T)

    fun delete(vararg obj: T)

    fun insertAndGetId(obj: T): Long

    fun upsert(vararg obj: T)

    fun deleteAll(vararg obj: T)
}

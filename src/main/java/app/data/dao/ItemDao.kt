/*
 * Declares AppWidget lookups by id or key, plus deletion by id, on top of BaseDao.
 */
package app.data.dao

import app.appwidget.AppWidget
import app.db.BaseDao

interface ItemDao : BaseDao<AppWidget> {
    fun findById(id: Int): AppWidget?

    fun findAllById(id: Long): List<AppWidget?>?

    fun findAllByKey(id: String?): List<AppWidget?>?

    fun deleteById(id: Int)
}

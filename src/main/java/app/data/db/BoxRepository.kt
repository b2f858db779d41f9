/*
 * Declares box-scoped storage for ColorDefault entries and ColorTemperatureDefault tags: vararg
 * inserts of each, and, per box id, a list, a count and a LiveData stream of each.
 */
package app.data.db

import androidx.lifecycle.LiveData
import app.automation2.ColorTemperatureDefault

interface BoxRepository {

    fun addEntries(vararg scripts: app.automation2.ColorDefault)

    fun addLinks(vararg links: ColorTemperatureDefault)

    fun findByBoxId(boxId: Long): List<app.automation2.ColorDefault>

    fun countByBoxId(boxId: Long): Int

    fun findTagsByBoxId(boxId: Long): List<ColorTemperatureDefault>

    fun countTagsByBoxId(boxId: Long): Int

    fun observeByBoxId(boxId: Long): LiveData<List<app.automation2.ColorDefault>>

    fun observeTagsByBoxId(boxId: Long): LiveData<List<ColorTemperatureDefault>>

}

/*
 * Extends BaseDao for Timer2 with a nullable lookup taking a sub-device id String.
 */
package app.db

import app.automation2.Timer2

interface SubDeviceDao: BaseDao<Timer2> {

    fun findSubDeviceById(subDeviceId: String): Timer2?
}

/*
 * Holds a box id as a coroutine context element, found through the companion Key. Two elements are
 * equal, and hash alike, exactly when their box ids match.
 */
package app.smarthome3

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BoxCoroutineInfo(val boxId: Long) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<BoxCoroutineInfo>

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BoxCoroutineInfo) return false
    return boxId == other.boxId
  }

  override fun hashCode(): Int {
    return boxId.hashCode()
  }

  override fun toString(): String {
    return "CoroutineInfo(boxId=$boxId)"
  }
}

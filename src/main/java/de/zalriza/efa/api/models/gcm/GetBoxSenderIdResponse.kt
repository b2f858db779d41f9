/*
 * Simple XML model of a GetBoxSenderId response holding the NewBoxSenderId element. It stays an
 * empty string until parsed, and equality, hashing and text output all depend on that value alone.
 */
package de.zalriza.efa.api.models.gcm

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "GetBoxSenderId")
class GetBoxSenderIdResponse {

  @field:Element(name = "NewBoxSenderId")
  private var boxSenderId: String = ""

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetBoxSenderIdResponse) {
      return false
    }
    return boxSenderId == other.boxSenderId
  }

  override fun hashCode(): Int {
    return boxSenderId.hashCode()
  }

  override fun toString(): String {
    return "GetBoxSenderIdResponse(boxSenderId=$boxSenderId)"
  }
}

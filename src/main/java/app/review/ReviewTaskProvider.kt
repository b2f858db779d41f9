/*
 * Lets an implementer expose a SingleLiveEvent of Unit through the reviewEvent property.
 */
package app.review

import app.livedata.SingleLiveEvent

interface ReviewTaskProvider {

    val reviewEvent: SingleLiveEvent<Unit>
}

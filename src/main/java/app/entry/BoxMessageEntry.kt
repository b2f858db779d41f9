/*
 * Entry for one box message: ids, priority, text, URL, two timestamps and device model name.
 */
package app.entry

data class BoxMessageEntry(
    var messageId: Int,
    var eventId: Int,
    var priority: Int,
    var message: String,
    var url: String,
    var messageTimestamp: Long,
    var gcmReceiveTimestamp: Long,
    var deviceModelName: String) : Entry()

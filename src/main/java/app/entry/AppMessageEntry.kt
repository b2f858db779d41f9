/*
 * Message entry with title, message and header image values, two optional action values and a tag.
 */
package app.entry

data class AppMessageEntry(
    var titleRes: Int,
    var messageRes: Int,
    var primaryActionName: Int?,
    var secondaryActionName: Int?,
    var headerImageRes: Int,
    var tag: String
) : Entry() {
    companion object
}

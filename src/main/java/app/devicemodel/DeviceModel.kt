package app.devicemodel

abstract class DeviceModel(
    val modelName: String,
    val realDeviceIconRes: Int,
    val stylizedDeviceIconRes: Int
) {
    // Replaces every space that is followed by a digit, unless it comes right after the word "DECT", with a non-breaking space.
    val displayName: String
        get() = modelName.replace(Regex("(?<!\\bDECT) (?=\\d)"), "\u00A0")
}

package device

interface Device2 {
    val id: Int
    val type: DeviceType
    val name: String
    /**
     * Mutable, unlike the other members, so implementations must allow it to be reassigned.
     */
    var lastSeen: Long
}

package app.mesh

/**
 * This map contains the model names which are shown under a different mesh set name.
 * For example the model "FRITZ!Repeater 3000 AX" is shown as "FRITZ!Mesh Set 4200".
 */
internal object ModelIconMap {
    /**
     * Keys must match the model name exactly; models not listed keep their own name.
     */
    val meshSetNames = mapOf(
        "FRITZ!Repeater 3000 AX" to "FRITZ!Mesh Set 4200",
        "FRITZ!Repeater 1200 AX v2" to "FRITZ!Mesh Set 1600",
        "FRITZ!Repeater 1700" to "FRITZ!Mesh Set 1700",
        "FRITZ!Repeater 2700" to "FRITZ!Mesh Set 2700",
    )
}

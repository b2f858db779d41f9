package blinds

/**
 * A blind that supplies a description string.
 */
interface DescribedBlind: Blind2 {

    fun getDescription(): String

}

package blinds

/**
 * A blind that supplies a title string.
 */
interface TitledBlind: Blind2 {

    fun getTitle(): String

}

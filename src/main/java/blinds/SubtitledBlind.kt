package blinds

/**
 * A blind that supplies a subtitle string.
 */
interface SubtitledBlind: Blind2 {

    fun getSubtitle(): String

}

package blinds

/**
 * A dashboard item of one template, by template id.
 */
interface SubtitledBlind: Blind2 {

    val templateId: String

}

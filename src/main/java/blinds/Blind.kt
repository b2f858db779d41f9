package blinds

/**
 * The stored dashboard items name their common type Blind; it is the same as [Blind2].
 */
typealias Blind = Blind2

package sg

/** How FdsButtonGroup lays out its buttons: side by side (even, or fixed at the start or end) or stacked. */
sealed interface FdsButtonGroupType {
    sealed interface Horizontal : FdsButtonGroupType {
        data object Even : Horizontal

        sealed interface End : Horizontal {
            data object Wide : End
            data object Narrow : End
        }

        sealed interface Start : Horizontal {
            data object Wide : Start
            data object Narrow : Start
        }
    }

    sealed interface Vertical : FdsButtonGroupType {
        data object Stacked : Vertical
        data object GridFit : Vertical
    }
}

package appearance

/** How a button looks in its state: selected while its action runs, else default (ui stand-in written from its callers). */
enum class ButtonStateAppearance {
    DEFAULT,
    SELECTED
}

package de.zalriza.android.adc.molecules

/** The looks a button of the design system can take. */
enum class ButtonStyle {
    PRIMARY,
    PRIMARY_DESTRUCTIVE,
    SECONDARY,
    TERTIARY,
    TERTIARY_DESTRUCTIVE,
    TERTIARY_NO_PADDING,
    GRADIENT
}

/** Where a button shows its icon next to the label. */
enum class IconPosition { LEFT, RIGHT, START, END }

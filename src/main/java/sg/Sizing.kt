/*
 * Models sizing choices as a closed hierarchy of singleton objects. Fit splits into a center
 * alignment and small or large Extent and Dimension variants, while Layout holds column and center
 * arrangements. Because the parents are sealed, a when over Sizing can be checked for
 * exhaustiveness. Each object ties equals to its own type and has a fixed hashCode and a short
 * display name.
 */
package sg

sealed class Sizing {
    sealed class Fit : Sizing() {
        sealed class Alignment : Fit() {
            object CenterAlignment : Alignment() {
                /**
                 * An object is equal only to itself or to another instance of the same object
                 * type, and the fixed hash stays the same from run to run, unlike an identity
                 * hash.
                 */
                override fun equals(other: Any?): Boolean = this === other || other is CenterAlignment
                override fun hashCode(): Int = 318002352
                override fun toString() = "Center"
            }

            sealed class Extent : Alignment() {
                object SmallExtent : Extent() {
                    override fun equals(other: Any?): Boolean = this === other || other is SmallExtent
                    override fun hashCode(): Int = 84844505
                    /**
                     * The names Small and Large repeat under Dimension, so toString alone cannot
                     * tell an Extent from a Dimension.
                     */
                    override fun toString() = "Small"
                }

                object LargeExtent : Extent() {
                    override fun equals(other: Any?): Boolean = this === other || other is LargeExtent
                    override fun hashCode(): Int = 78038541
                    override fun toString() = "Large"
                }
            }

            sealed class Dimension : Alignment() {
                object SmallDimension : Dimension() {
                    override fun equals(other: Any?): Boolean = this === other || other is SmallDimension
                    override fun hashCode(): Int = 445283552
                    override fun toString() = "Small"
                }

                object LargeDimension : Dimension() {
                    override fun equals(other: Any?): Boolean = this === other || other is LargeDimension
                    override fun hashCode(): Int = 438477588
                    override fun toString() = "Large"
                }
            }
        }
    }

    sealed class Layout : Sizing() {
        sealed class Arrangement : Layout() {
            object ColumnArrangement : Arrangement() {
                override fun equals(other: Any?): Boolean = this === other || other is ColumnArrangement
                override fun hashCode(): Int = -1918168481
                /**
                 * The name Center is also used by CenterAlignment, so compare the objects rather
                 * than their strings.
                 */
                override fun toString() = "Column"
            }

            object CenterArrangement : Arrangement() {
                override fun equals(other: Any?): Boolean = this === other || other is CenterArrangement
                override fun hashCode(): Int = -1927345314
                override fun toString() = "Center"
            }
        }
    }
}

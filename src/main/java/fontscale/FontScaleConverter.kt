/*
 * Declares a two-way conversion between dp and sp font sizes.
 */
package fontscale

interface FontScaleConverter {
    fun toSp(dp: Float): Float
    fun toDp(sp: Float): Float
}

/*
 * Base type for color templates, each naming the box it applies to by boxId.
 */
package app.localconfig

abstract class ColorTemplate {

    abstract val boxId: Long

}

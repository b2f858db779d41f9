/*
 * Holds an image slot's optional icon id, optional text and checked flag.
 */
package viewmodel2

class ImageConfig {
    var icon: Int? = null

    var text: String? = null

    var checked = false
}

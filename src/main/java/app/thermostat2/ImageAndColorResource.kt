/*
 * Pairs an image resource with an optional color resource, which defaults to none.
 */
package app.thermostat2

data class ImageAndColorResource(
    val imageResource: Int, val colorResources: Int? = null
)

package app.mesh

import app.logging2.Logging
import app.product.ProductType
import app.tracking.CrashReporter

/**
[select] picks the item of `array` that matches the product type of the model,
[displayName] returns the mesh set name of a mesh model if one is known in [ModelIconMap]

Please note, if you want to use [select], make sure that
the order of the `array` you are passing in is in line with the order `ProductType`
like:
BOX:            `stringArrayResource[0],`
REPEATER:       `stringArrayResource[1],`
MESH_SET:       `stringArrayResource[2]`
other types fall back to the first item
 */
internal object ProductNameFormatter {

    /**
     * The array needs at least three items. A shorter array throws for the product types whose
     * index is missing, and an empty array throws in every branch.
     */
    fun <S> select(
        array: Array<S>,
        modelName: String,
        isMeshProduct: Boolean = false,
        fallbackProductType: ProductType? = null
    ): S {
        val deviceType = ProductType.resolve(
            modelName = modelName,
            isMeshProduct = isMeshProduct,
            fallbackProductType = fallbackProductType
        )

        return when (deviceType) {
            ProductType.BOX -> array[0]

            ProductType.REPEATER -> array[1]

            ProductType.MESH_SET -> array[2]

            // The unexpected type is logged and reported but not thrown, so callers still get a
            // value.
            ProductType.POWERLINE,
            ProductType.UNKNOWN -> {
                // there is no array item for this product type,
                // so we report it and return the first item

                Logging.debug(
                    tag = "ProductStringHelper",
                    msg = "There was no array item for deviceType: ${deviceType.name}" +
                        " for modelName: $modelName"
                )

                CrashReporter.logException(
                    IllegalArgumentException(
                        "Invalid deviceType: ${deviceType.name}" +
                            " for modelName: $modelName"
                    )
                )

                array[0]
            }
        }
    }

    fun displayName(
        modelName: String,
        isMeshProduct: Boolean
    ): String {
        // check if we know a display name for the model
        // if we do, use this:
        if (isMeshProduct) {
            // The lookup runs only for mesh products; other models always keep their own name.
            val meshSetName = ModelIconMap.meshSetNames[modelName]
            if (meshSetName != null) {
                return meshSetName
            }
        }

        return modelName
    }
}

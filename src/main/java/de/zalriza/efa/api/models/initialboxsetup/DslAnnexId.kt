/*
 * Enumerates annex ids A and B; Gson writes and reads each as its letter.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 *
 * Values: A,B
 */
@Suppress("unused")
enum class DslAnnexId {

    @SerializedName("A")
    A,

    @SerializedName("B")
    B
}

package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

enum class SetupState {
    @SerializedName("toDo") TO_DO, @SerializedName("skipped") SKIPPED, @SerializedName("done") DONE, @SerializedName("default") DEFAULT
}

package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

enum class SetupState {
    @JsonKey("toDo") TO_DO, @JsonKey("skipped") SKIPPED, @JsonKey("done") DONE, @JsonKey("default") DEFAULT
}

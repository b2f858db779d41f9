package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each constant maps to the lowercase JSON value named in its annotation.
 */
enum class Access {
  @JsonKey("dsl") DSL,
  @JsonKey("fiber") FIBER,
  @JsonKey("cable") CABLE,
  @JsonKey("mobile") MOBILE,
  @JsonKey("ata") ATA,
  @JsonKey("wifi") WIFI,
  @JsonKey("unknown") UNKNOWN
}

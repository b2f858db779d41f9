package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both spellings are kept as separate constants, so each wire string maps to its own value.
 */
enum class TypeAlertTypeDefinitions {
  @JsonKey("unkown")
  UNKOWN,
  @JsonKey("unknown")
  UNKNOWN,
  @JsonKey("alert")
  ALERT,
  @JsonKey("open")
  OPEN,
  @JsonKey("closed")
  CLOSED,
  @JsonKey("temperature")
  TEMPERATURE,
  @JsonKey("obstacle")
  OBSTACLE,
  @JsonKey("motion")
  MOTION,
  @JsonKey("smoke")
  SMOKE,
  @JsonKey("gas")
  GAS,
  @JsonKey("flood")
  FLOOD,
  /**
   * GLAS_BREAK and GLASS_BREAK are distinct constants; code comparing alerts must check both.
   */
  @JsonKey("glasBreak")
  GLAS_BREAK,

  @JsonKey("glassBreak")
  GLASS_BREAK,

  @JsonKey("vibration")
  VIBRATION,
  @JsonKey("none")
  NONE
}

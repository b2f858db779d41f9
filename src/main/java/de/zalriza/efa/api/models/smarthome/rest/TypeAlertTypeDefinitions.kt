/*
 * Maps each alert type string from the server to a constant through SerializedName; unkown and
 * unknown, like glasBreak and glassBreak, are separate wire values, each read into its own
 * constant.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

enum class TypeAlertTypeDefinitions {
  @SerializedName("unkown")
  UNKOWN,
  @SerializedName("unknown")
  UNKNOWN,
  @SerializedName("alert")
  ALERT,
  @SerializedName("open")
  OPEN,
  @SerializedName("closed")
  CLOSED,
  @SerializedName("temperature")
  TEMPERATURE,
  @SerializedName("obstacle")
  OBSTACLE,
  @SerializedName("motion")
  MOTION,
  @SerializedName("smoke")
  SMOKE,
  @SerializedName("gas")
  GAS,
  @SerializedName("flood")
  FLOOD,
  @SerializedName("glasBreak")
  GLAS_BREAK,

  @SerializedName("glassBreak")
  GLASS_BREAK,

  @SerializedName("vibration")
  VIBRATION,
  @SerializedName("none")
  NONE
}

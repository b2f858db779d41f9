/*
 * Network access types, each mapped by Gson to and from the lowercase JSON string on its constant.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

enum class Access {
  @SerializedName("dsl") DSL,
  @SerializedName("fiber") FIBER,
  @SerializedName("cable") CABLE,
  @SerializedName("mobile") MOBILE,
  @SerializedName("ata") ATA,
  @SerializedName("wifi") WIFI,
  @SerializedName("unknown") UNKNOWN
}

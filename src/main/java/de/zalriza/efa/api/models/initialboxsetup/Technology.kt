package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The supported technologies
 */
enum class Technology
{
	/** Active Optical Network */
	@JsonKey("AON")
	AON,

	/** Gigabit Passive Optical Network */
	@JsonKey("GPON")
	GPON,

	/** 10-Gigabit-Capable symmetric Passive Optical Network */
	@JsonKey("XGSPON")
	XGSPON,

	/** Unknown technology */
	@JsonKey("unknown")
	UNKNOWN;

}

package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * The supported technologies
 */
enum class Technology
{
	/** Active Optical Network */
	@SerializedName("AON")
	AON,

	/** Gigabit Passive Optical Network */
	@SerializedName("GPON")
	GPON,

	/** 10-Gigabit-Capable symmetric Passive Optical Network */
	@SerializedName("XGSPON")
	XGSPON,

	/** Unknown technology */
	@SerializedName("unknown")
	UNKNOWN;

}

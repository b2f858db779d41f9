package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Australian time zones
 */
enum class TimeZoneId
{
	/** Australia Central Time (ACT) +9:30  */
	@JsonKey("Australia/Adelaide")
	ADELAIDE,

	/** Australia Eastern Time (AET) +10:00 (QLD does not observe DST)   */
	@JsonKey("Australia/Brisbane")
	BRISBANE,

	/** Australia Central Time (ACT) +9:30  */
	@JsonKey("Australia/Darwin")
	DARWIN,

	/** Australia Western Time (AWT) +8:00  */
	@JsonKey("Australia/Perth")
	PERTH,

	/** Australia Eastern Time (AET) +10:00  */
	@JsonKey("Australia/Sydney")
	SYDNEY;

}

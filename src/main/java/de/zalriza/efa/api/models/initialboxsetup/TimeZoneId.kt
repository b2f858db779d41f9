package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * Australian time zones
 */
enum class TimeZoneId
{
	/** Australia Central Time (ACT) +9:30  */
	@SerializedName("Australia/Adelaide")
	ADELAIDE,

	/** Australia Eastern Time (AET) +10:00 (QLD does not observe DST)   */
	@SerializedName("Australia/Brisbane")
	BRISBANE,

	/** Australia Central Time (ACT) +9:30  */
	@SerializedName("Australia/Darwin")
	DARWIN,

	/** Australia Western Time (AWT) +8:00  */
	@SerializedName("Australia/Perth")
	PERTH,

	/** Australia Eastern Time (AET) +10:00  */
	@SerializedName("Australia/Sydney")
	SYDNEY;

}

package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The Update information
 */
class UpdateInformation : Serializable
{
	/** Version of the installed operating system */
	@SerializedName("installedVersion")
	lateinit var installedVersion : String

	/**
	 * State of the query for a new software version
	 *
	 * @see UpdateQueryState
	 */
	@SerializedName("updateQueryState")
	lateinit var updateQueryState : UpdateQueryState

	/** Version of the available update */
	@SerializedName("availableVersion")
	var availableVersion : String? = null

	/** Priority of the available update */
	@SerializedName("availableUpdatePriority")
	var availableUpdatePriority : AvailableUpdatePriority? = null

	/** URL of the description of the available version */
	@SerializedName("versionDescriptionUrl")
	var versionDescriptionUrl : String? = null

	// installedVersion and updateQueryState are lateinit; reading either on an instance that lacks
	// it throws, both here and in hashCode.
	override fun equals(other : Any?) : Boolean
	{
		if (this === other)
			return true

		if (other !is UpdateInformation)
			return false

		if (installedVersion != other.installedVersion)
			return false

		// Enum values compare by identity, so this matches only the same constant.
		if (updateQueryState != other.updateQueryState)
			return false

		if (availableVersion != other.availableVersion)
			return false

		if (availableUpdatePriority != other.availableUpdatePriority)
			return false

		if (versionDescriptionUrl != other.versionDescriptionUrl)
			return false

		return true
	}

	override fun hashCode() : Int
	{
		// Combines the same five fields as equals, each step being 31 * result + field hash, so
		// equal instances hash alike. Null optional fields add 0.
		var result = installedVersion.hashCode()
		result = 31 * result + updateQueryState.hashCode()
		result = 31 * result + (availableVersion?.hashCode() ?: 0)
		result = 31 * result + (availableUpdatePriority?.hashCode() ?: 0)
		result = 31 * result + (versionDescriptionUrl?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String
	{
		return "UpdateInformation(installedVersion=$installedVersion, updateQueryState=$updateQueryState, availableVersion=$availableVersion, availableUpdatePriority=$availableUpdatePriority, versionDescriptionUrl=$versionDescriptionUrl)"
	}

	// Serialised through the SerializedName names ("normal", "urgent"), not the constant names, so
	// renaming a constant does not change the wire value but changing a key does.
	enum class AvailableUpdatePriority
	{
		/** Normal update priority */
		@SerializedName("normal")
		NORMAL,

		/** Urgent update priority */
		@SerializedName("urgent")
		URGENT;

	}

	// The SerializedName strings are the wire values; "updateAvailable" maps to UPDATE_AVAILABLE. IDLE
	// and RUNNING mean no result yet, while DONE and UPDATE_AVAILABLE are the two finished
	// outcomes.
	enum class UpdateQueryState
	{
		/** Not checking for a new software version */
		@SerializedName("idle")
		IDLE,

		/** Checking for a new software version */
		@SerializedName("running")
		RUNNING,

		/** Check finished, no new software version found */
		@SerializedName("done")
		DONE,

		/** Check finished, a new software version was found */
		@SerializedName("updateAvailable")
		UPDATE_AVAILABLE;

	}
}

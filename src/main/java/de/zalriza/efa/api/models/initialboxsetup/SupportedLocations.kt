/*
 * Holds the languages, countries and optional DSL modulation schemes read from JSON by Gson, with
 * value equality, hashing and a readable string over all three fields.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Provides information on the available Locations
 */
class SupportedLocations : Serializable
{
	/** List of languages */
	@SerializedName("languages")
	lateinit var languages : List<String>

	/** List of countries */
	@SerializedName("countries")
	lateinit var countries : List<Country>

	/** List of DSL modulation schemes */
	@SerializedName("dslModulationSchemes")
	var dslModulationSchemes : List<DslAnnexId>? = null

	override fun equals(other : Any?) : Boolean
	{
		if (this === other)
			return true

		if (other !is SupportedLocations)
			return false

		// List equality compares element by element in order, so the same languages in a different
		// order make the objects unequal.
		if (languages != other.languages)
			return false

		if (countries != other.countries)
			return false

		if (dslModulationSchemes != other.dslModulationSchemes)
			return false

		return true
	}

	override fun hashCode() : Int
	{
		// languages and countries must be set first, or reading them throws
		// UninitializedPropertyAccessException.
		var result = languages.hashCode()
		result = 31 * result + countries.hashCode()
		// A null list adds 0, matching equals, where two nulls count as equal.
		result = 31 * result + (dslModulationSchemes?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String
	{
		return "SupportedLocations(languages=$languages, countries=$countries, dslModulationSchemes=$dslModulationSchemes)"
	}

}

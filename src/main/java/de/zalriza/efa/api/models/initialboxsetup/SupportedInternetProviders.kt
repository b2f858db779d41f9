package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Provides information on the available internet providers
 */
class SupportedInternetProviders : Serializable
{
	/** The internet service provider's unique identifier */
	@SerializedName("UID")
	lateinit var UID : String

	/** The internet service provider name */
	@SerializedName("providerName")
	lateinit var providerName : String

	/** Display level of the provider */
	@SerializedName("providerDisplayLevel")
	var providerDisplayLevel : Int = 0

	/**
	 * The internet access of the provider connection
	 *
	 * @see Access
	 */
	@SerializedName("access")
	var access : Access? = null

	/**
	 * Authentication parameters of the provider
	 *
	 * @see ProviderParameterAuthentication
	 */
	@SerializedName("authentication")
	var authentication : ProviderParameterAuthentication? = null

	/**
	 * The access point name (APN)
	 */
	@SerializedName("accessPointName")
	var accessPointName : String? = null

	/**
	 * Tells if this is a flat rate connection
	 */
	@SerializedName("isFlatRate")
	var isFlatRate : Boolean? = null

	/**
	 * Tells if the forced disconnection is enabled
	 */
	@SerializedName("forcedDisconnectionEnabled")
	var forcedDisconnectionEnabled : Boolean? = null

	/**
	 * Hour of the forced disconnection
	 */
	@SerializedName("forcedDisconnectionHour")
	var forcedDisconnectionHour : ForcedDisconnectionHour? = null

	/**
	 * Human friendly name of the selected internet access point
	 */
	@SerializedName("friendlyName")
	var friendlyName : String? = null

	/**
	 * Upstream bandwidth
	 */
	@SerializedName("speedUpstream")
	var speedUpstream : Int? = null

	/**
	 * Downstream bandwidth
	 */
	@SerializedName("speedDownstream")
	var speedDownstream : Int? = null

	/**
	 * The internet provider upstream Wifi parameter
	 *
	 * @see ProviderParameterUpstreamWifi
	 */
	@SerializedName("upstreamWifi")
	var upstreamWifi : ProviderParameterUpstreamWifi? = null

	/** The VLAN id to apply */
	@SerializedName("vlanId")
	var vlanId : Int? = null

	/** Should select VLAN priority automatically */
	@SerializedName("autoVlanPriority")
	var autoVlanPriority : Boolean? = null

	/** The chosen VLAN priority */
	@SerializedName("vlanPriority")
	var vlanPriority : Int? = null

	/** Indicate if the provider is of type IP client */
	@SerializedName("isIpClient")
	var isIpClient : Boolean? = null

	/**
	 * Cell phone number used to register in the mobile network
	 */
	@SerializedName("cellPhoneNumber")
	var cellPhoneNumber : String? = null

	/**
	 * Area code of the mobile network
	 */
	@SerializedName("areaCode")
	var areaCode : String? = null

	/** Tariff name */
	@SerializedName("tariffName")
	var tariffName : String? = null

	/** Tariff description */
	@SerializedName("tariffDescription")
	var tariffDescription : String? = null

	/** Unique reference of an internet connection */
	@SerializedName("internetConnectionUid")
	var internetConnectionUid : String? = null

	/** Possibility to trigger connectivity check */
	@SerializedName("possibilityToTriggerConnectivityCheck")
	var possibilityToTriggerConnectivityCheck : Boolean? = null

	/** List of possible accesses */
	@SerializedName("possibleAccesses")
	var possibleAccesses : List<Access>? = null

	/**
	 * Tells whether a reboot is needed to activate new provider parameters
	 */
	@SerializedName("isRebootNeeded")
	var isRebootNeeded : Boolean? = null

	/** Max ATA speed */
	@SerializedName("maximumAtaSpeed")
	var maximumAtaSpeed : Int? = null

	/** Max fiber speed */
	@SerializedName("maximumFiberSpeed")
	var maximumFiberSpeed : Int? = null

	// Two instances are equal only when all fields match, including every nullable one; a null
	// field equals only another null. Any field added to the class must be compared here and
	// hashed in hashCode, or equal objects could hash apart.
	override fun equals(other : Any?) : Boolean
	{
		if (this === other)
			return true

		if (other !is SupportedInternetProviders)
			return false

		// UID and providerName are lateinit, so comparing either before it is assigned throws
		// UninitializedPropertyAccessException instead of returning false.
		if (UID != other.UID)
			return false

		if (providerName != other.providerName)
			return false

		if (providerDisplayLevel != other.providerDisplayLevel)
			return false

		if (access != other.access)
			return false

		if (authentication != other.authentication)
			return false

		if (accessPointName != other.accessPointName)
			return false

		if (isFlatRate != other.isFlatRate)
			return false

		if (forcedDisconnectionEnabled != other.forcedDisconnectionEnabled)
			return false

		if (forcedDisconnectionHour != other.forcedDisconnectionHour)
			return false

		if (friendlyName != other.friendlyName)
			return false

		if (speedUpstream != other.speedUpstream)
			return false

		if (speedDownstream != other.speedDownstream)
			return false

		if (upstreamWifi != other.upstreamWifi)
			return false

		if (vlanId != other.vlanId)
			return false

		if (autoVlanPriority != other.autoVlanPriority)
			return false

		if (vlanPriority != other.vlanPriority)
			return false

		if (cellPhoneNumber != other.cellPhoneNumber)
			return false

		if (areaCode != other.areaCode)
			return false

		if (tariffName != other.tariffName)
			return false

		if (tariffDescription != other.tariffDescription)
			return false

		if (internetConnectionUid != other.internetConnectionUid)
			return false

		if (possibilityToTriggerConnectivityCheck != other.possibilityToTriggerConnectivityCheck)
			return false

		// List equality is element by element and order matters, so the same accesses in a
		// different order make the providers unequal.
		if (possibleAccesses != other.possibleAccesses)
			return false

		if (isRebootNeeded != other.isRebootNeeded)
			return false

		if (maximumAtaSpeed != other.maximumAtaSpeed)
			return false

		if (maximumFiberSpeed != other.maximumFiberSpeed)
			return false

		// isIpClient is checked last though it is declared earlier; the order of checks does not
		// change the result, only which mismatch returns first.
		if (isIpClient != other.isIpClient)
			return false

		return true
	}

	// Hashes the same fields equals compares, so equal objects always hash alike. Each nullable
	// field adds 0 when null, so a null field and one whose hash is 0 land on the same step.
	override fun hashCode() : Int
	{
		// Reading the lateinit UID or providerName here throws if either was never assigned, so
		// hashing a partly built instance fails.
		var result = UID.hashCode()
		// Each step multiplies by 31 and adds the next field hash, wrapping on Int overflow. For
		// example, with UID hash 1 and providerName hash 2, the result is 31 * 1 + 2 = 33 before
		// the next field.
		result = 31 * result + providerName.hashCode()
		// providerDisplayLevel is a non-null Int, so its hashCode is the value itself.
		result = 31 * result + providerDisplayLevel.hashCode()
		result = 31 * result + (access?.hashCode() ?: 0)
		result = 31 * result + (authentication?.hashCode() ?: 0)
		result = 31 * result + (accessPointName?.hashCode() ?: 0)
		result = 31 * result + (isFlatRate?.hashCode() ?: 0)
		result = 31 * result + (forcedDisconnectionEnabled?.hashCode() ?: 0)
		result = 31 * result + (forcedDisconnectionHour?.hashCode() ?: 0)
		result = 31 * result + (friendlyName?.hashCode() ?: 0)
		result = 31 * result + (speedUpstream?.hashCode() ?: 0)
		result = 31 * result + (speedDownstream?.hashCode() ?: 0)
		result = 31 * result + (upstreamWifi?.hashCode() ?: 0)
		result = 31 * result + (vlanId?.hashCode() ?: 0)
		result = 31 * result + (autoVlanPriority?.hashCode() ?: 0)
		result = 31 * result + (vlanPriority?.hashCode() ?: 0)
		result = 31 * result + (cellPhoneNumber?.hashCode() ?: 0)
		result = 31 * result + (areaCode?.hashCode() ?: 0)
		result = 31 * result + (tariffName?.hashCode() ?: 0)
		result = 31 * result + (tariffDescription?.hashCode() ?: 0)
		result = 31 * result + (internetConnectionUid?.hashCode() ?: 0)
		result = 31 * result + (possibilityToTriggerConnectivityCheck?.hashCode() ?: 0)
		result = 31 * result + (possibleAccesses?.hashCode() ?: 0)
		result = 31 * result + (isRebootNeeded?.hashCode() ?: 0)
		result = 31 * result + (maximumAtaSpeed?.hashCode() ?: 0)
		result = 31 * result + (maximumFiberSpeed?.hashCode() ?: 0)
		result = 31 * result + (isIpClient?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String
	{
		// Every field appears in the string, including cellPhoneNumber and areaCode, so logging
		// this object writes them out.
		return "SupportedInternetProviders(UID=$UID, providerName=$providerName, providerDisplayLevel=$providerDisplayLevel, access=$access, authentication=$authentication, accessPointName=$accessPointName, isFlatRate=$isFlatRate, forcedDisconnectionEnabled=$forcedDisconnectionEnabled, forcedDisconnectionHour=$forcedDisconnectionHour, friendlyName=$friendlyName, speedUpstream=$speedUpstream, speedDownstream=$speedDownstream, upstreamWifi=$upstreamWifi, vlanId=$vlanId, autoVlanPriority=$autoVlanPriority, vlanPriority=$vlanPriority, cellPhoneNumber=$cellPhoneNumber, areaCode=$areaCode, tariffName=$tariffName, tariffDescription=$tariffDescription, internetConnectionUid=$internetConnectionUid, possibilityToTriggerConnectivityCheck=$possibilityToTriggerConnectivityCheck, possibleAccesses=$possibleAccesses, isRebootNeeded=$isRebootNeeded, maximumAtaSpeed=$maximumAtaSpeed, maximumFiberSpeed=$maximumFiberSpeed, isIpClient=$isIpClient)"
	}

}

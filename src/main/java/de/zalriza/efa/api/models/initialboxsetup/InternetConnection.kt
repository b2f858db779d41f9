package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * InternetConnection
 *
 * @property UID - Unique identifier of the internet connection
 *
 * @property setupState
 *
 * @property access NOTE: Could be overwritten by the tariffUid.
 *
 * @property authentication
 *
 * @property accessPointName - NOTE: Could be overwritten by the tariffInformation.
 *
 * @property isFlatRate - NOTE: Could be overwritten by the tariffInformation.
 *
 * @property forcedDisconnectionEnabled
 *
 * @property forcedDisconnectionHour
 *
 * @property friendlyName - NOTE: Could be overwritten by the tariffUid.
 *
 * @property speedUpstream - "0": auto detection (if supported)
 * "1" - "65535" maximum speed in Kbps
 * NOTE: Could be overwritten by the tariffUid.
 *
 * @property speedDownstream - "0": auto detection (if supported)
 * "1" - "65535" maximum speed in Kbps
 * NOTE: Could be overwritten by the tariffUid.
 *
 * @property upstreamWifi
 *
 * @property vlanId
 *
 * @property autoVlanPriority
 *
 * @property vlanPriority
 *
 * @property cellPhoneNumber - NOTE: Could be overwritten by the tariffUid.
 *
 * @property areaCode - NOTE: Could be overwritten by the tariffUid.
 *
 * @property status
 *
 * @property failureReason - Indicates the failure reason of the internet connection.
 * This flag is a bit mask of InternetProviderFailureReason.
 *
 * @property tariffUid - The tariff (service) UID of a cable, fiber or mobile modem access is
 * the UID of an internet-connection. The following augmented TR-064 parameters are set
 * according to the configuration of the internet connection { access, accessPointName,
 * isFlatRate, speedUpstream, speedDownstream, cellPhoneNumber,
 * areaCode }.
 *
 * @property detectedTariffUid - If tariffUid is empty this field could contains a
 * matching tariff UID according to the auto detection.
 *
 * @property triggerStart - This flag can only be set once. Could be set to true while
 * creating an internet connection or update an existing one. This flag
 * is always false if the data-item is read back.
 *
 * @property triggerConnectivityCheck - This flag can only be set once. This flag is always false if the data-item
 * is read back.
 *
 * @property fiberModemId - Info: When adding or changing the fiber access devices, the
 * connection is deactivated via a Trigger in order to shut down the connection to
 * the device. The reactivation of the connection can be triggered normally.
 *
 * @property multiWanMode - This property controls in which multi-WAN mode the box is operated in.
 *
 * @property cmMacAddress - The MAC address of the cable modem. Value empty in case of fiber access
 *
 * @property mtaMacAddress - The MAC address of the media terminal adapter (MTA). This property is only present
 * if the media terminal adapter has a different MAC address than accessMacAddress.
 *
 * @property serialNumber - Serial number of the fiber modem.
 *
 * @property accessTypes Array of possible access types with additional information. If the array
 * is present at least one object is in it.
 */
@Suppress("UsePropertyAccessSyntax")
public class InternetConnection : Serializable {

    /**
     * UID and setupState are lateinit and read unguarded by equals, hashCode and toString, so both
     * must be set before any of those are called.
     */
    @SerializedName("UID")
    public lateinit var UID: String
    @SerializedName("setupState")
    public lateinit var setupState: SetupState
    @SerializedName("access")
    public var access: Access? = null
    @SerializedName("authentication")
    public var authentication: ProviderParameterAuthentication? = null
    @SerializedName("accessPointName")
    public var accessPointName: String? = null
    @SerializedName("isFlatRate")
    public var isFlatRate: Boolean? = null
    @SerializedName("forcedDisconnectionEnabled")
    public var forcedDisconnectionEnabled: Boolean? = null
    /**
     * Hour of day 0 to 23, held as the enum so that no out-of-range hour can be stored.
     */
    @SerializedName("forcedDisconnectionHour")
    public var forcedDisconnectionHour: ForcedDisconnectionHour? = null
    @SerializedName("friendlyName")
    public var friendlyName: String? = null
    /**
     * Per the property docs, 0 requests auto detection and 1 to 65535 is a maximum in Kbps; the
     * field itself does not enforce that range.
     */
    @SerializedName("speedUpstream")
    public var speedUpstream: Int? = null
    @SerializedName("speedDownstream")
    public var speedDownstream: Int? = null
    @SerializedName("upstreamWifi")
    public var upstreamWifi: ProviderParameterUpstreamWifi? = null
    @SerializedName("vlanId")
    public var vlanId: Int? = null
    @SerializedName("autoVlanPriority")
    public var autoVlanPriority: Boolean? = null
    @SerializedName("vlanPriority")
    public var vlanPriority: Int? = null
    @SerializedName("cellPhoneNumber")
    public var cellPhoneNumber: String? = null
    @SerializedName("areaCode")
    public var areaCode: String? = null
    @SerializedName("status")
    public var status: ProviderStatus? = null
    /**
     * Bit mask, so several failure reasons can be set at once; test each bit with a bitwise and
     * rather than comparing the whole value.
     */
    @SerializedName("failureReason")
    public var failureReason: Int? = null
    @SerializedName("tariffUid")
    public var tariffUid: String? = null
    @SerializedName("detectedTariffUid")
    public var detectedTariffUid: String? = null
    /**
     * Write-only in practice: per the property docs it can only be set once and always reads back
     * as false, so a fetched instance never carries true here.
     */
    @SerializedName("triggerStart")
    public var triggerStart: Boolean? = null
    /**
     * Same one-shot rule as triggerStart: reads back false after being sent.
     */
    @SerializedName("triggerConnectivityCheck")
    public var triggerConnectivityCheck: Boolean? = null
    @SerializedName("fiberModemId")
    public var fiberModemId: String? = null
    @SerializedName("multiWanMode")
    public var multiWanMode: MultiWanMode? = null
    @SerializedName("cmMacAddress")
    public var cmMacAddress: String? = null
    @SerializedName("mtaMacAddress")
    public var mtaMacAddress: String? = null
    @SerializedName("serialNumber")
    public var serialNumber: String? = null
    @SerializedName("accessTypes")
    public var accessTypes: List<InternetConnectionAccessTypes>? = null

    /**
     * Field-by-field comparison over all 29 properties; a null and a set value are never equal, so
     * a partly filled instance does not equal a fully read one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternetConnection) return false
        if (UID != other.UID) return false
        if (setupState != other.setupState) return false
        if (access != other.access) return false
        if (authentication != other.authentication) return false
        if (accessPointName != other.accessPointName) return false
        if (isFlatRate != other.isFlatRate) return false
        if (forcedDisconnectionEnabled != other.forcedDisconnectionEnabled) return false
        if (forcedDisconnectionHour != other.forcedDisconnectionHour) return false
        if (friendlyName != other.friendlyName) return false
        if (speedUpstream != other.speedUpstream) return false
        if (speedDownstream != other.speedDownstream) return false
        if (upstreamWifi != other.upstreamWifi) return false
        if (vlanId != other.vlanId) return false
        if (autoVlanPriority != other.autoVlanPriority) return false
        if (vlanPriority != other.vlanPriority) return false
        if (cellPhoneNumber != other.cellPhoneNumber) return false
        if (areaCode != other.areaCode) return false
        if (status != other.status) return false
        if (failureReason != other.failureReason) return false
        if (tariffUid != other.tariffUid) return false
        if (detectedTariffUid != other.detectedTariffUid) return false
        if (triggerStart != other.triggerStart) return false
        if (triggerConnectivityCheck != other.triggerConnectivityCheck) return false
        if (fiberModemId != other.fiberModemId) return false
        if (multiWanMode != other.multiWanMode) return false
        if (cmMacAddress != other.cmMacAddress) return false
        if (mtaMacAddress != other.mtaMacAddress) return false
        if (serialNumber != other.serialNumber) return false
        if (accessTypes != other.accessTypes) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the two non-null lateinit properties, then folds in the nullable ones with 0
        // for null, matching the properties compared in equals.
        var result = UID.hashCode()
        result = 31 * result + setupState.hashCode()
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
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (failureReason?.hashCode() ?: 0)
        result = 31 * result + (tariffUid?.hashCode() ?: 0)
        result = 31 * result + (detectedTariffUid?.hashCode() ?: 0)
        result = 31 * result + (triggerStart?.hashCode() ?: 0)
        result = 31 * result + (triggerConnectivityCheck?.hashCode() ?: 0)
        result = 31 * result + (fiberModemId?.hashCode() ?: 0)
        result = 31 * result + (multiWanMode?.hashCode() ?: 0)
        result = 31 * result + (cmMacAddress?.hashCode() ?: 0)
        result = 31 * result + (mtaMacAddress?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + (accessTypes?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes every property, among them MAC addresses, serial number and phone number, so this
     * text carries device and subscriber identifiers.
     */
    override fun toString(): String {
        return "InternetConnection(" +
                "UID=$UID" +
                ", setupState=$setupState" +
                ", access=$access" +
                ", authentication=$authentication" +
                ", accessPointName=$accessPointName" +
                ", isFlatRate=$isFlatRate" +
                ", forcedDisconnectionEnabled=$forcedDisconnectionEnabled" +
                ", forcedDisconnectionHour=$forcedDisconnectionHour" +
                ", friendlyName=$friendlyName" +
                ", speedUpstream=$speedUpstream" +
                ", speedDownstream=$speedDownstream" +
                ", upstreamWifi=$upstreamWifi" +
                ", vlanId=$vlanId" +
                ", autoVlanPriority=$autoVlanPriority" +
                ", vlanPriority=$vlanPriority" +
                ", cellPhoneNumber=$cellPhoneNumber" +
                ", areaCode=$areaCode" +
                ", status=$status" +
                ", failureReason=$failureReason" +
                ", tariffUid=$tariffUid" +
                ", detectedTariffUid=$detectedTariffUid" +
                ", triggerStart=$triggerStart" +
                ", triggerConnectivityCheck=$triggerConnectivityCheck" +
                ", fiberModemId=$fiberModemId" +
                ", multiWanMode=$multiWanMode" +
                ", cmMacAddress=$cmMacAddress" +
                ", mtaMacAddress=$mtaMacAddress" +
                ", serialNumber=$serialNumber" +
                ", accessTypes=$accessTypes" +
                ")"
    }
}
